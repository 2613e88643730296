package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.CustomOutlineTextNewSimFiledBorder
import com.galbenia.jazzworld.presentation.components.widgets.CustomSearch
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup.ShopFilterViewType
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup.shopFilterUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.OtherNetworkCardList
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.ui.theme.ThemeColors
import labels.ContentLabels
import dimens.Dimens
import popupmodels.ShopOmnoPopUpUpdateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun OtherNetworkScreenRoute(
    tabKey: String?,
    onBackClicked: () -> Unit
) {
    // Wraps the screen so snack messages can be shown over it.
    showCustomSnack {
        OtherNetworkScreen(tabKey, onBackClicked)
    }
    // System back runs the same callback as the top bar back icon.
    BackHandler {
        onBackClicked.invoke()
    }
}

@Composable
fun OtherNetworkScreen(
    tabKey: String?,
    onBackClicked: () -> Unit
) {
    val shopViewModel: ShopViewModel  = hiltViewModel()
    val scope =  rememberCoroutineScope()
    val context =  LocalContext.current
    val showProgress = remember { mutableStateOf(false) }
    val openFilterDialog = remember { mutableStateOf(false) }
    val openSearchDialog = remember { mutableStateOf(false) }
    val shopOmnoPopUpUpdateModel = remember { shopViewModel.omnoPopUpFlow }.collectAsStateWithLifecycle()
    // Kept in remember, so the starting tab comes from tabKey only on first composition; a later
    // tabKey change does not move the selection.
    val selectedTabIndex = remember { mutableIntStateOf(tabIndexOf(tabKey)) }
    if (showProgress.value){
        progressDialog()
    }
    // collectLatest keeps the progress dialog in step with the view model for as long as the
    // screen stays composed.
    LaunchedEffect(key1 = Unit) {
     shopViewModel.progressState.collectLatest { showProgress.value = it }
    }
    // Keyed on Unit, so network data loads once per time this screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        shopViewModel.addDefaultOmnoTabs(context)
    }
    // Keyed on the tab index, so bundles reload every time a tab is picked, and once at start for
    // the tab chosen by tabKey.
    LaunchedEffect(selectedTabIndex.intValue) {
        shopViewModel.loadOtherNetworkBundles(selectedTabIndex.intValue,context)
    }

    val otherNetworkPackages = shopViewModel.omnoTabsList
    val omnoPackagesList = shopViewModel.omnoBundlesList
    // Never changed on this screen, so the card list is always given "telenorTab" whatever tab is
    // selected.
    val omnoSelectedTabId = remember {
        mutableStateOf("telenorTab")
    }


    Column(modifier = Modifier.fillMaxSize()) {
        CustomTopBar(
            modifier = Modifier
                .padding(start = Dimens.dp(10), end = Dimens.dp(10)),
            title = { },
            filter = { },
            arrowDown = R.drawable.arrow_down,
            imgStart = R.drawable.ic_back_black,
            imgStartAction = onBackClicked,
            imgEndAction = {
               openFilterDialog.value = true
            },
            filterColor = ContentLabels.primary(),
            titleColor = ContentLabels.secondary()
        )

        CustomSpacer(extraMedVPadding = 10)
        //GET AVAILABLE NETWORKS
        ShopOmnoTabsSection(
            selectedTabIndex = selectedTabIndex.intValue,
            tabs = otherNetworkPackages,
            onTabSelected = { dex ->
                selectedTabIndex.intValue = dex
            }
        )

        CustomSpacer(extraMedVPadding = 10)

        Divider(
            modifier = Modifier
                .height(Dimens.dp(1))
                .padding(horizontal = Dimens.dp(24)))

        CustomSpacer(extraMedVPadding = 10)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.dp(25)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ){
            CustomSearch(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.dp(20)))
                    .height(Dimens.dp(30))
                    .imePadding()
                    .clickable { openSearchDialog.value = true }
                    .semantics { },
                txtHint = stringResource(id = R.string.search_hint).toUpperCase(Locale.current)
            )
        }

        CustomSpacer(extraMedVPadding = 10)

        OtherNetworkCardList(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.dp(7)),
            packages = omnoPackagesList,
            onCardClick = { data ->
                scope.launch(Dispatchers.IO){
                    // Runs on Dispatchers.IO, so string lookups happen off the main thread; the
                    // tab index is read when the card is tapped, not when the list was built.
                    val updatedState = buildPopUpModel(
                        idx = selectedTabIndex.intValue,
                        context = context,
                        brand = data.mnoName
                    )
                    // bundleData is attached after the texts are built, so the popup model sent to
                    // the view model carries both the network texts and the tapped bundle.
                    updatedState.bundleData = data
                    shopViewModel.setOmnoPopUpUpdateModel(updatedState)
                }
            },
            descriptionLambda = { },
            buttonText = { },
            currentTabId = omnoSelectedTabId.value,
            priceText = { }
        )
    }

    // Drawn after the main column so the popup sits on top of the list; what it shows follows
    // omnoPopUpUpdateModel.
    OtherNetworkPopupMain(shopViewModel, shopOmnoPopUpUpdateModel.value)

    if (openFilterDialog.value) {
        val nonFilterList = shopViewModel.favoriteItemsFlow
        val filterList = shopViewModel.favoriteNamesFlow
        shopFilterUi(
            selectedFilterId = nonFilterList,
            filterType = filterList,
            viewModel = shopViewModel,
            openDialog = openFilterDialog.value,
            onDismiss = { openFilterDialog.value = false },
            onClose = { openFilterDialog.value = false },
            onDone = { isEvent->
                openFilterDialog.value = false
                if (filterList.isNotEmpty()){
                    shopViewModel.applyFilter(filterList,isEvent,selectedTabIndex.intValue,context)
                }else{
                    shopViewModel.applyFilter(nonFilterList,isEvent,selectedTabIndex.intValue,context)
                }
            },
            viewType = ShopFilterViewType.OTHER_NETWORK
        )
    }

    SearchPopupOtherNetwork(
        openDialog = openSearchDialog.value,
        onDismiss = { openSearchDialog.value = it },
        filteredList = shopViewModel.favoriteItemsFlow,
        onSearchClick = { filterList ->
            openSearchDialog.value = false
            if (filterList.isNotEmpty() && filterList[0]?.length!! > 0){
                shopViewModel.applyFilter(filterList,true,selectedTabIndex.intValue,context)
            }
        }
    )
    // Logs a screen view under the other-network screen name each time this composable runs.
    LogScreenView(AnalyticsEvents3.otherNetworkScreenName)
}


