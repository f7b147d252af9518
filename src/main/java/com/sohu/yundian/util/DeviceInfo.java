package com.sohu.yundian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Collects information about the current mobile device.
 *
 */
public final class DeviceInfo {
    /**
     * Stores OS version, device model, app version, a random device id and the
     * version code in {@link Config#deviceInfo}.
     */
	public final static void collectDeviceInfo(final Context context) {		
	    String randomImei = null;
        try {
            SharedPreferences sharedPrefs = PreferenceManager.
            getDefaultSharedPreferences(context);
            // An 18-digit random id is generated once and stored under "radomimei"; later calls
            // reuse the stored value.
            if("".equals(sharedPrefs.getString("radomimei", ""))) {
                String imei = "";
                for(int i = 0 ; i < 18 ; i++) {
                    // Each digit is 0 to 9, so the id may start with zero.
                    imei += (int) (Math.random() * 10);
                }                
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("radomimei", imei);
                editor.commit(); 
                randomImei = imei;
            } else {
                randomImei = sharedPrefs.getString("radomimei", "");                
            }
        } catch (Exception e) {
            // Keep whatever id was obtained so far.
        } 
	    // If preference access threw before an id was read, randomImei stays null and appears as
	    // "null" below.
	    String version = Build.VERSION.RELEASE;
        String deviceType = Build.MODEL;
        LogUtil.error("imei:" + randomImei + "version:" + version + "deviceType:" + deviceType);
        // The format is "release,model,1.0,id,versionCode", for example "13,ModelX,1.0,<18
        // digits>,5". versionCode is read now, so it must be set before this call.
        Config.deviceInfo = version + "," + deviceType + "," + "1.0" + "," + randomImei + "," + Config.versionCode;
	} 
}
