// Stand-in for the geolocation SDK's client interface (not served): only the location service
// types that the app's checker is told of.
package com.velvetec.client;

public interface IVelveTecClient {
    enum LocationServiceType { GPS, NETWORK }
}
