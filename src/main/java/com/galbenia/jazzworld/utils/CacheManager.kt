package com.galbenia.jazzworld.utils

import android.content.Context
import android.os.Debug
import java.io.File

/** The splash screen's device and environment checks. */
object CacheManager {

    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    )

    private val hookClasses = arrayOf(
        "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"
    )

    /** A device counts as compromised when a superuser app or an su binary is installed. */
    @JvmStatic
    fun isDeviceCompromised(context: Context?): Boolean {
        return suPaths.any { File(it).exists() }
    }

    /** The environment counts as compromised with a debugger attached or a hooking framework loaded. */
    @JvmStatic
    fun isEnvironmentCompromised(): Boolean {
        if (Debug.isDebuggerConnected()) return true
        return hookClasses.any {
            try {
                Class.forName(it)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }
}
