/*
 * Plain holder pairing an item id with its item and box barcodes.
 */
package com.caldanor.contentstrack.model

class ItemBarcodes() {

    var itemId: Long = 0
    var itemBarcode: String? = null
    var boxBarcode: String? = null
}
