/*
 * Holds report download progress as a count done out of a total.
 */
package com.caldanor.contentstrack.model.web_api.reports

data class DownloadProgress(
    val progress : Int,
    val total : Int
) {

}
