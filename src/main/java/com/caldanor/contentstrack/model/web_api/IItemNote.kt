/*
 * Parcelable note contract with mutable fields. Only isNewNote is read-only, so implementers must
 * supply it themselves.
 */
package com.caldanor.contentstrack.model.web_api

import android.os.Parcelable

interface IItemNote: Parcelable {
    var guid: String?
    var dateAdded: String?
    var itemGuid: String?
    var text: String?
    var isInternal: Boolean
    val isNewNote: Boolean
}
