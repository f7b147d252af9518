package com.sohu.yundian.util;

import android.util.Log;

/**
 * Logging helper that writes to the Android log while enabled.
 *
 */
public final class LogUtil {

    /**
     * Application tag name.
     */
    private static final String TAG = "SOHU";  
    
    /**
     * Sets console writing on or off.
     */
    private static boolean enabled = true;
    
    /**
     * Do nothing method.
     */
    public static void doNothing() {
    }
    
    /**
     * Prints messages at the "verbose" level.
     * 
     * @param msg Verbose message to log.
     */
    public static void verbose(final String msg) {
        // Nothing in this class changes enabled, so every call reaches android.util.Log under the
        // tag "SOHU".
        if (enabled) {
            Log.v(TAG, msg);
        }
    }
    
    /**
     * Prints messages at the "debug" level.
     * 
     * @param msg Debug message to log.
     */
    public static void debug(final String msg) {
        if (enabled) {
           Log.d(TAG, msg);
        }
    }

    /**
     * Prints messages at the "info" level.
     * 
     * @param msg Info message to log.
     */
    public static void info(final String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
    
    /**
     * Prints messages at the "error" level.
     * 
     * @param msg Error message to log.
     */
    public static void error(final String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
