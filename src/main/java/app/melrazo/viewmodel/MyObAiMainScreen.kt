/*
 * Builds a scrolling bundle screen whose sections depend on which tab is selected in the view
 * model's UI state. The entry composable gets a Hilt view model, collects its two state flows and
 * passes the values into a LazyColumn builder. That builder always adds the tab selector, then
 * either the "myob" sections or the "magicbundle" screen. Tab clicks copy the current UI state
 * with the new selection and push it back through updateMelraZoUiState. Some selections also set a
 * price amount to "0", and each state update recomposes the list with the matching sections.
 */
package app.melrazo.viewmodel

import melrazo.content.MyObAiScreen
import melrazo.content.MagicBundleScreen
import app.britelio.MelraZoUiState
import app.britelio.ByobViewModel
import app.britelio.MyobBundleUiData
import app.britelio.MyobListData
import app.calvivo.content.BundleValidityInfo
import app.calvivo.content.MyobBundlesContents
import app.calvivo.content.ToolTip
import app.resources.BundleIds
import app.ui.theme.dividerColor
import app.ui.theme.sectionBackgroundColor
import app.widgets.CustomSpacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dimens.dimen
import tabs.AiRoundGridTabs
import tabs.CustomTabs

@Composable
fun MyObAiMainScreen(
    onRechargeRequest: () -> Unit,
    onTextFieldClick: (Boolean) -> Unit,
    onDoneClicked: () -> Unit,
    onMyobSubscribed: () -> Unit,
    onBackClicked: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {

    // The view model is scoped to the nearest ViewModelStoreOwner, so recompositions of this
    // screen reuse one instance, and child screens given it share its state.
    val byobViewModel: ByobViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and reading the delegated values
    // here makes this composable recompose when either flow emits.
    val myobListData by byobViewModel.myobBundleStateFlow.collectAsStateWithLifecycle()
    val melraZoUiState by byobViewModel.melraZoUiState.collectAsStateWithLifecycle()

    LazyColumn(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentPadding = PaddingValues(bottom = dimen(60))
    ) {
        buildMyObAiContent(
            melraZoUiState,
            byobViewModel,
            myobListData,
            onTextFieldClick,
            onMyobSubscribed,
            onNavigateToRoute,
            onRechargeRequest,
            onDoneClicked
        )
    }
}

/**
 * Runs inside the LazyColumn content lambda rather than as a composable, so it only declares
 * items. The selector is always first. An identifier other than "myob" or "magicbundle" leaves the
 * selector as the only item.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun LazyListScope.buildMyObAiContent(
    melraZoUiState: MelraZoUiState,
    byobViewModel: ByobViewModel,
    myobListData: MyobBundleUiData,
    onTextFieldClick: (Boolean) -> Unit,
    onMyobSubscribed: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
    onRechargeRequest: () -> Unit,
    onDoneClicked: () -> Unit
) {

    item {
        BundleSelectorItem(melraZoUiState, byobViewModel)
    }

    // The top-level tab decides the sections. For example, picking the "magicbundle" tab replaces
    // the four "myob" entries with the single footer item on the next composition.
    when (melraZoUiState.myObSelected.identifier) {
        "myob" -> {
            item {
                NewBundleOptionItem(melraZoUiState, byobViewModel)
            }

            item {
                BundleDetailsItem(melraZoUiState, myobListData)
            }

            // Sticky header for validity info (only for newbundle)
            stickyHeader {
                BundleStickyHeader(melraZoUiState, myobListData)
            }

            item {
                BundleTermsItem(
                    byobViewModel,
                    onTextFieldClick,
                    onMyobSubscribed,
                    onNavigateToRoute,
                    onRechargeRequest
                )
            }
        }

        "magicbundle" -> {
            // Keyed on Unit, the reset runs when this item enters composition, not on every
            // recomposition. It uses the myobListData value captured at that moment, and it runs
            // again if the item is scrolled away and back.
            item {
                // Resets the bundle data held by the view model when the tab shows (an effect: the
                // list's content is built inside a state read that may not write the state it reads).
                LaunchedEffect(Unit) { byobViewModel.resetMyobBundleData(myobListData) }
                BundleFooterItem(
                    onRechargeRequest,
                    onDoneClicked,
                    onNavigateToRoute
                )
            }
        }
    }
}

@Composable
private fun LazyItemScope.BundleSelectorItem(
    melraZoUiState: MelraZoUiState,
    byobViewModel: ByobViewModel
) {
    Box(
        modifier = Modifier.background(color = sectionBackgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(13)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The callback receives the tapped tab's MyobListData and forwards it together with
            // the state this item was composed with.
            CustomTabs(melraZoUiState, { selectedTab ->
                onBundleSelected(byobViewModel, melraZoUiState, selectedTab)
            })
        }
    }

    CustomSpacer(spacing = 10)
}

/**
 * Builds the new state from the snapshot passed in, so only myObSelected changes. For example,
 * tapping "magicbundle" sets myObSelected and sets the price amount to "0". Tapping "myob" leaves
 * the price untouched.
 */
private fun onBundleSelected(
    byobViewModel: ByobViewModel,
    melraZoUiState: MelraZoUiState,
    selectedTab: MyobListData
) {
    byobViewModel.updateMelraZoUiState(melraZoUiState.copy(myObSelected = selectedTab))
    if (selectedTab.identifier != "myob") {
        byobViewModel.updatePriceAmount2("0")
    }
}

@Composable
private fun LazyItemScope.NewBundleOptionItem(
    melraZoUiState: MelraZoUiState,
    byobViewModel: ByobViewModel
) {
    Row(
        modifier = Modifier.padding(
            start = dimen(40),
            end = dimen(40)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AiRoundGridTabs(melraZoUiState, { selectedTab ->
            onNewBundleSelected(byobViewModel, melraZoUiState, selectedTab)
        })
    }
}

/**
 * Mirrors onBundleSelected for the inner tabs: only newBundleSelected is replaced. Any tab other
 * than "newbundle" sets the price amount to "0".
 */
private fun onNewBundleSelected(
    byobViewModel: ByobViewModel,
    melraZoUiState: MelraZoUiState,
    selectedTab: MyobListData
) {
    byobViewModel.updateMelraZoUiState(melraZoUiState.copy(newBundleSelected = selectedTab))
    if (selectedTab.identifier != "newbundle") {
        byobViewModel.updatePriceAmount2("0")
    }
}

@Composable
private fun LazyItemScope.BundleDetailsItem(
    melraZoUiState: MelraZoUiState,
    myobListData: MyobBundleUiData
) {
    // When another inner tab is selected, this item emits nothing and takes no height, which keeps
    // the item count in this branch fixed.
    if (melraZoUiState.newBundleSelected.identifier == "newbundle") {
        CustomSpacer(spacing = 17)

        // Divider line
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(20)),
            thickness = 1.dp,
            color = dividerColor
        )

        CustomSpacer(spacing = 10)

        MyobBundlesContents(myobListData)

        CustomSpacer(spacing = 16)

        // The id from BundleIds tells the tooltip which content to show below the bundle contents.
        ToolTip(BundleIds.getMoreInfoButton())

        CustomSpacer(spacing = 5)
    }
}

