/*
 * Lets a tracking entry view read the connectivity status and hand a location entry to its host.
 */
package com.caldanor.contentstrack.tracking;

public interface ITrackingCallback {

	ConnectivityStatus getConnectivityStatus();

	void updateLocation(String containerUid, String containerName, String enteredText, String idsToMove);

	enum ConnectivityStatus {
		Connecting, Connected, Disconnected
	}
}
