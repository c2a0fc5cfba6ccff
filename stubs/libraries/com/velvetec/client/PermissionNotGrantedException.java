// Stand-in for the geolocation SDK's PermissionNotGrantedException (not served).
package com.velvetec.client;

public class PermissionNotGrantedException extends VelveTecClientException {
    public PermissionNotGrantedException(Error code, String message) {
        super(code, message);
    }
}
