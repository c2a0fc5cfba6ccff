/*
 * Records app usage sessions in a serialized file under the app's files directory and uploads
 * them. startSession marks a session active, flushes the stored sessions and records the start
 * time; endSession and closeSessionWithTag add a JSON entry keyed by the start time in seconds and
 * write the file. Every file write goes through writeSessions on a background task, and its mode
 * then picks the next step: ending the session, restarting with a token, uploading, or clearing
 * the sending flag. The static fields hold the state that all these calls share.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker2 {
    public static final String TAG = "wx4";
    public static final String SESSIONS_LOG_FILE_NAME = "sessions_log.txt";
    /**
     * The modes pick what writeSessions does after writing: START ends the session and flushes,
     * RESUME uploads the given map, END switches the user id and restarts, and NONE clears the
     * sending flag.
     */
    public static final int MODE_START = 0;
    public static final int MODE_RESUME = 1;
    public static final int MODE_END = 2;
    public static final int MODE_NONE = -1;

    /**
     * Stays zero until setMaxSessions is called; both eviction checks compare the stored count
     * with it.
     */
    public static int maxSessions;
    public static long sessionStartTime;
    /**
     * Set by sendSessions, and cleared when the upload callback reports success or when a
     * MODE_NONE write runs; flushSessions does nothing while it is set.
     */
    public static boolean sending;
    /**
     * Makes startSession ignore a second start; cleared by logSessionEnd and finishSession.
     */
    public static boolean sessionActive;
    public static WeakReference<Context> contextRef;

    public static String getTag() {
        return TAG;
    }

    public static void resetSendingFlag() {
        clearSendingFlag();
    }

    public static void markNotSending() {
        sending = false;
    }

    public static void startSession(Context context) {
        if (sessionActive) return;

        SessionTracker2.contextRef = new WeakReference<>(context);
        sessionActive = true;

        flushSessions(contextRef);

        // Set after the flush; endSession and closeSessionWithTag key their entry by this value
        // divided by 1000, so 125,400 ms gives key 125.
        sessionStartTime = System.currentTimeMillis();
    }

    public static void endSession(Context context) {
        SessionTracker2.contextRef = new WeakReference<>(context);
        SortedMap<Long, String> map = readSessionMap(contextRef);

        // Removes at most one entry, the one with the smallest key, which is the earliest start;
        // with maxSessions left at 0, any non-empty map loses its oldest entry.
        if (map.size() > maxSessions) {
            map.remove(new TreeSet<>(map.keySet()).first());
        }

        JSONObject sessionData = new JSONObject();
        try {
            // Start and length are whole seconds: integer division drops the remainder, so a
            // 59,999 ms session has length 59.
            sessionData.put("start", sessionStartTime / 1000);
            sessionData.put("length", (System.currentTimeMillis() - sessionStartTime) / 1000);
            sessionData.put("user_id", PushPrefs.getCurrentId(context));
            // user_tmp marks an entry whose current id is non-empty and differs from the stored
            // user id.
            if (!PushPrefs.getCurrentId(context).equals(PushPrefs.getUserId(context))
                    && !PushPrefs.getCurrentId(context).equals("")) {
                sessionData.put("user_tmp", "1");
            }
        } catch (JSONException e) {
            LogEventsUtils.logException(TAG, e);
        }

        // A second write under the same start key, for example a second end call within one
        // session, replaces the earlier entry.
        map.put(sessionStartTime / 1000, sessionData.toString());

        // With MODE_START, the background write then calls stopSession, which logs the duration
        // and, while the context is reachable, flushes the file and clears sessionActive.
        writeSessions(contextRef, map, null, null, SessionTracker2.MODE_START);
    }

    public static void flushSessions(WeakReference<Context> contextRef) {
        if (!sending && contextRef != null && contextRef.get() != null) {
            SortedMap<Long, String> sessions = readSessionMap(contextRef);
            // The file is overwritten with an empty map and the sessions just read are passed on
            // as uploadSessions, so they leave the file before the upload starts; a failed upload
            // writes them back.
            writeSessions(contextRef, new TreeMap<>(), sessions, null, MODE_RESUME);
        }
    }

    public static File getSessionFile(Context context) {
        return createSessionFile(context);
    }

    public static SortedMap loadSessions(WeakReference reference) {
        return readSessionMap(reference);
    }

    public static void stopSession(WeakReference reference) {
        logSessionEnd(reference);
    }

    public static void uploadSessions(WeakReference reference, Map map) {
        sendSessions(reference, map);
    }

    public static void saveSessions(WeakReference reference, SortedMap sessions, Map uploadSessions, String token, int mode) {
        writeSessions(reference, sessions, uploadSessions, token, mode);
    }

    /**
     * Each call is queued with AsyncTask.execute, so the write and its follow-up run off the
     * calling thread, in the order the tasks are executed.
     */
    public static void writeSessions(final WeakReference<Context> contextRef, final SortedMap<Long, String> sessions, final Map<Long, String> uploadSessions, final String token, final int mode) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // If the context has been collected, both the write and the follow-up step are
                // skipped, except that MODE_NONE still clears the sending flag.
                if (contextRef != null && contextRef.get() != null) {

                    LogEventsUtils.logDebug(getTag(), StringUtils.newBuilder("Session-Write : ").append(sessions.toString()).toString());
                    // The file holds the session map followed by the current user id.
                    try {
                        File sessionFile = getSessionFile(contextRef.get());
                        FileOutputStream fileOutputStream = new FileOutputStream(sessionFile);
                        ObjectOutputStream out = new ObjectOutputStream(fileOutputStream);
                        out.writeObject(sessions);
                        out.writeObject(PushPrefs.getCurrentId(contextRef.get()));
                        out.close();
                    } catch (IOException e) {
                        LogEventsUtils.logException(SessionTracker2.getTag(), e);
                    }

                    // The follow-up runs even when the write failed, because the IOException is
                    // only logged.
                    switch (mode) {
                        case MODE_NONE: {
                            resetSendingFlag();
                            break;
                        }
                        case MODE_START: {
                            SessionTracker2.stopSession(contextRef);
                            break;
                        }
                        case MODE_END: {
                            SessionTracker2.finishSessionWithTag(contextRef, token);
                            break;
                        }
                        case MODE_RESUME: {
                            SessionTracker2.uploadSessions(contextRef, uploadSessions);
                            break;
                        }
                    }
                } else if (mode == MODE_NONE) {
                    resetSendingFlag();
                }
            }
        });
    }

    public static void sendSessions(WeakReference<Context> contextReferenceCopy, Map<Long, String> uploadSessions) {
        // An empty map returns before sending is set, so flushing an empty file leaves the flag
        // clear.
        if(uploadSessions.size() == 0)
            return;

        sending = true;

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the upload is started from the main thread.
        handler.post(new SessionSendTask(contextReferenceCopy, uploadSessions));
    }

    public static void logSessionEnd(WeakReference<Context> contextReferenceCopy) {
        long now = System.currentTimeMillis();
        LogEventsUtils.logDebug(TAG, StringUtils.newBuilder("session duration: ").append((now - sessionStartTime) / 1000).append("sec, start at: ").append(sessionStartTime / 1000).toString());

        // sessionActive stays true when the context is gone, so a later startSession call is still
        // ignored.
        if (contextReferenceCopy != null && contextReferenceCopy.get() != null) {
            flushSessions(contextReferenceCopy);
            sessionActive = false;
        }
    }

    /**
     * Builds the entry with the same steps as endSession, but returns early for a collected
     * context and writes with MODE_END, whose follow-up stores token as the current id and starts
     * a new session.
     */
    public static void closeSessionWithTag(WeakReference<Context> contextRef, String token) {
        if (contextRef == null || contextRef.get() == null)
            return;

        SortedMap<Long, String> map = readSessionMap(contextRef);

        if (map.size() > maxSessions) {
            map.remove(new TreeSet<>(map.keySet()).first());
        }

        JSONObject sessionData = new JSONObject();
        try {
            sessionData.put("start", sessionStartTime / 1000);
            sessionData.put("length", (System.currentTimeMillis() - sessionStartTime) / 1000);
            sessionData.put("user_id", PushPrefs.getCurrentId(contextRef.get()));
            if (!PushPrefs.getCurrentId(contextRef.get()).equals(PushPrefs.getUserId(contextRef.get()))
                    && !PushPrefs.getCurrentId(contextRef.get()).equals("")) {
                sessionData.put("user_tmp", "1");
            }
        } catch (JSONException e) {
            LogEventsUtils.logException(TAG, e);
        }

        map.put(sessionStartTime / 1000, sessionData.toString());

        writeSessions(contextRef, map, null, token, MODE_END);
    }

    public static void finishSessionWithTag(WeakReference reference, String token) {
        finishSession(reference, token);
    }

    public static void finishSession(WeakReference<Context> contextRef, String token) {
        // Cleared first so that the startSession call below is not ignored.
        sessionActive = false;
        PushPrefs.setCurrentId(contextRef.get(), token);
        startSession(contextRef.get());
    }

    /**
     * Returns an empty map for a null or collected reference, a missing or empty file, a null
     * first object, an object that is not a Map (the cast throws ClassCastException), or a read
     * error, which is logged. Only the first stored object is read; the user id written after it
     * is ignored.
     */
    public static SortedMap<Long, String> readSessionMap(WeakReference<Context> reference) {
        SortedMap<Long, String> sessionMap = new TreeMap<>();
        if (reference == null || reference.get() == null) {
            return sessionMap;
        }

        try {
            File sessionFile = getSessionFile(reference.get());
            if (!sessionFile.exists() || sessionFile.length() == 0L) {
                return sessionMap;
            }

            FileInputStream fileInputStream = new FileInputStream(sessionFile);
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                Object rawTmp = objectInputStream.readObject();
                if (rawTmp == null) {
                    sessionMap = new TreeMap<>();
                } else {
                    try {
                        sessionMap = new TreeMap<>((Map) rawTmp);
                    } catch (ClassCastException e) {
                        sessionMap = new TreeMap<>();
                    }
                }

                objectInputStream.close();
            } finally {
                fileInputStream.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            LogEventsUtils.logException(TAG, e);
        }

        return sessionMap;
    }

    public static File createSessionFile(Context context) {
        return new File(context.getFilesDir(), SESSIONS_LOG_FILE_NAME);
    }

    public static void setMaxSessions(int maxSessions) {
        SessionTracker2.maxSessions = maxSessions;
    }

    public static void clearSendingFlag() {
        sending = false;
    }
}
