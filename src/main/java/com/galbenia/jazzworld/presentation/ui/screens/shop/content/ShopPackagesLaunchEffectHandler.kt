/*
 * Wires the shop screen's side effects: one entry composable starts a set of LaunchedEffect
 * blocks, each bound to one ShopViewModel source. The data handler turns the current OfferData and
 * tab key into the visible offer list, toolbar title and selected tab. The other handlers collect
 * view-model flows for the whole time they stay composed and pass each value to an observer or
 * closure object. Those objects get the shared MutableState holders and the PopUpData model, so
 * the screen's UI reads what these effects write.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.content

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Calls every handler unconditionally, so all collectors start together the first time the screen
 * is composed; several of them get the same showProgressDialog state and PopUpData instance.
 */
@Composable
fun ShopPackagesLaunchEffectHandler(
    showProgressDialog: MutableState<Boolean>,
    shopViewModel: ShopViewModel,
    tabKey: String?,
    tabOfferList: MutableState<List<OfferObject?>?>,
    tabFavoriteOfferList: MutableState<List<OfferObject?>?>,
    shopPopUpUpdateModel: PopUpData,
    context: Context,
    showSuccessDialog: MutableState<Pair<Boolean, String?>>,
    scope: CoroutineScope,
    isFavoriteComponentClicked: MutableState<Boolean>,
    shopPackagesData: OfferData,
    shopPackagesOfAllTabs: List<OfferObject?>,
    selectedTabIndex: MutableState<Int>,
    selectedTypeTab: MutableState<String>,
    shopPackagesToolbarText: MutableState<String>
) {

    // Only this handler depends on tabKey and the offer data; all the others need just the view
    // model and UI state holders.
    ShopPackagesDataStateHandler(
        shopViewModel = shopViewModel,
        tabKey = tabKey,
        shopPackagesData = shopPackagesData,
        context = context,
        tabOfferList = tabOfferList,
        shopPackagesToolbarText = shopPackagesToolbarText,
        scope = scope,
        shopPackagesOfAllTabs = shopPackagesOfAllTabs,
        selectedTabIndex = selectedTabIndex,
        selectedTypeTab = selectedTypeTab
    )

    ShopPackagesWidgetStateHandler(shopViewModel = shopViewModel, showProgressDialog = showProgressDialog)
    FavoriteOfferStateHandler(
        isFavoriteComponentClicked = isFavoriteComponentClicked,
        shopViewModel = shopViewModel,
        showProgressDialog = showProgressDialog,
        scope = scope,
        tabOfferList = tabOfferList,
        tabFavoriteOfferList = tabFavoriteOfferList,
        shopPopUpUpdateModel = shopPopUpUpdateModel
    )
    ShopServicesStateHandler(
        shopViewModel  = shopViewModel,
        showProgressDialog = showProgressDialog,
        context = context,
        scope = scope
    )
    ShopPackagesSubUnSubStateHandler(
        shopViewModel = shopViewModel,
        showProgressDialog = showProgressDialog,
        context = context,
        shopPopUpUpdateModel = shopPopUpUpdateModel
    )

    ShopServiceSubUnSubStateHandler(
        shopViewModel = shopViewModel,
        showProgressDialog = showProgressDialog,
        tabOfferList = tabOfferList,
        showSuccessDialog = showSuccessDialog,
        context = context,
        shopPopUpUpdateModel = shopPopUpUpdateModel
    )

    OTPVerificationStateHandler(
        shopViewModel = shopViewModel,
        showProgressDialog = showProgressDialog,
        shopPopUpUpdateModel = shopPopUpUpdateModel,
        context = context
    )
}

