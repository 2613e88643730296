/*
 * Opens the system content picker for images when run, with no other state or checks.
 */
package com.galbenia.jazzworld.presentation.dialog.gallery

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ImageSelectionGalleryAction(
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        // The MIME pattern limits the picker to image types of any format.
        imagePickerLauncher.launch("image/*")
    }
}
