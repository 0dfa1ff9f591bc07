/*
 * Parcelable contract for one sync step's outcome and optional error text.
 */
package com.caldanor.contentstrack.sync.data

import android.os.Parcelable

interface IRefreshResponse : Parcelable {
    val syncResult: SyncResult
    val errorString: String?
}
