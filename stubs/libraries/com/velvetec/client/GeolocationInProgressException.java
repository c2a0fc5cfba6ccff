// Stand-in for the geolocation SDK's GeolocationInProgressException (not served).
package com.velvetec.client;

public class GeolocationInProgressException extends VelveTecClientException {
    public GeolocationInProgressException(Error code, String message) {
        super(code, message);
    }
}
