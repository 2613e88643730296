/*
 * Suspending crop step run in a coroutine: it opens the cropper on the given image URI, waits for
 * the user's result and routes it. An error shows a red snackbar and then calls onError. A success
 * passes the cropped ImageBitmap to imageCropperResult. A cancel returns early and does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import android.content.Context
import android.net.Uri

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.mr0xf00.easycrop.CropError
import com.mr0xf00.easycrop.CropResult
import com.mr0xf00.easycrop.ImageCropper
import com.mr0xf00.easycrop.crop

import kotlinx.coroutines.CoroutineScope

internal class MyProfileImageCropTask(
    private val imageCropper: ImageCropper,
    private val uri: Uri,
    private val context: Context,
    private val onError: () -> Unit,
    private val imageCropperResult: (ImageBitmap) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the cropper reports Cancelled, an error or a success.
        val cropResult = imageCropper.crop(uri, context)
        // A cancelled crop needs no further handling
        if (cropResult == CropResult.Cancelled) return

        // Any result that is neither an error nor a success reaches the else branch and is
        // ignored.
        when (cropResult) {
            is CropError -> {
                showSnackBar(message = "Error cannot ", backgroundColor = Color.Red)
                onError()
            }
            is CropResult.Success -> imageCropperResult(cropResult.bitmap)
            else -> Unit
        }
    }
}
