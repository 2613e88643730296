/*
 * Shows a bottom sheet in a dialog that lists the SIM's two PIN and two PUK codes taken from
 * SyleRoUiData, with an image overlapping the sheet's top edge. PinkPukDialog decides from
 * showDialog whether to compose the dialog at all. It passes one dismiss callback down to the
 * content, where the system dismiss request, a tap on the surrounding area and the close button
 * all invoke it. When SIM details are absent, each code line still renders its label with an empty
 * value.
 */
package sylero

import DrawableImages.ImageLoader
import app.myaccount.SyleRoUiData
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * The dialog keeps no visibility state of its own, so dismissing only calls onDisMiss. It stays on
 * screen until the caller supplies data whose showDialog is false.
 */
@Composable
fun PinkPukDialog(
    syleRoUiData: SyleRoUiData,
    onDisMiss: () -> Unit
) {
    if (syleRoUiData.showDialog) {
        // usePlatformDefaultWidth = false lets the content span the full window width. This way
        // the outer Column's fillMaxSize covers the screen and the sheet sits flush with the
        // bottom edge.
        Dialog(
            onDismissRequest = onDisMiss,
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = {
                SyleRoDialogContent(
                    onDismissRequest = onDisMiss,
                    syleRoUiData = syleRoUiData
                )
            }
        )
    }
}

/**
 * The outer full-screen Column acts as a tappable scrim. Its Arrangement.Bottom places the
 * sheet-and-image Box at the bottom of the screen.
 */
@Composable
private fun SyleRoDialogContent(onDismissRequest: () -> Unit, syleRoUiData: SyleRoUiData) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Tapping the area around the bottom sheet dismisses the dialog
            .customClickable { onDismissRequest() }
            .semantics { },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The Box stacks its children in order, so the image declared after the sheet is drawn
        // above it. The image aligns itself to TopCenter instead of using this TopStart default.
        Box(contentAlignment = Alignment.TopStart) {

            // Only the top corners are rounded because the sheet meets the bottom of the screen.
            // The 40-unit horizontal padding also limits how wide the rows and the button can
            // grow.
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .fillMaxWidth()
                    .padding(horizontal = DimensionResources.scaledDp(40)),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The image is 130 dp tall and shifted up by scaledDp(68). At a scale of one, 130
                // − 68 = 62 dp of it still overlaps the sheet, which is the room this top spacer
                // keeps clear above the title.
                CustomSpacer(height = 60)

                customBoldText(
                    text = stringResource(R.string.pin_puk),
                    fontSize = DimensionResources.scaledSp(21),
                    tagValue = "pinpuktextpinpuktitle"
                )

                CustomSpacer(height = 20)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A fixed 100-unit width for the label gives every PIN value the same start
                    // position. The PUK label uses the same width so both value columns line up.
                    customBoldText(
                        text = stringResource(R.string.pin),
                        fontSize = DimensionResources.scaledSp(21),
                        textAlign = TextAlign.Start,
                        modifier = Modifier.width(DimensionResources.scaledDp(100)),
                        tagValue = "pinpuktextpinsubtittle"
                    )

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // If simDetailData or pin1 is null, the elvis fallback leaves the line as
                        // "PIN 1: " with nothing after it. The "PIN 1" prefix is a literal, not a
                        // string resource, so it is not localized.
                        normalText(
                            modifier = Modifier.fillMaxWidth(),
                            text = "PIN 1: ${syleRoUiData.simDetailData?.pin1 ?: ""}",
                            fontSize = DimensionResources.scaledSp(16),
                            textAlign = TextAlign.Start,
                            tagValue = "pinpuktextpin1text"
                        )

                        // Null handling is the same as for PIN 1.
                        normalText(
                            modifier = Modifier.fillMaxWidth(),
                            text = "PIN 2: ${syleRoUiData.simDetailData?.pin2 ?: ""}",
                            fontSize = DimensionResources.scaledSp(16),
                            textAlign = TextAlign.Start,
                            tagValue = "pinpuktextpin2text"
                        )
                    }
                }

                // The divider is a thin 0.5 dp line separating the PIN group from the PUK group,
                // with 10 units of padding above and below.
                Divider(
                    modifier = Modifier
                        .padding(vertical = DimensionResources.scaledDp(10))
                        .fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = ColorPalette.dividerColor()
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // This uses the same 100-unit width as the PIN label so the PUK values start
                    // directly under the PIN values.
                    customBoldText(
                        text = stringResource(R.string.puk),
                        fontSize = DimensionResources.scaledSp(21),
                        textAlign = TextAlign.Start,
                        modifier = Modifier.width(DimensionResources.scaledDp(100)),
                        tagValue = "pinpuktextpuksubtittle"
                    )

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A null simDetailData or puk1 leaves only the "PUK 1: " prefix.
                        normalText(
                            modifier = Modifier.fillMaxWidth(),
                            text = "PUK 1: ${syleRoUiData.simDetailData?.puk1 ?: ""}",
                            fontSize = DimensionResources.scaledSp(16),
                            textAlign = TextAlign.Start,
                            tagValue = "pinpuktextpuk1text"
                        )

                        // Null handling is the same as for PUK 1.
                        normalText(
                            modifier = Modifier.fillMaxWidth(),
                            text = "PUK 2: ${syleRoUiData.simDetailData?.puk2 ?: ""}",
                            fontSize = DimensionResources.scaledSp(16),
                            textAlign = TextAlign.Start,
                            tagValue = "pinpuktextpuk2text"
                        )
                    }
                }


                CustomSpacer(height = 30)

                // Kotlin's uppercase() is locale-invariant, so the close label is converted the
                // same way in every locale. The button is always enabled and calls the same
                // dismiss callback as the scrim.
                roundedGradiantButtonCustom(
                    text = stringResource(R.string.close).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionResources.scaledDp(40)),
                    enabled = true,
                    onClick = onDismissRequest,
                    tagValue = "pinpukbuttonclose"
                )

                CustomSpacer(height = 20)

            }



            // offset moves the image without changing the space it takes in layout. The Box is
            // therefore sized by the sheet, and the image's upper part is drawn above the sheet's
            // top edge. FillBounds stretches the drawable to exactly 130 by 130 dp, whatever its
            // aspect ratio.
            ImageLoader.Image(
                resource = R.drawable.pin_puk,
                contentDescription = "pinpukiconpinpuk",
                modifier = Modifier
                    .width(130.dp)
                    .height(130.dp)
                    .offset(x = DimensionResources.scaledDp(0), y = DimensionResources.scaledDp(-68))
                    .align(Alignment.TopCenter)
                    .semantics {

                    },
                contentScale = ContentScale.FillBounds
            )

        }
    }
}
