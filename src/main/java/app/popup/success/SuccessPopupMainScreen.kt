/*
 * Renders a full-screen success dialog that confirms a package or service purchase. SuccessPopupUi
 * opens a Dialog, stacks SuccessHeaderUi above SuccessContainerUi, and draws a Lottie animation
 * over both. The container reads a PopUpOpenCloseAndDataModel and gets its labels and price text
 * from private helpers. Those helpers branch on the same two inputs, DataManager's postpaid flag
 * and isPackageOrServiceSuccess, so each label stays paired with its value. They are composable
 * only because they resolve string resources, so they must be called during composition.
 */
package app.popup.success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import app.popup.PopUpOpenCloseAndDataModel
import app.presentation.components.LottieSuccessAnimation
import dimens.sdp
import dimens.ssp
import app.ui.theme.dividerColor
import app.ui.theme.valueTextColor
import app.util.AppLogger
import app.util.AppUtils
import DrawableImages.ImageLoader
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.widgets.verticalSpacer
import java.util.Locale

/**
 * Draws the white card with the offer name row, the price row, an optional validity row and the
 * action button. closeWidget adds the description text and an extra divider, and it also switches
 * the button label. buttonTextSuccessScreen becomes only the button's contentDescription, never
 * its visible text. onSuccessRequest is the button's only click handler.
 */
@Composable
fun SuccessContainerUi(
    popUpData: PopUpOpenCloseAndDataModel,
    onSuccessRequest: () -> Unit,
    buttonTextSuccessScreen: String = "",
    closeWidget: Boolean = false
) {
    // Computed on every composition pass before the layout is built and reused by the price row,
    // so this debug log also fires on each recomposition.
    val remainingBalance = getPackagePrice(popUpData)
    AppLogger.debug("TAG_REMAINING_BALANCE", "Remaining Balance: $remainingBalance")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White, RoundedCornerShape(
                    bottomStart = 30.sdp,
                    bottomEnd = 30.sdp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        verticalSpacer(height = 14)
        //Offer Name
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label comes from getPackageTitle: the offer's packageTitle when present,
            // otherwise a package or services heading chosen by isPackageOrServiceSuccess.
            normalText(
                modifier = Modifier,
                text = getPackageTitle(popUpData),
                fontSize = 12.ssp,
                softWrap = false
            )
            // A null offerObject or offerName shows empty text. With softWrap false, a long name
            // stays on one line and is not wrapped.
            customBoldText(
                modifier = Modifier,
                text = popUpData.offerObject?.offerName.orEmpty(),
                fontSize = 14.ssp,
                color = valueTextColor,
                softWrap = false
            )
        }
        verticalSpacer(height = 14)
        HorizontalDivider(
            modifier = Modifier
                .height(1.sdp)
                .padding(horizontal = 13.sdp),
            color = dividerColor
        )

        verticalSpacer(height = 14)
        //Price
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.sdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Paired with getPackagePrice. Postpaid shows the price label. A prepaid package shows
            // the remaining-balance label, and a prepaid service shows the price label, so the
            // label matches the value picked there.
            val priceTitle = getPriceTitle(popUpData)
            normalText(
                modifier = Modifier,
                text = priceTitle,
                fontSize = 12.ssp,
                textDirection = TextDirection.Content,
                softWrap = false
            )
            // Only show the price value if it's not empty
            if (AppUtils.isNotEmptyString(remainingBalance)) {
                customBoldText(
                    modifier = Modifier,
                    text = remainingBalance,
                    fontSize = 14.ssp,
                    color = valueTextColor,
                    maxLines = 1,
                    textDirection = TextDirection.Content
                )
            }
        }

        verticalSpacer(height = 14)
        HorizontalDivider(
            modifier = Modifier
                .height(1.sdp)
                .padding(horizontal = 13.sdp),
            color = dividerColor
        )

        verticalSpacer(height = 14)
        //Validity
        if (!popUpData.offerObject?.validityValue.isNullOrBlank()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.sdp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                normalText(
                    modifier = Modifier,
                    text = stringResource(id = R.string.validity_label),
                    fontSize = 12.ssp,
                    textDirection = TextDirection.Content
                )

                customBoldText(
                    modifier = Modifier,
                    text = popUpData.offerObject?.validityValue.orEmpty() + " ",
                    fontSize = 14.ssp,
                    color = valueTextColor,
                    textAlign = TextAlign.End,
                    textDirection = TextDirection.Content
                )
            }
            // With closeWidget, a divider separates validity from the description below. Without
            // it, a larger gap leads straight to the button area. If the validity row is hidden,
            // neither is drawn.
            if (closeWidget) {
                verticalSpacer(height = 14)
                HorizontalDivider(
                    modifier = Modifier
                        .height(1.sdp)
                        .padding(horizontal = 13.sdp),
                    color = dividerColor
                )
                verticalSpacer(height = 14)
            } else {
                verticalSpacer(height = 30)
            }
        }
        //Continue message
        if (closeWidget) {
            // Shown only in the closeWidget variant. A null description renders as empty text.
            normalText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                text = popUpData.description.orEmpty(),
                fontSize = 14.ssp,
                color = Color.Black
            )
        }
        //Button
        verticalSpacer(height = 40)
        // Done is uppercased with Locale.ENGLISH so the result does not follow device casing
        // rules, such as the Turkish dotted i. The Continue string is used exactly as the resource
        // gives it.
        val buttonText =
            if (closeWidget) stringResource(id = R.string.continues) else stringResource(id = R.string.done).uppercase(
                Locale.ENGLISH
            )
        roundedGradiantButtonCustom(
            modifier = Modifier
                .width(270.dp)
                .height(43.dp),
            text = buttonText,
            onClick = onSuccessRequest,
            fontWeight = FontWeight.Bold,
            fontSize = 14.ssp,
            contentDescription = buttonTextSuccessScreen
        )
        verticalSpacer(height = 20)
    }
}

