/*
 * Requires every model to carry a mutable Long _id.
 */
package com.caldanor.contentstrack.model

interface IModel {
    var _id: Long
}
