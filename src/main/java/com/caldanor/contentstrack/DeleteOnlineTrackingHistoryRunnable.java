/*
 * Wraps one call, deleteTrackingHistoryOnline on the given tracking-history source, in a Runnable;
 * each run makes the call again.
 */
package com.caldanor.contentstrack;

import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource;

public class DeleteOnlineTrackingHistoryRunnable implements Runnable {
    private final ITrackingHistoryLocalSource _repository;

    public DeleteOnlineTrackingHistoryRunnable(ITrackingHistoryLocalSource repository) {
        _repository = repository;
    }

    @Override
    public void run() {
        _repository.deleteTrackingHistoryOnline();
    }
}
