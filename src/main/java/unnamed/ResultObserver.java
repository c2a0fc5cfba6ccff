/*
 * Starts the result chain. A result that has an error, lacks a cache size or fails the build check
 * is posted directly, and any other result starts the beacon scan step.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public class ResultObserver implements Observer {

    public final ConfigService configService;

    public ResultObserver(ConfigService configService){
        this.configService = configService;
    }

    @Override
    public void update(Observable observable, Object arg) {
        VelveTecResult result = (VelveTecResult)arg;

        if (result.getError() != com.velvetec.client.Error.NONE) {
            ConfigService.postResult(configService, result);
            return;
        }

        if (result.hasCacheSize() && BuildChecks.isSupported()) {
            // The reply goes to a BeaconScanObserver that shares this observer and its config
            // service.
            configService.createTaskWithContext(AppContext.getContext(), new BeaconScanObserver(this, result)).sendDeviceModel(result.getPackageName(), DeviceInfo.getDeviceModel(), 10000);
        } else {
            ConfigService.postResult(configService, result);
        }
    }
}
