/*
 * Shows a shop screen that lists packages for other mobile networks and lets the user subscribe to
 * one. It shows a tab per network, a search bar, a filter dialog and a purchase popup, all driven
 * by one ShopViewModel. The screen loads the tabs once, then loads the bundle list for the
 * selected tab each time the tab changes. The filter dialog and the search dialog both end in
 * applyFilters for the current tab. Tapping subscribe on a card builds popup texts for that tab
 * and stores them in the view model, and OtherNetworkPopupMain then renders the popup from the
 * flow it collects back.
 */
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
import com.galbenia.jazzworld.presentation.components.search.CustomTextFieldSearch
import com.galbenia.jazzworld.presentation.components.search.CustomSearchView
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.shop.filterpopup.ShopFilterUi
import app.offers.UIDialogState
import com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.OtherNetworkCardListUi
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.ui.theme.ThemeColors
import labels.ContentLabels
import dimens.Dimens
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import events.ByobUiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun OtherNetworkScreenRoute(
    tabKey: String?,
    onBackClicked: () -> Unit
) {
    // The screen is rendered inside showCustomSnack, so anything it shows through that helper
    // appears over this content.
    showCustomSnack {
        OtherNetworkScreen(tabKey, onBackClicked)
    }
    // System back takes the same path as the top bar's back button, so both leave the screen
    // through onBackClicked.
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
    // Local UI flags live only while this composable is in composition; leaving the screen resets
    // all of them.
    val showProgress = remember { mutableStateOf(false) }
    val openFilterDialog = remember { mutableStateOf(false) }
    val isAscending = remember { mutableStateOf(true) }
    val openSearchDialog = remember { mutableStateOf(false) }
    // The flow is remembered so every recomposition collects the same instance and the collection
    // is not restarted.
    val shopOmnoPopUpUpdateModel = remember { shopViewModel.omnoPopUpFlow }.collectAsStateWithLifecycle()
    // The initial tab comes from the route key, for example "zong" gives index 1, and an unknown
    // or null key gives the last tab.
    val selectedTabIndex = remember { mutableIntStateOf(tabIndexOf(tabKey)) }
    // The progress dialog is tied to showProgress, which only the tab UI state collector below
    // changes.
    if (showProgress.value){
        progressDialog()
    }
    LaunchedEffect(key1 = Unit) {
     // Each emission replaces the flag, so the dialog shows only while the latest event is Loading
     // and hides on any other event.
     shopViewModel.tabUiStateFlow.collectLatest { showProgress.value = it is ByobUiEvent.Loading }
    }
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition and asks for the tabs of all four operators
        // in OMNO_OPERATORS.
        shopViewModel.loadOmnoTabs(OMNO_OPERATORS, context)
    }
    // Keyed on the tab index, so it also runs on first composition and loads the list for the
    // initial tab. It restarts whenever a tab is picked, for example switching to index 2 reloads
    // with loadOmnoList(2, ...).
    LaunchedEffect(selectedTabIndex.intValue) {
        shopViewModel.loadOmnoList(selectedTabIndex.intValue, OMNO_OPERATORS, context)
    }

    // Both lists are read from the view model on each recomposition rather than copied into local
    // state.
    val otherNetworkPackages = shopViewModel.omnoTabsList
    val omnoPackagesList = shopViewModel.omnoBundlesList
    // Remembered once with its initial value and passed to the card list as the selected type tab.
    val omnoSelectedTabId = remember {
        mutableStateOf("telenorTab")
    }


    Column(modifier = Modifier.fillMaxSize()) {
        // The secondary (arrow down) button is what opens the filter dialog.
        CustomTopBar(
            modifier = Modifier
                .padding(start = Dimens.dp(10), end = Dimens.dp(10)),
            primaryButtonText = { },
            secondaryButtonText = { },
            secondaryButtonPainter = R.drawable.arrow_down,
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackClicked,
            onSecondaryButtonClicked = {
               openFilterDialog.value = true
            }
        )

        CustomSpacer(extraMedVPadding = 10)
        //GET AVAILABLE NETWORKS
        ShopOmnoTabsSection(
            selectedTabIndex = selectedTabIndex.intValue,
            tabList = otherNetworkPackages,
            onSelectedTabIndex = { dex ->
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
            // The field is disabled, so typing happens in SearchPopupOtherNetwork; tapping the bar
            // only opens that dialog.
            CustomSearchView(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.dp(20)))
                    .height(Dimens.dp(30))
                    .imePadding()
                    .clickable { openSearchDialog.value = true }
                    .semantics { },
                placeHolder = stringResource(id = R.string.search_hint).toUpperCase(Locale.current),
                isEnable = false,
                onSearchClick = { }
            )
        }

        CustomSpacer(extraMedVPadding = 10)

        // Null entries in the view model's bundle list are dropped before the cards are built.
        OtherNetworkCardListUi(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.dp(7)),
            shopCardData = omnoPackagesList.filterNotNull(),
            subscribeEvent = { data ->
                scope.launch(Dispatchers.IO){
                    val updatedState = buildPopUpModel(
                        idx = selectedTabIndex.intValue,
                        context = context,
                        brand = data.operatorName
                    )
                    // The fresh model is copied with the tapped offer and payWithJazzDialog set to
                    // true. Storing it in the view model is what makes OtherNetworkPopupMain below
                    // receive it through omnoPopUpFlow.
                    shopViewModel.setOmnoPopUpUpdateModel(updatedState.copy(offerObjectOMNO = data, payWithJazzDialog = true))
                }
            },
            giftToFriendEvent = { },
            addFavoritesEvent = { _, _, _ -> },
            selectedTypeTab = omnoSelectedTabId.value,
            cardPackageListener = { }
        )
    }

    // Receives the latest popup model on every recomposition; the popup's visibility comes from
    // that model, not from a local flag.
    OtherNetworkPopupMain(shopViewModel, shopOmnoPopUpUpdateModel.value)

    if (openFilterDialog.value) {
        // favoriteItemsFlow feeds the dialog's non-filter side and favoriteNamesFlow its filter
        // side. The same two lists decide which one applyFilters receives.
        val nonFilterList = shopViewModel.favoriteItemsFlow
        val filterList = shopViewModel.favoriteNamesFlow
        // The dialog state is rebuilt from the current flags on each recomposition, so toggling
        // the sort order updates it right away.
        ShopFilterUi(
            filterLists = filterList,
            nonFilterList = nonFilterList,
            openDialog = UIDialogState(openFilterDialog = openFilterDialog.value, isAscending = isAscending.value),
            onDisMiss = { openFilterDialog.value = false },
            onBackClick = { openFilterDialog.value = false },
            onNonFilterChange = { isAscending.value = it },
            onFilterItemClicked = { shopViewModel.removeFavoriteItem(it) },
            onNonFilterItemClicked = { it?.let(shopViewModel::addFavoriteItem) },
            onFilterChange = { isEvent->
                openFilterDialog.value = false
                if (filterList.isNotEmpty()){
                    // The dialog closes first, then the filter-side list is applied when it has
                    // entries; otherwise the whole non-filter list is applied to the current tab.
                    shopViewModel.applyFilters(filterList,isEvent,selectedTabIndex.intValue,OMNO_OPERATORS,context)
                }else{
                    shopViewModel.applyFilters(nonFilterList,isEvent,selectedTabIndex.intValue,OMNO_OPERATORS,context)
                }
            }
        )
    }

    // Called on every recomposition, but it draws nothing while openSearchDialog is false.
    SearchPopupOtherNetwork(
        openDialog = openSearchDialog.value,
        onDismiss = { openSearchDialog.value = it },
        filteredList = shopViewModel.favoriteItemsFlow,
        onSearchClick = { filterList ->
            openSearchDialog.value = false
            if (filterList.isNotEmpty() && filterList[0]?.length!! > 0){
                shopViewModel.applyFilters(filterList,true,selectedTabIndex.intValue,OMNO_OPERATORS,context)
            }
        }
    )
    LogScreenView(AnalyticsEvents3.otherNetworkScreenName)
}


