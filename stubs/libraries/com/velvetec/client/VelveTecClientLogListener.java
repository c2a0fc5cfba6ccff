// Stand-in for the geolocation SDK's log listener (not served).
package com.velvetec.client;

public interface VelveTecClientLogListener {
    enum LogLevel { INFO, WARNING, ERROR }

    void onLogMessage(LogLevel logLevel, String message);
}
