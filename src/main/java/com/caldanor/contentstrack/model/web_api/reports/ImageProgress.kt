/*
 * Holds image processing progress as processed items out of a total.
 */
package com.caldanor.contentstrack.model.web_api.reports

data class ImageProgress(
    val processed : Int,
    val total : Int
) {

}
