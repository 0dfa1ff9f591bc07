/*
 * Minimal read-only item view: a description and the box and item barcodes, all nullable.
 */
package com.caldanor.contentstrack.model

interface ISimpleItem {
    val description: String?
    val boxBarcode: String?
    val itemBarcode: String?
}
