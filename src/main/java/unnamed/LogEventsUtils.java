/*
 * Static logging helper in which every log method runs the same three steps. It first appends a
 * timestamped line to a text file under the external Documents directory. It then writes to Logcat
 * when debug logging is on. Last, when remote logging is on and the stored context is still alive,
 * it sends an in-process broadcast carrying the message. Before init runs, contextRef is null and
 * both flags are false, so the log methods record nothing at all.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class LogEventsUtils {



    public static final String logFileName = "XPushLogsTxt.txt";

    public static final String logTag = "Logging";
    /**
     * Resolved once at class load; the file path is this directory followed by logFileName.
     */
    public static final String logDirectory = Environment.getExternalStorageDirectory() + "/Documents/";

    public static String logPrefix = "[XPush]-";

    /**
     * Read from preferences only in init, so later preference changes take effect on the next
     * init.
     */
    public static boolean remoteLoggingEnabled;

    public static boolean debugLoggingEnabled;

    /**
     * Holds the context weakly so the logger does not keep it alive; a cleared reference stops
     * broadcasts without any error.
     */
    public static WeakReference<Context> contextRef;

    public static void init(Context context) {

        if (context != null) {
            try {
                // The application context is kept rather than the one passed in, so an Activity
                // given here is not the one referenced.
                contextRef = new WeakReference<>(context.getApplicationContext());
                remoteLoggingEnabled = PushPrefs.isLogIntentsEnabled(context);
                debugLoggingEnabled = PushPrefs.isLoggingEnabled(context);
            } catch (NullPointerException e) {
                contextRef = null;
                Log.d(logPrefix + "LogEventsUtils", "LogEventsUtils failed to initialise");
            }
        } else {
            // A null context also clears the reference, and the flags stay unchanged.
            contextRef = null;
        }
    }

    public static void setRemoteLoggingEnabled(Context context, boolean enabled) {
        // Writes the file-log preference that appendToLogFile reads on every call, so it applies
        // at once; the remoteLoggingEnabled field is not changed here.
        PushPrefs.setFileLogsEnabled(enabled, context);
    }

    public static void logDebug(String tag, String message) {

        // The file line is written before the Logcat check, so it depends only on the file-log
        // preference and not on debugLoggingEnabled.
        appendToLogFile(tag + " - " + message);
        if (debugLoggingEnabled) {
            Log.d(logPrefix + tag, message);
        }

        if (contextRef == null) {
            return;
        } else {
            Context context = contextRef.get();
            if (context == null) {
                return;
            } else {


                if (remoteLoggingEnabled) {
                    // The broadcast carries the prefix and message but not the tag, and
                    // LocalBroadcastManager delivers it only inside this process.
                    Intent msgIntent = new Intent("ie.nordavex.extremepush.action_event_message")
                            .putExtra("extras_message", logPrefix + message);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                }
            }
        }
    }


    public static void logError(String tag, String message) {

        appendToLogFile(tag + " - " + message);
        if (debugLoggingEnabled) {
            Log.e(logPrefix + tag, message);
        }

        if (contextRef == null) {
            return;
        } else {
            Context context = contextRef.get();
            if (context == null) {
                return;
            } else {


                if (remoteLoggingEnabled) {
                    Intent msgIntent = new Intent("ie.nordavex.extremepush.action_event_message")
                            .putExtra("extras_message", logPrefix + message);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                }
            }
        }

    }

    public static String currentTimestamp() {
        final Calendar now = Calendar.getInstance(Locale.ENGLISH);
        now.setTimeInMillis(System.currentTimeMillis());

        // Day, month and four-digit year joined by dashes, then a space and the time joined by
        // colons; this becomes the start of each file line.
        return DateFormat.format("dd-MM-yyyy kk:mm:ss", now).toString();
    }

    public static void logException(String tag, Throwable e) {

        // The file gets the full stack trace, not just the exception message.
        appendToLogFile(tag + " - " + Log.getStackTraceString(e));

        if (debugLoggingEnabled) {
            Log.e(logPrefix + tag, "Exception: ", e);
        }

        if (contextRef == null) {
            return;
        } else {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            else {
            if (remoteLoggingEnabled) {
                Intent msgIntent = new Intent("ie.nordavex.extremepush.action_event_message")
                        .putExtra("extras_message", logPrefix + Log.getStackTraceString(e));

                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
            }
            }
        }
    }

    public static void logErrorWithCause(String tag, String message, Throwable cause) {

        // The file and Logcat get the message, while the broadcast below carries the cause's stack
        // trace instead of the message.
        appendToLogFile(tag + " - " + message);
        if (debugLoggingEnabled) {
            Log.e(logPrefix + tag, message, cause);
        }

        if (contextRef == null) {
            return;
        } else {
            Context context = contextRef.get();
            if (context == null) {
                return;
            } else {


                if (remoteLoggingEnabled) {
                    Intent msgIntent = new Intent("ie.nordavex.extremepush.action_event_message")
                            .putExtra("extras_message", logPrefix + Log.getStackTraceString(cause));

                    LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                }
            }
        }
    }

    public static String readLogFile() {

        // Stays null when the file cannot be opened, so a missing log yields null rather than an
        // empty string.
        String content = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;

        BufferedReader bufferedReader = null;
        try {
            File file = new File(logDirectory + logFileName);

            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            bufferedReader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            while ((content = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so the platform separator is added back after each
                // line.
                sb.append(content + System.getProperty("line.separator"));
            }

            fis.close();
            content = sb.toString();
            bufferedReader.close();

        } catch (FileNotFoundException e) {
            Log.d(logTag, e.getMessage());
        } catch (IOException e) {
            Log.d(logTag, e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.d(logTag, e.getMessage());
                }
            }
        }

        return content;
    }

    // Appends a timestamped line to the log file when file logging is enabled.
    public static boolean appendToLogFile(String msg) {
        try {

            // A missing context or a disabled preference returns false before any file is touched.
            if (contextRef == null || PushPrefs.isFileLogsEnabled(contextRef.get()) == false) {
                return false;
            }
            // A tab separates the timestamp from the text, which the log methods pass as the tag,
            // a dash and the message.
            String msgWithTimestamp = currentTimestamp() + "\t" + msg;

            File f = new File(logDirectory);
            // The mkdir result is ignored; it creates only the last path element and returns false
            // when the directory already exists.
            f.mkdir();

            f = new File(logDirectory + logFileName);
            if (!f.exists()) {
                f.createNewFile();
            }

            // Append mode keeps earlier lines, and the finally block closes the stream even when
            // the write fails.
            FileOutputStream fos = new FileOutputStream(f, true);

            try {
                fos.write((msgWithTimestamp + System.getProperty("line.separator")).getBytes());
            } finally {
                fos.close();
            }

            return true;
        } catch (FileNotFoundException e) {
            Log.d(logTag, e.getMessage());
        } catch (IOException e) {
            Log.d(logTag, e.getMessage());
        }

        // Reached only after an I/O failure, which is logged under logTag instead of being thrown.
        return false;
    }

}
