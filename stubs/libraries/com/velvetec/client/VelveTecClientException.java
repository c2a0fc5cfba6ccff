// Stand-in for the geolocation SDK's exception (not served): an error code with its message.
package com.velvetec.client;

public class VelveTecClientException extends Exception {
    private final Error code;

    public VelveTecClientException(Error code, String message) {
        super(message);
        this.code = code;
    }

    public Error getCode() {
        return code;
    }
}
