// Stand-in for the geolocation SDK's client (not served). The real client takes the licence, scans
// the device's location sources and asks the vendor's geolocation engine for a geo token; neither
// the engine nor the device's radios are here, so a request reports that the engine cannot be
// reached. The app gets here only with a licence, which the licence server never issues.
package com.velvetec.client;

import android.content.Context;

import unnamed.ClientEventListener;
import unnamed.LocationServiceChecker;

public class VelveTecClient {
    private ClientEventListener eventListener;
    private VelveTecClientLogListener logListener;

    public VelveTecClient(Context context) {
    }

    public void setLogListener(VelveTecClientLogListener logListener) {
        this.logListener = logListener;
    }

    public void setEventListener(ClientEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setLocationServiceChecker(LocationServiceChecker locationServiceChecker) {
    }

    public void setUserId(String userId) {
    }

    public void setGeolocationReason(String reason) {
    }

    public void setLicense(String license) throws InvalidLicenseFormatException {
    }

    public void requestGeolocation() {
        if (logListener != null) {
            logListener.onLogMessage(VelveTecClientLogListener.LogLevel.ERROR, Error.SERVER_COMMUNICATION.getMessage());
        }
        if (eventListener != null) {
            eventListener.onGeolocationFailed(Error.SERVER_COMMUNICATION, Error.SERVER_COMMUNICATION.getMessage());
        }
    }
}
