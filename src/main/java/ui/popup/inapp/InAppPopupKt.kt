/*
 * Renders a promotional popup card from an InAppPopupListItem and reports the user's actions on it
 * to analytics. showInAppPopup wraps the card in a full-width Dialog, and InAppPopupUI lays out an
 * optional banner image, HTML heading and description, and up to two buttons, or a close icon when
 * neither button has text. Each action runs the caller's callback first, then a private helper
 * logs a PopupActions event through logPopupAction with the item's title and subtitle replaced by
 * pattern-stripped text. A viewed event is logged once when the card enters composition, and a
 * null item produces no events.
 */
package ui.popup.inapp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.analytics.PopupActions
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.util.AppLogger
import app.util.decodeUnicodeTags
import app.color.ColorListParser
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.inAppPopupRoundedCustomButton
import app.terms.SimpleHtmlText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import dimens.DimensionResources
import app.validation.ValidationPatterns

/**
 * Builds the card for one popup item. Every text field falls back to an empty string for a null
 * item, so the layout decisions below only test emptiness. The three callbacks receive the
 * original item, while analytics gets a cleaned copy.
 */
@Composable
fun InAppPopupUI(
    modifier: Modifier = Modifier,
    item: InAppPopupListItem?,
    onDismissRequest: () -> Unit,
    onConfirmRequest: (InAppPopupListItem?) -> Unit,
    onBannerImageClicked: (InAppPopupListItem?) -> Unit,
    sourceScreen: String
) {
    // Heading and description are HTML strings: they are decoded with decodeUnicodeTags for
    // display and stripped by ValidationPatterns for analytics.
    val heading = item?.headingTextHtml.orEmpty()

    val description = item?.descriptionHtml.orEmpty()
    val ctabuttonText = item?.ctabuttonText.orEmpty()
    val cancelButtonText = item?.cancelButtonText.orEmpty()
    val bannerImage = item?.bannerImage.orEmpty()
    val ctabuttonBackgroundColors = item?.ctabuttonBackgroundColors.orEmpty()
    
    // hasAnyDialogText covers both buttons and both texts and drives the banner shape, image ratio
    // and top spacer. hasAnyText covers only heading and description and sets the spacer above the
    // buttons.
    val hasAnyDialogText = AppUtils.hasAnyDialogText(ctabuttonText, cancelButtonText, heading, description)
    val hasAnyText = AppUtils.hasAnyText(heading, description)
    // Analytics copies of the texts. The subtitle is derived from the already-cleaned heading, not
    // from the description, and the description goes into the title field.
    val cleanHeading =
        ValidationPatterns.headingPattern().replace(heading, "").trim()
    val cleanSubtitle =
        ValidationPatterns.textPattern().replace(cleanHeading, "").trim()
    val cleanDescription =
        ValidationPatterns.textPattern().replace(description, "").trim()
    
    // Spacer heights are 8 above the text block when any text or button exists, otherwise 0, and 4
    // above the buttons when heading or description exists, otherwise 10.
    val baseTopTopCornerSpacY = if (hasAnyDialogText) 8 else 0
    val subTopTopCornerSpacY = if (hasAnyText) 4 else 10
    val alignment = Alignment.TopStart
    val bottomCornerValue = DimensionResources.scaledDp(15)
    // With text or buttons below it, the banner rounds only its top corners so it joins the text
    // block. On its own it rounds all four corners.
    val shape =
        if (hasAnyDialogText) RoundedCornerShape(
            topStart = bottomCornerValue,
            topEnd = bottomCornerValue
        )
        else RoundedCornerShape(bottomCornerValue)
    val horizontalContentPadding = DimensionResources.scaledDp(15)
    // A non-empty colour list is parsed for the CTA gradient. An empty list becomes null, so the
    // parser falls back to the palette's default start and end colours.
    val primaryButtonBackGroundColorList =
        ColorListParser.parseColors(
            ctabuttonBackgroundColors.takeIf {
                AppUtils.isNotEmptyString(it)
            },
            ColorPalette.defaultCtaStartColor(),
            ColorPalette.defaultCtaEndColor()
        )
    AppLogger.debug("imageUrl", bannerImage)

    val screenWithDp = AppUtils.getScreenWidthDp(LocalContext.current, 300.toFloat())

    // Only the ratio depends on the content, and the width is always the screen width minus 50.
    // For example, a 360 dp result gives a width of 310, so the banner is 310 × 1.14 = 353.4 dp
    // tall with text and 310 × 1.6 = 496 dp tall without.
    val finalWidth: Double
    val imageRatio: Double
    if (hasAnyDialogText) {
        finalWidth = ((screenWithDp - 50)).toDouble()
        imageRatio = 1.14
    } else {
        finalWidth = ((screenWithDp - 50)).toDouble()
        imageRatio = 1.6
    }
    val boxHeight: Double = finalWidth * imageRatio
    val lastImage = customAsyncImagePainter(bannerImage)

    // Keyed on Unit, this effect runs once per entry into composition, so recompositions do not
    // log repeat views. It uses the item and cleaned texts captured on that first run.
    LaunchedEffect(Unit) {
        logPopupAction(
            PopupActions.popupViewed(),
            item?.copy(title = cleanDescription, subtitle = cleanSubtitle),
            sourceScreen
        )
    }
    // The empty tap detector consumes taps that land on the card itself, so they are not treated
    // as taps on the surrounding dialog area, which dismisses the popup.
    Box(
        modifier = modifier
            .padding(horizontal = DimensionResources.scaledDp(25))
            .background(
                shape = RoundedCornerShape(DimensionResources.scaledDp(16)),
                color = Color.White
            )
            .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = alignment,
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The banner is drawn only when the URL is non-empty and the painter helper returned a
            // painter. Tapping it reports a banner click rather than a CTA click.
            if (AppUtils.isNotEmptyString(bannerImage) && lastImage != null) {
                Image(
                    painter = lastImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(boxHeight.toFloat().dp)
                        .customClickable {
                            invokeConfirm(
                                onBannerImageClicked,
                                item,
                                cleanDescription,
                                cleanSubtitle,
                                sourceScreen
                            )

                        }
                        .clip(shape = shape),
                    contentScale = ContentScale.FillBounds,
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                CustomSpacer(height = baseTopTopCornerSpacY)
                // Each text block has a fixed height (30 for the heading, 50 for the description),
                // so longer HTML is limited to that space rather than growing the card.
                if (AppUtils.isNotEmptyString(heading)) {
                    val headingDescriptionFinal: String = heading.decodeUnicodeTags()
                    SimpleHtmlText(
                        html = headingDescriptionFinal,
                        Modifier
                            .padding(horizontal = horizontalContentPadding)
                            .height(DimensionResources.scaledDp(30)),
                    )
                }
                if (AppUtils.isNotEmptyString(description)) {
                    val subTitleDescriptionFinal: String = description.decodeUnicodeTags()
                    SimpleHtmlText(
                        html = subTitleDescriptionFinal,
                        Modifier
                            .padding(horizontal = horizontalContentPadding)
                            .height(DimensionResources.scaledDp(50))
                    )
                }
                // The button row, its spacers and the 20-unit bottom spacer appear only when at
                // least one button has text. SpaceEvenly centres a single button.
                if (AppUtils.isNotEmptyString(ctabuttonText) || AppUtils.isNotEmptyString(
                        cancelButtonText
                    )
                ) {
                    CustomSpacer(height = subTopTopCornerSpacY)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The CTA draws a gradient from the parsed colour list, and its tap passes
                        // the item to onConfirmRequest and logs ctaClicked.
                        if (AppUtils.isNotEmptyString(ctabuttonText)) {
                            // Positive (call to action) button
                            inAppPopupRoundedCustomButton(
                                modifier = Modifier
                                    .width(DimensionResources.scaledDp(117))
                                    .height(DimensionResources.scaledDp(32)),
                                text = ctabuttonText,
                                bgColorList = primaryButtonBackGroundColorList,
                                gradientFontWeight = FontWeight.Bold,
                                gradientFontSize = DimensionResources.scaledSp(11),
                                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                                onClick = {
                                    invokeCtaClicked(
                                        onConfirmRequest,
                                        item,
                                        cleanDescription,
                                        cleanSubtitle,
                                        sourceScreen
                                    )
                                }
                            )
                        }
                        // The cancel button is a flat black-text button with a 2 dp border, and
                        // its tap dismisses the popup and logs dismissed.
                        if (AppUtils.isNotEmptyString(cancelButtonText)) {
                            // Negative black button
                            inAppPopupRoundedCustomButton(
                                modifier = Modifier
                                    .width(DimensionResources.scaledDp(117))
                                    .height(DimensionResources.scaledDp(32)),
                                text = cancelButtonText,
                                isGradient = false,
                                textColor = Color.Black,
                                fontWeight = FontWeight.Bold,
                                fontSize = DimensionResources.scaledSp(11),
                                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                                borderWidth = 2.dp,
                                onClick = {
                                    onCancelClicked(
                                        onDismissRequest,
                                        item,
                                        cleanDescription,
                                        cleanSubtitle,
                                        sourceScreen
                                    )
                                }

                            )

                        }
                    }
                    // Common spacer below the buttons
                    CustomSpacer(height = 20)

                }
            }
        }
        // The close icon replaces the buttons when both button texts are empty, so a popup without
        // buttons can still be closed from inside the card. It sits at the top end, over the
        // banner.
        if (!AppUtils.isNotEmptyString(ctabuttonText) && !AppUtils.isNotEmptyString(cancelButtonText)) {
            Image(
                painter = painterResource(R.drawable.ic_cross_white_bg),
                contentDescription = "in_app_popup_cross_icon",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .customClickable {
                        onCloseClicked(
                            onDismissRequest,
                            item,
                            cleanDescription,
                            cleanSubtitle,
                            sourceScreen
                        )
                    }
                    .padding(DimensionResources.scaledDp(10)),
            )
        }
    }

}

