/*
 * Shows a bottom-sheet alert with a title, optional deletion details, a description, a confirm
 * button and an optional second button, but only while showDialog is true. The caller owns that
 * flag. The first button calls onConfirm, while a dismiss request from the sheet or a press of the
 * second button calls onDismiss; the sheet stays until the caller sets showDialog to false. A
 * decorative image is layered over the top of the content.
 */
package alert

import DrawableImages.ImageLoader
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import java.util.Locale
import ui.dialog.CustomBottomSheetDialog

@Composable
fun CustomAlertDialog(
    showDialog: Boolean,
    title: String,
    firstButtonText: String,
    secondButtonText: String? = null,
    deleteMessage: String = "",
    deleteTitle: String = "",
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    extraText: String = "",
    secondDescription: String = ""
) {
    // When false, nothing is composed, so the sheet leaves the composition entirely rather than
    // being hidden.
    if (showDialog) {

        // Dismiss requests from the sheet go to the same onDismiss callback as the second button,
        // so the caller cannot tell the two apart.
        CustomBottomSheetDialog(
            onDismissRequest = { onDismiss() },
            horizontalPadding = 12,
            backgroundColor = ColorPalette.dialogBackground()
        ) {
            // The Box stacks its children in declaration order, so the image declared after the
            // column is drawn on top of it.
            Box(
                modifier = Modifier
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally)
                {

                    // The image is 100 tall and shifted up by 68, so its lower edge sits 32 below
                    // the top of the box. This leading gap keeps the title clear of it.
                    CustomSpacer(all = 80)
                    customBoldText(
                        text = title,
                        fontSize = DimensionResources.sp(22)
                    )
                    CustomSpacer(all = 24)

                    // The comparison ignores case and uses the localized string. deleteTitle and
                    // deleteMessage appear only when the title matches it, so passing them with
                    // any other title has no visible effect.
                    if (title.equals(stringResource(R.string.delete_number), true)) {
                        normalText(
                            text = deleteTitle,
                            modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                            fontSize = DimensionResources.sp(15),
                            color = ColorPalette.primaryTextColor()
                        )
                        CustomSpacer(all = 2)
                        normalText(
                            text = deleteMessage,
                            modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                            fontSize = DimensionResources.sp(15),
                            color = ColorPalette.primaryTextColor()
                        )
                        CustomSpacer(all = 20)
                    }
                    normalText(
                        text = description ?: stringResource(R.string.your_package_cannot_be_subscribed),
                        modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                        fontSize = DimensionResources.sp(12),
                        color = ColorPalette.primaryTextColor()
                    )
                    CustomSpacer(all = 28)
                    // Locale.ENGLISH keeps the uppercasing independent of the device locale; for
                    // example, "i" is never turned into a Turkish dotted capital. extraText
                    // becomes the button's content description for accessibility.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.dp(246))
                            .height(DimensionResources.dp(40)),
                        onClick = { onConfirm() },
                        text = firstButtonText.uppercase(Locale.ENGLISH)
                        , fontSize = DimensionResources.sp(13)
                        , contentDescriptionText = extraText,
                        textWeight = FontWeight.ExtraBold
                    );
                    CustomSpacer(all = 15)
                    // The second button and its trailing spacer are composed only when this check
                    // passes. The button calls onDismiss, not onConfirm, so it acts as a cancel
                    // action, and the "?: """ fallback only satisfies the nullable type.
                    if (AppUtils.isNotEmptyString(secondButtonText)) {
                        roundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(DimensionResources.dp(246))
                                .height(DimensionResources.dp(40)),
                            onClick = { onDismiss() },
                            text = secondButtonText ?: "",
                            fontSize = DimensionResources.sp(13),
                            contentDescriptionText = secondDescription,
                            backgroundColor = ColorPalette.buttonColor(),
                            textWeight = FontWeight.ExtraBold,
                        )
                        CustomSpacer(all = 20)
                    }
                }
                // A null contentDescription marks the image as decorative. TopCenter overrides the
                // Box's TopStart default for this child only.
                ImageLoader
                    .loadImage(
                        model = R.drawable.try_agin,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(
                                x = DimensionResources.dp(0),
                                y = DimensionResources.dp(-68)
                            )
                            .align(Alignment.TopCenter)
                            .size(width = DimensionResources.dp(90), height = DimensionResources.dp(100))
                    )
            }

        }
    }
}
