/*
 * Lists the three execution targets a classifier can choose for inference.
 */
package com.app.classification

/**
 * The hardware the TFLite interpreter runs the model on.
 */
enum class Device {
    CPU,
    GPU,
    NNAPI
}