/**
 * Handles banner taps. The callback runs before logging, and the action is logged as bannerClicked
 * even though the parameter is named like the confirm callback.
 */
private fun invokeConfirm(
    onConfirmRequest: (InAppPopupListItem?) -> Unit,
    item: InAppPopupListItem?,
    cleanDescription: String,
    cleanSubtitle: String,
    sourceScreen: String
) {
    onConfirmRequest.invoke(item)
    logPopupAction(
        PopupActions.bannerClicked(),
        item?.copy(title = cleanDescription, subtitle = cleanSubtitle),
        sourceScreen
    )
}

/**
 * Handles CTA taps by passing the item to the confirm callback and then logging ctaClicked with
 * the cleaned title and subtitle.
 */
private fun invokeCtaClicked(
    onConfirmRequest: (InAppPopupListItem?) -> Unit,
    item: InAppPopupListItem?,
    cleanDescription: String,
    cleanSubtitle: String,
    sourceScreen: String
) {
    onConfirmRequest.invoke(item)
    logPopupAction(
        PopupActions.ctaClicked(),
        item?.copy(title = cleanDescription, subtitle = cleanSubtitle),
        sourceScreen
    )
}

/**
 * Handles the cancel button by dismissing and logging dismissed. onCloseClicked logs the same
 * action, so analytics cannot tell the two apart.
 */
