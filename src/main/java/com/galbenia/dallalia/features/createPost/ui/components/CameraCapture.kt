/*
 * Opens the system camera to take one photo, asking for camera permission first when it is
 * missing, and passes the saved photo's content URI to onPhotoCaptured on success. The photo
 * target is a new file in the cache directory, exposed through FileProvider. Its URI and a
 * pending-launch flag sit in saveable state so they outlive activity recreation while the camera
 * or permission dialog is open. A cancelled capture deletes that placeholder entry.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.Manifest
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberCameraCapture(
    onPhotoCaptured: (Uri) -> Unit
): CameraCaptureState {
    val context = LocalContext.current
    // Kept as a String so rememberSaveable can restore it; the result callback only knows the
    // target URI through this value.
    var pendingCameraUri by rememberSaveable { mutableStateOf<String?>(null) }
    // True while a permission request made for a launch is in flight; the LaunchedEffect below
    // consumes it.
    var pendingLaunch by rememberSaveable { mutableStateOf(false) }

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && pendingCameraUri != null) {
            onPhotoCaptured(Uri.parse(pendingCameraUri))
        } else if (!success && pendingCameraUri != null) {
            // Remove the placeholder entry left behind by a cancelled capture
            try {
                context.contentResolver.delete(Uri.parse(pendingCameraUri), null, null)
            } catch (_: Exception) { }
        }
        // Cleared after every result, so a later result never reuses an earlier URI.
        pendingCameraUri = null
    }

    fun launchCamera() {
        try {
            val uri = createCameraImageUri(context)
            // Set before launching because the result may arrive after recreation, when only saved
            // state remains.
            pendingCameraUri = uri.toString()
            takePictureLauncher.launch(uri)
        } catch (_: Exception) {
            pendingCameraUri = null
            Toast.makeText(context, "Unable to open the camera", Toast.LENGTH_SHORT).show()
        }
    }

    // Launch the camera once the permission requested earlier has been granted
    LaunchedEffect(cameraPermissionState.status.isGranted, pendingLaunch) {
        if (pendingLaunch && cameraPermissionState.status.isGranted) {
            // Reset before launching so that a later change to either key cannot open the camera a
            // second time.
            pendingLaunch = false
            launchCamera()
        }
    }

    fun launchCameraInternal() {
        if (cameraPermissionState.status.isGranted) {
            launchCamera()
        } else {
            // Records the request so the effect opens the camera as soon as the grant is reported.
            pendingLaunch = true
            cameraPermissionState.launchPermissionRequest()
        }
    }

    return CameraCaptureState(
        launchCamera = ::launchCameraInternal
    )
}

private fun createCameraImageUri(context: Context): Uri {
    val imageDir = File(context.cacheDir, "camera_photos")
    if (!imageDir.exists()) imageDir.mkdirs()
    // The millisecond timestamp gives each capture its own file name.
    val imageFile = File(imageDir, "camera_${System.currentTimeMillis()}.jpg")
    // The authority must match the provider declared for this app, or this call throws and
    // launchCamera shows an error instead of opening the camera.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.dallalia.fileprovider",
        imageFile
    )
}
