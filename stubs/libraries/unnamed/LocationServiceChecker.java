// Stand-in for the geolocation SDK's location service checker (not served; the SDK's copies name it here).
package unnamed;

import com.velvetec.client.IVelveTecClient;

import java.util.Set;

public interface LocationServiceChecker {
    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> type);
}
