/*
 * Shows a full-width dialog confirming a successful subscription. It has a header with a success
 * icon and message, a white card listing the offer name, price or balance and validity, and two
 * buttons. BelviFenSubscriptionSuccessPopup stacks the header and the card in a centred column and
 * draws a Lottie animation over both. The price row's label and value depend on
 * DataManager.instance.isPostpaid(): postpaid users see the offer price, while prepaid users see a
 * remaining balance. The composables hold no state and close nothing themselves; dismissal and
 * download are left to the caller's callbacks.
 */
package quatara.popup

import DrawableImages.ImageLoader
import app.presentation.components.LottieSuccessAnimation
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.DimensionResources
import java.util.Locale

@Composable
fun BelviFenSubscriptionSuccessPopup(roxPopupsDataModel: RoxPopupsDataModel, onDismissRequest: () -> Unit, onDownloadRequest : () -> Unit = {},testTag: String = "") {
    // usePlatformDefaultWidth = false lets the content span the window instead of the platform's
    // narrower dialog width. A back press or outside tap only calls onDismissRequest, so the
    // caller must stop composing this popup to close it.
    Dialog(
        onDismissRequest = {
            onDismissRequest.invoke()
        },properties = DialogProperties(
        usePlatformDefaultWidth = false)
    )
    {
        // A Box draws its children in declaration order, so the animation, declared after the
        // Column, is drawn on top of the header and card.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = DimensionResources.dp(10),
                        vertical = 0.dp
                    )
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The header and card sit directly on each other with no spacer. The card's top
                // corners are square (0dp), so it joins the header's bottom edge while only its
                // bottom corners are rounded.
                RoxSuccessPopupHeader(roxPopupsDataModel)
                RoxSuccessPopupContainer(roxPopupsDataModel, onDownloadRequest , onDismissRequest, testTag)

                // These two spacers add empty space below the card. Because the column is centred
                // vertically, that space pushes the header and card upward.
                CustomSpacer(height = 30)
                CustomSpacer(height = 20)

            }
            LottieSuccessAnimation()
        }
    }
}

/**
 * Builds the card as three label/value rows separated by dividers, followed by the Download and
 * Done buttons. Each button only invokes the matching callback.
 */
@Composable
fun RoxSuccessPopupContainer(
    popUpData: RoxPopupsDataModel,
    onDownloadRequest : () -> Unit,
    onDismissRequest : () -> Unit,
    testTag: String = ""
) {

    // The price and its title both branch on the same isPostpaid() flag, which is read on every
    // recomposition, so the label always matches the kind of amount shown.
    val price = getBelviFenPrice(popUpData = popUpData)
    val priceTitle = getPriceTitle(popUpData)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White, shape = RoundedCornerShape(
                    topStart = 0.dp, topEnd = 0.dp,
                    bottomEnd = DimensionResources.dp(30),
                    bottomStart = DimensionResources.dp(
                        30
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.dp(10),
                    vertical = 0.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = stringResource(id = R.string.package_titles),
                fontSize = DimensionResources.sp(12)
            )
            // When offerObject or its offerName is null, the value side shows an empty string and
            // the row keeps only its label.
            customBoldText(
                popUpData.offerObject?.offerName ?: "",
                fontSize = DimensionResources.sp(
                    14
                ),
                color = ColorPalette.textColor()
            )

        }

        CustomSpacer(height = 11)

        Divider(
            modifier = Modifier
                .height(DimensionResources.dp(1))
                .padding(
                    horizontal = DimensionResources.dp(13),
                    vertical = 0.dp
                ),
            color = ColorPalette.dividerColor()
        )

        CustomSpacer(height = 11)


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.dp(10),
                    vertical = 0.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = priceTitle,
                fontSize = DimensionResources.sp(12),
                textDirection = TextDirection.Content
            )
            // The check runs on the combined text. An empty amount still shows the price_tag
            // prefix on its own whenever that resource is non-empty.
            if (AppUtils.isNotEmptyString(price)) {
                customBoldText(
                    price,
                    fontSize = DimensionResources.sp(
                        28
                    ),
                    color = ColorPalette.textColor(),
                    maxLines = 1,
                    textDirection = TextDirection.Content
                )
            }

        }
        CustomSpacer(height = 11)
        Divider(
            modifier = Modifier
                .height(DimensionResources.dp(1))
                .padding(
                    horizontal = DimensionResources.dp(13),
                    vertical = 0.dp
                ),
            color = ColorPalette.dividerColor()
        )

        CustomSpacer(height = 11)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.dp(10),
                    vertical = 0.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = stringResource(id = R.string.validity_label),
                fontSize = DimensionResources.sp(12),
                textDirection = TextDirection.Content
            )
            // A space is always appended after the validity value, so a null offerObject or
            // validityValue renders a single space.
            customBoldText(
                "${popUpData.offerObject?.validityValue ?: ""} ",
                fontSize = DimensionResources.sp(
                    14
                ),
                color = ColorPalette.textColor(),
                textAlign = TextAlign.End,
                textDirection = TextDirection.Content
            )

        }

        CustomSpacer(height = 30)

        // The Download and Done buttons receive the same testTag value.
        roundedGradiantButtonCustom(
            text = stringResource(id = R.string.download_rox), modifier = Modifier
                .width(270.dp)
                .height(43.dp), onClick = {
                onDownloadRequest.invoke()
            }, fontSize = DimensionResources.sp(14), fontWeight = FontWeight.Bold,
            testTag = testTag
        )

        CustomSpacer(height = 20)

        // Uppercasing with Locale.ENGLISH keeps the casing rules the same on every device locale.
        // isGradient = false and black text mark this button as the secondary action.
        roundedGradiantButtonCustom(
            text = stringResource(id = R.string.done).uppercase(Locale.ENGLISH), modifier = Modifier
                .width(270.dp)
                .height(43.dp), onClick = {
                onDismissRequest.invoke()
            }, fontSize = DimensionResources.sp(14),
            fontWeight = FontWeight.Bold,textColor = Color.Black,
                    isGradient = false,
                    testTag = testTag

        )

        CustomSpacer(height = 20)

    }
}

