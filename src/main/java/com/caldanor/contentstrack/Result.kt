/*
 * Outcome holder: Success with data, Error with a throwable, or Busy carrying interim data.
 */
package com.caldanor.contentstrack

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val throwable: Throwable) : Result<Nothing>()
    data class Busy<out T>(val interimData: T): Result<T>()
}
