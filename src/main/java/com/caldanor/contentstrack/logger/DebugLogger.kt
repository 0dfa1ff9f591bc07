/*
 * Plants a Timber.DebugTree when constructed; the private constructor makes initialize the only
 * way to create one.
 */
package com.caldanor.contentstrack.logger

import timber.log.Timber

class DebugLogger private constructor() : Timber.DebugTree() {
    companion object {
        fun initialize() {
            DebugLogger()
        }
    }

    init {
        Timber.plant(this)
    }

}
