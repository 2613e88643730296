/*
 * Opens the camera when permission is already granted, and otherwise asks for the camera
 * permission. A permission request does not open the camera by itself; invoking again after the
 * grant takes the camera branch.
 */
package com.galbenia.jazzworld.presentation.dialog.gallery

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

internal class ImageSelectionCameraAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val uri: Ref.ObjectRef<Uri>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The Boolean result reports whether the camera wrote a picture to this Uri.
            cameraLauncher.launch(uri.element)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
