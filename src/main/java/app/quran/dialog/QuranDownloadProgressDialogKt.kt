/*
 * Shows a full-screen modal overlay with the view model's download progress as a percentage label
 * and a bar. Each new value from the downloads flow recomposes the dialog and updates both the
 * label and the bar. A back press or an outside tap only calls the callback, so the caller must
 * stop composing the dialog to close it.
 */
package app.quran.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util.AppLogger
import app.util.drawProgressIndicator
import app.ui.theme.ColorPalette
import app.widgets.normalText
import app.pager.QuranViewModel
import com.galbenia.jazzworld.R
import dimens.scaledDp

@Composable
fun QuranDownloadProgressDialog(
    quranViewModel: QuranViewModel,
    onDismissRequest: () -> Unit,
) {
    // collectAsState subscribes while the dialog is composed and recomposes on each new value,
    // starting from the flow's current value.
    val progress =
        quranViewModel.downloadsFlow.collectAsState()

    // Runs on every recomposition, so it logs once per progress change rather than once per
    // dialog.
    AppLogger.log("TAG_DOWNLOAD_STATE","progress in repo in dialog: ${progress.value}")
    // usePlatformDefaultWidth = false lets the overlay span the full window width instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        DialogProperties(
            dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = ColorPalette.overlayBackground()
                )
                .padding(horizontal = scaledDp(16), vertical = 0.dp)

        ) {

            // The card has a fixed height of 70 scaled dp. Box stacks its children, so the label
            // sits at the top through its 10 dp top padding while the bar is centred.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(70))
                .background(
                    color = ColorPalette.cardBackground(),
                    shape = RoundedCornerShape(scaledDp(14))
                )
                .align(Alignment.Center)
                .padding(horizontal = scaledDp(10), vertical = 0.dp)

            )
            {

                // progress is a percentage in the range 0..100
                val string = stringResource(
                    R.string.downloading_quran,
                    progress.value.toFloat().toInt()
                )
                // The label shows a whole-number percentage, because toFloat().toInt() truncates:
                // 45.7 reads as 45.
                normalText(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = scaledDp(10),
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .fillMaxWidth(),
                    text = string,
                    textColor = ColorPalette.accent(),
                    textAlign = TextAlign.Start
                )
                // Converts the percentage to the 0..1 fraction the indicator takes, so 45 becomes
                // 0.45.
                drawProgressIndicator(
                    progress = (progress.value.toFloat() / 100f),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(scaledDp(10))
                        .align(Alignment.Center),
                    color = ColorPalette.accentSecondary().copy(alpha = 0.3f),
                    backgroundColor = ColorPalette.accent()
                )

            }


        }


    }

}
