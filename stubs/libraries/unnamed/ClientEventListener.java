// Stand-in for the geolocation SDK's event listener (not served; the SDK's copies name it here).
package unnamed;

import com.velvetec.client.Error;

public interface ClientEventListener {
    void onGeolocationAvailable(String geoToken);

    void onGeolocationFailed(Error error, String message);
}
