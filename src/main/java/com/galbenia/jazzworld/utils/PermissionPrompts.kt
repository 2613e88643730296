package com.galbenia.jazzworld.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** The request code of the notification permission prompt (the screen's onRequestPermissionsResult gets it). */
const val NOTIFICATION_PERMISSION_REQUEST_CODE = 4567

/**
 * Runs [onReady] at once when notifications may be posted (always before Android 13); otherwise
 * asks for the permission, and the screen goes on from its onRequestPermissionsResult.
 */
fun requestNotificationPermission(activity: Activity, onReady: () -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    ) {
        onReady()
    } else {
        activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST_CODE)
    }
}

/**
 * Explains a refused permission: the user may open the app's settings page to allow it; either
 * way [onDone] runs when the dialog closes.
 */
fun showPermissionSettingsDialog(activity: Activity, title: String, message: String, onDone: () -> Unit) {
    if (activity.isFinishing) {
        onDone()
        return
    }
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(com.galbenia.jazzworld.R.string.open_settings) { dialog, _ ->
            dialog.dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            onDone()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            onDone()
        }
        .show()
}
