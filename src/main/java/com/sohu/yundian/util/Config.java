package com.sohu.yundian.util;

/**
 * Shared configuration values.
 *
 */
public final class Config {

    /**
     * Update URL reported by the server.
     */
    public static String serverUrl = "";
     
    /**
     * Device description: OS version, model, app version, random id and version code.
     */
    public static String deviceInfo = "";

    /**
     * The fields below are plain mutable statics shared by the whole process; any class may
     * overwrite them.
     */
    public static boolean debugMode = false;

    public static String updateMessage = "";
    
    public static String updateUrl = "";    
    
    public static int    versionCode = 0;
    
    public static int retryCount = 0;
    
    public static String token = "";
    
    /**
     * This value is in milliseconds: 20000 is 20 seconds.
     */
    public static int timeoutMillis = 20000;
   
    public static String channel = "";
    
    public static String appKey = "";   
    
    public static String region = "";    
    
    public static int serverTimeOffset = 0;
    
    public static String label = "";
    
    public static int minLevel = 1;    
    
    public static int startPage = 1;
    
    public static int minSwipeDistance = 150;    
    
    public static int updateCheckByUser = 0;     
}
