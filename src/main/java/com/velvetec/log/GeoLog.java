/*
 * Keeps a process-wide log: every message gets a UTC timestamp and a four-letter severity tag, is
 * added to an in-memory list, and may also go to a weakly held listener and to a per-name file.
 * The static helpers fetch the singleton from getInstance and pass severity, listener flag, text
 * and format arguments to write, directly or through log. File output is switched by
 * setFileLogging, and reset empties the list and turns file output off but keeps the listener.
 */
package com.velvetec.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.velvetec.client.VelveTecClientLogListener;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppContext;
import unnamed.MetadataWriter;

public class GeoLog {

    /**
     * Static and shared by every caller; only setFileLogging and reset change them.
     */
    public static boolean fileLogging = false;
    public static String logName;
    
    /**
     * volatile plus the synchronized getInstance make sure a single instance is created and seen
     * by all threads.
     */
    public static volatile GeoLog instance;
    /**
     * Held weakly so the log does not keep the listener alive; once it is collected, messages stop
     * reaching it silently.
     */
    public WeakReference<VelveTecClientLogListener> listener = null;
    
    /**
     * Grows by one line per message until reset clears it.
     */
    public List<String> entries = new LinkedList<String>();
    
    public enum LogSeverity {
        INFO,
        WARNING,
        ERROR,
        EXCEPTION,
        CRITICAL
    };
    
    public synchronized static GeoLog getInstance() {
        if (instance == null) {
            instance = new GeoLog();
        }
        return instance;
    }
    
    /**
     * The flag only decides whether the listener is notified; memory and file output happen either
     * way.
     */
    public static void logInfoIf(boolean toServer, String message) {
        getInstance().log(LogSeverity.INFO, toServer, message, (Object[]) null);
    }
    
    public static void logInfo(String message) {
        getInstance().log(LogSeverity.INFO, true, message, (Object[]) null);
    }
    
    public static void logInfoFormat(String message, Object... args) {
        getInstance().log(LogSeverity.INFO, true, message, args);
    }
    
    /**
     * The tag picks the log file name in place of logName.
     */
    public static void logInfoWithTag(String tag, String message) {
        getInstance().write(tag, LogSeverity.INFO, true, message, (Object[]) null);
    }
    
    public static void logWarning(String message) {
        getInstance().log(LogSeverity.WARNING, true, message, (Object[]) null);
    }
    
    public static void logWarningFormat(String message, Object... args) {
        getInstance().log(LogSeverity.WARNING, true, message, args);
    }
    
    public static void logError(String message) {
        getInstance().log(LogSeverity.ERROR, true, message, (Object[]) null);
    }
    
    public static void logErrorFormat(String message, Object... args) {
        getInstance().log(LogSeverity.ERROR, true, message, args);
    }
    
    public static void logException(String message) {
        getInstance().log(LogSeverity.EXCEPTION, true, message, (Object[]) null);
    }
    
    public static void logExceptionFormat(String message, Object... args) {
        getInstance().log(LogSeverity.EXCEPTION, true, message, args);
    }

    public static void logCritical(String message) {
        getInstance().log(LogSeverity.CRITICAL, true, message, (Object[]) null);
    }

    public static void logThrowable(Throwable e, String message, Object... args) {
        logThrowableIf(e, true, message, args);
    }
    
    /**
     * Writes two EXCEPTION entries: the formatted message, then the exception's class name and
     * message.
     */
    public static void logThrowableIf(Throwable e, boolean toServer, String message, Object... args) {
        getInstance().log(LogSeverity.EXCEPTION, toServer, message, args);
        getInstance().log(LogSeverity.EXCEPTION, toServer, "Exception: {0} - {1}", e.getClass().getName(), e.getMessage());
    }
    
    /**
     * Each entry is followed by a newline; an empty log yields an empty string.
     */
    public static synchronized String getLogText() {
        StringBuilder sb = new StringBuilder();
        GeoLog self = getInstance();
        
        for (String s : self.entries) {
            sb.append(s);
            sb.append('\n');
        }
        
        return sb.toString();
    }
    
