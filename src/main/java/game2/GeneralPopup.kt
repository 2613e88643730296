/*
 * Shows a bottom-anchored dialog sheet whose title, optional description, up to two buttons and
 * top icon all come from a GeneralPopupData. GeneralPopup builds the dialog only while showPopop
 * is true, stacks DescriptionUi and ButtonsUi inside a white sheet, then draws the icon over the
 * sheet's top edge. The caller shows or hides the sheet by changing that flag, and the callbacks
 * it passes decide what each button and a dismissal do.
 */
package game2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util.AppLogger
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import DrawableImages.ImageLoader
import dimens.dpResponsive
import dimens.responsiveSp

/**
 * Each button is emitted only when its title passes AppUtils.isNotEmptyString, so zero, one or two
 * buttons can appear. Both have a fixed 246 by 40 responsive size, and the prompt strings become
 * their accessibility text.
 */
@Composable
private fun ButtonsUi(
    popupData: GeneralPopupData,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
    firstButtonPrompt: String = "",
    secondButtonPrompt: String = ""
) {
    // The first button fires the second callback and the second button the first one.
    if (AppUtils.isNotEmptyString(popupData.firstButtonTitle)) {
        roundedGradiantButtonCustom(
            modifier = Modifier.width(246.dpResponsive)
                .height(40.dpResponsive),
            title = popupData.firstButtonTitle,
            fontWeight = FontWeight.ExtraBold,
            manualButtonClick = {
                onSecondButtonClick()
            },
            manualAccessibilityText = firstButtonPrompt,
        )
    }
    // The 13-unit spacer sits inside this check, so the gap appears only with a second button. If
    // only the second title is set, the spacer still comes before it.
    if (AppUtils.isNotEmptyString(popupData.secondButtonTitle)) {
        CustomSpacer(height = 13)
        roundedGradiantButtonCustom(
            modifier = Modifier.width(246.dpResponsive)
                .height(40.dpResponsive),
            title = popupData.secondButtonTitle,
            isWhiteGradient = false,
            textColor = ColorPalette.blackColor,
            textFontWeight = FontWeight.Bold,
            textFontSize = 14.responsiveSp,
            manualButtonClick = {
                onFirstButtonClick()
            },
            manualAccessibilityText = secondButtonPrompt,
        )
    }
}

/**
 * The title is always drawn, even when empty. The description and its 10-unit spacer are added
 * only for non-empty text.
 */
@Composable
private fun DescriptionUi(popupData: GeneralPopupData) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 22.dpResponsive),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CustomSpacer(height = 10)
        customBoldText(
            text = popupData.title,
            textFontSize = 20.responsiveSp,
            textAlign = TextAlign.Center,
        )
        if (popupData.description.isNotEmpty()) {
            CustomSpacer(height = 10)
            normalText(
                text = popupData.description,
                textFontSize = 12.responsiveSp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Both callbacks default to no-ops, so a popup with no handlers still draws its buttons, but
 * tapping them does nothing.
 */
@Composable
fun GeneralPopup(
    popupData: GeneralPopupData,
    onFirstButtonClick: () -> Unit = { },
    onSecondButtonClick: () -> Unit = { },
    firstButtonPrompt: String = "",
    secondButtonPrompt: String = ""
) {
    // This runs on every composition, even when the popup is hidden. The log below runs only while
    // it is shown.
    AppLogger.log("TAG_GENERALPOPUP","popup..:"+popupData)
    // When the flag is false, nothing is emitted, so the Dialog leaves composition and closes.
    if (popupData.showPopop) {
        AppLogger.log("TAG_GENERALPOPUP","popup:"+popupData)

        // A back press or a tap outside the content calls onFirstButtonClick, the same callback
        // the second button triggers. Dismissing therefore acts like tapping the second button.
        Dialog(onDismissRequest = {
            onFirstButtonClick()
        }, properties = DialogProperties(
            usePlatformDefaultWidth = false
        ) ) {
            // This transparent box fills the dialog window so the sheet can be pinned to its
            // bottom edge.
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Transparent),
                contentAlignment = Alignment.TopStart,

                ) {
                // This box wraps the sheet and is aligned to the bottom. The icon is declared
                // after the column, so it is drawn on top of it.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the top corners are rounded, so the sheet sits flush against the bottom
                    // of the screen.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .background(
                                color = Color.White, shape = RoundedCornerShape(
                                    topStart = 30.dpResponsive,
                                    topEnd = 30.dpResponsive,
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            )
                            .padding(horizontal = 20.dpResponsive),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        // The 60-unit top gap keeps the text clear of the icon, which is placed at
                        // the sheet's top.
                        CustomSpacer(height = 60)
                        DescriptionUi(popupData = popupData)
                        CustomSpacer(height = 20)
                        ButtonsUi(
                            popupData = popupData,
                            onFirstButtonClick = onFirstButtonClick,
                            onSecondButtonClick = onSecondButtonClick,
                            firstButtonPrompt = firstButtonPrompt,
                            secondButtonPrompt = secondButtonPrompt
                        )

                        CustomSpacer(height = 30)
                    }
                    // The icon is centred at the top of the wrapping box, then shifted vertically
                    // by iconOffset. For example, -40 lifts it 40 responsive units so it sticks
                    // out above the sheet. The offset does not change layout size, and the null
                    // content description leaves the icon unannounced.
                    ImageLoader(
                        imageResource = popupData.icon,
                        null,
                        modifier = Modifier
                            .offset(x = 0.dpResponsive, y = popupData.iconOffset.dpResponsive)
                            .align(Alignment.TopCenter)
                            .size(size = popupData.iconSize.dpResponsive),
                    )
                }
            }
        }
    }
}
