/*
 * Shows a bottom-sheet confirmation dialog asking whether to set a tune, built only from the
 * fields of popUpData.evsaVioSubscribeAndSetPopupData, with no state of its own. The two buttons
 * come from ConformationBottomButtonsUi, which gets the whole popUpData. Its success result goes
 * to onSuccess as an OfferObject?, and both its dismiss action and the platform dismiss request go
 * to onDismiss.
 */
package quaverix.popup

import DrawableImages.ImageLoader

import app.dialog.subscription.ConformationBottomButtonsUi

import app.popup.PopUpOpenCloseAndDataModel

import app.ui.theme.ColorPalette

import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

import dimens.scaledDp
import dimens.scaledSp

/**
 * Both callbacks default to no-ops, so without a real onDismiss a back press or outside tap cannot
 * hide the dialog. The dialog stays shown for as long as the caller keeps composing it.
 */
@Composable
fun SetEvsaVioConfirmationPopup(onSuccess: (OfferObject?) -> Unit = {}, onDismiss: () -> Unit = {}, popUpData : PopUpOpenCloseAndDataModel){

    // Turning off the platform default width lets the content span the whole screen, so the sheet
    // reaches both side edges.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)){

        // This full-screen transparent layer exists so the inner Box can be pinned to the bottom
        // centre of the screen.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)){

            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Only the top corners are rounded, so the sheet looks attached to the bottom of
                // the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ColorPalette.popupBackground(),
                            shape = RoundedCornerShape(topStart = 26.scaledDp(), topEnd = 26.scaledDp())
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The alert icon below is 85 tall and shifted up by 40, so about 45 of it
                    // overlaps the sheet; this gap keeps the title below it.
                    CustomSpacer(height = 60)
                    // The title is drawn only when both the data and its title are non-null, and
                    // the spacers stay either way.
                    popUpData.evsaVioSubscribeAndSetPopupData?.title?.let { text ->
                        customBoldText(
                            text = text,
                            fontSize = 23.scaledSp(),
                            color = ColorPalette.titleText(),
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                   CustomSpacer(height = 10)

                    // A missing tune name or price becomes an empty string, so the text never
                    // shows "null".
                    val tuneName = popUpData.evsaVioSubscribeAndSetPopupData?.tuneName.orEmpty()
                    val defaultTunePrice = popUpData.evsaVioSubscribeAndSetPopupData?.defaultTunePrice.orEmpty()

                    // With tuneName "X" and price "50" this reads "Do you want to use X (Rs 50
                    // incl.tax)", and the \n puts "as your Jazz Tune" on the next line.
                    normalText(text = "Do you want to use $tuneName (Rs $defaultTunePrice incl.tax)\n as your Jazz Tune", color = ColorPalette.bodyText(), fontSize = 10.scaledSp(), modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.scaledDp()))

                    CustomSpacer(height = 27)

                    // The cast passes null through but throws ClassCastException if the button UI
                    // returns a non-null value that is not an OfferObject.
                    ConformationBottomButtonsUi(popupData = popUpData, onDismissRequest = onDismiss, onSuccessRequest = { onSuccess(it as OfferObject?) })

                    CustomSpacer(height = 20)
                }

                // Alert icon overlapping the top edge of the bottom sheet: inside the sheet's Box,
                // so TopCenter is the sheet's top edge, not the screen's.
                ImageLoader.loadImage(
                    model = R.drawable.alert_ic, contentDescription = null, modifier = Modifier
                        .size(85.scaledDp())
                        .offset(0.scaledDp(), (-40).scaledDp())
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
