/*
 * Wraps the system content picker in a remembered launcher and checks each picked image's type and
 * size before passing it on. A rejected image shows a short toast and never reaches the caller.
 */
package com.galbenia.dallalia.features.profile.ui.components.editprofile

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.utils.ImageValidationUtil

private fun handlePickedImage(
    context: Context,
    onImageSelected: (Uri?) -> Unit,
    uri: Uri?
) {
    // A cancelled pick arrives as null and is passed on as null without any checks, so the caller
    // still hears about it.
    if (uri == null) {
        onImageSelected(null)
        return
    }
    if (!ImageValidationUtil.isAllowedImageType(context, uri)) {
        Toast.makeText(
            context,
            "Only JPEG, PNG & WebP images are supported",
            Toast.LENGTH_SHORT
        ).show()
        // Returns without calling onImageSelected, so a rejected file leaves the caller's state
        // unchanged.
        return
    }
    if (!ImageValidationUtil.isWithinSizeLimit(context, uri)) {
        Toast.makeText(
            context,
            "Image must be under 10 MB",
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    onImageSelected(uri)
}

@Composable
fun rememberImagePickerLauncher(
    context: Context,
    onImageSelected: (Uri?) -> Unit
): ManagedActivityResultLauncher<String, Uri?> {
    // GetContent takes a MIME type string as input, so the launcher's input type is String.
    val contract = ActivityResultContracts.GetContent()
    // Keyed on both arguments, so a new context or callback rebuilds the lambda instead of keeping
    // a stale one.
    val callback = remember(context, onImageSelected) {
        { uri: Uri? -> handlePickedImage(context, onImageSelected, uri) }
    }
    return rememberLauncherForActivityResult(contract, callback)
}
