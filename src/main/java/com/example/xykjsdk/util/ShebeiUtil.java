/*
 * Returns the phone's device identifier from TelephonyManager, trying the slot-0 overload on
 * Android 6.0 and later when the plain call gives null or empty, and returns an empty string if
 * nothing is found or any call throws.
 */
package com.example.xykjsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class ShebeiUtil {
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equals("")) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceId = telephonyManager.getDeviceId(0);
                }
            }
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        return deviceId == null ? "" : deviceId;
    }
}
