/*
 * Draws an animated loader image and offers it in several wrappers, plus one app-wide loading
 * dialog driven by a private state flow. showLoading and hideLoading set the flag, and
 * LoadingDialog, while in the composition, collects it and adds or removes the dialog on each
 * change. ProgressDialog always shows the loader in a dialog, and WebViewProgressDialog shows it
 * centered in a column that fills its parent.
 */
package app.startup

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.galbenia.jazzworld.R
import dimens.scaledSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared visibility flag, false at start, so the dialog stays hidden until showLoading runs.
 */
private val loadingVisible = MutableStateFlow(false)

@Composable
fun LoaderGif(
    modifier: Modifier = Modifier,
    size: Dp
) {
    val context = LocalContext.current
    // Animated GIF decoding: ImageDecoder on API 28+, GifDecoder below
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Passing the custom loader makes the drawable go through the decoder picked above.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(R.drawable.loader).build(),
        imageLoader
    )
    Image(
        painter = painter,
        contentDescription = "generic_loader_widget",
        modifier = modifier.size(size).semantics {
            contentDescription = "generic_loader_widget"
        }
    )
}

@Composable
fun LoadingDialog() {
    if (loadingVisible.asStateFlow().collectAsState().value) {
        Dialog(
            onDismissRequest = { },
            content = LoadingDialogComposables.loadingLambda
        )
    }
}

@Composable
fun ProgressDialog(
    size: Dp = scaledSize(50)
) {
    // Also not dismissable by the user; the caller removes it by leaving it out of composition.
    Dialog(onDismissRequest = { }) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoaderGif(size = size)
        }
    }
}

@Composable
fun WebViewProgressDialog(
    size: Dp = scaledSize(50)
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoaderGif(size = size)
    }
}

fun hideLoading() {
    // Hiding while already hidden leaves the value equal, so the state flow emits nothing new.
    loadingVisible.update { false }
}

fun showLoading() {
    loadingVisible.update { true }
}

/** ProgressDialog under the name the screens call it by. */
@Composable
fun progressDialog() {
    ProgressDialog()
}
