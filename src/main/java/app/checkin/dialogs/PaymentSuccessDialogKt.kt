/*
 * Shows a full-screen payment confirmation: a dim overlay, a header image with a title and
 * subtitle, a white card with the paid amount and the "Paid via" value, a done button, and a
 * Lottie animation on top. PaymentSuccessDialog opens the Dialog and passes its arguments
 * unchanged to PaymentSuccessDialogContent, which stacks SuccessHeader above SuccessContainer.
 * Only SuccessContainer reads the amount, the expiry text, the callback and the content
 * description. Dismiss requests are ignored, so the button's onSuccessRequest is the only exit
 * here, and the caller must stop showing the dialog from it.
 */
package app.checkin.dialogs

import DrawableImages.ImageLoader
import app.presentation.components.LottieSuccessAnimation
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import java.util.Locale
import dimens.DimensionResources

@Composable
fun PaymentSuccessDialog(txtAmount: String?, txtExpiry: String?, onSuccessRequest: () -> Unit,contentDescription: String = "") {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        PaymentSuccessDialogContent(txtAmount,txtExpiry,onSuccessRequest,contentDescription)
    }
}

@Composable
private fun PaymentSuccessDialogContent(
    txtAmount: String?,
    txtExpiry: String?,
    onSuccessRequest: () -> Unit,
    contentDescription: String
) {

    // The 70% black scrim sizes to its children, and the Column's fillMaxSize makes it cover the
    // window.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = DimensionResources.scaledDp(10)
                )
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            SuccessHeader()

            SuccessContainer(txtAmount,txtExpiry,onSuccessRequest,contentDescription)

            // Bottom spacing
            CustomSpacer(height = 30)
            CustomSpacer(height = 20)
        }
        // Declared after the Column, so it is drawn above the header and card.
        LottieSuccessAnimation()

    }
}

/**
 * Only the bottom corners are rounded, by 30 scaled units, so the card's square top edge meets the
 * header above it.
 */
@Composable
private fun SuccessContainer(txtAmount: String?,
                             txtExpiry: String?,onSuccessRequest: () -> Unit,contentDescription: String = "") {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White,RoundedCornerShape(
                bottomEnd = DimensionResources.scaledDp(30),
                bottomStart = DimensionResources.scaledDp(30)
            )),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 14)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.scaledDp(10),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These labels are fixed English strings, while the header text comes from string
            // resources.
            normalText(
                text = "Amount Paid:",
                fontSize = DimensionResources.scaledSp(12),
                softWrap = false
            )
            // A null amount shows as empty text. With softWrap off, a long value is kept on one
            // line rather than wrapping.
            customBoldText(
                text = txtAmount ?: "",
                fontSize = DimensionResources.scaledSp(14),
                color = ColorPalette.valueTextColor(),
                softWrap = false
            )
        }
        CustomSpacer(height = 14)
        // The divider is inset by 13 scaled units, while the rows above and below are padded by
        // 10.
        HorizontalDivider(
            modifier = Modifier
                .height(DimensionResources.scaledDp(1))
                .padding(horizontal = DimensionResources.scaledDp(13)),
            color = ColorPalette.dividerColor()
        )
        CustomSpacer(height = 14)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.scaledDp(10),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = "Paid via:",
                fontSize = DimensionResources.scaledSp(12),
                softWrap = false,
                textDirection = TextDirection.Content
            )
            // maxLines caps the value at one line. TextDirection.Content takes the direction from
            // the text itself, so right-to-left text lays out correctly.
            customBoldText(
                text = txtExpiry ?: "",
                fontSize = DimensionResources.scaledSp(14),
                color = ColorPalette.valueTextColor(),
                maxLines = 1,
                textDirection = TextDirection.Content
            )
        }
        CustomSpacer(height = 14)
        HorizontalDivider(
            modifier = Modifier
                .height(DimensionResources.scaledDp(1))
                .padding(horizontal = DimensionResources.scaledDp(13)),
            color = ColorPalette.dividerColor()
        )
        CustomSpacer(height = 14)
        // Together with the spacer above, this leaves 54 units between the last divider and the
        // button.
        CustomSpacer(height = 40)
        // Uppercasing with Locale.ENGLISH keeps the label the same on every device. A Turkish
        // locale, for example, would otherwise turn "i" into a dotted capital.
        val txtDone = stringResource(R.string.done).uppercase(Locale.ENGLISH)
        // This size is in plain dp, fixed at 270 by 43, unlike the scaled sizes used elsewhere in
        // the file.
        roundedGradiantButtonCustom(
            modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            text = txtDone,
            onClick = {
                onSuccessRequest()
            },
            fontSize = DimensionResources.scaledSp(14),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            contentDescription = contentDescription
        )
        CustomSpacer(height = 20)
    }
}

@Composable
private fun SuccessHeader() {
    // With FillBounds, the header drawable stretches to the Box's full width and to the height of
    // its children.
    Box(
        modifier = Modifier.paint(
            painter = painterResource(R.drawable.ic_header_success),
            contentScale = ContentScale.FillBounds
        ).fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon is 120 scaled units tall and is offset 90 upward, so about 30 units stay inside
        // the header. The offset moves the drawing without changing the Box's layout size.
        ImageLoader.loadImage(
            model = R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier
                .height(DimensionResources.scaledDp(120))
                .align(Alignment.TopCenter)
                .offset(
                    y = DimensionResources.scaledDp(-90)
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer of 70 places the title below the part of the icon, about 30 units, that
            // still overlaps the header.
            CustomSpacer(height = 70)
            customBoldText(
                text = stringResource(R.string.payment_successful),
                fontSize = DimensionResources.scaledSp(19),
                color = Color.White,
                softWrap = false,
            )
            CustomSpacer(height = 4)
            normalText(
                text = stringResource(R.string.check_in_restored),
                fontSize = DimensionResources.scaledSp(16),
                color = Color.White,
                softWrap = false
            )
        }
    }
}
