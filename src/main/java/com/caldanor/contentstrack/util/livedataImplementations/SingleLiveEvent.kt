/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and every
 * observer is wrapped so that it forwards a value only after swapping that flag from true to
 * false. A value replayed to an observer that becomes active again is therefore dropped. When
 * several observers are registered, only the first one to swap the flag receives the value.
 */
package com.caldanor.contentstrack.util.livedataImplementations

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This LiveData only calls the observer if there's an
 * explicit call to setValue() or call().
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // This only logs; the extra observer is still registered and competes for the same flag.
        if (hasActiveObservers()) {
            Timber.i("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only once per setValue()
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                // This is reached only when the flag was true, and the swap resets it, so other
                // observers skip the same value.
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue because LiveData dispatches to active observers
        // synchronously inside that call.
        mPending.set(true)
        super.setValue(value)
    }

    /** Emits a null value.  */

   fun call() {
        // Assigning value goes through setValue, so the null is also delivered exactly once.
        value = null
    }
}
