/*
 * Exposes a LoaderManager to code that needs one.
 */
package com.caldanor.contentstrack.controls

import androidx.loader.app.LoaderManager

interface ILoaderManagerProvider {
    fun getLoaderManager(): LoaderManager
}