@Composable
fun ShopPackagesDataStateHandler(
    shopViewModel: ShopViewModel,
    tabKey: String?,
    shopPackagesData: OfferData,
    context: Context,
    tabOfferList: MutableState<List<OfferObject?>?>,
    shopPackagesToolbarText: MutableState<String>,
    scope: CoroutineScope,
    shopPackagesOfAllTabs: List<OfferObject?>,
    selectedTabIndex: MutableState<Int>,
    selectedTypeTab: MutableState<String>
) {

    // Keyed on shopPackagesData, so recomposing with an equal OfferData does nothing, while a new
    // unequal value cancels any unfinished run and starts the block again.
    LaunchedEffect(key1 = shopPackagesData) {
        if (Tools.hasValue(tabKey)) {
            // Computed before the branch so that both the default branch and selectedTabIndex
            // below use the same lookup result, which may be null or -1.
            val selectedIndex = shopViewModel.indexOfTab(tabKey, shopPackagesData?.tabList)

            when {

                // Checked first, so a key that matches vasTabType never reaches the packages
                // branches.
                isServicesTab(tabKey = tabKey) -> {
                    shopPackagesToolbarText.value = context.resources.getString(R.string.jazz_services)
                    // Service offers come through the loader built around tabOfferList, not from
                    // shopPackagesData.
                    shopViewModel.loadShopServices(servicesTabLoader(shopViewModel, tabOfferList))

                }

                // Matching ignores case, so a key that differs from recommendedTabType only in
                // letter case still selects this branch.
                Tools.hasValue(tabKey) && tabKey.equals(ShopViewModel.recommendedTabType, true) -> {
                    shopPackagesToolbarText.value = context.resources.getString(R.string.jazz_packages)
                    // The recommended list is passed on as received, with no favorite flag
                    // recomputed, unlike the default and no-key branches.
                    shopViewModel.setTabOffers(shopPackagesData?.recommenedOfferList)
                    tabOfferList.value = shopPackagesData?.recommenedOfferList
                }

                Tools.hasValue(tabKey) && tabKey.equals(ShopViewModel.packagesTabType, true) -> {
                    shopPackagesToolbarText.value = context.resources.getString(R.string.jazz_packages)
                    // Launched on the caller's scope rather than the effect's own, so a restart of
                    // this LaunchedEffect does not cancel the closure already running.
                    scope.launch(
                        block = ShopPackagesLaunchEffectHandlerShopPackagesDataStateHandlerClosure1x2(
                            tabOfferList,
                            shopPackagesOfAllTabs,
                            shopViewModel
                        )
                    )
                }

                else -> {
                    // Any tab key that is neither services, recommended nor packages shows one
                    // tab's offers, e.g. index 2 selects tabList[2].offersList.
                    shopPackagesToolbarText.value = context.resources.getString(R.string.jazz_packages)
                    // This uses the index found for tabKey, with the same first-tab fallback that
                    // is applied to selectedTabIndex below. An index outside tabList makes
                    // get throw.
                    val offers = shopPackagesData?.tabList?.get(selectedIndex?.takeIf { it != -1 } ?: 0)?.offersList?.map {
                        // copy keeps every other field and only refreshes isFavorite from the view
                        // model's current favorites.
                        it.copy(isFavorite = shopViewModel.isFavoriteOffer(it.offerId))
                    }
                    tabOfferList.value = offers
                }
            }

            // An unknown tab (null or -1) falls back to the first tab
            selectedTabIndex.value = selectedIndex?.takeIf { it != -1 } ?: 0
            // Stores the raw key, not the matched constant, so its letter case is kept.
            selectedTypeTab.value = tabKey ?: ""
        } else {
            // With no usable tab key, the combined list of all tabs is shown; null entries stay
            // null through the safe call.
            val offers = shopPackagesOfAllTabs?.map { it?.copy(isFavorite = shopViewModel.isFavoriteOffer(it.offerId)) }
            // Tab index and type are left as they were in this path.
            tabOfferList.value = offers
        }

        // Runs after every branch and the no-key path, passing whatever tabOfferList holds at this
        // point to the view model.
        shopViewModel.setTabOffers(tabOfferList.value)
    }
}

