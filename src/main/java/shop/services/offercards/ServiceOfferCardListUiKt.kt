/*
 * Renders a lazily built vertical list of service offer cards, each drawn on the offer's own
 * gradient with its name, validity, price and action buttons. ShopServicesOfferCardList hands each
 * offer to ServiceCardSingleUi and sends card clicks and subscribe requests back up through the
 * caller's lambdas without acting on them itself. A list that is present but empty shows a
 * placeholder image and message unless the caller hides them, while a null list shows nothing.
 * ServiceCardSingleUi rebuilds its validity line and gradient brush from the offer fields on each
 * recomposition, then passes the action buttons to ServiceCardButton.
 */
package shop.services.offercards

import app.color.ColorListParser
import app.resources.ShopIds
import app.ui.common.customClickable
import dimens.responsiveDp
import dimens.responsiveSp
import app.ui.theme.gradientEndColor
import app.ui.theme.gradientStartColor
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Entries in offers may be null; each is passed on as-is, so every card and callback must accept a
 * null offer.
 */
@Composable
fun ShopServicesOfferCardList(
    modifier: Modifier = Modifier,
    preferredText: String = "",
    offers: List<OfferObject?>?,
    subscribeEvent: (isStandalone: Boolean, offer: OfferObject?) -> Unit,
    serviceCardClicked: (offer: OfferObject?) -> Unit ,
    addFavoritesEvent: () -> Unit = { },
    nonServiceCardClicked: () -> Unit = { },
    hideEmptyMessage: Boolean,
    productCode: String
){
    val indexState = remember {
        mutableIntStateOf(0)
    }
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // Remember the position of the offer matching the given product code
    offers?.forEachIndexed { counter, element ->

        if (element?.productCode.equals(productCode, ignoreCase = true)){
            indexState.intValue = counter
        }
    }

    // Cards are spaced 20 responsive dp apart and centred horizontally inside the caller's
    // modifier plus its own padding.
    LazyColumn(
        modifier = modifier
            .padding(
                horizontal = responsiveDp(13),
                vertical = responsiveDp(10)
            ),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(responsiveDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When offers is null the column gets no items at all, so neither cards nor the
        // empty-state message appear.
        if (offers != null) {
            items(offers) { item ->

                ServiceCardSingleUi(
                    offer = item,
                    addFavoritesEvent = { nonServiceCardClicked.invoke() },
                    addFavoriteClicked = { addFavoritesEvent.invoke() },
                    serviceCardClicked = { serviceCardClicked.invoke(it) },
                    subscribeEvent = { isStandalone, offer ->
                        subscribeEvent.invoke(isStandalone, offer)
                    }
                )
            }
            // The fallback text depends on the account type reported by DataManager, with separate
            // strings for postpaid and prepaid users.
            val postPaidMessage=if (DataManager.instance.isPostpaid()) context.resources.getString(R.string.sorry_no_packages_are_available_for_postpaid_users) else context.resources.getString(
                R.string.sorry_no_packages_are_available_for_prepaid_users)
            // The placeholder appears only for an empty, non-null list, and only when the caller
            // has not set hideEmptyMessage.
            if (offers.isEmpty() && !hideEmptyMessage){
                item {
                    CustomSpacer(spaceDp = 40)
                    Image(
                        painter = painterResource(id = R.drawable.ic_no_packages_data),
                        contentDescription = null
                    )
                    // A non-empty preferredText replaces the account-type message; otherwise the
                    // postpaid or prepaid fallback chosen above is shown.
                    normalText(label =if (!AppUtils.isNotEmptyString(preferredText)) postPaidMessage else preferredText , color = Color.Black.copy(.5f))
                }
            }

        }
    }
}

/**
 * Builds one offer card in which the top row opens the offer's details and the button area below
 * handles subscribing.
 */
@Composable
fun ServiceCardSingleUi(
    offer: OfferObject?,
    addFavoritesEvent: () -> Unit,
    addFavoriteClicked: () -> Unit = { },
    serviceCardClicked: (offer: OfferObject?) -> Unit,
    subscribeEvent: (isStandalone: Boolean, offer: OfferObject?) -> Unit
){

    // The auto-renew description counts only when autoRenew is exactly the string "1" and the
    // description is non-empty; otherwise it is treated as absent.
    val validityDescription =
        if (offer?.autoRenew == "1" && AppUtils.isNotEmptyString(offer.autoRenewDescription)) offer.autoRenewDescription else ""

    // Joins whichever parts exist; for example, validity "30 Days" with description "Renews
    // monthly" gives "30 Days • Renews monthly", validity alone gives "30 Days", and neither gives
    // an empty line.
    val validityAndDescValue = if (AppUtils.isNotEmptyString(offer?.validityValue) && AppUtils.isNotEmptyString(validityDescription)){
        "${offer?.validityValue} \u2022 $validityDescription"

    }else if (AppUtils.isNotEmptyString(offer?.validityValue)){
        offer?.validityValue ?: ""
    }else if(AppUtils.isNotEmptyString(validityDescription)) {

        validityDescription ?: ""
    }else{
        ""
    }

    // Falls back to the default gradient when the offer has no usable colors
    val gradientColors = ColorListParser.parseGradientColors(
        if (AppUtils.isNotEmptyString(offer?.gradient)) offer?.gradient else null,
        gradientStartColor,
        gradientEndColor
    )
    // Guards against the parser returning an empty list, so the brush always receives at least the
    // two default colours.
    val gradientBrush = Brush.linearGradient(
        if (gradientColors.isEmpty()) listOf(gradientStartColor, gradientEndColor) else gradientColors
    )

    Box {
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(responsiveDp(18)),
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = gradientBrush,
                        shape = RoundedCornerShape(responsiveDp(18))
                    )
                    .padding(
                        start = responsiveDp(13),
                        top = responsiveDp(13),
                        end = responsiveDp(13),
                        bottom = responsiveDp(10)
                    )
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {

                // The whole top row is one click target that reports this card's offer, and its
                // content description comes from ShopIds so the row can be located by that
                // identifier.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .customClickable {
                        serviceCardClicked.invoke(offer)
                    }
                    .semantics { contentDescription = ShopIds.getServicesCardButton() },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    // The left column takes all width the price column does not need, so long
                    // names are cut at one line instead of pushing the price off the card.
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The name is drawn only when present, so a null name leaves just the
                        // validity line.
                        offer?.offerName?.let { customBoldText(label = it, color = Color.White, textAlign = TextAlign.Start, maxLines = 1) }
                        normalText(label = validityAndDescValue, color = Color.White, appFontSize = responsiveSp(10))
                    }

                    Column(
                        Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The price is formatted by AppUtils.formatAmount and prefixed with the
                        // localized price tag, even when the offer or its price is null.
                        customBoldText(label = stringResource(id = R.string.price_tag) + " ${AppUtils.formatAmount(offer?.price)}",color = Color.White)
                        // The tax label line is added only when the offer supplies one.
                        offer?.priceTaxLabel?.let { normalText(label = it, color = Color.White, appFontSize = responsiveSp(10))  }
                    }

                }

                CustomSpacer(spaceDp = 10)

                // Subscribe requests from the buttons are forwarded unchanged with the standalone
                // flag and the chosen offer, and addFavoritesEvent is passed straight through.
                ServiceCardButton(
                    offer = offer,
                    subscribeClicked = {isStandalone, selectedOffer ->
                        subscribeEvent.invoke(isStandalone, selectedOffer)
                    },
                    addFavoriteClicked = {
                        serviceCardClicked.invoke(offer)
                    },
                    addFavoritesEvent = addFavoritesEvent)

            }

        }
    }

}