    /**
     * A null argument is ignored, so this cannot remove a listener once one is set.
     */
    public static synchronized void setListener(VelveTecClientLogListener listener) {
        if (listener != null) {
            getInstance().listener = new WeakReference(listener);
        }
    }
    
    /**
     * Exceptions from clearing are swallowed; the singleton and its listener stay in place.
     */
    public static synchronized void reset() {
        List<String> entries = getInstance().entries;
        if (entries != null)
        {
            try
            {
                entries.clear();
            }
            catch( Exception e )
            {
            }
        }
        logName = null;
        fileLogging = false;
    }
    
    @SuppressLint("NewApi")
    private synchronized void log(LogSeverity logSeverity, boolean toListener, String message, Object... args) {
        write(null, logSeverity, toListener, message, args);
    }
    
    @SuppressLint("NewApi")
    private synchronized void write(String tag, LogSeverity logSeverity, boolean toListener, String message, Object... args) {
        // Without args the text is kept literally; with args it goes through MessageFormat, e.g.
        // "retry={0}" with 3 gives "retry=3", and any formatting failure blanks the message.
        if (args != null) {
            try {
                message = MessageFormat.format(message, args);
            } catch (Exception e) {
                message = "";
            }
        }
        
        if (message == null) {
            message = "";
        }
        
        // EXCEPTION and CRITICAL both reach the listener as ERROR; only the EXCP and CRIT tags in
        // the line keep them apart.
        String severityString = "";
        VelveTecClientLogListener.LogLevel level = VelveTecClientLogListener.LogLevel.INFO;
        
        switch (logSeverity) {
        case INFO:
            severityString = "INFO";
            level = VelveTecClientLogListener.LogLevel.INFO;
            break;
        case WARNING:
            severityString = "WARN";
            level = VelveTecClientLogListener.LogLevel.WARNING;
            break;
        case ERROR:
            severityString = "ERRO";
            level = VelveTecClientLogListener.LogLevel.ERROR;
            break;
        case EXCEPTION:
            severityString = "EXCP";
            level = VelveTecClientLogListener.LogLevel.ERROR;
            break;
        case CRITICAL:
            severityString = "CRIT";
            level = VelveTecClientLogListener.LogLevel.ERROR;
            break;
        }
        
        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = sdf.format(System.currentTimeMillis());
        
        // The message is passed as an argument, so braces in it are not parsed again; a line looks
        // like "[timestamp] WARN|text".
        String s = MessageFormat.format("[" + timestamp + "] {0}|{1}", severityString, message);
        
        entries.add(s);
        
        // The listener gets the full formatted line, not the raw message.
        if (toListener) {
            if (listener != null) {
                if (listener.get() != null) {
                    listener.get().onLogMessage(level, s);
                }
            }
        }
        
        if (fileLogging) {
            Context context = AppContext.get();
            // The file is named "geocomplylog_" plus the tag or logName; if both are null,
            // MessageFormat writes "null" as the suffix.
            String to = tag != null ? tag : logName;
            if (context != null) {
                MetadataWriter.appendLines(context, MessageFormat.format("geocomplylog_{0}", to), new String[] {s});
            }
        }
    }

    public static String emptyIfNull(String request) {
        // Covers both null and "", e.g. null gives "EMPTY".
        return TextUtils.isEmpty(request) ? "EMPTY" : request;
    }
    
    /**
     * A directly constructed instance has its own list, which the static helpers never see.
     */
    public GeoLog() {
        listener = null;
        entries = new LinkedList<String>();
    }

    /**
     * Disabling only works when no name is set or the suffix matches the current one: enabled with
     * "a", a disable call with "b" leaves logging on. logName is kept after disabling.
     */
    public static void setFileLogging(boolean enable, String fileNameSuffix) {
        if (enable) {
            fileLogging = true;
            logName = fileNameSuffix;
        } else {
            if (logName == null || fileNameSuffix.equals(logName)) {
                fileLogging = false;
            }
        }
    }
}
