/*
 * Contract a parent screen uses to pass network results to an entry form, clear its last barcode
 * and lock or unlock its inputs.
 */
package com.caldanor.contentstrack.stations;

import com.caldanor.contentstrack.model.Container;
import com.caldanor.contentstrack.networking.NetworkResponse;

import java.util.HashMap;

public interface IEntryFragment {
    void loadGetStationsListResult(HashMap<String, Container> nameBarcodeStationMap, NetworkResponse<Container[]> result);

    void showStationRetrieveDetailError(NetworkResponse result);

    void clearLastBarcode();

    void setUserInputEnabled(boolean enabled);
}