/**
 * A search dialog that filters filteredList live against the typed text and returns that text as a
 * single-element list.
 */
@Composable
fun SearchPopupOtherNetwork(openDialog: Boolean, onDismiss: (Boolean) -> Unit = {},
                            filteredList: List<String>?, onSearchClick: (List<String>) -> Unit ){
    if (openDialog){
        // Remembered inside the openDialog check, so the text leaves composition with the dialog
        // and starts empty on each opening.
        val searchingText = remember {
            mutableStateOf("")
        }
        // Turning off the platform width lets the content fill the window, so the Box can anchor
        // the sheet to the bottom edge.
        Dialog(
            onDismissRequest = { onDismiss.invoke(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The system bar and keyboard insets keep the bottom-aligned sheet above the
            // navigation bar and the on-screen keyboard.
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
                    CustomTextFieldSearch(
                        modifier = Modifier
                            .width(Dimens.dp(268))
                            .height(Dimens.dp(50))
                            .statusBarsPadding()
                            .navigationBarsPadding()
                            .imePadding(),
                        text = searchingText.value,
                        placeHolder = stringResource(id = R.string.search_hint),
                        onValueChange = {
                            searchingText.value = it
                        },
                        searchBarContainerColor = ThemeColors.searchFieldBackground,
                        borderColor = Color.Transparent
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
                        // The match is a case-insensitive substring test, so empty text lists
                        // every item and a null list shows nothing. Tapping an item copies it into
                        // the field, which narrows the list to matching entries.
                        filteredList?.filter { it.contains(searchingText.value, ignoreCase = true) }?.forEach { item ->
                            Text(
                                text = item,
                                modifier = Modifier.clickable { searchingText.value = item }
                            )
                        }
                    }
                    CustomSpacer(extraMedVPadding = 40)
                    // Sends the current text even when it is empty, then asks the caller to close;
                    // the caller decides whether to apply it.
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


// The networks of this screen's tabs in tab order (tabIndexOf); "all", which names no tab, makes index 3 the combined list.
private const val OMNO_OPERATORS = "telenor,zong,ufone,all"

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
): OmnoPopUpOpenCloseAndDataModel {
    // A new model is built on every call, so nothing from an earlier popup carries over; the
    // caller adds the offer afterwards.
    val base = OmnoPopUpOpenCloseAndDataModel()
    // Indexes 0 to 2 match the first three entries of OMNO_OPERATORS and use the localized network
    // name. For example, idx 1 fills both texts by formatting their templates with zong_title.
    when (idx) {
        0 -> {
            base.topBarTitle =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.telenor_title)
                )
            base.numberFieldLabel =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.telenor_title)
                )
            base.networkTitle = context.getString(R.string.telenor_title)
            base.networkType = "telenor"
        }

        1 -> {
            base.topBarTitle =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.zong_title)
                )
            base.numberFieldLabel =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.zong_title)
                )
            base.networkTitle = context.getString(R.string.zong_title)
            base.networkType = "zong"
        }

        2 -> {
            base.topBarTitle =
                context.getString(
                    R.string.other_network_subscribed_title,
                    context.getString(R.string.ufone_title)
                )
            base.numberFieldLabel =
                context.getString(
                    R.string.enter_number_omno,
                    context.getString(R.string.ufone_title)
                )
            base.networkTitle = context.getString(R.string.ufone_title)
            base.networkType = "ufone"
        }

        else -> {
            // Any other index uses the card's operator name for both formatted texts instead of a
            // localized title.
            base.topBarTitle =
                context.getString(
                    R.string.other_network_subscribed_title,
                    brand
                )
            base.numberFieldLabel =
                context.getString(
                    R.string.enter_number_omno,
                    brand
                )
            // A null brand gives an empty network title here.
            base.networkTitle = brand ?: ""
            // The network type is set to the same value as tab 0.
            base.networkType = "telenor"
        }

    }
    return base
}
