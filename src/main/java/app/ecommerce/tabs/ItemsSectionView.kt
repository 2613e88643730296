/*
 * Shows the favourites tab. The route wraps the screen in a snackbar host and sends system back to
 * the caller's back callback. The screen collects two view-model flows with lifecycle awareness
 * and requests a favourites fetch once on entry. It then shows either the card list or an empty
 * view. Unfavouriting a card calls the view model and logs an analytics event, and loading more
 * fetches again.
 */
package app.ecommerce.tabs

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.Analytics
import app.analytics.AppConfig
import app.ui.common.logScreenViewEvent
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import ecommerce.topbar.TopActionBar
import ecommerce.topbar.NotFavDataView
import ecommerce.widgets.FavCardWidget

@Composable
fun ECommerceFavRoute(
    viewModel: EcommerceTabsViewModel,
    onCarouselItemClick: (Items?) -> Unit,
    onBottomBackNavBackPress: () -> Unit
) {
    showCustomSnack {
        ECommerceFavScreen(onBottomBackNavBackPress, onCarouselItemClick, viewModel)
    }

    // System back and the top bar's back button call the same callback, so both leave the screen
    // the same way.
    BackHandler {
        onBottomBackNavBackPress()
    }
}

@Composable
fun ECommerceFavScreen(
    onBottomBackNavBackPress: () -> Unit,
    onCarouselItemClick: (Items?) -> Unit,
    viewModel: EcommerceTabsViewModel
) {

    val mContext = LocalContext.current
    val history = viewModel.carouselItemsFlow.collectAsStateWithLifecycle()
    val favItemsState = viewModel.favListFlow.collectAsStateWithLifecycle()

    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchFavWidgets()
    }

    // The item count comes from the first flow, the listed items from the favourites flow
    TopActionBar(
        headingText = stringResource(id = R.string.favourites_e_commerce),
        totalItemsCount = (history.value?.size ?: 0),
        showBackButton = true,
        onBackClick = onBottomBackNavBackPress,
        onActionClick = {}) {
        // True when the favourites list is non-null and has at least one entry; a null or empty
        // list falls to the empty view.
        val isEmptyState = !favItemsState.value.isNullOrEmpty()
        if (isEmptyState) {
            // When a card is unfavourited, the same "0" is passed to the view model and to the
            // analytics event.
            FavCardWidget(
                history.value,
                onCarouselItemClick = onCarouselItemClick,
                onUnFavClicked = { carouselItemData ->
                    viewModel.addToFavourites(
                        mContext,
                        carouselItemData,
                        "0"
                    )
                    Analytics.logFlowEvent(
                        carouselItemData?.carousalTitle.orEmpty(),
                        carouselItemData?.carousalShowInCategory ?: "",
                        "0",  AppConfig.screenName(),
                    carouselItemData?.carousalPartnerName
                    )
                },
                loadMore = {
                    viewModel.fetchFavWidgets()
                }
            )
        } else {
            NotFavDataView(onBottomBackNavBackPress = onBottomBackNavBackPress)
        }
    }

    // Called directly in the composable body, so it runs on every recomposition rather than once.
    logScreenViewEvent(AppConfig.screenName())
}
