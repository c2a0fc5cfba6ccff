/*
 * Location client that records beacon scan start and end times into the inherited timestamps map
 * through DeviceInfo.recordEntry and supplies its own handler and location fetcher types.
 * initTimestamps seeds both beacon keys with -1 after the superclass setup, and the scan callbacks
 * later overwrite them with scanStartTime and scanEndTime. The two getters cast the inherited
 * mainHandler and locationScanner fields, so they depend on those fields holding what
 * createHandler and createLocationProcess return. On finalization it logs and releases the
 * LocationClientManager instance.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class NormalLocationClient extends AbstractLocationClient {

    public static class ClientConfig2 extends AbstractLocationClient.EngineMessageHandler {
        public ClientConfig2(NormalLocationClient normalLocationClient){
            super(normalLocationClient);
        }
    }

    public NormalLocationClient(Context context) {
        super(context);
    }

    @Override
    public void onBeaconScanStart() {
        DeviceInfo.recordEntry(this.timestamps, "beacon.start", scanStartTime);
    }

    @Override
    public void initTimestamps() {
        super.initTimestamps();
        DeviceInfo.recordEntry(this.timestamps, "beacon.start", -1L);
        DeviceInfo.recordEntry(this.timestamps, "beacon.end", -1L);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Log.d("NormalLocationClient", "finalize()");
        LocationClientManager.getInstance().release();
    }

    @Override
    public void onScanComplete() {
        DeviceInfo.recordEntry(this.timestamps, "beacon.end", scanEndTime);
    }

    @Override
    public ClientConfig2 createHandler() {
        return new ClientConfig2(this);
    }

    @Override
    public LocationFetcher createLocationProcess() {
        return new LocationFetcher(getEngineHandler(), this);
    }

    @Override
    public ClientConfig2 getEngineHandler() {
        return (ClientConfig2) this.mainHandler;
    }

    @Override
    public LocationFetcher getLocationFetcher() {
        return (LocationFetcher) this.locationScanner;
    }
}
