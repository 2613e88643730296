/*
 * Shows the confirmation dialog that appears after a package is subscribed or a service is
 * activated. SuccessPopupUi opens a full-width Dialog and stacks SuccessHeaderUi above
 * SuccessContainerUi, with a Lottie animation drawn over both. Each piece reads the same
 * PopUpData: its flags pick the default labels, and its offerObject supplies names, price,
 * validity and optional override texts. Price rows also read shared state from
 * DataManager.instance, namely the postpaid flag and the prepaid balance. The private helpers call
 * stringResource, so they can run only inside composition.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.success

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.LottieSuccessAnimation
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import java.util.Locale

/**
 * Draws a white card whose bottom corners alone are rounded, so its square top edge meets the
 * header drawn directly above it in SuccessPopupUi. The card holds three label/value rows with
 * dividers between them, then the Done button. semanticsTag goes only to that button.
 */
@Composable
fun SuccessContainerUi(
    popUpData: PopUpData,
    onSuccessRequest: () -> Unit,
    semanticsTag: String = ""
) {
    // The price is built once, before layout, so the second row tests and shows the same string.
    val price = getPackagePrice(popUpData = popUpData)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                RoundedCornerShape(
                    bottomEnd = Dimens.scaledDp(30),
                    bottomStart = Dimens.scaledDp(30)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(paddingDp = 10)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            customNormalText(
                text = getPackageTitle(popUpData = popUpData),
                fontSize = Dimens.scaledSp(12),
                softWrap = false
            )
            // When offerObject or offerName is null, the row still appears, but its value is
            // blank.
            CustomBoldText(
                text = popUpData.offerObject?.offerName ?: "",
                fontSize = Dimens.scaledSp(14),
                color = ThemeColors.valueTextColor(),
                softWrap = false
            )
        }
        CustomSpacer(paddingDp = 11)
        Divider(
            modifier = Modifier
                .height(Dimens.scaledDp(1))
                .padding(horizontal = Dimens.scaledDp(13)),
            color = ThemeColors.dividerColor()
        )
        CustomSpacer(paddingDp = 11)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            customNormalText(
                text = getPriceTitle(
                    popUpData = popUpData
                ),
                fontSize = Dimens.scaledSp(12),
                textDirection = TextDirection.Content,
                softWrap = false
            )

            // Every path in getPackagePrice puts the price_tag string in front of the value.
            // Whether this row hides therefore depends on what Tools.hasValue makes of a string
            // that holds at least that tag.
            if (Tools.hasValue(price)
            )
                CustomBoldText(
                    text = price,
                    fontSize = Dimens.scaledSp(28),
                    color = ThemeColors.valueTextColor(),
                    textDirection = TextDirection.Content
                )
        }
        CustomSpacer(paddingDp = 11)
        Divider(
            modifier = Modifier
                .height(Dimens.scaledDp(1))
                .padding(horizontal = Dimens.scaledDp(13)),
            color = ThemeColors.dividerColor()
        )
        CustomSpacer(paddingDp = 11)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaledDp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            customNormalText(
                text = stringResource(R.string.validity_label), fontSize = Dimens.scaledSp(12),
                textDirection = TextDirection.Content
            )
            // A trailing space is appended to the validity value. A missing value therefore shows
            // as a single space, not as nothing.
            CustomBoldText(
                text = (popUpData.offerObject?.validityValue ?: "") + " ",
                fontSize = Dimens.scaledSp(14),
                color = ThemeColors.valueTextColor(),
                textDirection = TextDirection.Content,
                textAlign = TextAlign.End
            )
        }
        // Done only calls onSuccessRequest; closing the dialog is left to the caller. The label is
        // uppercased with Locale.ENGLISH, so the case mapping does not change with the device
        // language.
        CustomSpacer(paddingDp = 30)

        //Done Button
        RoundedGradiantButtonCustom(
            text = stringResource(R.string.done).uppercase(
                Locale.ENGLISH
            ),
            fontSize = Dimens.scaledSp(14),
            fontWeight = FontWeight.Bold, modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            onClick = {
                onSuccessRequest()
            }, semanticsTag = semanticsTag

        )

        CustomSpacer(paddingDp = 20)
    }


}

@Composable
private fun SuccessHeaderUi(popUpData: PopUpData) {
    // The default title depends on the flag: successfully_subscribed for a package or service,
    // service_activated otherwise.
    var headerTitle = stringResource(
        if (popUpData.isPackageOrServiceSuccess)
            R.string.successfully_subscribed else R.string.service_activated
    )
    // An offer's bottomLabel replaces the default title when Tools.hasValue accepts it. The elvis
    // operator only satisfies the type.
    if (Tools.hasValue(popUpData.offerObject?.bottomLabel)) {
        headerTitle = popUpData.offerObject?.bottomLabel ?: ""
    }
    Box {  // A Box to overlap the text on the Successful icon image
        // This background is a fixed 165dp, unscaled, while most other sizes in this file go
        // through Dimens.scaledDp.
        Image(
            painter = painterResource(id = R.drawable.ic_header_success),
            modifier = Modifier
                .fillMaxWidth()
                .height(165.dp),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
        // The icon is anchored at the top centre and moved up by a scaled 90dp, so it hangs over
        // the header image's top edge.
        AsyncImage(
            model = R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier
                .height(Dimens.scaledDp(120))
                .align(Alignment.TopCenter)
                .offset(x = 0.dp, y = Dimens.scaledDp(-90))
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {

            // The 70 spacer pushes the text below the overhanging icon and into the coloured
            // header area.
            CustomSpacer(paddingDp = 70)
            // This greeting is a literal, so unlike the other labels it does not come from string
            // resources.
            CustomBoldText(
                text = "Woo hoo!",
                fontSize = Dimens.scaledSp(19),
                color = Color.White,
                softWrap = false
            )
            CustomSpacer(paddingDp = 4)
            customNormalText(
                text = headerTitle,
                fontSize = Dimens.scaledSp(19),
                color = Color.White,
                softWrap = false
            )

        }

    }
}

/**
 * Turning off usePlatformDefaultWidth lets the dialog span the screen, minus the 10 scaled padding
 * on each side. onDismissRequest goes straight to Dialog, and onSuccessRequest does nothing unless
 * the caller passes a handler.
 */
@Composable
fun SuccessPopupUi(
    shopPopUpOpenCloseModel: PopUpData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {},
    semanticsTag: String = ""
) {
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box {
            // The column centres header and card vertically. Its transparent background leaves the
            // dialog's backdrop visible around them.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.scaledDp(10))
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //header
                SuccessHeaderUi(
                    shopPopUpOpenCloseModel
                )

                //Container
                SuccessContainerUi(shopPopUpOpenCloseModel, onSuccessRequest, semanticsTag = semanticsTag)
                // Together these two spacers leave 50 units under the card. Because the column is
                // centred, this shifts the header and card upward.
                CustomSpacer(paddingDp = 30)
                CustomSpacer(paddingDp = 20)
            }
            // The animation is placed after the column in the same Box, so it is drawn on top of
            // the header and card.
            LottieSuccessAnimation()
        }


    }


}


