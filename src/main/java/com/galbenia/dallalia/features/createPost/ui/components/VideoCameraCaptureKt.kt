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
import androidx.core.net.toUri
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File

// Creates a content URI in the cache directory for the captured video
private fun createVideoUri(context: Context): Uri {
    val videoDir = File(context.cacheDir, "camera_videos")
    if (!videoDir.exists()) {
        videoDir.mkdirs()
    }
    // The millisecond timestamp gives each capture its own file, so a new recording never
    // overwrites an earlier one still in use.
    val videoFile = File(videoDir, "camera_video_${System.currentTimeMillis()}.mp4")
    // The authority must match the FileProvider declared for this app, or getUriForFile throws and
    // launchCapture shows an error instead of opening the camera.
    return androidx.core.content.FileProvider.getUriForFile(
        context,
        "${context.packageName}.dallalia.fileprovider",
        videoFile
    )
}

@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun rememberVideoCameraCapture(
    onVideoCaptured: (Uri) -> Unit
): VideoCameraCaptureState {
    val context = LocalContext.current

    // Store video URI temporarily for capture callback (survives recomposition)
    var pendingVideoUri by rememberSaveable { mutableStateOf<String?>(null) }
    // Kept across recreation so a permission dialog that recreates the activity still ends in a
    // camera launch.
    var pendingLaunch by rememberSaveable { mutableStateOf(false) }

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val captureVideoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CaptureVideo()
    ) { success ->
        val savedUri = pendingVideoUri

        // On failure the camera app may have left a partial file at the URI, so it is deleted; on
        // success the file is handed over and kept.
        if (success && savedUri != null) {
            val videoUri = savedUri.toUri()
            onVideoCaptured(videoUri)
        } else if (!success && savedUri != null) {
            // Clean up failed capture
            try {
                context.contentResolver.delete(savedUri.toUri(), null, null)
            } catch (_: Exception) {
                // Ignore cleanup errors
            }
        }
        // Cleared in every outcome, so a later result is never matched to this capture's URI.
        pendingVideoUri = null
    }

    // Creates the output URI and starts the camera app; a failure shows a short message
    fun launchCapture() {
        try {
            val videoUri = createVideoUri(context)
            // Saved before launching, because the result callback receives only a success flag and
            // must recover the URI from here.
            pendingVideoUri = videoUri.toString()
            captureVideoLauncher.launch(videoUri)
        } catch (_: Exception) {
            // Handle error (e.g., no camera app available)
            pendingVideoUri = null
            Toast.makeText(context, "Unable to open the camera", Toast.LENGTH_SHORT).show()
        }
    }

    // Auto-launch when permission is granted after request
    LaunchedEffect(cameraPermissionState.status.isGranted, pendingLaunch) {
        // Both keys are needed: a grant alone must not open the camera unless the user asked for
        // it, and a request made while denied waits for the grant.
        if (pendingLaunch && cameraPermissionState.status.isGranted) {
            // Reset before launching so a recomposition cannot start a second capture.
            pendingLaunch = false
            launchCapture()
        }
    }

    // Public API: launch video camera
    fun launchVideoCameraInternal() {
        if (cameraPermissionState.status.isGranted) {
            launchCapture()
        } else {
            // The flag is set before the request so the effect above sees it once the grant
            // arrives.
            pendingLaunch = true
            cameraPermissionState.launchPermissionRequest()
        }
    }

    return VideoCameraCaptureState(
        launchVideoCamera = ::launchVideoCameraInternal
    )
}
