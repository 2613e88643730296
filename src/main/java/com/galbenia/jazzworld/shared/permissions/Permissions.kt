package com.galbenia.jazzworld.shared.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * Runs onGranted at once when the permission is already held; otherwise asks for it through the
 * screen's launcher, whose result callback decides what follows.
 */
fun requestPermission(
    context: Context,
    permission: String,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onGranted: () -> Unit
) {
    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        onGranted()
    } else {
        launcher.launch(permission)
    }
}

/**
 * Runs onAllGranted at once when every permission is already held; otherwise asks for them all
 * through the screen's launcher, whose result callback decides what follows.
 */
fun requestAllPermissions(
    context: Context,
    permissions: Array<String>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    onAllGranted: () -> Unit
) {
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        onAllGranted()
    } else {
        launcher.launch(permissions)
    }
}
