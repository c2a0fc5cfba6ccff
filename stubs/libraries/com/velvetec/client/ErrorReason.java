// Stand-in for the geolocation SDK's reasons of a failed request (not served). The SDK's ids are not
// here: a reason's id is its place in this list.
package com.velvetec.client;

public enum ErrorReason {
    NONE, INVALID_URL, INVALID_CERT, SERVER_NOT_RESPONDING, CANNOT_ESTABLISH_CONNECTION;

    public int getId() {
        return ordinal();
    }
}
