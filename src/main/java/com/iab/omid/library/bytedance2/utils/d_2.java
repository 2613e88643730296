/*
 * Writes messages to Android's log under the tag OMIDLIB, only while a_2.a is true.
 */
package com.iab.omid.library.bytedance2.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log utility
 */
public final class d_2 {

    /**
     * log info
     */
    public static void a(String info) {
        // TextUtils.isEmpty is true for null as well as empty text, so null or empty messages are
        // dropped.
        if (com.iab.omid.library.bytedance2.a_2.a && !TextUtils.isEmpty(info)) {
            Log.i("OMIDLIB", info);
        }
    }

    public static void a(String info, Exception e) {
        if (com.iab.omid.library.bytedance2.a_2.a) {
            TextUtils.isEmpty(info);
        }
    }


    /**
     * log warning
     */
    public static void b(String warning) {
        // Same gate as the info logger, but written at warning level.
        if (com.iab.omid.library.bytedance2.a_2.a && !TextUtils.isEmpty(warning)) {
            Log.w("OMIDLIB", warning);
        }
    }
}
