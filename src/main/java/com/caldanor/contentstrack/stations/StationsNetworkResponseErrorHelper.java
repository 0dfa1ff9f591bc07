/*
 * Chooses the string resource id to show for a failed network response, falling back to a default
 * id.
 */
package com.caldanor.contentstrack.stations;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.networking.NetworkResponse;

public class StationsNetworkResponseErrorHelper {
    public static int getErrorStringIdFromNetworkResponse(NetworkResponse response){
        return getErrorStringIdFromNetworkResponse(response, R.string.an_error_has_occurred);
    }

    /**
     * An Error carrying an id returns that id. An Error without one, or any response that is not
     * an Error (including null or a Success), returns the default. The one-argument overload uses
     * the generic error string as its default.
     */
    public static int getErrorStringIdFromNetworkResponse(NetworkResponse response, int defaultErrorId){
        if(!(response instanceof NetworkResponse.Error)) return defaultErrorId;
        NetworkResponse.Error errorResponse = (NetworkResponse.Error)response;
        return errorResponse.getStringId() != null ? errorResponse.getStringId() : defaultErrorId;
    }
}
