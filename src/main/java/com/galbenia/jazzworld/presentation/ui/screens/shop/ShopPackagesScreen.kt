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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import app.widgets.CustomTopBar
import dimens.Dimens
import uievents.ShopEvent

/**
 * The shop's packages screen (every shop child route): the packages the backend lists, one tab per
 * package type, starting on the tab the route names. A tapped package asks for confirmation and is
 * bought through the view model (a balance too low for it goes to recharge, onRechargeNow). Back on the top bar pops the screen (onBackClick); the system back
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
    val popUpModel by viewModel.popUpOpenCloseFlow.collectAsStateWithLifecycle()
    val tabs = offerData.tabList.orEmpty()
    val selectedTab = remember(tabs) { mutableIntStateOf(viewModel.indexOfTab(title, tabs)?.takeIf { it >= 0 } ?: 0) }

    LaunchedEffect(Unit) {
        viewModel.loadShopPackages(context)
    }
    // A prepaid balance below the package's price is refused before any request; the user is sent to recharge.
    LaunchedEffect(Unit) {
        viewModel.subscribeFailureEventsFlow.collect { if (it is ShopEvent.ShowMessage) onRechargeNow() }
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
                    text = "${offer.offerName.orEmpty()}  ${offer.price.orEmpty()}",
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

    if (popUpModel.isShowConfirmationPopupForPackages) {
        ConfirmationSubscribePopupUi(
            popUpOfferObjectData = popUpModel,
            onDismissRequest = {
                viewModel.setShopPopUpUpdateModel(popUpModel.copy(isShowConfirmationPopupForPackages = false))
            },
            onConfirmRequest = {
                viewModel.setShopPopUpUpdateModel(popUpModel.copy(isShowConfirmationPopupForPackages = false))
                viewModel.checkBalanceAndPurchase(context)
            }
        )
    }

    BackHandler {
        onSheetDismiss()
    }
}
