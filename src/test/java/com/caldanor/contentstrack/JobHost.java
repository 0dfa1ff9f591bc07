/*
 * Runs the app's scheduled jobs in place of the system. The Scheduler shadow records each enqueued
 * work item's intent per job id before passing the call on to Robolectric's scheduler. runPending
 * then walks the pending jobs: a JobIntentService gets its recorded intents through onHandleWork,
 * and a JobService is started with built parameters and tracked in running. Both static maps live
 * for the whole JVM and are never cleared here.
 */
package com.caldanor.contentstrack;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the JobScheduler's part for tests: starts the app's scheduled jobs as the system does once
 * their constraints are met (JobService.onStartJob; JobIntentService.onHandleWork for each enqueued
 * work item) and stops running jobs when their time is up. Robolectric's scheduler keeps the jobs
 * but drops enqueued work, so {@link Scheduler} keeps it: {@code @Config(shadows = JobHost.Scheduler.class)}.
 */
final class JobHost {

    /**
     * Intents per job id in enqueue order. Access is synchronized on the map, since enqueue may be
     * called off the test thread.
     */
    private static final Map<Integer, List<Intent>> work = new HashMap<>();
    /**
     * Jobs whose onStartJob returned true. Nothing here removes them afterwards, so later
     * runPending calls never start them again.
     */
    private static final Map<Integer, JobParameters> running = new HashMap<>();

    private JobHost() {
    }

    /**
     * The scheduler implementation is named by class name because it is not in the SDK.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Scheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            synchronized (work) {
                work.computeIfAbsent(job.getId(), k -> new ArrayList<>()).add(item.getIntent());
            }
            // The superclass still records the job, so getAllPendingJobs lists it for runPending.
            return super.enqueue(job, item);
        }
    }

    /** Starts every pending job that is not running yet. */
    @SuppressWarnings("unchecked")
    static void runPending() throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (running.containsKey(job.getId())) {
                continue;
            }
            // The service class comes from the job's component name and must be on the test
            // classpath.
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            Service service = Robolectric.buildService(cls).create().get();
            if (service instanceof JobIntentService) {
                List<Intent> items;
                synchronized (work) {
                    // The list is taken out under the lock, so each intent is handled once; work
                    // enqueued while handling goes into a fresh list for the next call.
                    items = work.remove(job.getId());
                }
                // The job is cancelled before its work runs, so it leaves the pending list;
                // enqueuing during handling makes it pending again.
                scheduler.cancel(job.getId());
                // onHandleWork is protected, hence reflection. The method is looked up on
                // JobIntentService and invoke dispatches to the subclass override.
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                // With no recorded work, no intent is handled, but the job has still been
                // cancelled.
                for (Intent intent : items == null ? new ArrayList<Intent>() : items) {
                    handle.invoke(service, intent);
                }
            } else {
                JobService jobService = (JobService) service;
                jobService.onBind(new Intent());
                // Only the job id, its extras and an empty transient-extras bundle carry values;
                // every other argument is null, zero or false.
                JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), new Bundle(),
                        null, 0, false, false, false, null, null, null);
                running.put(job.getId(), params);
                // false means the service has no work left to do, so the job is forgotten and
                // cancelled; true leaves it running.
                if (!jobService.onStartJob(params)) {
                    running.remove(job.getId());
                    scheduler.cancel(job.getId());
                }
            }
            // Idling after each job lets its main-thread work finish before the next job starts.
            ShadowLooper.idleMainLooper();
        }
    }
}