private fun onCancelClicked(
    onDismissRequest: () -> Unit,
    item: InAppPopupListItem?,
    cleanDescription: String,
    cleanSubtitle: String,
    sourceScreen: String
) {
    onDismissRequest.invoke()
    logPopupAction(
        PopupActions.dismissed(),
        item?.copy(title = cleanDescription, subtitle = cleanSubtitle),
        sourceScreen
    )
}

/**
 * Handles the close icon in the same way as the cancel button: dismiss first, then log dismissed.
 */
private fun onCloseClicked(
    onDismissRequest: () -> Unit,
    item: InAppPopupListItem?,
    cleanDescription: String,
    cleanSubtitle: String,
    sourceScreen: String
) {
    onDismissRequest.invoke()
    logPopupAction(
        PopupActions.dismissed(),
        item?.copy(title = cleanDescription, subtitle = cleanSubtitle),
        sourceScreen
    )
}

/**
 * Public entry point for popup analytics. A null item logs nothing, so callers can pass
 * item?.copy(...) directly.
 */
fun logPopupAction(action: String, item: InAppPopupListItem?, source: String) {
    item?.let {
        Analytics.logPopupEvent(action, it, source)
    }
}

/**
 * Shows the in-app popup in a dialog when the item has a banner image.
 */
@Composable
fun showInAppPopup(
    item: InAppPopupListItem?,
    onDismiss: () -> Unit = {},
    onItemClick: (InAppPopupListItem) -> Unit = {},
    onItemSelect: (InAppPopupListItem) -> Unit = {},
    sourceScreen: String
) {
    // A null item or null popup type becomes an empty string here.
    val popupType = item?.popupType ?: ""
    // The dialog opens only when the item has a non-empty banner image URL, so a popup made only
    // of text is not shown through this function.
    if (AppUtils.isNotEmptyString(item?.bannerImage) && popupType.equals(popupType, true)) {
        // Turning off the platform default width lets the dialog span the screen, so the card's
        // 25-unit side padding and the screen-width banner sizing apply. Taps outside the dialog
        // also dismiss it.
        Dialog(
            onDismissRequest = { onDismiss.invoke() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnClickOutside = true
            )
        ) {
            // The transparent full-screen box turns any tap around the card into onDismiss, while
            // the card's own tap detector keeps taps on the card from getting here.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .customClickable { onDismiss.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                // The adapters drop a null item, so onItemClick and onItemSelect only ever receive
                // a non-null item. The CTA maps to onItemClick and the banner tap to onItemSelect.
                InAppPopupUI(Modifier.align(Alignment.Center), item, onDismiss, { it?.let(onItemClick) }, { it?.let(onItemSelect) }, sourceScreen)
            }
        }
    }
}
