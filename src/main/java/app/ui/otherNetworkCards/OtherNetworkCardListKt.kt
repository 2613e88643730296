/*
 * Shows a nullable list of bundle offers as a vertically scrolling column, drawing each row with
 * renderOffer and passing the caller's callbacks through to it. When it first appears, the list
 * jumps to selectedIndex. Favorite toggles are reported with the row's position, so the caller can
 * find the matching entry.
 */
package app.ui.otherNetworkCards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

import offers.renderOffer

import dimens.scaledDp

@Composable
fun OtherNetworkCardListUi(
    modifier: Modifier = Modifier,
    list: List<OmnoBundleData>?,
    subscribeEvent: (OmnoBundleData) -> Unit,
    giftToFriendEvent: () -> Unit,
    addFavoritesEvent: (Boolean, OmnoBundleData, Int) -> Unit,
    selectedTypeTab: String,
    cardPackageListener: (OmnoBundleData) -> Unit,
    selectedIndex: Int
) {
    // ✅ Rotation-safe scroll state
    val listState = rememberLazyListState()

    // ✅ Scroll to selected item after rotation / first load
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs only when the composable enters composition. A later change
        // to selectedIndex does not scroll the list again.
        listState.scrollToItem(selectedIndex)
    }

    LazyColumn(
        modifier = modifier.padding(horizontal = 13.scaledDp(), vertical = 0.dp),
        state = listState,
        contentPadding = PaddingValues(bottom = 60.scaledDp()),
        verticalArrangement = Arrangement.spacedBy(20.scaledDp()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null list adds no items, leaving an empty column that keeps only its padding.
        list?.let {
            // index is the item's position in list and is passed as the third argument of
            // addFavoritesEvent. For example, toggling the third card reports 2.
            itemsIndexed(it) { index, item ->
                item.renderOffer(
                    onAddToFavListener = { isFavorite, data ->
                        addFavoritesEvent(isFavorite, data, index)
                    },
                    giftToOtherListener = giftToFriendEvent,
                    subscribeListener = subscribeEvent,
                    cardPackageListener = cardPackageListener,
                    selectedTab = selectedTypeTab
                )
            }
        }
    }
}
