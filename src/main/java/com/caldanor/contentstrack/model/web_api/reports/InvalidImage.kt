/*
 * Describes one invalid image by name, with the description, item id and box id it belongs to.
 */
package com.caldanor.contentstrack.model.web_api.reports

data class InvalidImage(
    val ImageName: String,
    val ItemDescription: String,
    val ItemId: String,
    val BoxId: String
) {

}
