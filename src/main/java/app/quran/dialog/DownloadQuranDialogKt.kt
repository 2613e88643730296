/*
 * Shows a modal bottom sheet asking the user to download the Quran. A white card with rounded top
 * corners sits at the bottom of the sheet and holds a title, a message, a Download button and a
 * Cancel button, with a download icon overlapping the card's top edge. DownloadQuranDialog owns
 * the sheet and its state, and hands the card to DownloadQuranDialogView along with both
 * callbacks. Download goes to onDownloadQuranClick, while Cancel and sheet dismissal both go to
 * onDismissRequest. Neither button changes sheetState, so closing the sheet after a click is up to
 * the caller.
 */
package app.quran.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import dimens.scaledDp
import dimens.scaledSp
import app.presentation.components.RoundOutlineButton
import app.presentation.components.RoundedGradientButton
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadQuranDialog(
    onDownloadQuranClick: () -> Unit,
    onDismissRequest: () -> Unit
) {

    val context= LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Setting skipPartiallyExpanded to true removes the half-expanded stop, so the sheet opens
    // straight to fully expanded and moves only between expanded and hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Setting dragHandle to null removes the default handle bar. containerColor uses the same
    // colour as the inner Box background, so no seam shows between them.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        sheetState = sheetState,
        containerColor = ColorPalette.sheetBackgroundColor(),
        dragHandle = null
    ) {
        // fillMaxSize makes this Box cover the whole sheet area. Aligning the card to BottomCenter
        // pins it to the bottom, and the sheet colour fills the space above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.sheetBackgroundColor())
        ) {
            DownloadQuranDialogView(
                modifier = Modifier.align(Alignment.BottomCenter),
                onDownloadQuranClick = onDownloadQuranClick,
                onDismissRequest = { onDismissRequest() }
            )
        }

    }
}

@Composable
fun DownloadQuranDialogView(
    modifier: Modifier = Modifier,
    onDownloadQuranClick: () -> Unit,
    onDismissRequest: () -> Unit) {
    // A Box is used here so the Image, declared after the Column, is drawn on top of the card
    // rather than laid out below it.
    Box(modifier = modifier) {
        // Main container with background color and rounded corners
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 30.scaledDp(), // Rounded corner for top-start
                        topEnd = 30.scaledDp() // Rounded corner for top-end
                    )
                )
                .padding(horizontal = 30.scaledDp())
            ,verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This spacer leaves room at the top of the card for the icon. The icon is 110 scaled
            // dp tall and shifted up by 50, so 50 of it sticks out above the card's top edge and
            // the other 60 overlaps the card. Without the spacer, the title would sit under the
            // icon.
            CustomSpacer(height = 70)
            // Dialog Title
            customBoldText(
                text = "Download", fontSize = 23.scaledSp())
            CustomSpacer(height = 20)
            // Download message
            normalText(
                text = stringResource(R.string.download_quran_for_seamless_reading_experience),
                fontSize = 12.scaledSp(),
                fontColor = ColorPalette.secondaryTextColor()
            )

            // The Download button below is always enabled and only forwards the click. It does not
            // dismiss the sheet or change sheetState.
            CustomSpacer(height = 30)
            // Action Button
            RoundedGradientButton(text = stringResource(R.string.download).uppercase(),
                isEnabled = true,

                onClick = {
                    onDownloadQuranClick()
                })

            // Cancel calls the same onDismissRequest that the sheet calls when it is dismissed, so
            // the caller handles a cancel and a dismissal the same way.
            CustomSpacer(height = 10)
            // Cancel Button
            RoundOutlineButton(
                stringResource(R.string.cancel),
                onDismissRequest,
                fontSize = 12.scaledSp(),
                fontWeight = FontWeight.Black
            )
            // This spacer is the last item in the card and sets the gap between the Cancel button
            // and the bottom edge of the sheet.
            CustomSpacer(height = 40)

        }
        // Download icon at the top, centered

        Image(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = "Alert",
            modifier = Modifier
                .align(Alignment.TopCenter) // Align to the top center of the Box
                .offset(y = (-50).scaledDp()) // Shift slightly above the container
                .size(110.scaledDp()), // Size of the icon
            contentScale = ContentScale.FillBounds
        )
    }
}
