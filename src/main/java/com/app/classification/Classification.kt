package com.app.classification

/**
 * One output of the image classifier: a label and how confident the model is that the image
 * matches it.
 */
data class Classification(val label: String, val confidence: Float)
