/*
 * Groups stateless device checks for root indicators, emulator heuristics, ringer mode and an app
 * signature comparison. isRooted combines a root-package lookup through hasRootPackage and
 * isPackageInstalled with build tags and su file paths, and uses isEmulator to skip some checks on
 * emulators. handleRootDetection wraps isRooted for an Activity and adds analytics. Most
 * exceptions are caught and turned into a fixed result.
 */
package app.ui.common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import app.analytics.AnalyticsLogger
import app.helper.ActivityHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.security.AppSignatureHelper
import java.io.File

object DeviceSecurity {

    fun isRooted(context: Context?): Boolean {
        // The context must be non-null because !! throws on null; an installed root package ends
        // the check early.
        if (hasRootPackage(context!!)) {
            return true
        }
        val emulator = isEmulator(context)
        val tags = Build.TAGS
        // Test-keys tags and the su binary count only on non-emulators, while Superuser.apk counts
        // on any device.
        if (!emulator && tags != null && tags.contains("test-keys")) {
            return true
        }
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        }
        val suFile = File("/system/xbin/su")
        return !emulator && suFile.exists()
    }

    fun hasRootPackage(context: Context): Boolean {
        try {
            if (RootValues.getInstance().getRootPackages() != null) {
                // Any listed package that is installed yields true; an empty list, a null list or
                // any thrown exception yields false.
                return RootValues.getInstance().getRootPackages()?.let { packages ->
                    packages.any {
                        isPackageInstalled(it, context.packageManager)
                    }
                } ?: false
            }
        } catch (e: Exception) {}
        return false
    }

    fun handleRootDetection(activity: Activity?): Boolean {
        activity ?: return false
        // onRootCheck runs for every non-null activity, whether or not root was found; the
        // analytics event is logged only on detection.
        return (isRooted(activity)).also { isDetected ->
            if (isDetected) {
                AnalyticsLogger.logProfileEvent()
            }
            ActivityHelper.onRootCheck(activity)
        }
    }

    fun isSilentMode(context: Context?): Boolean {
        context?.let {
            val myAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val understand = myAudioManager?.ringerMode
            // Silent and vibrate both count as silent; normal mode, other modes or a null context
            // give false.
            if (understand == AudioManager.RINGER_MODE_SILENT) {
                AppLogger.log("MyApp", "Silent mode")
                return true
            } else if (understand == AudioManager.RINGER_MODE_VIBRATE) {
                AppLogger.log("MyApp", "Vibrate mode")
                return true
            } else if (understand == AudioManager.RINGER_MODE_NORMAL) {
                AppLogger.log("MyApp", "Normal mode")
            }
        }
        return false
    }

    fun isEmulator(context: Context?): Boolean {
        var androidId: String?
        try {
            androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            androidId = null
        }
        // A failed or null ANDROID_ID lookup is enough to mark the device as an emulator.
        return Build.PRODUCT == "sdk" || Build.PRODUCT == "google_sdk" || androidId == null
    }

    /**
     * Compares the stored signature with the current hash key.
     * Returns "GuardNotChanged" when it matches or the check fails, else "SignatureChanged".
     */
    fun verifySignature(): String {
        var hkh = "GuardNotChanged"
        try {
            val currentSign = DataManager.instance.keySignValuePR()
            AppLogger.log("OO00", "Signature PR:" + currentSign + ", Current Hash:" + AppSignatureHelper.hashKey.trim())
            if (AppUtils.hasText(currentSign) && AppUtils.hasText(AppSignatureHelper.hashKey)) {
                if (AppUtils.hasText(currentSign)) {
                    // The match is a substring test of the trimmed hash key within the stored
                    // value; an empty value on either side falls through to SignatureChanged.
                    if (currentSign.contains(AppSignatureHelper.hashKey.trim())) {
                        return "GuardNotChanged"
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during the comparison is reported as GuardNotChanged.
            return hkh
        }
        try {
            // An analytics failure is ignored so the mismatch result is still returned.
            AnalyticsLogger.logBannerEvent()
        } catch (e: Exception) {
        }
        return "SignatureChanged"
    }

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Any exception, such as an unknown package name, is read as not installed.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
