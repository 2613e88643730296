// Stand-in for the image cropper library io.github.mr0xf00:easycrop (not served by the registry):
// the cropper, its suspending crop call and its results. It crops to the centred square of the image.
package com.mr0xf00.easycrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed interface CropResult {
    data class Success(val bitmap: ImageBitmap) : CropResult
    data object Cancelled : CropResult
}

enum class CropError : CropResult { LoadingError, SavingError }

/** The crop waiting for the user: the cropped image, accepted or refused with [done]. */
class CropState internal constructor(val bitmap: ImageBitmap, private val answer: CompletableDeferred<Boolean>) {
    fun done(accept: Boolean) {
        answer.complete(accept)
    }
}

class ImageCropper {
    /** Non-null while [crop] waits for the user. */
    var cropState: CropState? by mutableStateOf(null)
        internal set
}

@Composable
fun rememberImageCropper(): ImageCropper = remember { ImageCropper() }

suspend fun ImageCropper.crop(uri: Uri, context: Context): CropResult {
    val image = withContext(Dispatchers.IO) {
        runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    } ?: return CropError.LoadingError
    val side = minOf(image.width, image.height)
    val square = Bitmap.createBitmap(image, (image.width - side) / 2, (image.height - side) / 2, side, side).asImageBitmap()
    val answer = CompletableDeferred<Boolean>()
    cropState = CropState(square, answer)
    return try {
        if (answer.await()) CropResult.Success(square) else CropResult.Cancelled
    } finally {
        cropState = null
    }
}
