/*
 * Builds and posts push notifications, optionally with an image carousel whose images are
 * downloaded one at a time and cached as Base64 PNG strings in a JSON file in the app's files
 * directory. prepareCarousel is the entry point: for a carousel it first fetches the icon, then
 * chains CarouselImageTask downloads through downloadCarouselImages, whose main-thread callbacks
 * call back in with the next index until all images are stored, the file is written once, and
 * showNotification runs. showNotification builds the notification and, for messages with images,
 * also parks the builder in pendingNotifications and schedules an image job. finishNotification
 * picks the channel and sound, attaches the carousel view and posts. The static maps
 * carouselIndexes and carouselImageData hold per-message state shared by these steps, all keyed on
 * message.id, which must parse as an int.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import ie.nordavex.extremepush.NotificationOnClickHandlerService;
import ie.nordavex.extremepush.receivers.CoreBroadcastReceiver;
import ie.nordavex.extremepush.ui.WebViewActivity;
import ie.nordavex.extremepush.util.ImageHandlerJobService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarouselNotificationHelper {
   /**
    * Same string as the action literal set on the delete intent in finishNotification.
    */
   public static final String NOTIFICATION_CLEARED_ACTION = "ie.nordavex.extremepush.NOTIFICATION_CLEARED";
   /**
    * The code builds the cache path by appending this literal to the files directory path. The
    * JSON maps each message id to an object whose keys are image indexes as strings ("0", "1",
    * ...) and whose values are Base64 PNGs.
    */
   public static final String CAROUSEL_IMAGES_FILE = "ie.nordavex.extremepush.CAROUSEL_IMAGES.json";
   public static final String TAG = "dy4";
   // Currently shown carousel image per message id
   public static HashMap<String, Integer> carouselIndexes = new HashMap();
   // Base64 encoded icon per message id
   public static HashMap<String, String> carouselImageData = new HashMap();
   /**
    * Job ids start at 1 and grow by one per scheduled image job, so each pending builder gets its
    * own key for the life of the process.
    */
   public static int nextJobId = 1;
   /**
    * Created on first use in showNotification; each entry maps a job id to the builder, message,
    * extras and alertOnly flag waiting for that job.
    */
   public static HashMap<Integer, PushNotificationBuilder> pendingNotifications;
   /**
    * Added to the message id to form the content intent's request code and bumped after each use,
    * so successive notifications get distinct PendingIntents; for example, id 42 with a count of 3
    * uses request code 45.
    */
   public static int pendingIntentCount = 0;
   public static boolean isInitialized = false;

   /**
    * Thin forwarder that the download callbacks use to start the next step of the chain.
    */
   public static void sendCarouselImages(InAppMessage message, Intent extras, Context context, int index, JSONObject data) {
      downloadCarouselImages(message, extras, context, index, data);
   }

   /**
    * Starts a generic ACTION_VIEW for the URL, letting the system pick the app that handles it.
    */
   public static void openUrlInBrowser(Context context, String url) {
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
   }

   /**
    * The URL reaches WebViewActivity in the extra "extras_url".
    */
   public static void openWebView(Context context, String url) {
      context.startActivity((new Intent(context, WebViewActivity.class)).putExtra("extras_url", url));
   }

   public static String getTag() {
      return TAG;
   }

   /**
    * Only logs and hands the string to PushManager.instance.dispatchTag, so that static instance
    * must already be set or this throws.
    */
   public static void handleDeeplink(Context context, String deeplink) {
      LogEventsUtils.logDebug(TAG, "Handle as deeplink");
      PushManager.instance.dispatchTag(deeplink);
   }

   /**
    * Downloads the carousel image at the given index and continues with the next one;
    * after the last one the images are written to the carousel file and the notification is shown.
    */
   public static void downloadCarouselImages(InAppMessage message, Intent extras, Context context, int index, JSONObject carouselData) {
      // Only the first call in a chain passes null and reads the cache file. Later calls reuse the
      // same in-memory object, so images stored earlier in this run are kept until the single
      // write at the end.
      try {
         if(carouselData == null) {
            carouselData = readCarouselJson(context.getFilesDir().getPath().toString() + "ie.nordavex.extremepush.CAROUSEL_IMAGES.json");
         }
         final JSONObject allCarousels = carouselData;

         // The file is created empty if absent. Its existing content is not touched here.
         File files = new File(context.getFilesDir().getPath().toString() + "ie.nordavex.extremepush.CAROUSEL_IMAGES.json");
         if(!files.exists()) {
            files.createNewFile();
         }

         // The file is opened, and so emptied, only when the content is written back after the
         // last image has downloaded.
         JSONArray carouselImages = new JSONArray(message.data.get("carouselImages"));
         // An index past the end, which includes an empty image array, skips downloading and shows
         // the notification without writing the file.
         if(index < carouselImages.length()) {
            JSONObject e = carouselImages.getJSONObject(index);
            // onPostExecute runs on the main thread after doInBackground and receives the Base64
            // PNG, or null when the download failed.
            new CarouselNotificationHelper.CarouselImageTask(e.getString("image")) {
               @Override
               public void onPostExecute(String bitmapToByteArray) {
                  super.onPostExecute(bitmapToByteArray);
                  // The shown index is reset to 0 after every download, so a freshly downloaded
                  // carousel always starts on its first image.
                  CarouselNotificationHelper.carouselIndexes.put(message.id, Integer.valueOf(0));
                  JSONObject singleCarousel = new JSONObject();
                  int nextIndex = index;

                  try {
                     if(allCarousels.has(message.id)) {
                        singleCarousel = allCarousels.getJSONObject(message.id);
                     }

                     // Stored under the index as a string key; for example, the third image goes
                     // under "2". A null result removes that key instead, since org.json drops a
                     // key that is put with null.
                     singleCarousel.put(nextIndex+"", bitmapToByteArray);
                     allCarousels.put(message.id, singleCarousel);
                     ++nextIndex;
                  } catch (JSONException jsonException) {
                     jsonException.printStackTrace();
                  }

                  // Either start the download of the next image, or after the last one write the
                  // whole object back, set the deeplink for the current index and post.
                  if(nextIndex < carouselImages.length()) {
                     CarouselNotificationHelper.sendCarouselImages(message, extras, context, nextIndex, allCarousels);
                  } else {
                     try (FileOutputStream fOut = new FileOutputStream(files)) {
                        fOut.write(allCarousels.toString().getBytes());
                     } catch (IOException ioException) {
                        ioException.printStackTrace();
                     }

                     // carouselIndexes was just set to 0 above, so the first image's deeplink is
                     // applied.
                     InAppMessage updatedMessage = CarouselNotificationHelper.applyCarouselDeeplink(message);
                     CarouselNotificationHelper.showNotification(context, updatedMessage, extras);
                  }

               }
            }.execute(new Void[0]);
         } else {
            showNotification(context, message, extras);
         }
      } catch (JSONException jsonException) {
         jsonException.printStackTrace();
      } catch (IOException ioException) {
         ioException.printStackTrace();
      }

   }

   /**
    * Returns an empty object when the file is missing, unreadable or not valid JSON; for example,
    * an empty file yields "", which fails to parse. Lines are concatenated without separators.
    */
   public static JSONObject readCarouselJson(String filePath) {
      JSONObject carouselJsonData = new JSONObject();
      String jsonString = "";
      File file = new File(filePath);
      if(file.exists()) {
         FileInputStream is = null;

         try {
            is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            String line;
            while((line = reader.readLine()) != null) {
               jsonString = jsonString + line;
            }
         } catch (Exception readException) {
            LogEventsUtils.logError(TAG, "error reading json from file");
         } finally {
            if(is != null) {
               try {
                  is.close();
               } catch (IOException ignored) {
                  ;
               }
            }

         }

         try {
            carouselJsonData = new JSONObject(jsonString);
         } catch (JSONException jsonException) {
            jsonException.printStackTrace();
         }
      }

      return carouselJsonData;
   }

   /**
    * Messages without carouselImages go straight to showNotification. For a carousel,
    * carouselIndex defaults to "0" in message.data. An icon, when present, is downloaded into
    * carouselImageData before the image chain starts at index 0 with no preloaded data, so the
    * cache file is read.
    */
   public static void prepareCarousel(InAppMessage message, Intent extras, Context context) {
      if(message.data.containsKey("carouselImages")) {
         if(!message.data.containsKey("carouselIndex")) {
            message.data.put("carouselIndex", "0");
         }

         if(message.icon != null) {
            new CarouselNotificationHelper.CarouselImageTask(message.icon) {
               @Override
               public void onPostExecute(String bitmapToByteArray) {
                  super.onPostExecute(bitmapToByteArray);
                  CarouselNotificationHelper.carouselImageData.put(message.id, bitmapToByteArray);
                  CarouselNotificationHelper.sendCarouselImages(message, extras, context, 0, null);
               }
            }.execute(new Void[0]);
         } else {
            downloadCarouselImages(message, extras, context, 0, null);
         }
      } else {
         showNotification(context, message, extras);
      }

   }

   /**
    * Does nothing unless the cache file holds this message id. Otherwise the entry and the cached
    * icon are dropped, and the remaining JSON is written over the file.
    */
   public static void removeCarouselImage(Context context, InAppMessage message) {
      JSONObject carouselData = readCarouselJson(context.getFilesDir().getPath().toString() + "ie.nordavex.extremepush.CAROUSEL_IMAGES.json");
      if(carouselData.has(message.id)) {
         carouselData.remove(message.id);

         try {
            if(carouselImageData.containsKey(message.id)) {
               carouselImageData.remove(message.id);
            }

            File files = new File(context.getFilesDir().getPath().toString() + "ie.nordavex.extremepush.CAROUSEL_IMAGES.json");
            FileOutputStream fOut = new FileOutputStream(files);
            fOut.write(carouselData.toString().getBytes());
            fOut.close();
         } catch (FileNotFoundException notFoundException) {
            LogEventsUtils.logError(TAG, notFoundException.toString());
         } catch (IOException ioException) {
            LogEventsUtils.logError(TAG, ioException.toString());
         }
      }

   }

   /**
    * Posts with sound handling enabled.
    */
   public static void showNotification(Context context, InAppMessage message, Intent extras) {
      showNotification(context, message, extras, false);
   }

   /**
    * Nothing is posted when both text and title are empty. With alertOnly set, finishNotification
    * skips setting the sound.
    */
   public static void showNotification(Context context, InAppMessage message, Intent extras, boolean alertOnly) {
      if(!TextUtils.isEmpty(message.text) || !TextUtils.isEmpty(message.title)) {
         int colourInt = -1;
         int resourceIcon = context.getApplicationContext().getApplicationInfo().icon;
         Resources bitmapToByteArray = context.getResources();
         // The preferred icon name is looked up as a drawable, then as a mipmap; an id of 0 means
         // not found, so the app icon stays. The same name is then tried as a colour resource, and
         // colourInt stays -1 when there is none.
         if(PushPrefs.getIcon(context) != null) {
            int title = bitmapToByteArray.getIdentifier(PushPrefs.getIcon(context), "drawable", context.getPackageName());
            if(title == 0) {
               title = bitmapToByteArray.getIdentifier(PushPrefs.getIcon(context), "mipmap", context.getPackageName());
            }

            if(title != 0) {
               resourceIcon = title;
            }

            int intent = bitmapToByteArray.getIdentifier(PushPrefs.getIcon(context), "color", context.getPackageName());
            if(intent != 0) {
               colourInt = bitmapToByteArray.getColor(intent);
            }
         }

         Object contentTitle;
         // Without a title the app_name string is used. If that resource is missing the lookup
         // throws and the title becomes empty.
         if(!TextUtils.isEmpty(message.title)) {
            contentTitle = message.title;
         } else {
            try {
               contentTitle = bitmapToByteArray.getText(bitmapToByteArray.getIdentifier("app_name", "string", context.getPackageName()));
            } catch (RuntimeException runtimeException) {
               LogEventsUtils.logException(TAG, runtimeException);
               contentTitle = "";
            }
         }

         // The small icon is fixed here, so the later reuse of resourceIcon for the wear
         // background does not change it.
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(resourceIcon).setContentTitle((CharSequence)contentTitle).setContentText((CharSequence)message.text).setAutoCancel(true);
         if(colourInt != -1) {
            builder.setColor(colourInt);
         }

         Intent clickIntent = new Intent(context, NotificationOnClickHandlerService.class);
         clickIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
         // Request codes come from the message id, so message.id must be a decimal int; otherwise
         // parseInt throws and nothing is posted.
         PendingIntent pendingIntent = PendingIntent.getService(context, Integer.parseInt(message.id) + pendingIntentCount, clickIntent, PendingIntent.FLAG_IMMUTABLE);
         ++pendingIntentCount;
         builder.setContentIntent(pendingIntent);
         if(message.actions != null && !message.actions.isEmpty()) {
            for(PushAction action : message.actions) {
               Intent buttonIntent = new Intent(context, NotificationOnClickHandlerService.class);
               // The action is the message id followed by the action id, so button intents that
               // share a request code stay distinct. FLAG_CANCEL_CURRENT replaces an earlier
               // intent, so the extras are fresh.
               buttonIntent.setAction(message.id + action.id);
               buttonIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
               buttonIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_clicked", action.id);
               PendingIntent ppIntentButton = PendingIntent.getService(context, Integer.parseInt(message.id), buttonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
               builder.addAction(R.drawable.xpush_no_image, action.title, ppIntentButton);
            }
         }

         builder.setAutoCancel(true);
         // An unparsable priority is logged and the builder's default priority is kept.
         if(message.data.containsKey("priority")) {
            try {
               builder.setPriority(Integer.parseInt(message.data.get("priority")));
            } catch (NumberFormatException numberFormatException) {
               LogEventsUtils.logDebug(TAG, "Error parsing notification priority level");
            }
         }

         // Text-only messages get expanded text. They also get a wearable background if the wear
         // background preference names a drawable or mipmap that decodes. They are posted at once.
         if(message.icon == null && message.picture == null && !message.data.containsKey("wearBackground")) {
            NotificationCompat.BigTextStyle bigTextStyle = (new NotificationCompat.BigTextStyle()).bigText(message.text);
            builder.setStyle(bigTextStyle);
            if(PushPrefs.getWearNotificationBackground(context) != null) {
               resourceIcon = bitmapToByteArray.getIdentifier(PushPrefs.getWearNotificationBackground(context), "drawable", context.getPackageName());
               if(resourceIcon == 0) {
                  resourceIcon = bitmapToByteArray.getIdentifier(PushPrefs.getWearNotificationBackground(context), "mipmap", context.getPackageName());
               }

               if(resourceIcon != 0) {
                  Bitmap wearBackground = BitmapFactory.decodeResource(bitmapToByteArray, resourceIcon);
                  if(wearBackground != null) {
                     NotificationCompat.WearableExtender wearableExtender = (new NotificationCompat.WearableExtender()).setBackground(wearBackground);
                     builder.extend(wearableExtender);
                  }
               }
            }

            finishNotification(builder, message, context, extras, alertOnly);
         } else {
            // Images are loaded by a job that picks up the pending builder by its job id
            int jobId = nextJobId;
            ++nextJobId;
            if(pendingNotifications == null) {
               pendingNotifications = new HashMap();
            }

            PushNotificationBuilder pushNotificationBuilder = new PushNotificationBuilder(builder, message, extras, alertOnly);
            pendingNotifications.put(Integer.valueOf(jobId), pushNotificationBuilder);
            ComponentName componentName = new ComponentName(context, ImageHandlerJobService.class);
            JobInfo jobInfo = (new JobInfo.Builder(jobId, componentName)).setRequiredNetworkType(1).build();
            JobScheduler scheduler = (JobScheduler)context.getSystemService("jobscheduler");
            scheduler.schedule(jobInfo);
            finishNotification(builder, message, context, extras, alertOnly);
         }

      }
   }

   public static Notification addCarouselToNotification(InAppMessage message, Notification notification, Context context) {
      try {
         JSONObject e = readCarouselJson(context.getFilesDir().getPath().toString() + "ie.nordavex.extremepush.CAROUSEL_IMAGES.json");
         // The shown index wraps around the stored image count: with three images, -1 becomes 2
         // and 3 becomes 0, and the wrapped value is saved. A missing index or cache entry throws,
         // and the catch below returns the notification unchanged.
         int index = ((Integer)carouselIndexes.get(message.id)).intValue();
         JSONObject carouselNotification = e.getJSONObject(message.id);
         if(index < 0) {
            index = carouselNotification.names().length() - 1;
         }

         if(index >= carouselNotification.names().length()) {
            index = 0;
         }

         carouselIndexes.put(message.id, Integer.valueOf(index));
         // The expanded layout shows the image at the index, the title, the text, the arrow
         // buttons and the icon. The icon is the downloaded one if cached, otherwise the app icon.
         RemoteViews expandedView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.xpush_sample_notification_layout);
         setCarouselButtons(context, expandedView, message);
         setBitmap(expandedView, R.id.bigPicImage, Base64.decode(carouselNotification.getString(index+"").getBytes(), 0));
         expandedView.setTextViewText(R.id.notificationTitle, message.title);
         expandedView.setTextViewText(R.id.notificationText, message.text);
         if(carouselImageData.containsKey(message.id)) {
            byte[] decodedString = Base64.decode((String)carouselImageData.get(message.id), Base64.NO_WRAP);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            expandedView.setImageViewBitmap(R.id.iconview, decodedByte);
         } else {
            expandedView.setImageViewResource(R.id.iconview, context.getApplicationContext().getApplicationInfo().icon);
         }

         notification.bigContentView = expandedView;
      } catch (Exception ignored) {
         ;
      }

      return notification;
   }

   /**
    * On API 26 and later a channel name is chosen first. The notification is then built, the
    * carousel attached and the sound set, and it is posted under the message id, replacing any
    * shown notification with that id.
    */
   public static void finishNotification(NotificationCompat.Builder builder, InAppMessage message, Context context, Intent extras, boolean alertOnly) {
      String sound;
      if(Build.VERSION.SDK_INT >= 26) {
         sound = "";
         int priority = 0;
         if(message.data.containsKey("priority")) {
            // Any non-zero priority selects the priority channel. A non-numeric value is ignored.
            try {
               priority = Integer.parseInt(message.data.get("priority"));
            } catch (NumberFormatException numberFormatException) {
               LogEventsUtils.logDebug(TAG, "Error parsing notification priority level");
            }
         }

         // With the app's own channels, priority only decides between its priority channel and its
         // default channel.
         if(PushPrefs.isUsingOwnNotificationChannel(context)) {
            if(priority != 0) {
               sound = PushPrefs.getOwnPriorityChannel(context);
            } else {
               sound = PushPrefs.getOwnDefaultChannel(context);
            }
         } else if(message.sound != null) {
            // The channel is named after the sound file without its extension
            try {
               // For example, "chime.mp3" gives "chime", or "chimepriority" for a non-zero
               // priority, but only if "chime" is a key in the stored sounds JSON. Otherwise the
               // name stays empty, and it also stays empty when the sound has no dot and substring
               // throws.
               if(PushPrefs.getNotificationSounds(context) != null) {
                  JSONObject sounds = new JSONObject(PushPrefs.getNotificationSounds(context));
                  sound = message.sound.substring(0, message.sound.lastIndexOf('.'));
                  if(sounds.has(sound)) {
                     if(priority != 0) {
                        sound = sound + "priority";
                     }
                  } else {
                     sound = "";
                  }
               }
            } catch (JSONException jsonException) {
               ;
            } catch (StringIndexOutOfBoundsException indexException) {
               ;
            }
         }

         // The chosen name, possibly empty, and the priority go to
         // NotificationChannels.setChannel, whose returned builder is used from here on.
         builder = NotificationChannels.setChannel(context, builder, sound, priority);
      }

      // A repost under the same id, such as a carousel update, does not alert again.
      builder.setOnlyAlertOnce(true);
      Notification notification = builder.build();
      // The carousel is attached after build because it sets bigContentView on the built
      // Notification directly.
      if(message.data.containsKey("carouselImages")) {
         notification = addCarouselToNotification(message, notification, context);
      }

      if(!alertOnly) {
         sound = message.sound;
         if(sound != null && !sound.equals("") && !sound.equals("default")) {
            if(!sound.equals("silent")) {
               int extensionIndex = sound.lastIndexOf('.');
               String soundName = extensionIndex >= 0 ? sound.substring(0, extensionIndex) : sound;
               notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);
            }
         } else {
            notification.defaults |= 1;
         }
      }

      // Dismissing the notification broadcasts NOTIFICATION_CLEARED with the message to
      // CoreBroadcastReceiver.
      Intent clearedIntent = new Intent(context, CoreBroadcastReceiver.class);
      clearedIntent.setAction("ie.nordavex.extremepush.NOTIFICATION_CLEARED");
      clearedIntent.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
      notification.deleteIntent = PendingIntent.getBroadcast(context, Integer.parseInt(message.id), clearedIntent, PendingIntent.FLAG_IMMUTABLE);
      NotificationManagerCompat.from(context).notify(Integer.parseInt(message.id), notification);
   }

   /**
    * The two buttons get different request codes offset by their view ids, plus 100 for the left,
    * and use FLAG_CANCEL_CURRENT, so each keeps its own intent with fresh extras. The handler
    * tells them apart by the carouselButton extra.
    */
   public static void setCarouselButtons(Context context, RemoteViews expandedView, final InAppMessage message) {
      Intent left = new Intent(context, NotificationOnClickHandlerService.class);
      left.putExtra("carouselButton", "leftButton");
      left.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
      PendingIntent leftPendingIntent = PendingIntent.getService(context, Integer.parseInt(message.id) + R.id.carouselLeft + 100, left, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      expandedView.setOnClickPendingIntent(R.id.carouselLeft, leftPendingIntent);
      Intent right = new Intent(context, NotificationOnClickHandlerService.class);
      right.putExtra("carouselButton", "rightButton");
      right.putExtra("ie.nordavex.extremepush.GCMIntenService.extras_push_message", message);
      PendingIntent rightPendingIntent = PendingIntent.getService(context, Integer.parseInt(message.id) + R.id.carouselRight, right, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      expandedView.setOnClickPendingIntent(R.id.carouselRight, rightPendingIntent);

   }

   /**
    * Sets message.deeplink from the carouselImages entry at the current index, wrapped as in
    * addCarouselToNotification but against the array length. With no recorded index, or an entry
    * without deeplink, the message is left unchanged. The same object is returned.
    */
   public static InAppMessage applyCarouselDeeplink(InAppMessage message) {
      try {
         JSONArray e = new JSONArray(message.data.get("carouselImages"));
         if(carouselIndexes.containsKey(message.id)) {
            int index = ((Integer)carouselIndexes.get(message.id)).intValue();
            if(index < 0) {
               index = e.length() - 1;
            }

            if(index >= e.length()) {
               index = 0;
            }

            JSONObject currentCarousel = e.getJSONObject(index);
            message.deeplink = currentCarousel.getString("deeplink");
         }
      } catch (JSONException jsonException) {
         jsonException.printStackTrace();
      }

      return message;
   }

   /**
    * Decodes the whole byte array into a bitmap and puts it in the view with the given id.
    */
   public static void setBitmap(RemoteViews rv, int id, byte[] imageData) {
      BitmapFactory.Options optionsQueryDimensions = new BitmapFactory.Options();
      optionsQueryDimensions.inPreferredConfig = Bitmap.Config.ALPHA_8;
      rv.setImageViewBitmap(id, BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
   }

   /**
    * Downloads an image and returns it as a Base64 encoded PNG, or null on failure.
    */
   public static class CarouselImageTask extends AsyncTask<Void, Void, String> {
      public String url;

      public CarouselImageTask(String url) {
         this.url = url;
      }

      /**
       * Runs off the main thread. Returns null for an empty URL, an undecodable image or an I/O
       * failure.
       */
      @Override
      public String doInBackground(Void... voids) {
         if(!TextUtils.isEmpty(this.url)) {
            HttpURLConnection connection = null;
            try {
               // The connection is wrapped by Firebase Performance Monitoring so the request is
               // recorded.
               connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument((new URL(this.url)).openConnection());
               connection.setDoInput(true);
               connection.connect();
               ByteArrayOutputStream output = new ByteArrayOutputStream();
               BitmapFactory.Options options1 = new BitmapFactory.Options();
               options1.inSampleSize = 8;
               InputStream input = connection.getInputStream();
               Bitmap bitmap = BitmapFactory.decodeStream(input);
               input.close();
               if(bitmap == null) {
                  return null;
               }
               bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
               // NO_WRAP keeps line breaks out of the string. PNG is lossless, so the quality
               // value 100 is ignored.
               return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
            } catch (IOException ioException) {
               LogEventsUtils.logError(CarouselNotificationHelper.getTag(), ioException.getMessage());
               return null;
            } finally {
               // Runs on every path, including the null returns.
               if(connection != null) {
                  connection.disconnect();
               }
            }
         }

         return null;
      }
   }
}
