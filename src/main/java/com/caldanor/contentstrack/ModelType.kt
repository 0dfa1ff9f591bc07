/*
 * Kinds of model; one is passed along when deleting attachment files.
 */
package com.caldanor.contentstrack

enum class ModelType {
    Task,
    Room,
    Item
}
