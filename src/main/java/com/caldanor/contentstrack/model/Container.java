/*
 * Container record mapped to JSON by Gson, where the name, guid, mobile flag and barcode are
 * exposed and the local id is not. Static helpers append a synthetic customer-site container to an
 * array of fetched containers.
 */
package com.caldanor.contentstrack.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Container implements IModel {
    @Expose
    @SerializedName("name")
    private String _name;
    private long _id;
    @Expose
    @SerializedName("guid")
    private String _guid;
    @Expose
    @SerializedName("isMobile")
    private boolean _isMobile;
    @Expose
    @SerializedName("barcode")
    private String _barcode;


    // ---------------------------------------------------------------------------------------

    public static Container[] addCustomerSiteToArray(Container[] containers, String customerSite, String barcode) {
        // When customerSite is empty or null, the input array is returned unchanged, even if it is
        // null. Otherwise a copy one element longer is returned with the new container last; for
        // example, 3 containers become 4 with the site at index 3.
        Container testContainer = getCustomerSiteContainer(customerSite, barcode);

        if (testContainer != null) {
            containers = expandContainerArray(containers);
            containers[containers.length - 1] = testContainer;
        }

        return containers;
    }

    private static Container[] expandContainerArray(Container[] containers) {
        Container[] ret;

        // A null array is treated as empty, giving a one-slot array for the site container.
        if (containers != null) {
            int len = containers.length;

            ret = new Container[len + 1];
            System.arraycopy(containers, 0, ret, 0, len);
        } else ret = new Container[1];

        return ret;
    }

    // ---------------------------------------------------------------------------------------

    private static Container getCustomerSiteContainer(String customerSite, String barcode) {
        Container ret = null;

        if (!TextUtils.isEmpty(customerSite)) {
            ret = new Container();

            // The site container has no guid, is not mobile and keeps the given barcode, which may
            // be null.
            ret.setGuid(null);
            ret.setName(customerSite);
            ret.setBarcode(barcode);
            ret.setIsMobile(false);
        }

        return ret;
    }

    public String getBarcode() {
        return _barcode;
    }

    public String getGuid() {
        return _guid;
    }

    public boolean getIsMobile() {
        return _isMobile;
    }

    public String getName() {
        return _name;
    }

    public void setBarcode(String barcode) {
        _barcode = barcode;
    }

    public void setGuid(String guid) {
        _guid = guid;
    }

    public void setIsMobile(boolean isMobile) {
        _isMobile = isMobile;
    }

    public void setName(String name) {
        _name = name;
    }

    @Override
    public long get_id() {
        return _id;
    }

    @Override
    public void set_id(long _id) {
        this._id = _id;
    }
}