@Composable
fun FavoriteOfferStateHandler(
    isFavoriteComponentClicked: MutableState<Boolean>,
    shopViewModel: ShopViewModel,
    showProgressDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    tabOfferList: MutableState<List<OfferObject?>?>,
    tabFavoriteOfferList: MutableState<List<OfferObject?>?>,
    shopPopUpUpdateModel: PopUpData
) {
    // The Unit key starts the collector once per composition, and collectLatest cancels handling
    // of an older favorite state when a newer one arrives.
    LaunchedEffect(Unit) {
        shopViewModel.favoriteOfferState().collectLatest(
            ShopPackagesLaunchEffectHandlerFavoriteOfferStateHandlerClosure1x1(
                showProgressDialog,
                scope,
                isFavoriteComponentClicked,
                tabFavoriteOfferList,
                tabOfferList,
                shopPopUpUpdateModel,
                shopViewModel
            )
        )
    }
}

@Composable
fun ShopPackagesWidgetStateHandler(shopViewModel: ShopViewModel, showProgressDialog: MutableState<Boolean>) {
    // Carousel widget events reach only the progress dialog flag; with collectLatest, a newer
    // event replaces one still being handled.
    LaunchedEffect(Unit) {
        shopViewModel.widgetCarouselEventsFlow.collectLatest(
            ShopPackagesWidgetEventObserver(showProgressDialog)
        )
    }
}

@Composable
fun ShopServicesStateHandler(
    shopViewModel: ShopViewModel,
    showProgressDialog: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope
) {
    LaunchedEffect(Unit) {
        // The observer gets the caller's scope as well, so work it launches is not tied to this
        // effect's lifetime.
        shopViewModel.shopServicesEventsFlow.collectLatest(
            ShopServicesEventObserver(showProgressDialog, scope)
        )
    }
}

@Composable
fun ShopPackagesSubUnSubStateHandler(
    shopViewModel: ShopViewModel,
    showProgressDialog: MutableState<Boolean>,
    context: Context,
    shopPopUpUpdateModel: PopUpData
) {
    LaunchedEffect(Unit) {
        // The subscribe observer also gets the context and popup model; the effect lives as long
        // as this composable stays composed.
        shopViewModel.subscribeEventsFlow.collectLatest(
            ShopPackagesSubUnSubEventObserver(
                showProgressDialog,
                shopViewModel,
                shopPopUpUpdateModel,
                context
            )
        )
    }
}

@Composable
fun ShopServiceSubUnSubStateHandler(
    shopViewModel: ShopViewModel,
    showProgressDialog: MutableState<Boolean>,
    tabOfferList: MutableState<List<OfferObject?>?>,
    showSuccessDialog: MutableState<Pair<Boolean, String?>>,
    context: Context,
    shopPopUpUpdateModel: PopUpData
) {
    LaunchedEffect(Unit) {
        // Service subscribe results can change the shown offer list and the success dialog pair,
        // besides the progress flag and popup model.
        shopViewModel.serviceSubUnSubState().collectLatest(
            ShopServiceSubUnSubEventObserver(
                showProgressDialog,
                tabOfferList,
                context,
                shopViewModel,
                showSuccessDialog,
                shopPopUpUpdateModel
            )
        )
    }
}

@Composable
fun OTPVerificationStateHandler(
    shopViewModel: ShopViewModel,
    showProgressDialog: MutableState<Boolean>,
    shopPopUpUpdateModel: PopUpData,
    context: Context,
) {
    LaunchedEffect(Unit) {
        // OTP results go to a closure that shares the progress flag and popup model with the
        // subscribe handlers.
        shopViewModel.otpVerificationState().collectLatest(
            ShopPackagesLaunchEffectHandlerOTPVerificationStateHandlerClosure1x1(
                showProgressDialog,
                shopPopUpUpdateModel,
                context,
                shopViewModel
            )
        )
    }
}

/**
 * True only when Tools.hasValue accepts the key and it equals vasTabType ignoring case; the data
 * handler uses it to pick the services branch.
 */
fun isServicesTab(tabKey: String?): Boolean =
    Tools.hasValue(tabKey) && ShopViewModel.vasTabType.equals(tabKey, true)