@Composable
fun SearchPopupOtherNetwork(openDialog: Boolean, onDismiss: (Boolean) -> Unit = {},
                            filteredList: List<String>?, onSearchClick: (List<String>) -> Unit ){
    if (openDialog){
        // Created inside the openDialog branch, so the typed text is dropped when the dialog
        // closes and starts empty on the next open.
        val searchingText = remember {
            mutableStateOf("")
        }
        Dialog(
            onDismissRequest = { onDismiss.invoke(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding()
            ){
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(topStart = Dimens.dp(20), topEnd = Dimens.dp(20))
                        )
                        .align(Alignment.BottomCenter)
                        .padding(top = Dimens.dp(20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomOutlineTextNewSimFiledBorder(
                        modifier = Modifier
                            .width(Dimens.dp(268))
                            .height(Dimens.dp(50))
                            .statusBarsPadding()
                            .navigationBarsPadding()
                            .imePadding(),
                        title = searchingText.value,
                        hint = stringResource(id = R.string.search_hint),
                        onTextChanges = {
                            searchingText.value = it
                        },
                        colors = OutlinedTextFieldDefaults.colors(
                            unfocusedContainerColor = ThemeColors.searchFieldBackground,
                            focusedContainerColor = ThemeColors.searchFieldBackground,
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent
                        )
                    )
                    CustomSpacer(extraMedVPadding = 10)
                    Card(
                        modifier = Modifier
                            .width(Dimens.dp(268))
                            .height(Dimens.dp(228)),
                        shape = RoundedCornerShape(Dimens.dp(25)),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        border = BorderStroke(1.dp, ThemeColors.cardBorder)
                    ) {
                        // Items are matched case-insensitively against the typed text; an empty
                        // query matches every item, and a null list shows nothing.
                        filteredList?.filter { it.contains(searchingText.value, ignoreCase = true) }?.forEach { item ->
                            Text(
                                text = item,
                                modifier = Modifier.clickable { searchingText.value = item }
                            )
                        }
                    }
                    CustomSpacer(extraMedVPadding = 40)
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(Dimens.dp(268))
                            .height(Dimens.dp(40)),
                        text = stringResource(id = R.string.search_hint),
                        onClick = {
                            onSearchClick.invoke(listOf(searchingText.value))
                            onDismiss.invoke(false)
                        }
                    )
                    CustomSpacer(extraMedVPadding = 20)
                }
            }
        }
    }
}


// Maps a network key to its tab index; any other key selects the last tab.
private fun tabIndexOf(key: String?): Int = when (key) {
    "telenor" -> 0
    "zong" -> 1
    "ufone" -> 2
    else -> 3
}

// Builds the popup texts for the selected tab; tabs past the known networks use [brand] as the name.
private fun buildPopUpModel(
    idx: Int,
    context: Context,
    brand: String?
): ShopOmnoPopUpUpdateModel {
    val base = ShopOmnoPopUpUpdateModel()
    when (idx) {
        0 -> {
            base.title =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.telenor_title)
                )
            base.description =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.telenor_title)
                )
            base.networkName = context.getString(R.string.telenor_title)
            base.networkKey = "telenor"
        }

        1 -> {
            base.title =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.zong_title)
                )
            base.description =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.zong_title)
                )
            base.networkName = context.getString(R.string.zong_title)
            base.networkKey = "zong"
        }

        2 -> {
            base.title =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.ufone_title)
                )
            base.description =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.ufone_title)
                )
            base.networkName = context.getString(R.string.ufone_title)
            base.networkKey = "ufone"
        }

        else -> {
            base.title =
                context.getString(
                    R.string.other_network_subscribed_title,
                    brand
                )
            base.description =
                context.getString(
                    R.string.enter_number_omno,
                    brand
                )
            base.networkName = brand
            // Tabs past the known networks reuse the "telenor" key while taking their title,
            // description and name from brand.
            base.networkKey = "telenor"
        }

    }
    return base
}
