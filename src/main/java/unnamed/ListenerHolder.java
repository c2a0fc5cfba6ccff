/*
 * Keeps one listener and delivers notifications to it on a chosen Looper's thread. notifyListeners
 * posts the notifier as a what=1 message to ListenerHandler, whose handleMessage hands it to
 * invokeNotifier; that reads the listener only at delivery time, so a clear() made after posting
 * turns the pending call into onNotifyFailed. ListenerKey identifies a registration by listener
 * identity plus name.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

@xe0
public final class ListenerHolder<L> {
    /**
     * Volatile, so a clear() from any thread is seen by the looper thread on its next delivery.
     */
    public volatile L listener;
    public final ListenerKey<L> listenerKey;

    @xe0
    public static final class ListenerKey<L> {
        public final L listener;
        public final String listenerName;

        @xe0
        public ListenerKey(L listener, String listenerName) {
            this.listener = listener;
            this.listenerName = listenerName;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey listenerKey = (ListenerKey) obj;
            // Compares listeners by reference, not equals(): two distinct but equal listener
            // objects with the same name give different keys.
            return this.listener == listenerKey.listener && this.listenerName.equals(listenerKey.listenerName);
        }

        @Override
        public final int hashCode() {
            // identityHashCode keeps the hash consistent with the reference comparison in equals.
            return System.identityHashCode(this.listener) * 31 + this.listenerName.hashCode();
        }
    }

    @xe0
    public interface Notifier<L> {
        @xe0
        void notifyListener(L listener);

        @xe0
        void onNotifyFailed();
    }

    public final class ListenerHandler extends xu0 {
        public ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            boolean expected = true;
            if (message.what != 1) {
                expected = false;
            }
            bn0.a(expected);
            ListenerHolder.this.invokeNotifier((Notifier) message.obj);
        }
    }

    @xe0
    public ListenerHolder(@k0 Looper looper, @k0 L listener, @k0 String listenerName) {
        this.handler = new ListenerHandler(looper);
        this.listener = bn0.a(listener, "Listener must not be null");
        this.listenerKey = new ListenerKey<>(listener, bn0.b(listenerName));
    }

    public final ListenerHandler handler;

    @xe0
    public final void clear() {
        this.listener = null;
    }

    /**
     * Posts the notifier to the handler's looper, where it is run against the current listener.
     */
    @xe0
    public final void notifyListeners(Notifier<? super L> notifier) {
        bn0.a(notifier, "Notifier must not be null");
        this.handler.sendMessage(this.handler.obtainMessage(1, notifier));
    }

    @xe0
    public final void invokeNotifier(Notifier<? super L> notifier) {
        // Read once into a local, so a concurrent clear() cannot null it between the check and the
        // call.
        L current = this.listener;
        if (current == null) {
            notifier.onNotifyFailed();
            return;
        }
        try {
            notifier.notifyListener(current);
        } catch (RuntimeException e) {
            // onNotifyFailed runs before rethrowing, so the failure is reported and the exception
            // still reaches the looper thread.
            notifier.onNotifyFailed();
            throw e;
        }
    }

    @k0
    @xe0
    public final ListenerKey<L> getListenerKey() {
        return this.listenerKey;
    }

    @xe0
    public final boolean hasListener() {
        return this.listener != null;
    }
}
