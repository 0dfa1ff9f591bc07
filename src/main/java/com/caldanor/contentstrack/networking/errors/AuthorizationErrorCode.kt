/*
 * Maps numeric authorization error codes onto named cases. Any value with no matching case falls
 * back to None.
 */
package com.caldanor.contentstrack.networking.errors

enum class AuthorizationErrorCode(val value: Int) {
	None(0),
	DeviceNotRegistered(111),
	InvalidAccessToken(222),
	InvalidUserId(333),
	MissingDeviceVersion(444),
	MissingIdInHeader(555),
	UserFromAccessTokenNotInInstance(666);

	companion object {
		fun from(value: Int): AuthorizationErrorCode = values().firstOrNull { it.value == value } ?: None
	}
}
