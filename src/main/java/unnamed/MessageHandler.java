/*
 * Handler subclass that only forwards its constructors to Handler and makes dispatchMessage final,
 * so subclasses cannot change dispatch. Its volatile static field makes the latest assignment
 * visible to all threads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public static volatile ConfigHolder defaultInstance;
    public MessageHandler() {
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }

    public MessageHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    final public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
