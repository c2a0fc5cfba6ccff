// Stand-in for the geolocation SDK's error codes (not served): the one that this stand-in reports.
package com.velvetec.client;

public enum Error {
    SERVER_COMMUNICATION("The geolocation engine cannot be reached");

    private final String message;

    Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