@Composable
private fun getPriceTitle(popUpData: RoxPopupsDataModel): String {
    var price =""
    if(DataManager.instance.isPostpaid()){
        price = stringResource(id = R.string.price)
    }else{
        price = stringResource(id = R.string.remaining_balance)
    }

    return price
}

/**
 * Builds the price text as the price_tag string followed by an amount. Postpaid users get the
 * offer's price, for example "300" gives price_tag + "300". For prepaid users, a non-empty offer
 * remainingBalance such as "12.5" wins over the stored prepaid balance such as "50". If
 * remainingBalance is null or empty, the result is price_tag + "50".
 */
@Composable
private fun getBelviFenPrice(popUpData: RoxPopupsDataModel): String {
    var price =""
    if(DataManager.instance.isPostpaid()){
        price = stringResource(id = R.string.price_tag)+(popUpData.offerObject?.price ?: "")
    }else{

                 // If getUserBalance(), prepaidBalance or balance is null, the amount falls back
                 // to an empty string and only the prefix remains.
                 price = stringResource(id = R.string.price_tag)+
                 (DataManager.instance.getUserBalance()?.prepaidBalance?.balance ?: "")
        if(AppUtils.isNotEmptyString(popUpData.offerObject?.remainingBalance)){
            price = (stringResource(id = R.string.price_tag)+
                    popUpData.offerObject?.remainingBalance) ?: ""
        }

    }

    return price
}

@Composable
private fun RoxSuccessPopupHeader(popUpData: RoxPopupsDataModel) {

    // The message defaults to request_received and is replaced by the offer's bottomLabel only
    // when that label is non-empty.
    var msg = stringResource(id = R.string.request_received)
    if (AppUtils.isNotEmptyString(popUpData.offerObject?.bottomLabel)) {
        msg = popUpData.offerObject?.bottomLabel ?: ""
    }
    // FillBounds stretches the header drawable to whatever size the Box takes. That size comes
    // from the text column and the spacer inside it, not from the image.
    Box(
        modifier = Modifier
            .paint(
                painterResource(R.drawable.ic_header_success),
                contentScale = ContentScale.FillBounds
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {


        // offset moves the drawn icon up without changing the space it takes in layout. With a
        // height of 120 and an offset of -90, only the lowest 30 of the icon overlaps the header,
        // and the rest rises above it.
        ImageLoader.loadImage(
            model = R.drawable.success_icon,
            contentDescription = null,
            modifier = Modifier
                .height(DimensionResources.dp(120))
                .align(
                    Alignment.TopCenter,
                )
                .offset(y = DimensionResources.dp(-90), x = 0.dp)

        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer pushes the text down inside the header so it starts below the part of
            // the icon that overlaps the header.
            CustomSpacer(height = 70)

            // This greeting is a hard-coded literal rather than a string resource, so it shows the
            // same text whatever the app's language.
            customBoldText(
                "Woo hoo!", fontSize = DimensionResources.sp(
                    19
                ), color = Color.White
            )

            CustomSpacer(height = 4)

            normalText(
                text = msg,
                fontSize = DimensionResources.sp(19),
                color = Color.White,
            )

        }
    }
}
