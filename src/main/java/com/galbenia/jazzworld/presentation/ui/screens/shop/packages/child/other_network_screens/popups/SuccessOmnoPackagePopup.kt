/*
 * Shows a full-width dialog confirming a package subscription, built entirely from a
 * ShopOmnoPopUpUpdateModel. SuccessOmnoPackagePopup draws nothing unless the model's isVisible
 * flag is set. When it is set, it stacks a header with a success icon over a white details card,
 * then layers a Lottie animation over both. The card shows the bundle name, an optional price, the
 * network name with the mobile number, and a done button. Dismissing the dialog and pressing done
 * both call the caller's onDismissRequest, and the popup stays up for as long as isVisible remains
 * true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.foundation.Image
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import models.ShopOmnoPopUpUpdateModel
import java.util.Locale

@Composable
private fun SuccessHeaderOmnoUi(
    popUpData: ShopOmnoPopUpUpdateModel
) {
    // The subtitle is the package type, a space, then the package_subscribed text; for example, a
    // packageType of "Weekly" gives "Weekly " followed by that resource's text.
    val context = LocalContext.current
    val msgBottom = "${popUpData.packageType} ${context.getString(R.string.package_subscribed)}"
    // Box draws its children in order, so the header image is at the back, the icon sits over it
    // and the text column is on top.
    Box(contentAlignment = Alignment.TopStart){
        Image(
            modifier = Modifier.fillMaxWidth().height(165.dp),
            painter = painterResource(R.drawable.ic_header_success),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
        // The icon is aligned to the top centre and shifted up by 100 of its 135 scaled dp, so
        // only about 35 scaled dp overlaps the header. The rest sticks out above it, into the
        // dialog's top padding. The offset moves the drawing only, not the Box's layout size.
        AsyncImage(
            model = R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier.height(Dimens.scaledDp(135)).align(Alignment.TopCenter)
                .offset(x = 0.dp, y = Dimens.scaledDp(-100))
        )
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Pushes the title down, below the part of the icon left inside the header image.
            CustomSpacer(height = 70)
            CustomBoldText(text = stringResource(R.string.woo_hoo), color = Color.White, fontSize = 24.sp)
            CustomSpacer(height = 5)
           customNormalText(text = msgBottom, fontSize = 20.sp, color = Color.White )
        }
    }
}

@Composable
fun SuccessOmnoPackagePopup(
    omnoPopupData: ShopOmnoPopUpUpdateModel,
    onDismissRequest: () -> Unit,
) {
    // The visibility check lives here, so callers can always place this composable and toggle the
    // flag in the model.
    if (omnoPopupData.isVisible) {
        // Turning off usePlatformDefaultWidth lets the content span the full screen width instead
        // of the narrower platform dialog width.
        Dialog(
            onDismissRequest = { onDismissRequest() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before background, so the 30 scaled dp strip at the top stays
            // unpainted and leaves room for the raised icon.
            Box(
                modifier = Modifier
                    .padding(top = Dimens.scaledDp(30))
                    .background(color = ThemeColors.popupBackgroundColor()),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Dimens.scaledDp(10))
                        .background(color = Color.Transparent),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SuccessHeaderOmnoUi(
                        popUpData = omnoPopupData
                    )
                    // The card gets the same dismiss callback as the dialog, so pressing done
                    // behaves exactly like closing the popup.
                    SuccessContainerOmnoUi(
                        popUpData = omnoPopupData, onSuccessRequest = onDismissRequest
                    )
                }
                // Declared after the Column, so the animation is drawn over the header and the
                // card.
                LottieSuccessAnimation()
            }
        }
    }
}

@Composable
fun SuccessContainerOmnoUi(
    popUpData: ShopOmnoPopUpUpdateModel,
    onSuccessRequest : () -> Unit
) {
    val type = stringResource(R.string.package_titles)
    // Used only as the radius of the card's two bottom corners; the done button sets its own 43.dp
    // height.
    val buttonHeight = Dimens.scaledDp(30)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                shape = RoundedCornerShape(
                    bottomStart = buttonHeight,
                    bottomEnd = buttonHeight),
                color = Color.White
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomMediumText(text = type, fontSize = Dimens.scaledSp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)))
            // A missing bundleData shows an empty name rather than failing.
            CustomBoldText(text = popUpData.bundleData?.name ?: "",
                fontSize = Dimens.scaledSp(14), color = ThemeColors.primaryTextColor()
            )
        }
        val priceText = stringResource(R.string.price)
        // A cost that prints as 500 becomes "Rs.500"; a null bundleData or null cost gives an
        // empty string, and the row below is then skipped.
        val cost = popUpData.bundleData?.cost?.toString() ?: ""
        val price = if (cost.isBlank()) "" else "Rs.$cost"
        // The price string is empty when bundleData or its cost is missing, so the price row is
        // shown only when there is a cost to display.
        if (Tools.hasValue(price)) {
            CustomSpacer(height = 10)
            Divider(modifier = Modifier.height(Dimens.scaledDp(1)), color = Color.LightGray)
            CustomSpacer(height = 10)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.scaledDp(10)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomMediumText(text = priceText, fontSize = Dimens.scaledSp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)))
                CustomBoldText(text = price, fontSize = Dimens.scaledSp(28), color = ThemeColors.primaryTextColor())
            }
        }
        // Unlike the price section, this divider and the network row are always shown.
        CustomSpacer(height = 10)
        Divider(modifier = Modifier.height(Dimens.scaledDp(1)), color = Color.LightGray)
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner Row keeps the network name and the number label side by side, while the
            // outer SpaceBetween pushes the mobile number to the right edge.
            Row {
                CustomMediumText(text = popUpData.networkName, fontSize = Dimens.scaledSp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)))
                CustomMediumText(text = stringResource(R.string.network_type_number), fontSize = Dimens.scaledSp(12), fontFamily = FontFamily(Font(R.font.poppins_regular)))
            }
            // A null mobileNumber shows as an empty value.
            CustomBoldText(
                text = popUpData.mobileNumber ?: "",
                fontSize = Dimens.scaledSp(14),
                color = ThemeColors.primaryTextColor()
            )
        }
        CustomSpacer(height = 30)
        // Locale.ENGLISH keeps the uppercase label the same on every device, because locale-aware
        // casing differs in some languages, such as Turkish with its dotted i. The click only
        // forwards to onSuccessRequest and does not change the model itself.
        RoundedGradiantButtonCustom(
            modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            text = stringResource(R.string.done).uppercase(Locale.ENGLISH),
            fontSize = Dimens.scaledSp(14),
            onClick = {
                onSuccessRequest.invoke()
            }

        )
        CustomSpacer(height = 20)
    }
}
