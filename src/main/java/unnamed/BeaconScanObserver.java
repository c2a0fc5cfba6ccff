/*
 * Parses a JSON list of beacons into a table that maps joined uuid, major and minor strings to
 * txPower, and stores it on the shared result. It then sends a device info request whose reply
 * goes to a ParseResultObserver. Any failure posts the result at once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeaconScanObserver implements Observer {

    public final ResultObserver resultObserver;
    public final VelveTecResult result;

    public BeaconScanObserver(ResultObserver resultObserver, VelveTecResult result) {
        this.resultObserver = resultObserver;
        this.result = result;
    }

    @Override
    public void update(Observable observable, Object results) {

        try {
            JSONObject jsonObject = new JSONObject((String)results);

            JSONArray data = jsonObject.getJSONArray("data");

            // An empty data array leaves the result's lookup table untouched, but the device info
            // request is still sent.
            if (data.length() > 0) {
                HashMap<String, Integer> table = new HashMap<>();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject beacon = data.getJSONObject(i);

                    // The three fields are joined without a separator, and a repeated key keeps
                    // the txPower of its last entry.
                    String key = beacon.getString("uuid")
                            + beacon.getString("major")
                            + beacon.getString("minor");

                    table.put(key, beacon.getInt("txPower"));
                }

                result.setLookupTable(table);
            }

            resultObserver.configService.createTaskWithContext(AppContext.getContext(), new ParseResultObserver(this)).sendDeviceInfo(this.result.getApiKey(), DeviceInfo.getDeviceModel(), 10000);
        } catch (Exception e) {
            // A non-string argument, invalid JSON or a missing field all land here, so the result
            // is posted without device info.
            e.printStackTrace();
            ConfigService.postResult(resultObserver.configService, result);
        }
    }
}
