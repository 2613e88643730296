package com.galbenia.dallalia.features.createPost.ui.components

import android.Manifest
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun rememberVideoPickerLauncher(
    onVideoSelected: (Uri) -> Unit
): () -> Unit {
    val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_VIDEO
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    val permissionState = rememberPermissionState(permission)

    // Track pending launch across recompositions
    var pendingLaunch by rememberSaveable { mutableStateOf(false) }

    // Both launchers are registered on every API level, and launchPicker decides at launch time
    // which one runs.
    val videoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onVideoPicked(onVideoSelected, uri)
    }

    val legacyPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        onLegacyVideoPicked(onVideoSelected, uri)
    }

    // Auto-launch when permission is granted after request
    LaunchedEffect(permissionState.status.isGranted, pendingLaunch) {
        // pendingLaunch starts false and is set only when a request was made, so a permission
        // already granted at first composition does not open the picker by itself; clearing the
        // flag before launching keeps a rerun of the effect from opening a second picker.
        if (pendingLaunch && permissionState.status.isGranted) {
            pendingLaunch = false
            launchPicker(
                videoLauncher = videoPickerLauncher,
                legacyVideoLauncher = legacyPickerLauncher
            )
        }
    }

    // The lambda is keyed on the permission state and both launchers, so callers get the same
    // lambda across recompositions until one of these changes.
    return remember(permissionState, videoPickerLauncher, legacyPickerLauncher) {
        {
            launchPickerWithPermission(
                permissionState = permissionState,
                videoLauncher = videoPickerLauncher,
                legacyVideoLauncher = legacyPickerLauncher,
                setPendingLaunch = { pendingLaunch = true }
            )
        }
    }
}

private fun onVideoPicked(
    onVideoSelected: (Uri) -> Unit,
    uri: Uri?
) {
    // A null URI, as when the picker is dismissed, is dropped without calling back.
    uri?.let { onVideoSelected(it) }
}

private fun onLegacyVideoPicked(
    onVideoSelected: (Uri) -> Unit,
    uri: Uri?
) {
    uri?.let { onVideoSelected(it) }
}

@OptIn(ExperimentalPermissionsApi::class)
private fun launchPickerWithPermission(
    permissionState: PermissionState,
    videoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    legacyVideoLauncher: ManagedActivityResultLauncher<String, Uri?>,
    setPendingLaunch: () -> Unit
) {
    if (permissionState.status.isGranted) {
        launchPicker(videoLauncher, legacyVideoLauncher)
    } else {
        // The flag is set before the request so the effect in rememberVideoPickerLauncher can open
        // the picker when the grant arrives.
        setPendingLaunch()
        permissionState.launchPermissionRequest()
    }
}

private fun launchPicker(
    videoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    legacyVideoLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        videoLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
        )
    } else {
        legacyVideoLauncher.launch("video/*")
    }
}
