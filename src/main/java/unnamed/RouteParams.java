package unnamed;

/**
 * Parameter names for route beans.
 *
 */
@Deprecated
public interface RouteParams {

    /**
     * Parameter for the default proxy.
     */
            String DEFAULT_PROXY = "http.route.default-proxy" ;


    /**
     * Parameter for the local address.
     */
            String LOCAL_ADDRESS = "http.route.local-address" ;

    /**
     * Parameter for a forced route.
     */
            String FORCED_ROUTE = "http.route.forced-route" ;

}
