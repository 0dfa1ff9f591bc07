/*
 * Data model for a named macro with its sort position and item count.
 */
package com.caldanor.contentstrack.model

data class Macro(
        override var _id: Long = 0,
        var name: String? = null,
        var sortOrder: Int = 0,
        var itemCount: Int = 0
) : IModel {

}
