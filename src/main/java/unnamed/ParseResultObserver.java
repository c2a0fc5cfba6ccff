/*
 * Final step of the result chain: it stores the JSON reply on the shared result and then posts
 * that result.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class ParseResultObserver implements Observer {
    public final BeaconScanObserver beaconScanObserver;

    public ParseResultObserver(BeaconScanObserver beaconScanObserver) {
        this.beaconScanObserver = beaconScanObserver;
    }

    @Override
    public void update(Observable observable, Object results) {
        try {
            JSONObject jsonObject = new JSONObject((String) results);
            beaconScanObserver.result.setJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting sits outside the try, so the result is posted even when the reply is not a
        // string or not valid JSON, only without the JSON set.
        ConfigService.postResult(beaconScanObserver.resultObserver.configService, beaconScanObserver.result);
    }
}
