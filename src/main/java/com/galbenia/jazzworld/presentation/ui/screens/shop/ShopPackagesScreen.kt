package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import app.widgets.CustomTopBar
import dimens.Dimens

/**
 * The shop's packages screen (every shop child route): the packages the backend lists, one tab per
 * package type, then the Recommended tab when the packages came with recommended offers (a prepaid
 * number's: ShopPackagesRemoteDataSource), starting on the tab the route names. A tapped package asks for confirmation and is
 * bought through the view model; the answer shows as a pop-up. Back on the top bar pops the screen (onBackClick); the system back
 * is left to the host (onSheetDismiss).
 */
@Composable
fun ShopPackagesScreen(
    viewModel: ShopViewModel,
    title: String?,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    onSheetDismiss: () -> Unit,
    onRechargeNow: () -> Unit,
) {
    val context = LocalContext.current
    val offerData by viewModel.offerDataStateFlow.collectAsStateWithLifecycle()
    val popUpState = viewModel.popUpOpenCloseFlow.collectAsStateWithLifecycle()
    val popUpModel by popUpState
    val tabs = offerData.tabList.orEmpty() + listOfNotNull(offerData.recommenedOfferList?.takeIf { it.isNotEmpty() }?.let {
        TabListData(tabTitle = ShopViewModel.recommendedTapTitleEN, tabType = ShopViewModel.recommendedTabType, offersList = it) })
    // the same tabs keep the tab chosen when their offers change (the data source adds the recommended offers to the packages it gave)
    val selectedTab = remember(tabs.map { it.tabType }) { mutableIntStateOf(viewModel.indexOfTab(title, tabs)?.takeIf { it >= 0 } ?: 0) }

    LaunchedEffect(Unit) {
        viewModel.loadShopPackages(context)
    }
    // The subscription's answer shows as the shop's success or try-again pop-up.
    LaunchedEffect(Unit) {
        viewModel.subscribeEventsFlow.collect(OfferSubscribeCollector(viewModel, popUpState))
    }

    Column(modifier = Modifier.fillMaxSize()) {
        CustomTopBar(
            modifier = Modifier.padding(start = Dimens.scaledDp(13), top = Dimens.scaledDp(10), end = Dimens.scaledDp(20)),
            primaryButtonText = { Text(text = tabs.getOrNull(selectedTab.intValue)?.tabTitle ?: title.orEmpty()) },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackClick,
        )
        if (tabs.isNotEmpty()) {
            ScrollableTabRow(selectedTabIndex = selectedTab.intValue.coerceIn(0, tabs.size - 1)) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == selectedTab.intValue,
                        onClick = { selectedTab.intValue = index },
                        text = { Text(text = tab.tabTitle.orEmpty()) }
                    )
                }
            }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(tabs.getOrNull(selectedTab.intValue)?.offersList.orEmpty()) { offer ->
                Text(
                    text = "${offer.offerName.orEmpty()}  ${stringResource(R.string.pkr, Tools.formatNumber(offer.price))}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.setShopPopUpUpdateModel(
                                popUpModel.copy(isShowConfirmationPopupForPackages = true, offerObject = offer, actionType = "subscribe")
                            )
                        }
                        .padding(Dimens.scaledDp(12))
                )
            }
        }
    }

    // The confirmation buys the package as the shop's main screen does (onBuyClick).
    EventsHandle({}, popUpModel, viewModel)

    BackHandler {
        onSheetDismiss()
    }
}
