/*
 * Immutable pair of hash strings, compared by value as a data class.
 */
package com.caldanor.contentstrack.model

data class CleanDatabaseUpdateHash(
        val cleanHash: String,
        val exclusionHash: String
)
