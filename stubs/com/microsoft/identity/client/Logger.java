// Stand-in for MSAL's Logger (not served): hands the stand-in's log lines to the external logger.
package com.microsoft.identity.client;

public final class Logger {

    public enum LogLevel {
        ERROR,
        WARNING,
        INFO,
        VERBOSE
    }

    private static final Logger INSTANCE = new Logger();

    private volatile ILoggerCallback externalLogger;

    public static Logger getInstance() {
        return INSTANCE;
    }

    // The stand-in's log lines hold no personal data, so there is nothing for this to hide.
    public void setEnablePII(boolean enablePII) {
    }

    public void setExternalLogger(ILoggerCallback externalLogger) {
        this.externalLogger = externalLogger;
    }

    void log(LogLevel level, String message) {
        ILoggerCallback logger = externalLogger;
        if (logger != null) {
            logger.log("MSAL", level, message, false);
        }
    }
}
