// Stand-in for the geolocation SDK's error codes (not served): the one that this stand-in reports, NONE
// for a result without error, the missing permission, no network, an unexpected failure, and the
// error data that VelveTecResult loads into them. The SDK's numeric codes are not here: an error's code is its place in this list.
package com.velvetec.client;

import android.util.SparseArray;

public enum Error {
    NONE(""),
    SERVER_COMMUNICATION("The geolocation engine cannot be reached"),
    PERMISSIONS_NOT_GRANTED("The location permission is not granted"),
    NETWORK_CONNECTION("There is no network connection"),
    UNEXPECTED("An unexpected error occurred");

    private final String message;
    private SparseArray<String[]> data;

    Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return ordinal();
    }

    public void setData(SparseArray<String[]> data) {
        this.data = data;
    }
}
