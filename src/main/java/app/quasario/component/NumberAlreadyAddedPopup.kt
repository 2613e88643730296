/*
 * Shows an error bottom sheet with a fixed "Oops!" heading, a caller-supplied description, an
 * optional try-new-number button, a cancel button and an icon that overlaps the top of the sheet.
 * Nothing is drawn unless isVisible is true, so the caller owns the visibility state and must
 * clear it in onDismissRequest. Both the lambda handed to CustomBottomSheetDialog and the cancel
 * button call onDismissRequest. The try-new-number button only calls onTryNewNumberClick and never
 * hides the sheet itself.
 */
package app.quasario.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import ui.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import java.util.Locale

/**
 * The defaults make the sheet non-cancelable and hide the try-new button, so a minimal call needs
 * only description, isVisible and the two callbacks.
 */
@Composable
fun showPopup(
    showTryNewButton: Boolean = false,
    description: String,
    isVisible: Boolean,
    isCancelable: Boolean = false,
    onDismissRequest: () -> Unit,
    onTryNewNumberClick: () -> Unit,
) {
    // When isVisible turns false on recomposition, the whole dialog leaves composition, and no
    // sheet content is kept.
    if (isVisible) {
        CustomBottomSheetDialog(
            { onDismissRequest() },
            12,
            0,
            bottomSheetBackGroundColor = ColorPalette.dialogBackground(),
            isCancelable = isCancelable,
            content = {
                Box(
                    modifier = Modifier
                        .semantics {
                            // Fixed semantics labels on the container, the description and both
                            // buttons give identifiers that stay the same whatever text is
                            // displayed.
                            contentDescription = "generic_pop_up"
                        }
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The 70dp spacer clears the icon drawn over the Box. The icon is 100dp
                        // tall and shifted up 68dp, so it ends 32dp below the top, leaving 38dp
                        // above the heading.
                        CustomSpacer(heightDp = 70)
                        // The heading is a literal rather than a string resource, so it reads the
                        // same in every locale, unlike the button labels.
                        customBoldText(
                            text = "Oops!",
                            textSize = DimensionResources.sp(22),
                            textColor = ColorPalette.headingColor(),
                            isUnderlined = false,
                        )
                        CustomSpacer(heightDp = 20)
                        // TextDirection.Content takes the direction from the description's own
                        // characters, so right-to-left text aligns correctly even in a
                        // left-to-right layout.
                        normalText(
                            modifier = Modifier.padding(horizontal = DimensionResources.dp(10))
                                .semantics {
                                    contentDescription = "bottomdescription"
                                },
                            text = description,
                            fontSize = DimensionResources.sp(14),
                            textDirection = TextDirection.Content,
                            isSelectable = false,
                        )
                        CustomSpacer(heightDp = 28)
                        // The button and its 10dp spacer appear together. Without them, cancel
                        // sits directly 28dp below the description.
                        if (showTryNewButton) {
                            roundedGradiantButtonCustom(
                                buttonText = stringResource(R.string.try_new_number),
                                modifier = Modifier
                                    .width(DimensionResources.dp(246))
                                    .height(DimensionResources.dp(40)),
                                textFontWeight = FontWeight.ExtraBold,
                                textFontSize = DimensionResources.sp(12),
                                semanticsTag = "semanticsTagSubBtn",
                                onClick = { onTryNewNumberClick() }
                            )
                            CustomSpacer(heightDp = 10)
                        }
                        // Uppercasing with Locale.ROOT keeps the label independent of the device
                        // locale's case rules, such as the Turkish dotted i.
                        roundedGradiantButtonCustom(
                            buttonText = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                            modifier = Modifier
                                .width(DimensionResources.dp(246))
                                .height(DimensionResources.dp(40)),
                            isGradient = false,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = DimensionResources.sp(13),
                            endColor = ColorPalette.cancelButtonColor(),
                            semanticsTag = "semanticsTagCnlBtn",
                            onClick = { onDismissRequest() }
                        )
                        // Bottom padding below the cancel button, so the last control does not
                        // touch the sheet's lower edge.
                        CustomSpacer(heightDp = 20)
                    }
                    // Icon shifted upwards so it overlaps the top edge of the sheet
                    Image(
                        painter = painterResource(R.drawable.try_agin),
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = DimensionResources.dp(0), y = DimensionResources.dp(-68))
                            .align(Alignment.TopCenter)
                            .size(DimensionResources.dp(90), DimensionResources.dp(100))
                    )
                }
            }
        )
    }
}