/**
 * Builds the header from a stretched background drawable, a success icon and two lines of white
 * text. The offer's bottomLabel wins when it is non-empty. Otherwise the subtitle is chosen by
 * isPackageOrServiceSuccess.
 */
@Composable
private fun SuccessHeaderUi(popUpData: PopUpOpenCloseAndDataModel) {
    // The offer's bottomLabel takes priority. Without one, the text depends on isPackageOrServiceSuccess, either
    // subscribed or activated.
    val bottomText =
        if (AppUtils.isNotEmptyString(popUpData.offerObject?.bottomLabel)) popUpData.offerObject?.bottomLabel.orEmpty() else if (popUpData.isPackageOrServiceSuccess) stringResource(
            id = R.string.successfully_subscribed
        ) else stringResource(id = R.string.service_activated)

    // FillBounds stretches the header drawable to whatever size the Box takes. That size comes
    // from fillMaxWidth and from the height of the inner Column.
    Box(
        modifier = Modifier
            .paint(
                painter = painterResource(id = R.drawable.ic_header_success),
                contentScale = ContentScale.FillBounds
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 120-tall icon is pulled up by 90, so only its bottom 30 lies inside the header and
        // the rest sticks out above it. The 70 spacer below keeps the title clear of that overlap.
        ImageLoader(
            R.drawable.success_icon, null, Modifier
                .height(120.sdp)
                .align(Alignment.TopCenter)
                .offset(0.dp, (-90).sdp)
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            verticalSpacer(height = 70)
            customBoldText(
                modifier = Modifier,
                text = "Woo hoo!",
                fontSize = 19.ssp,
                color = Color.White,
                softWrap = false
            )
            verticalSpacer(height = 4)
            normalText(
                modifier = Modifier,
                text = bottomText,
                fontSize = 19.ssp,
                color = Color.White,
                softWrap = false
            )
        }
    }
}

/**
 * Success popup component.
 */
@Composable
fun SuccessPopupUi(
    shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {},
    buttonTextSuccessScreen: String = "",
    closeWidget: Boolean = false
) {
    // With usePlatformDefaultWidth false, the content can span the full window width instead of
    // the platform dialog width. onDismissRequest goes to the Dialog's own dismiss events, not to
    // the button.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Semi-transparent black backdrop. Box stacks its children in declaration order, so
        // LottieSuccessAnimation, declared after the Column, draws on top of the header and card.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.7f)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.sdp)
                    .background(
                        Color.Transparent
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header first, then card. Only the card's bottom corners are rounded, so its
                // square top meets the header's bottom edge.
                SuccessHeaderUi(shopPopUpOpenCloseModel)
                SuccessContainerUi(
                    shopPopUpOpenCloseModel,
                    onSuccessRequest,
                    buttonTextSuccessScreen,
                    closeWidget
                )
                verticalSpacer(height = 30)
                verticalSpacer(height = 20)
            }
            LottieSuccessAnimation()
        }
    }
}

