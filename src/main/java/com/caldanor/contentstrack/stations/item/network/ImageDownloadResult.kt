/*
 * Pairs an image guid with a file path that may be null.
 */
package com.caldanor.contentstrack.stations.item.network

data class ImageDownloadResult(val imageGuid: String, val imageFilePath: String?)
