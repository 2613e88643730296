/*
 * Shows a full-width success dialog built from a single OmnoPopUpOpenCloseAndDataModel.
 * SuccessOmnoPackagePopup uses the model's successOmnoDialog flag to decide whether the dialog is
 * shown. When it is, SuccessHeaderOmnoUi is stacked above SuccessContainerOmnoUi, and
 * LottieSuccessAnimation is layered on top. The header shows a greeting and the network title,
 * while the container lists the package name, an optional price and the package number, and ends
 * with a done button. The same dismiss callback goes to both the dialog and that button, so either
 * way of closing runs the same caller code.
 */
package otpverification.compose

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
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.presentation.components.LottieSuccessAnimation
import dimens.DimensionResources
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import java.util.Locale

/**
 * White card whose rows read nullable model fields with an empty-string fallback, so a missing
 * name or package number shows a blank value instead of dropping the row. onSuccessRequest is
 * wired only to the done button at the bottom.
 */
@Composable
fun SuccessContainerOmnoUi(
    popUpData: OmnoPopUpOpenCloseAndDataModel,
    onSuccessRequest: () -> Unit
) {
    val packageTitle = stringResource(id = R.string.package_titles)
    // Only the bottom corners are rounded, so the flat top edge sits flush under the header drawn
    // just above this card.
    val topTwoCornersShape: Shape = RoundedCornerShape(
        topStart = 0.dp, // Top-left corner
        topEnd = 0.dp,   // Top-right corner
        bottomStart = DimensionResources.dp(30), // Bottom-left corner
        bottomEnd = DimensionResources.dp(30)    // Bottom-right corner
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, topTwoCornersShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(topPadding = 10)

        // FIRST ROW
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionResources.dp(10)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            customMediumText(packageTitle, Modifier, DimensionResources.sp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)));
            // A null offer or a null name still renders this row, with an empty value beside the
            // label.
            customBoldText(
                modifier = Modifier,
                text = popUpData.offerObjectOMNO?.name ?: "",
                fontSize = DimensionResources.sp(14),
                textColor = ColorPalette.textColor()
            )
        }

        //SECOND ROW
        val priceTitle = stringResource(id = R.string.price)
        // A missing offer or cost leaves the price empty, so the price row is not shown.
        val packagePrice = popUpData.offerObjectOMNO?.cost?.let { "Rs.$it" } ?: ""
        // A cost of 500, for example, gives "Rs.500" and shows the row. The divider and spacers
        // sit inside this check, so hiding the price also removes its separator and avoids two
        // dividers in a row.
        if (AppUtils.isNotEmptyString(packagePrice)) {
            CustomSpacer(topPadding = 10)
            Divider(
                modifier = Modifier.height(DimensionResources.dp(1)),
                color = Color.LightGray
            )
            CustomSpacer(topPadding = 10)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DimensionResources.dp(10)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // At 28 sp the price is the largest text on the card.
                customMediumText(priceTitle, Modifier, DimensionResources.sp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)));
                customBoldText(
                    packagePrice,
                    Modifier,
                    DimensionResources.sp(28),
                    ColorPalette.textColor()
                )
            }
        }

        //THIRD ROW
        CustomSpacer(topPadding = 10)
        Divider(modifier = Modifier.height(DimensionResources.dp(1)), color = Color.LightGray)
        CustomSpacer(topPadding = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionResources.dp(10)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // This inner Row joins networkType and the network_type_number label into one
            // left-hand label, while SpaceBetween on the outer Row pushes the package number to
            // the right.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // networkType is passed as-is, while packageNumber below gets an empty-string
                // fallback.
                customMediumText(
                    modifier = Modifier,
                    text = popUpData.networkType,
                    fontSize = DimensionResources.sp(12),
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
                customMediumText(
                    modifier = Modifier,
                    text = stringResource(id = R.string.network_type_number),
                    fontSize = DimensionResources.sp(12),
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                )
            }
            customBoldText(
                modifier = Modifier,
                text = popUpData.packageNumber ?: "",
                fontSize = DimensionResources.sp(14),
                textColor = ColorPalette.textColor()
            )
        }

        //BUTTON
        CustomSpacer(topPadding = 30)
        // The size is given in raw dp rather than through DimensionResources, unlike the other
        // dimensions in this file.
        roundedGradiantButtonCustom(
            modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            text = stringResource(id = R.string.done).uppercase(Locale.ENGLISH),
            onClick = onSuccessRequest,
            fontSize = DimensionResources.sp(14)
        )

        CustomSpacer(topPadding = 20)
    }
}

/**
 * Header drawn over ic_header_success, which FillBounds stretches to the Box's size. The title
 * joins networkTitle and the successfully_subscribed string with a single space. The success icon
 * is 135 dp tall and shifted up 100 dp from the top center, so only about 35 dp of it stays inside
 * the header and the rest rises above it.
 */
@Composable
private fun SuccessHeaderOmnoUi(popUpData: OmnoPopUpOpenCloseAndDataModel) {
    val context = LocalContext.current
    val title =
        "${popUpData.networkTitle} ${context.getString(R.string.successfully_subscribed)}"
    Box(
        modifier = Modifier
            .paint(painterResource(id = R.drawable.ic_header_success), contentScale = ContentScale.FillBounds)
            .fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        DrawableImages.ImageLoader.loadImage(
            model = R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier
                .height(DimensionResources.dp(135))
                .align(Alignment.TopCenter)
                .offset(y = DimensionResources.dp(-100))
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // This spacer pushes the greeting below the lower part of the icon that stays inside
            // the header.
            CustomSpacer(topPadding = 70)
            customBoldText(
                modifier = Modifier,
                text = stringResource(id = R.string.woo_hoo),
                fontSize = DimensionResources.sp(24),
                textColor = Color.White
            )
            CustomSpacer(topPadding = 3)
            normalText(
                modifier = Modifier,
                text = title,
                fontSize = DimensionResources.sp(20),
                textColor = Color.White,
            )
            CustomSpacer(topPadding = 8)
        }
    }
}

/**
 * Holds no state of its own: the dialog stays on screen for as long as successOmnoDialog is true.
 * The caller's onDismissRequest must therefore clear that flag, or neither the back or outside tap
 * nor the done button will close it.
 */
@Composable
fun SuccessOmnoPackagePopup(
    omnoPopupData: OmnoPopUpOpenCloseAndDataModel,
    onDismissRequest: () -> Unit
) {
    if (omnoPopupData.successOmnoDialog) {
        // usePlatformDefaultWidth = false lets the content span the full window width instead of
        // the platform's narrower default dialog width.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Padding comes before background in the modifier chain, so the top 30 dp strip is
            // left uncolored. This leaves headroom for the header icon, which is offset upward.
            Box(
                modifier = Modifier
                    .padding(
                        top = DimensionResources.dp(30)
                    )
                    .background(ColorPalette.popupBackground())
            ) {

                // fillMaxSize with Center arrangement places the header and card as one group in
                // the vertical middle of the dialog.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = DimensionResources.dp(10))
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SuccessHeaderOmnoUi(omnoPopupData)
                    SuccessContainerOmnoUi(omnoPopupData, onDismissRequest)
                }
                // Declared after the Column, so the animation is drawn on top of the header and
                // card within the same Box.
                LottieSuccessAnimation()
            }
        }
    }
}