@Composable
private fun LazyItemScope.BundleStickyHeader(
    melraZoUiState: MelraZoUiState,
    myobListData: MyobBundleUiData
) {
    // Same check as BundleDetailsItem, so the validity info appears and disappears together with
    // the details above it.
    if (melraZoUiState.newBundleSelected.identifier == "newbundle") {
        // Passes the white and section background colours, in that order, along with the bundle
        // data the validity info is built from.
        BundleValidityInfo(
            Color.White,
            sectionBackgroundColor,
            myobListData
        )
    }
}

@Composable
private fun LazyItemScope.BundleTermsItem(
    byobViewModel: ByobViewModel,
    onTextFieldClick: (Boolean) -> Unit,
    onMyobSubscribed: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
    onRechargeRequest: () -> Unit
) {
    // Hands on the same view model instance and callbacks, so changes made in that screen flow
    // back through the state collected above.
    MyObAiScreen(
        byobViewModel,
        onTextFieldClick,
        onMyobSubscribed,
        onNavigateToRoute,
        onRechargeRequest
    )
}

@Composable
private fun LazyItemScope.BundleFooterItem(
    onRechargeRequest: () -> Unit,
    onDoneClicked: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    // The recharge callback is passed as the generic action, so that screen's main action starts a
    // recharge.
    MagicBundleScreen(
        action = onRechargeRequest,
        onDoneClicked = onDoneClicked,
        onNavigateToRoute = onNavigateToRoute
    )
}
