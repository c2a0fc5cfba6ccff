/*
 * Finishes a push notification once its optional images have been downloaded. loadBitmapsAndNotify
 * copies the builder, message data, intent and alert flag into an AsyncTask. doInBackground
 * fetches up to three images over HTTP: a large icon, a big picture and a wear background. On the
 * main thread, onPostExecute applies whichever images arrived and passes the builder to
 * CarouselNotificationHelper.finishNotification. If the notification with the message's id is no
 * longer showing by then, nothing more happens.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helper class for building a notification with optional images loading
 * in background.
 */
public class PushNotificationBuilder {
    public static final String TAG = "rx4";

    /**
     * BitmapLoadTask copies these references when it is created, so reassigning the fields
     * afterwards does not affect a running task.
     */
    public NotificationCompat.Builder builder;
    public InAppMessage notificationData;
    public Intent intent;
    public boolean alertOnly;

    public PushNotificationBuilder(NotificationCompat.Builder builder, InAppMessage notificationData, Intent intent, boolean alertOnly) {
        this.builder = builder;
        this.notificationData = notificationData;
        this.intent = intent;
        this.alertOnly = alertOnly;
    }

    /**
     * Starts background task to load optional bitmaps and display notification.
     * Does nothing if the notification is no longer active once the images are downloaded.
     */
    public static void loadBitmapsAndNotify(PushNotificationBuilder data, Context context) {
        // AsyncTask.execute must be called on the main thread. It runs tasks one at a time on a
        // shared serial executor, so the downloads for several notifications happen in turn.
        new BitmapLoadTask(data, context).execute();
    }

    public static class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public NotificationCompat.Builder builder;
        public InAppMessage notificationData;
        public WeakReference<Context> contextRef;
        /**
         * These are set on the background thread and read in onPostExecute. Each stays null when
         * its URL is empty or its download fails.
         */
        public Bitmap iconBitmap;
        public Bitmap bigPicture;
        public Bitmap wearBackground;
        public Intent intent;
        public boolean alertOnly;

        public BitmapLoadTask(PushNotificationBuilder data, Context context) {
            builder = data.builder;
            notificationData = data.notificationData;
            contextRef = new WeakReference<>(context);
            intent = data.intent;
            alertOnly = data.alertOnly;
        }

        /**
         * Returns null for a null or empty url, after an IOException (a malformed URL is one, as
         * MalformedURLException), or when BitmapFactory cannot decode the stream. Once a
         * connection is opened, it is disconnected on every path.
         */
        private Bitmap downloadBitmap(String url) {
            if (!TextUtils.isEmpty(url)) {
                HttpURLConnection connection = null;
                try {
                    // Wrapped so that Firebase Performance records the request.
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    connection.setDoInput(true);
                    connection.connect();

                    try (InputStream input = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(input);
                    }
                } catch (IOException e) {
                    LogEventsUtils.logException(TAG, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return null;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // The three downloads run one after another on this thread. notificationData.data must
            // not be null, or the third line throws. The return value is unused because the
            // results are passed through the fields.
            iconBitmap = downloadBitmap(notificationData.icon);
            bigPicture = downloadBitmap(notificationData.picture);
            wearBackground = downloadBitmap(notificationData.data.get("wearBackground"));
            return null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // contextRef itself is never null here. A collected context makes isNotificationActive
            // fail its null check and return false, so that case also ends here, as does a
            // notification dismissed during the downloads.
            if (contextRef == null || !isNotificationActive(contextRef.get(), notificationData)) {
                return;
            }

            if (iconBitmap != null) {
                builder.setLargeIcon(iconBitmap);
            }

            // A big picture replaces the text style and shows the message text as its summary.
            // Without one, the full text is shown in the expanded view.
            if (bigPicture != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture)
                        .setSummaryText(notificationData.text);
                builder.setStyle(bigPictureStyle);
            } else {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                        .bigText(notificationData.text);
                builder.setStyle(bigTextStyle);
            }

            if (wearBackground != null) {
                NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setBackground(wearBackground);
                builder.extend(wearableExtender);
            }

            // Reached only after the notification was confirmed as still showing.
            CarouselNotificationHelper.finishNotification(builder, notificationData, contextRef.get(), intent, alertOnly);
        }
    }

    /**
     * Checks if notification message defined by {@code id} is displayed.
     *
     * @param context Context to check with.
     * @param data    Notification data with {@code id} of the checked message.
     * @return True if notification is displayed, otherwise false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isNotificationActive(Context context, InAppMessage data) {
        try {
            // getActiveNotifications needs API level 23, which is why the method is annotated for
            // M.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                // data.id must parse as an int. For example, "42" matches the notification with id
                // 42, and a non-numeric id throws NumberFormatException, which this method does
                // not catch. A null context, manager or data ends in the NullPointerException
                // catch and is reported as not active.
                if (notification.getId() == Integer.parseInt(data.id)) {
                    return true;
                }
            }
        } catch (NullPointerException ex) {
            // Intentionally left empty.
        }
        return false;
    }
}
