/*
 * Connects a shop packages screen to ShopPackagesViewModel through Compose side effects. One
 * effect, keyed on the offer data, picks the selected tab from tabName or falls back to the
 * "Packages" tab, and refreshes which packages are marked active. Five more effects start when
 * first composed and collect the view model's loading, subscribe, unsubscribe and OTP flows,
 * handing each value to a collector object. Those collectors share the one showProgressDialog
 * state. ShopPackagesLaunchEffectHandler composes all six, so a screen needs only that call.
 */
package app.shop.content

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopPackagesViewModel
import app.util.AppLogger
import app.util.AppUtils

@Composable
fun ShopPackagesDataStateHandler(shopViewModel:ShopPackagesViewModel,tabName:String?,shopPackagesData: OfferData,context:Context,listDataSource: ListDataSource) {
    // Keyed on shopPackagesData, so a new offer value cancels and reruns this block, while
    // recompositions with an equal value do nothing.
    LaunchedEffect(shopPackagesData){
        when{
            AppUtils.isNotEmptyString(tabName)->{
                // findTabIndex may give null or -1; both map to 0, so an unknown tab name such as
                // "Foo" selects the first tab.
                var tabIndex = shopViewModel.findTabIndex(tabName, shopPackagesData.tabList)?.takeIf { it != -1 } ?: 0

                AppLogger.log("TAG_PACKAGES_MAIN", "onTabSwitch state handler: $tabName and tabIndex state handler: $tabIndex")
                shopViewModel.switchTab(context, tabIndex, tabName ?: "")
            }
            else->{
                // No tab name given: fall back to the "Packages" tab, or the first tab if it is missing
                val pkgTabIndex = shopViewModel.findTabIndex("Packages", shopPackagesData.tabList)
                // Same fallback as the other branch: a null or -1 index becomes 0, and any found
                // index such as 2 is kept.
                val packagesTabIndex = if ((pkgTabIndex ?: -1) == -1) 0 else pkgTabIndex ?: 0
                val ispDetails = shopViewModel.getSubscribedPackages(context)
                // Null entries stay null through the safe call; each other package is copied with
                // its active flag recomputed from the subscribed details fetched just above.
                val currentTabList = listDataSource.shopPackagesOfAllTabs.map { itItem ->
                    itItem?.copy(isPackageActiveAlreadyOnTab = shopViewModel.isPackageActive(ispDetails, itItem.productCode))
                }
                // Replaces the whole list source in one update, so the tab list, selected index
                // and type tab change together.
                shopViewModel.updateListDataSource(listDataSource.copy(currentTabList = currentTabList, selectedTabIndex = packagesTabIndex, selectedTypeTab = tabName ?: ""))
            }
        }
    }

}

@Composable
fun ShopPackagesWidgetStateHandler(shopViewModel:ShopPackagesViewModel,showProgressDialog: MutableState<Boolean>) {
    LaunchedEffect(Unit){
        // collectLatest cancels work still running for an older value once a newer one arrives, so
        // only the latest loading result is fully handled.
        shopViewModel.loadingResultFlow().collectLatest(VasLoadingResultCollector(showProgressDialog))
    }
}

@Composable
fun ShopServicesStateHandler(shopViewModel:ShopPackagesViewModel,showProgressDialog: MutableState<Boolean>, scope: CoroutineScope) {
    // A Unit key starts collection once and keeps it while this stays in composition; it restarts
    // only if the composable leaves and returns.
    LaunchedEffect(Unit) {
        shopViewModel.loadingStateFlow().collectLatest(VasLoadingStateCollector(showProgressDialog))
    }
}


@Composable
fun ShopPackagesSubUnSubStateHandler(shopViewModel:ShopPackagesViewModel,showProgressDialog: MutableState<Boolean>,context: Context,shopPopUpUpdateModel:PopUpOpenCloseAndDataModel) {
    LaunchedEffect(Unit) {
        shopViewModel.subscribeResultFlow().collectLatest(VasSubscribeResultCollector(showProgressDialog, shopViewModel, shopPopUpUpdateModel, context))
    }
}
@Composable
fun ShopServiceSubUnSubStateHandler(shopViewModel:ShopPackagesViewModel,showProgressDialog: MutableState<Boolean>,listDataSource: ListDataSource,uiDialogState: UIDialogState,context: Context,shopPopUpUpdateModel:PopUpOpenCloseAndDataModel) {
    LaunchedEffect(Unit) {
        shopViewModel.unsubscribeResultFlow().collectLatest(VasUnsubscribeResultCollector(showProgressDialog, context, listDataSource, shopViewModel, uiDialogState, shopPopUpUpdateModel))
    }


}

@Composable
fun OTPVerificationStateHandler(shopViewModel: ShopPackagesViewModel,showProgressDialog: MutableState<Boolean>,shopPopUpUpdateModel:PopUpOpenCloseAndDataModel,context: Context) {
    LaunchedEffect(Unit) {
        shopViewModel.otpFlow().collectLatest(VasOtpFlowCollector(showProgressDialog, shopPopUpUpdateModel, context, shopViewModel))
    }
}

@Composable
fun ShopPackagesLaunchEffectHandler(
    showProgressDialog: MutableState<Boolean>,
    shopViewModel: ShopPackagesViewModel,
    tabName: String?,
    listDataSource: ListDataSource,
    shopPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    context: Context,
    uiDialogState: UIDialogState,
    scope: CoroutineScope,
    isEnabled: Boolean,
    shopPackagesData: OfferData
) {
    // Each handler runs its own LaunchedEffect, so the flows are collected in parallel and not in
    // this order.
    ShopPackagesDataStateHandler(shopViewModel,tabName,shopPackagesData,context,listDataSource)
    ShopPackagesWidgetStateHandler(shopViewModel,showProgressDialog)
    ShopServicesStateHandler(shopViewModel,showProgressDialog,scope)
    ShopPackagesSubUnSubStateHandler(shopViewModel,showProgressDialog,context,shopPopUpUpdateModel)
    ShopServiceSubUnSubStateHandler(shopViewModel,showProgressDialog,listDataSource,uiDialogState,context,shopPopUpUpdateModel)
    OTPVerificationStateHandler(shopViewModel,showProgressDialog,shopPopUpUpdateModel,context)
}