/**
 * Postpaid users always see the price label. Prepaid users see remaining_balance for a package or
 * service, which matches the balance that getPackagePrice shows in those cases, and the price
 * label otherwise.
 */
@Composable
private fun getPriceTitle(popUpData: PopUpData): String {
    val priceTitle: String = if (DataManager.instance.isPostpaid()
    ) {
        stringResource(R.string.price)
    } else {
        stringResource(
            if (popUpData.isPackageOrServiceSuccess) R.string.remaining_balance else R.string.price
        )

    }
    return priceTitle
}

/**
 * The default title depends on the flag: package_titles or services_title. An offer's packageTitle
 * replaces it when Tools.hasValue accepts it.
 */
@Composable
private fun getPackageTitle(popUpData: PopUpData): String {
    var priceTitle = stringResource(
        if (popUpData.isPackageOrServiceSuccess) R.string.package_titles else R.string.services_title
    )
    if (Tools.hasValue(popUpData.offerObject?.packageTitle)) {
        priceTitle = popUpData.offerObject?.packageTitle ?: ""

    }

    return priceTitle
}

/**
 * Builds the value shown in the price row. Postpaid shows the offer price. Prepaid picks by flags:
 * a package or service (BYOB or not) shows the current prepaid balance, which the purchase has
 * already lowered. Any other success shows the offer price. A
 * non-blank offerObject.remainingBalance overrides all three prepaid cases.
 */
@Composable
private fun getPackagePrice(popUpData: PopUpData): String {
    var remainingBalance = ""
    if (DataManager.instance.isPostpaid()
    ) {
        // Postpaid never reads the balance. A missing offer price leaves only the price_tag text.
        remainingBalance = stringResource(R.string.price_tag) + (popUpData.offerObject?.price ?: "")

    } else {
        // Each prepaid decision is logged under TAG_BYOB_PRICE, including the price and balance
        // values, so the branch taken can be traced in logs.
        AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: isPackageOrServiceSuccess:" + popUpData.isPackageOrServiceSuccess)
        AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: price:" + popUpData.offerObject?.price)
        // This local is only logged; the branches below read the balance from DataManager again.
        val balance = DataManager.instance.userBalance?.prepaidBalance?.balance
        AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: Balance:" + balance)
        // A package or service shows the balance as it stands: the subscription's answer has
        // already taken the price from it (SubscribeUnSubscribeApi), BYOB or not.
        val balancePrice = if (popUpData.isPackageOrServiceSuccess && popUpData.isFromBYOB.not()) {
            AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: if popUpData.isFromBYOB:" + popUpData.isFromBYOB)
            // Example: a prepaid package with a stored balance of "12.50" and no remainingBalance
            // on the offer yields price_tag followed by "12.50". A null balance or null
            // userBalance yields the tag alone.
            DataManager.instance.userBalance?.prepaidBalance?.balance ?: ""
        } else if (popUpData.isPackageOrServiceSuccess) {

            AppLogger.i(
                "TAG_BYOB_PRICE",
                "getPackagePrice: else if popUpData.isFromBYOB:" + popUpData.isFromBYOB
            )
            DataManager.instance.userBalance?.prepaidBalance?.balance ?: ""
        } else {
            AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: else popUpData.isFromBYOB:" + popUpData.isFromBYOB)
            // A success that is neither a package nor a service falls back to the offer price.
            popUpData.offerObject?.price ?: ""
        }


        remainingBalance = stringResource(R.string.price_tag) + balancePrice
        AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: remainingBalance:" + remainingBalance)

        // The override runs after the branch choice, so it wins in all three prepaid cases.
        // Example: if remainingBalance is "9", the result becomes price_tag plus "9", whatever the
        // balance is.
        if (Tools.hasValue(popUpData.offerObject?.remainingBalance)) {
            AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: if remainingBalance:" + remainingBalance)
            remainingBalance =
                stringResource(R.string.price_tag) + popUpData.offerObject?.remainingBalance
            AppLogger.i(
                "TAG_BYOB_PRICE",
                "getPackagePrice: if after remainingBalance:" + remainingBalance
            )
        }
    }
    AppLogger.i("TAG_BYOB_PRICE", "getPackagePrice: return remainingBalance:" + remainingBalance)
    // Postpaid and prepaid both return a string that starts with price_tag, even when nothing
    // follows it.
    return remainingBalance
}
