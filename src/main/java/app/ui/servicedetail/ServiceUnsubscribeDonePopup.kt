/*
 * Shows a bottom-anchored confirmation sheet for a finished unsubscribe, filled from an
 * UnSubscribeData and drawn only while its isPopUpShow flag is true. The back icon, the main
 * button and a dismiss of the dialog from outside all call the same onDismissRequest. The sheet
 * itself never clears the flag, so the caller must set isPopUpShow to false for the popup to
 * close.
 */
package app.ui.servicedetail

import DrawableImages.ImageLoader
import app.myday.unsubscribe.UnSubscribeData
import dimens.scaledDp
import dimens.scaledSp
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R

@Composable
fun ServiceUnsubscribeDonePopup(popUpData: UnSubscribeData, onDismissRequest: () -> Unit) {
    // When the flag is false nothing is composed, so the Dialog leaves the screen only once the
    // caller passes data with the flag cleared.
    if (popUpData.isPopUpShow) {
        // usePlatformDefaultWidth = false lets the content span the full screen width instead of
        // the narrower platform dialog width.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The full-size transparent box is only there so the sheet can be pinned to the bottom
            // of the screen.
            Box(modifier = Modifier.fillMaxSize().background(Color.Transparent)) {
                // The inner box wraps both the sheet and the badge, so the badge's TopCenter
                // alignment and its -60 offset refer to the sheet's top edge.
                Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                    // Only the top corners are rounded, at 30 scaled units, because the bottom
                    // edge meets the screen's bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(topStart = scaledDp(30), topEnd = scaledDp(30))
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Padding is applied only at the start and top, which keeps the back
                        // button in the top-start corner.
                        Row(modifier = Modifier.fillMaxWidth().padding(start = scaledDp(10), top = scaledDp(10))) {
                            IconButton(
                                onClick = { onDismissRequest() },
                                content = PopupComposableSingletons.backIconContent
                            )
                        }
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = scaledDp(30)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            customBoldText(text = popUpData.title, fontSize = scaledSp(24))
                            CustomSpacer(height = 20)
                            normalText(text = popUpData.description, fontSize = scaledSp(14))
                            CustomSpacer(height = 20)
                            roundedGradiantButtonCustom(
                                modifier = Modifier.fillMaxWidth().height(scaledDp(40)),
                                text = popUpData.buttonText,
                                onClick = { onDismissRequest() }
                            )
                        }
                        // Adds space between the button and the bottom edge of the sheet.
                        CustomSpacer(height = 20)
                    }
                    // Success badge overlapping the top edge of the sheet.
                    ImageLoader(
                        R.drawable.success_icon,
                        null,
                        Modifier.offset(scaledDp(0), scaledDp(-60)).align(Alignment.TopCenter)
                    )
                }
            }
        }
    }
}
