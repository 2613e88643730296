/*
 * Shows a confirmation bottom sheet that asks the user to confirm resubscribing to the offer named
 * by selectedOffer. The public composable gates everything on showDialog and hosts the private
 * content inside CustomBottomSheetDialog, passing the same two callbacks down. The content stacks
 * a title, the offer message and two buttons in a Column, and places an image over the top edge of
 * the sheet. Visibility is controlled by the caller: neither button changes showDialog, so the
 * caller must set it to false to close the sheet.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog

/**
 * Entry point for the resubscribe confirmation. isCancelable defaults to false, so unless the
 * caller passes true, CustomBottomSheetDialog receives false for whether the sheet can be
 * dismissed from outside it.
 */
@Composable
fun ZalsaVelResubConformationPopup(
    selectedOffer: String,
    showDialog: Boolean,
    isCancelable: Boolean = false, // Making cancelable optional with a default value
    onDismissRequest: () -> Unit,
    onContinueClick: () -> Unit
) {
    // When showDialog is false nothing is composed at all, so removing the sheet depends on the
    // caller recomposing with false, typically from onDismissRequest or onContinueClick.
    if (showDialog) {
        CustomBottomSheetDialog(
            onDismissRequest = { onDismissRequest() },
            horizontalPadding = 12,
            verticalPadding = 0,
            sheetColor = ColorPalette.popupBackgroundColor(),
            isCancelable = isCancelable // Use the passed value for cancelable
        ) {
            // The same onDismissRequest given to the sheet is also passed to the content, where it
            // becomes the cancel button's action.
            ZalsaVelResubConfirmationPopupContent(
                selectedOffer = selectedOffer,
                onContinueClick = onContinueClick,
                onDismissRequest = onDismissRequest
            )
        }
    }
}

@Composable
private fun ZalsaVelResubConfirmationPopupContent(
    selectedOffer: String,
    onContinueClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current

    // TopStart alignment applies to the Column; the Image overrides it with its own TopCenter
    // alignment so it sits centered above the text.
    Box(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Fixed contentDescription strings such as this one and "bottomdescription" label
                // the nodes in the semantics tree, with mergeDescendants = false keeping child
                // nodes separate.
                contentDescription = "generic_pop_up"
            }
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacer
            CustomSpacer(place = 70)

            // Title
            customBoldText(
                localizedText = stringResource(R.string.are_you_sure_title),
                fontSize = DimensionResources.scaledSp(22),
                color = ColorPalette.titleTextColor(),
                softWrap = false
            )

            // The message inserts selectedOffer into the string resource. TextDirection.Content
            // picks direction from the text itself, and softWrap=true lets it wrap across lines.
            CustomSpacer(place = 20)
            // Message
            normalText(
                modifier = Modifier
                    .padding(horizontal = DimensionResources.scaledDp(12), vertical = 0.dp)
                    .semantics(mergeDescendants = false) {
                        contentDescription = "bottomdescription"
                    },
                localizedText = stringResource(R.string.resubscribe_message, selectedOffer),
                fontSize = DimensionResources.scaledSp(14),
                textDirection = TextDirection.Content,
                softWrap = true
            )
            CustomSpacer(place = 28)
            // Continue only invokes onContinueClick; it does not dismiss the sheet by itself.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .width(DimensionResources.scaledDp(246))
                    .height(DimensionResources.scaledDp(40)),
                title = stringResource(R.string.continues),
                gradientFontWeight = FontWeight.ExtraBold,
                gradientFontSize = DimensionResources.scaledSp(12),
                onClick = {
                    onContinueClick()
                },
                semanticsTag = "semanticsTagSubBtn"
            )
            CustomSpacer(place = 10)
            // Cancel uses the non-gradient, bordered style and upper-cases the localized string at
            // runtime, then calls onDismissRequest, the same callback the sheet uses.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .width(DimensionResources.scaledDp(246))
                    .height(DimensionResources.scaledDp(40)),
                title = stringResource(R.string.cancel).uppercase(),
                isGradient = false,
                borderColor = ColorPalette.cancelBorderColor(),
                fontWeight = FontWeight.ExtraBold,
                fontSize = DimensionResources.scaledSp(13),
                onClick = {
                    onDismissRequest()
                },
                semanticsTag = "semanticsTagCnlBtn"
            )


            CustomSpacer(place = 20)
        }
        // The image is offset up by 68 scaled dp and is 100 scaled dp tall, so its top is at -68
        // and its bottom at 32 within the Box. It overhangs the sheet's top edge, and the 70-place
        // spacer before the title keeps the text below it.
        Image(
            painter = painterResource(id = R.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(DimensionResources.scaledDp(0), DimensionResources.scaledDp(-68))
                .align(Alignment.TopCenter)
                .size(DimensionResources.scaledDp(90), DimensionResources.scaledDp(100))
        )
    }
}