/**
 * Builds the value for the price row. Postpaid gives price_tag, a space, then the offer price.
 * Prepaid gives price_tag followed directly, with no space, by the prepaid balance for a package
 * or the offer price for a service. A non-empty offerObject.remainingBalance replaces either
 * choice. For example, a prepaid package with a balance of 12.50 gives price_tag + "12.50". If the
 * offer carries remainingBalance 3.00, the result is price_tag + "3.00" instead.
 */
@Composable
private fun getPackagePrice(
    popUpData: PopUpOpenCloseAndDataModel
): String {
    val packagePrice: String
    if (DataManager.getInstance().isPostpaid()) {
        // Postpaid ignores both the account balance and offerObject.remainingBalance. A null price
        // still leaves price_tag plus a trailing space.
        val priceTag = stringResource(id = R.string.price_tag) + " " + popUpData.offerObject?.price.orEmpty()
        packagePrice = priceTag
    } else {
        var remainingBalance = ""
        // Both package branches below read the same prepaid balance, so on prepaid a package
        // always shows the balance, whatever isFromBYOB is. A non-package shows the offer price
        // instead.
        if (popUpData.isPackageOrServiceSuccess && !popUpData.isFromBYOB) {
            // A null userBalance, prepaidBalance or balance falls back to an empty string, which
            // leaves just price_tag.
            remainingBalance =
                DataManager.getInstance().userBalance?.prepaidBalance?.balance ?: ""
            AppLogger.debug(
                "TAG_REMAINING_BALANCE",
                "Remaining Balance in get package price function: $remainingBalance"
            )
        } else {
            if (popUpData.isPackageOrServiceSuccess) {
                remainingBalance =
                    DataManager.getInstance().userBalance?.prepaidBalance?.balance ?: ""
                AppLogger.debug(
                    "TAG_REMAINING_BALANCE",
                    "Remaining Balance my ob else if branch: $remainingBalance"
                )
            } else {
                // A non-package success on prepaid shows what the offer cost rather than what is
                // left on the account.
                remainingBalance = popUpData.offerObject?.price ?: ""
                AppLogger.debug(
                    "TAG_REMAINING_BALANCE",
                    "Remaining Balance else branch: $remainingBalance"
                )
            }
        }

        var priceTag = stringResource(id = R.string.price_tag) + remainingBalance
        // This check runs after the branch above, so the offer's own remainingBalance overrides
        // both the account balance and the offer price.
        if (AppUtils.isNotEmptyString(popUpData.offerObject?.remainingBalance)) {
            priceTag = stringResource(id = R.string.price_tag) + popUpData.offerObject?.remainingBalance
            AppLogger.debug("TAG_REMAINING_BALANCE", "Remaining Balance from offer object: $priceTag")
        }
        packagePrice = priceTag
    }
    return packagePrice
}

/**
 * The default heading depends on isPackageOrServiceSuccess. A non-empty packageTitle on the offer
 * replaces it whatever that flag is.
 */
@Composable
private fun getPackageTitle(popUpData: PopUpOpenCloseAndDataModel): String {
    var packageTitle = if (popUpData.isPackageOrServiceSuccess) stringResource(
        id = R.string.package_titles
    ) else stringResource(
        id = R.string.services_title
    )
    if (AppUtils.isNotEmptyString(
            popUpData.offerObject?.packageTitle
        )
    ) {
        packageTitle = popUpData.offerObject?.packageTitle ?: ""
    }
    return packageTitle
}

/**
 * Uses the same postpaid and isPackageOrServiceSuccess checks as getPackagePrice, so the row label
 * describes the value that function picks. Only a prepaid package is labelled as remaining
 * balance.
 */
@Composable
private fun getPriceTitle(popUpData: PopUpOpenCloseAndDataModel): String {
    if (DataManager.getInstance().isPostpaid()) {
        return stringResource(id = R.string.price)
    } else {
        return if (popUpData.isPackageOrServiceSuccess) {
            stringResource(id = R.string.remaining_balance)
        } else {
            stringResource(id = R.string.price)
        }
    }
}
