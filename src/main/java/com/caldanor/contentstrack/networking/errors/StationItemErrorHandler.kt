/*
 * Maps station-item error bodies to specific messages by exact match on the whole body text. The
 * inherited handleError applies this to any status code that comes with an error body.
 */
package com.caldanor.contentstrack.networking.errors

import androidx.annotation.StringRes
import com.caldanor.contentstrack.R

class StationItemErrorHandler : NetworkErrorHandler() {
	@StringRes
	override fun errorToResId(errorBody: String?): Int = when (errorBody) {
		"BarcodeIsDuplicate" -> R.string.item_id_already_used
		"ItemNotFoundInJob" -> R.string.item_not_found_in_job
		"BoxBarcodeIsInUseOrDiffLocation" -> R.string.box_id_in_use_or_different_location
		"BoxBarcodeMustBeDifferent" -> R.string.box_id_must_be_different_item_id
		else -> R.string.an_error_has_occurred
	}
}
