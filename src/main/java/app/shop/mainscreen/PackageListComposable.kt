/*
 * Shows a vertical, scrollable list of shop offer cards and scrolls it to the offer whose product
 * code matches productCode. Each card passes its favorite, gift, subscribe, load and card clicks
 * back to the caller's lambdas, and favorite clicks also carry the row index. When offers is an
 * empty list and nothing is loading, one row with an image and a message appears instead of cards.
 */
package app.shop.mainscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.DimensionResources

@Composable
fun ShopPackagesListItemUi(
    tabType: String = "",
    modifier: Modifier = Modifier,
    emptyText: String = "",
    offers: List<OfferObject?>?,
    subscribeEvent: (OfferObject?) -> Unit,
    giftToFriendEvent: () ->Unit,
    addFavoritesEvent: (Boolean, OfferObject?, Int) -> Unit,
    selectedTypeTab: String,
    cardPackageListener: (OfferObject?) -> Unit,
    productCode: String,
    isLoading: Boolean,
    onLoadClick: (offer: OfferObject?) -> Unit
) {
    // Get the app context
    val context = LocalContext.current
    // Starts at 0 and is remembered across recompositions, so with no match the list stays at the
    // top.
    val selectedIndex = remember {
        mutableIntStateOf(0)
    }

    val state = rememberLazyListState()

    // Runs on every recomposition and compares product codes ignoring case; if several offers
    // match, the last one wins, e.g. codes [A, b, B] with productCode "b" select index 2.
    offers?.forEachIndexed { index, offerObject ->
        if (offerObject?.productCode.equals(productCode, true)) {
            selectedIndex.intValue = index
        }
    }

    // Keyed on the index, so the effect restarts only when the matched index changes and does not
    // re-scroll on every recomposition.
    LaunchedEffect(key1 = selectedIndex.intValue) {
        state.animateScrollToItem(selectedIndex.intValue)
    }
    LazyColumn(
        modifier = modifier.padding(horizontal = DimensionResources.scaledDp(15)),
        state = state,
        verticalArrangement = Arrangement.spacedBy(
            space = DimensionResources.scaledDp(20)
        ),
        contentPadding = PaddingValues(top = DimensionResources.scaledDp(18), bottom = DimensionResources.scaledDp(60)),
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        if (offers != null) {
            // The first lambda parameter, offer, is the row index, which is forwarded to
            // addFavoritesEvent as its Int argument.
            itemsIndexed(offers) { offer, currentOffer ->

                AppLogger.log(
                    "TAG_PRODUCT_CODES",
                    "type: ${currentOffer?.type} " +
                            "name = ${currentOffer?.offerName} " +
                            "order = ${currentOffer?.sortOrder} "
                )

                SingleShopOfferCardUi(
                    currentOffer,
                    tabType,
                    { isFavorite, currentOffer_ ->
                        addFavoritesEvent(isFavorite, currentOffer_, offer)
                    },
                    giftToFriendEvent,
                    {
                            currentOffer_ -> subscribeEvent(currentOffer_)
                    },
                    onLoadClick,
                    cardPackageListener, selectedTypeTab
                )
            }

            // Picks the postpaid or prepaid message from the DataManager account flag, used only
            // when emptyText is rejected below.
            val errorText = if (DataManager.getInstance().isPostpaid)
                context.resources.getString(R.string.sorry_no_packages_are_available_for_postpaid_users)
            else
                context.resources.getString(R.string.sorry_no_packages_are_available_for_prepaid_users)

            // Null offers show no rows at all, and while isLoading is true an empty list shows
            // nothing.
            if (offers.isEmpty() && !isLoading) {
                item {
                    CustomSpacer(height = 40)
                    Image(
                        painter = painterResource(id = R.drawable.ic_no_packages_data),
                        contentDescription = null
                    )
                    // emptyText wins whenever AppUtils.isNotEmptyString accepts it; otherwise
                    // errorText is shown.
                    normalText(
                        text = if (!AppUtils.isNotEmptyString(emptyText)) errorText else emptyText,
                        color = Color.Black.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}
