package com.caldanor.contentstrack;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.app.Service;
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
 * Plays the JobScheduler's part for tests: runs the app's scheduled jobs as the system does once
 * their constraints are met (JobService.onStartJob; JobIntentService.onHandleWork for each enqueued
 * work item), and stops running jobs as the system does when their time is up. Robolectric's
 * scheduler keeps the jobs but drops enqueued work, so {@link Scheduler} keeps that work too:
 * {@code @Config(shadows = JobHost.Scheduler.class)}.
 */
final class JobHost {

    private static final Map<Integer, List<Intent>> work = new HashMap<>();
    private static final Map<Integer, JobService> running = new HashMap<>();
    private static final Map<Integer, JobParameters> runningParams = new HashMap<>();
    private static Object app;

    private JobHost() {
    }

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Scheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            synchronized (work) {
                work.computeIfAbsent(job.getId(), k -> new ArrayList<>()).add(item.getIntent());
            }
            return super.enqueue(job, item);
        }
    }

    /** Runs every pending job that is not running yet, until none is left to start. */
    @SuppressWarnings("unchecked")
    static void runPending() throws Exception {
        if (app != RuntimeEnvironment.getApplication()) {
            // A new test: the system of the last one is gone.
            app = RuntimeEnvironment.getApplication();
            running.clear();
            runningParams.clear();
        }
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        boolean started = true;
        while (started) {
            started = false;
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                if (running.containsKey(job.getId())) {
                    continue;
                }
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(job.getService().getClassName());
                Service service = Robolectric.buildService(cls).create().get();
                if (service instanceof JobIntentService) {
                    List<Intent> items;
                    synchronized (work) {
                        items = work.remove(job.getId());
                    }
                    scheduler.cancel(job.getId());
                    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    for (Intent intent : items == null ? new ArrayList<Intent>() : items) {
                        handle.invoke(service, intent);
                    }
                } else {
                    JobService jobService = (JobService) service;
                    jobService.onBind(new Intent());
                    JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), new Bundle(),
                            null, 0, false, false, false, null, null, null);
                    running.put(job.getId(), jobService);
                    runningParams.put(job.getId(), params);
                    if (!jobService.onStartJob(params)) {
                        finish(scheduler, job.getId());
                    }
                }
                ShadowLooper.idleMainLooper();
                started = true;
                break;
            }
        }
    }

    /** The system stops the running jobs (their time is up) and drops them unless they ask for a reschedule. */
    static void stopRunning() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (Integer id : new ArrayList<>(running.keySet())) {
            boolean reschedule = running.get(id).onStopJob(runningParams.get(id));
            if (!reschedule) {
                finish(scheduler, id);
            } else {
                running.remove(id);
                runningParams.remove(id);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void finish(JobScheduler scheduler, int id) {
        running.remove(id);
        runningParams.remove(id);
        scheduler.cancel(id);
    }
}
