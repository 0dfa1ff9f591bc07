/*
 * Contract for reporting whether network connectivity is currently available.
 */
package api.response

interface NetworkMonitor {
  fun isOnline(): Boolean
}
