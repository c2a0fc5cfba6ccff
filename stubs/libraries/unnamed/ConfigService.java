// Stand-in for the geolocation SDK's configuration requester (not served): its beacon and JSON fetches
// go through ServerClient, and a finished configuration goes to the client's handler as message 113
// (AbstractVelveTecClient's configuration response).
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Observer;

public class ConfigService {
    public Handler handler;

    public ServerClient createTaskWithContext(Context context, Observer observer) {
        return new ServerClient(context, observer);
    }

    public static void postResult(ConfigService configService, VelveTecResult result) {
        if (configService.handler != null) {
            configService.handler.obtainMessage(113, result).sendToTarget();
        }
    }
}
