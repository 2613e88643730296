/*
 * Runs device checks at runtime. It compares a signature string from a native library with
 * AppSignatureHelper's value, looks for root indicators, detects emulators and reads the ringer
 * mode. The signature check calls RootResponder before it returns true, and so does the root
 * check. isDeviceRooted uses isEmulator to ignore some root indicators on emulators.
 */
package com.galbenia.jazzworld.utils

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import com.galbenia.jazzworld.core.RootResponder
import com.galbenia.jazzworld.security.AppSignatureHelper
import java.io.File

object DeviceUtils {
    init {
        // Loads native-lib the first time DeviceUtils is used, before getSignatureValues can run.
        System.loadLibrary("native-lib")
    }

    external fun getSignatureValues(): String

    // Returns true when the native signature values don't contain the expected app signature
    fun verifyAppSignature(): Boolean {
        // Any exception from the native call or the helpers makes the result false.
        return try {
            val subjectString = getSignatureValues()
            Logger.log("OO", subjectString)
            // It reports a mismatch only when both strings pass Tools.isValid and the native
            // string does not contain the trimmed signature, ignoring case. For example, native
            // "XAB12Y" with signature " ab12 " gives "ab12", which is found, so the result is
            // false.
            if(Tools.isValid(subjectString) && Tools.isValid(AppSignatureHelper.getSignature())&&(!subjectString!!.contains(AppSignatureHelper.getSignature().trim(),true)))
            {
                try {
                    // An exception from RootResponder still yields true, so the mismatch result
                    // does not depend on the responder.
                    RootResponder.onSignatureMismatch()
                    true
                }
                catch (ex:Exception)
                {true}
            }else {
                false
            }
        }catch (ex:Exception)
        {false}
    }

    fun handleRootDetection(context: Context?): Boolean {
        if (isDeviceRooted(context)) {
            RootResponder.onRootDetected()
            return true
        }
        return false
    }

    fun isEmulator(context: Context?): Boolean {
        var android_id:String?=null

        try{
            android_id= Settings.Secure.getString(context?.contentResolver,
                Settings.Secure.ANDROID_ID)
        }catch (ex:Exception){}


        // The device counts as an emulator when PRODUCT is sdk or google_sdk, or when ANDROID_ID
        // is null. A null context or a failed lookup leaves it null.
        return ((Build.PRODUCT == "sdk")
                || (Build.PRODUCT == "google_sdk"
                || (android_id==null)
                ))
    }

    fun isDeviceRooted(context: Context?): Boolean {
        val isEmulator = isEmulator(context)
        val buildTags = Build.TAGS
        // test-keys counts as a root sign only on a device that is not an emulator.
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        // Superuser.apk counts as rooted even on an emulator
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        }
        val file = File("/system/xbin/su")
        // An su binary counts only on a non-emulator. For example, an emulator that has
        // /system/xbin/su returns false here.
        return !isEmulator && file.exists()
    }

    fun isSilentOrVibrateMode(context: Context?): Boolean {
        var isSilentOrVibrate = false
        if (context!=null) {
            val audioManager =
                context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val audioMode = audioManager?.ringerMode
            // Silent or vibrate mode gives true. Normal mode, any other value, a null context or a
            // missing AudioManager gives false.
            if (audioMode != null && audioMode == AudioManager.RINGER_MODE_SILENT) { // Silent mode
                isSilentOrVibrate = true
                Logger.log("MyApp", "Silent mode")
            } else if (audioMode != null && audioMode == AudioManager.RINGER_MODE_VIBRATE) { // Vibrate mode
                isSilentOrVibrate = true
                Logger.log("MyApp", "Vibrate mode")
            } else if (audioMode != null && audioMode == AudioManager.RINGER_MODE_NORMAL) { // Normal mode
                Logger.log("MyApp", "Normal mode")
                isSilentOrVibrate = false
            }
        }
        return  isSilentOrVibrate
    }
}
