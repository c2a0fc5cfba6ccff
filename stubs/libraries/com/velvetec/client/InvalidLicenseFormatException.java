// Stand-in for the geolocation SDK's InvalidLicenseFormatException (not served).
package com.velvetec.client;

public class InvalidLicenseFormatException extends VelveTecClientException {
    public InvalidLicenseFormatException(Error code, String message) {
        super(code, message);
    }
}
