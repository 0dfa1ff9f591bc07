/*
 * Four nullable read-only strings, and implementers decide how they are filled.
 */
package com.caldanor.contentstrack.model.web_api

interface ICatSel {
    val code: String?
    val description: String?
    val localizedCode: String?
    val unitCode: String?
}
