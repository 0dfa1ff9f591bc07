package com.caldanor.contentstrack.loader

import android.content.Context

import com.caldanor.contentstrack.model.ResultOrException

import timber.log.Timber

/**
 * Base loader that caches one ResultOrException, re-delivers it on restart and hands every
 * discarded result to beforeResultCleared exactly where it is dropped.
 */
abstract class AbstractObjectOrExceptionLoader<T>
constructor(context: Context) : androidx.loader.content.AsyncTaskLoader<ResultOrException<T>>(context) {

    private var _lastResult: ResultOrException<T>? = null

    var lastResult: ResultOrException<T>?
        get() = _lastResult
        set(value) {
            _lastResult = value
        }

    /**
     * Called with each result being discarded, which may be null; subclasses release resources
     * such as cursors here.
     */
    protected abstract fun beforeResultCleared(_lastResult: ResultOrException<T>?)

    /**
     * Runs on the background thread; a thrown exception becomes a ResultOrException, but a null
     * return makes loadInBackground throw at the !! check, which is then caught and wrapped too.
     */
    protected abstract fun buildResultOrException(): ResultOrException<T>?

    protected abstract fun doAfterResultsBuilt(result: ResultOrException<T>)

    /**
     * Stops loading and releases the last result when the loader is reset.
     */
    protected override fun onReset() {
        // Ensure the loader is stopped
        onStopLoading()
        // Reset the last result if there is one
        beforeResultCleared(_lastResult)
        // Cleared after release so a later deliverResult compares against null rather than the
        // disposed result.
        _lastResult = null
    }

    override fun onStartLoading() {
        // If we have a result, deliver it immediately.
        if (_lastResult?.hasResult() == true) {
            // Only results that hold a value are cached for re-delivery; an exception result is
            // dropped so the load below runs again.
            deliverResult(_lastResult)
        } else {
            _lastResult = null
        }

        // Force a load if the content changed or we don't have
        // a previous result available
        if (takeContentChanged() || _lastResult == null) {
            // Runs when nothing usable is cached, or when content changed even though a cached
            // result was just delivered.
            forceLoad()
        }
    }

    override fun onStopLoading() {
        // Attempt to cancel the current load task, if any
        cancelLoad()
    }

    /**
     * Delivers a result to the registered listener, releasing the previous result
     * if it was replaced.
     */
    override fun deliverResult(data: ResultOrException<T>?) {
        // A result arriving after reset is released immediately and never stored or delivered.
        if (isReset) {
            // The Loader has been reset; ignore the result and invalidate the data.
            // This can happen when the Loader is reset while an asynchronous query
            // is working in the background. That is, when the background thread
            // finishes its work and attempts to deliver the results to the client,
            // it will see here that the Loader has been reset and discard any
            // resources associated with the new data as necessary.
            beforeResultCleared(data)
            return
        }

        // If the data has changed, replace the _lastResult
        if (_lastResult != data) {
            // Clean up the old last result
            // Set new last result
            beforeResultCleared(_lastResult)
            // Uses equals, so a result that compares equal to the cached one is neither released
            // nor replaced.
            _lastResult = data
        }

        // If the Loader is currently started, we can immediately deliver its results.
        if (isStarted) {
            // While stopped the result is still cached, and onStartLoading delivers it later.
            super.deliverResult(data)
        }
    }

    /**
     * This is the function that does the actual work, and it's called on a background thread.
     * Any exception is logged and returned wrapped in a ResultOrException.
     */
    override fun loadInBackground(): ResultOrException<T>? {
        var res: ResultOrException<T>?
        try {

            res = buildResultOrException()
            // A null from buildResultOrException throws here and ends up wrapped as an exception
            // result.
            if (res!!.hasResult()) {

                doAfterResultsBuilt(res)
            }
        } catch (ex: Exception) {
            Timber.d(ex)
            // Catches Exception only, so errors such as OutOfMemoryError still propagate.
            res = ResultOrException(ex)
        }

        return res
    }

    /**
     * Called if the task was canceled before it was completed.
     * Gives the class a chance to properly dispose of the loaded data.
     *
     * @param _lastResult The data returned by loadInBackground
     */
    override fun onCanceled(_lastResult: ResultOrException<T>?) {
        // Results from a cancelled load are released, not cached.
        beforeResultCleared(_lastResult)
    }
}
