/*
 * Builds the Compose screen that shows a user's subscribed packages: a remaining-usage grid, an
 * optional daily-reward card, one card per active offer with subscribe and unsubscribe buttons,
 * and the popups those buttons lead to. SubScribedMainScreen collects UsageViewModel's flows
 * (loading, offers, usage graphs, postpaid flag, popup model, dialog state, navigation events) and
 * passes plain values down to stateless composables. A button tap goes through
 * handleSubscribeClick or handleUnsubscribeClick, which either navigate straight away or write a
 * PopUpOpenCloseAndDataModel into the view model. HandlePopup reads that model back and draws the
 * matching popup, and each popup closes by writing back a copy with its flag turned off. The view
 * model is the only shared state, and loading starts once through LaunchedEffect(Unit).
 */
package app.screens.subscribed_package

import android.content.Context
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.balance.model.ActionType
import app.balance.model.BalanceEvent
import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi
import app.pelvino.popup.PelviNoRechargePopupData
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.taxcertificate.TaxCertificatePopup
import app.myday.unsubscribe.UnSubscribeData
import app.startup.progressDialog
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.ProgressIndicators
import app.widgets.CustomGradiantTopBar
import app.widgets.customBoldText
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.onCompletedPopup
import app.widgets.ScreenContainer
import customgrid.CustomVerticalGrid
import customgrid.CustomGridCells
import app.popup.subscription.ConfirmationSubscribePopup
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription
import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for navigation. It places the screen inside ScreenContainer and sends the system
 * back press to the same onBackClick that the top-bar arrow uses.
 */
@Composable
fun SubScribedMainScreenRoute(
    subScribedPackageViewModel: UsageViewModel,
    onBackClick: () -> Unit,
    onRechargeClick: () -> Unit,
    onSubscribedDone: () -> Unit,
    onCardClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
    moveToBundleSharingScreen: () -> Unit
) {
    ScreenContainer {
        SubScribedMainScreen(
            subScribedPackageViewModel,
            onBackClick,
            onRechargeClick,
            onSubscribedDone,
            onCardClick,
            onNavigateToRoute,
            moveToBundleSharingScreen
        )
    }

    // While this route is composed, the BackHandler takes the system back press and calls
    // onBackClick in place of the dispatcher's default back behaviour.
    BackHandler {
        onBackClick.invoke()
    }
}

/**
 * Draws a tappable rounded row with a label and a forward arrow. The first padding is the outer
 * margin, because it comes before the background. The second padding is the inner spacing, because
 * it comes after the background.
 */
@Composable
fun SubscribedServicesCard(onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.dimen(30),
                vertical = DimensionResources.dimen(10)
            )
            .fillMaxWidth()
            .background(
                ColorPalette.cardBackground(),
                RoundedCornerShape(DimensionResources.dimen(18))
            )
            .padding(
                horizontal = DimensionResources.dimen(15),
                vertical = DimensionResources.dimen(15)
            )
            .customClickable {
                onClick.invoke()
            }
    ) {
        normalText(
            modifier = Modifier.align(Alignment.CenterStart),
            text = stringResource(R.string.view_subscribed_services),
            fontSize = DimensionResources.getTextSize(12),
            textColor = ColorPalette.primaryText()
        )
        Image(
            painter = painterResource(R.drawable.ic_next_black),
            contentDescription = "forward_icon",
            modifier =
                Modifier.align(Alignment.CenterEnd)
        )
    }

}

/**
 * Lays out the daily-reward card body: the bold title, the validity line, then a FlowRow holding
 * one usage column. A null item leaves the title empty.
 */
@Composable
private fun ColumnScope.dailyRewardCardInner(
    customUsageItem: CustomUsageDetails?
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionResources.dimen(10),
                vertical = DimensionResources.dimen(10)
            )
    ) {
        // =================================================
        // Title Section
        // =================================================
        customBoldText(
            text = customUsageItem?.title ?: "",
            fontSize = DimensionResources.getTextSize(11),
            textColor = ColorPalette.primaryText()
        )
        // Runs in the composable body, so the validity is logged again on every recomposition of
        // this card.
        AppLogger.log("TAG_PACKAGES", "PackagesCardContent: ${customUsageItem?.validity}")
        normalText(
            text = stringResource(R.string.validity) + (customUsageItem?.validity),
            textColor = ColorPalette.secondaryText(),
            textAlign = TextAlign.Start
        )
        CustomSpacer(size = 10)
        // =================================================
        // Category + Value Section
        // =================================================
        Column(
            verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10))
        ) {
            // The FlowRow allows two items per row with SpaceBetween. Only
            // dailyRewardProgressRow's single column is placed inside it, so that column sits at
            // the start of the row.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(
                    DimensionResources.dimen(8)
                ),
                maxItemsInEachRow = 2
            ) {
                dailyRewardProgressRow(customUsageItem)
            }
        }

    }
}

@Composable
private fun FlowRowScope.dailyRewardProgressRow(customUsageItem: CustomUsageDetails?) {

    // The texts may be converted to the GB unit by resolveUsageTexts. The progress ratio below
    // uses the raw item fields, so the bar length does not depend on that conversion.
    val gbText: Triple<String?, String?, String> = resolveUsageTexts(customUsageItem, LocalContext.current)
    val total: String? = gbText.first
    val remaining: String? = gbText.second
    val unit: String = gbText.third

    // =================================================
    // Calculations
    // =================================================
    val progress = if (customUsageItem?.remaining != null) {
        // The progress is remaining divided by total. For example, remaining "300" and total
        // "1000" give 0.3. A null or non-numeric total divides by 0f, which gives Infinity, or NaN
        // when remaining is 0. A non-numeric remaining gives 0f, and a null remaining skips the
        // division and also gives 0f.
        customUsageItem.remaining.toFloatOrNull()?.div(customUsageItem.total?.toFloatOrNull() ?: 0f) ?: 0f
    } else 0f
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        normalText(
            text = customUsageItem?.type ?: "",
            fontSize = DimensionResources.getTextSize(8),
            textColor = ColorPalette.secondaryText()
        )
        Spacer(modifier = Modifier.height(3.dp))
        // Division by zero can produce NaN or Infinity, so the bar is drawn only when progress is
        // a finite number. The type label and the text line still show.
        if (!progress.isNaN() && !progress.isInfinite()) {
            ProgressIndicators.drawProgressIndicator(
                progressPercent = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.dimen(3)),
                colorUnfilled = ColorPalette.progressTrack(),
                colorFilled = customUsageItem?.selectedColor ?: ColorPalette.progressAccent()
            )
        }
        Spacer(modifier = Modifier.height(3.dp))
        // Shows the possibly converted remaining, total and unit, for example "300 of 1000 MB
        // Left", using whatever unit string resolveUsageTexts returned.
        normalText(
            text = "$remaining of $total $unit Left",
            fontSize = DimensionResources.getTextSize(8),
            textColor = ColorPalette.secondaryText()
        )
    }
}

/**
 * Wraps the daily-reward body in a white Card. It uses the same 30/10 outer padding, 20 spacing
 * and 18 corner radius as PackagesCards, so the two card kinds line up.
 */
@Composable
fun DailyRewardCardContent(
    customUsageItem: CustomUsageDetails?
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(20)),
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.dimen(30),
                vertical = DimensionResources.dimen(10)
            )
    ) {
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(DimensionResources.dimen(18)),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            dailyRewardCardInner(
                customUsageItem = customUsageItem
            )
        }

    }

}

/**
 * Draws one cell of the remaining-usage grid: an icon and title row, a fixed-width progress bar,
 * the remaining amount in bold, and "<unit> left" below it.
 */
@Composable
fun GridITem(item: CustomUsageDetails?) {
    // The progress is worked out only when remaining and total both pass
    // AppUtils.isNotEmptyString. A NumberFormatException from toFloat or a NullPointerException
    // from !! is caught and turns into 0f. For example, remaining "2" and total "8" give 0.25, and
    // remaining "abc" gives 0f.
    val progress = try {
        if (AppUtils.isNotEmptyString(item?.remaining) && AppUtils.isNotEmptyString(item?.total)) {
            item?.let {
                item.remaining?.toFloat()?.div(item.total?.toFloat()!!)
            }!!
        } else {
            0f
        }
    } catch (e: Exception) {
        0f
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(
            horizontal = DimensionResources.dimen(8),
            vertical = 0.dp
        )
    ) {

        //--------------------------------
        //Usage Icons and usage headers
        //--------------------------------
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // When the item or its icon is null, the icon falls back to internet_ic, so
            // painterResource always receives an id.
            Icon(
                painter = painterResource(item?.icon ?: R.drawable.internet_ic),
                contentDescription = null,
                tint = ColorPalette.iconTint(),
                modifier = Modifier.size(DimensionResources.dimen(12))
            )
            Spacer(modifier = Modifier.width(2.dp))

            normalText(
                text = item?.title ?: "",
                fontSize = DimensionResources.getTextSize(9),
                textColor = ColorPalette.primaryText(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        //--------------------------------
        //Usage Indicator
        //--------------------------------
        Spacer(modifier = Modifier.height(2.dp))
        // A total of "0" makes the ratio NaN or Infinity, and this check then leaves the bar out.
        // When the item has no selectedColor, the filled part is red.
        if (!progress.isNaN() && !progress.isInfinite()) {
            ProgressIndicators.drawProgressIndicator(
                progressPercent = progress,
                modifier = Modifier
                    .width(DimensionResources.dimen(50))
                    .height(5.dp),
                colorUnfilled = ColorPalette.progressTrack(),
                colorFilled = item?.selectedColor ?: Color.Red
            )
        }
        Spacer(modifier = Modifier.height(2.dp))

        //--------------------------------
        // Usage Data Left
        //--------------------------------
        customBoldText(
            text = item?.remaining ?: "",
            fontSize = DimensionResources.getTextSize(12),
            textColor = ColorPalette.iconTint()
        )
        // The negative y offset pulls the unit label up toward the bold amount above it. When unit
        // is null the label is empty, and the "left" string is not shown at all.
        normalText(
            modifier = Modifier.offset(y = DimensionResources.dimen(-3)),
            text = item?.unit?.let {
                it + " " + stringResource(R.string.left)
            } ?: "",
            textColor = Color.Gray
        )
    }
}

/**
 * Draws nothing when the list is null. Otherwise it puts every entry, including any daily-reward
 * item, into a CustomVerticalGrid.
 */
@Composable
fun RemainingUsageUi(
    listOfUsageGraphs: List<CustomUsageDetails?>?
) {
    listOfUsageGraphs?.let { customUsageData ->
        Column(
            verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Exactly two items get 2 columns with 20.dp padding. Any other count, including 0 and
            // 1, gets 3 columns with 8.dp padding. For example, 2 items give 2 columns, and 5
            // items give 3 columns.
            CustomVerticalGrid(
                modifier = Modifier
                    .padding(
                        start = DimensionResources.dimen(22),
                        end = DimensionResources.dimen(10)
                    ),
                columns = CustomGridCells.Fixed(if (customUsageData.size == 2) 2 else 3),
                verticalArrangement = if (customUsageData.size == 2) PaddingValues(20.dp) else
                    PaddingValues(8.dp),
                itemCount = customUsageData.size
            ) { index ->
                GridITem(customUsageData[index])

            }
        }
    }

}

/**
 * Wires the screen together. It mirrors the loading flag into local state, starts data loading
 * once, collects the data and popup flows, draws the top bar and content, reacts to unsubscribe
 * result events, and then hands the popup state to HandlePopup.
 */
@Composable
fun SubScribedMainScreen(
    subScribedPackageViewModel: UsageViewModel,
    onBackClick: () -> Unit,
    onRechargeClick: () -> Unit,
    onSubscribedDone: () -> Unit,
    onCardClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
    moveToBundleSharingScreen: () -> Unit
) {

    val context: Context = LocalContext.current
    // ==================================
    // Variables
    // ==================================
    val isLoading = remember { mutableStateOf(false) }

    //this will show progress indicator
    if (isLoading.value) {
        // The local isLoading is only a copy of the view model's loading flow, written by the
        // effect below. While it is true, the progress dialog is composed on top of the screen.
        progressDialog()
    }

    // LaunchedEffect(Unit) starts once when the screen enters composition and keeps collecting
    // until it leaves, so recomposition does not restart the collector. Writing into
    // mutableStateOf is what triggers the recomposition that shows or hides the dialog.
    LaunchedEffect(Unit) {
        subScribedPackageViewModel.isLoading.collectLatest { loading ->
            isLoading.value = loading
        }
    }

    // ==================================
    // Effects
    // ==================================
    // Load data
    LaunchedEffect(Unit) {
        // Keyed on Unit, so consumption data loads once per entry into composition and not on each
        // recomposition. It loads again only if the screen leaves composition and comes back.
        subScribedPackageViewModel.loadConsumptionData(context)
    }
    // ==================================
    // Data
    // ==================================
    val listOfOffers = subScribedPackageViewModel.offersFlow().collectAsStateWithLifecycle().value
    // Each collectAsStateWithLifecycle reads the current flow value and recomposes the screen when
    // it changes. Collection stops while the lifecycle is below STARTED.
    val listOfUsageGraphs = subScribedPackageViewModel.usageGraphsFlow().collectAsStateWithLifecycle().value
    // This value comes from isPostpaidBundleFlow. It is passed as isLoading, then as isPostpaid,
    // then as postpaidBundleList, where it helps decide which attribute list each offer card
    // shows.
    val isLoadingFlowValue = subScribedPackageViewModel.isPostpaidBundleFlow().collectAsStateWithLifecycle().value
    // Kept as a State rather than its .value, so the long-running event collector below reads the
    // current popup model when an event arrives, not the value captured when the effect started.
    val packagePopUpUpdateModel = subScribedPackageViewModel.packagePopUpState().collectAsStateWithLifecycle()
    val pelviNoPopupData = remember{mutableStateOf(PelviNoRechargePopupData())}
    val appBarTitle: String = stringResource(R.string.subscribe_packages_news)


    // ==================================
    // UI
    // ==================================
    CustomGradiantTopBar(
        headerTitle = appBarTitle,
        onBackClick = onBackClick,
        content = {
            subScribedMainScreenContent(
                onCardClick = onCardClick,
                listOfUsageGraphs = listOfUsageGraphs,
                listOfOffers = listOfOffers,
                isLoading = isLoadingFlowValue,
                moveToBundleSharingScreen = moveToBundleSharingScreen,
                subScribedPackageViewModel = subScribedPackageViewModel
            )
        }
    )

    logScreenViewEvent(AppConfig.subscribedPackagesScreenName())

    // ==================================
    // Handle Navigation Events
    // ==================================
    LaunchedEffect(Unit) {
        // Only BalanceEvent.ShowSubscribeResultPopup with ActionType.UNSUBSCRIBE changes anything
        // in this collector. collectLatest cancels the handling of an earlier event if a new one
        // arrives while it is still running.
        subScribedPackageViewModel.navigationEventsFlow().collectLatest { event ->
            when (event) {
                is BalanceEvent.NavigateToPelviNo -> {

                }

                is BalanceEvent.NavigateToPostpaidConversion -> {

                }

                is BalanceEvent.ShowAccountLinkingConfirmation -> {

                }

                is BalanceEvent.ShowPelviNoRechargePopup -> {

                }

                is BalanceEvent.ShowBillAlertPopup -> {

                }

                is BalanceEvent.ShowPaymentDailogPopup -> {

                }

                is BalanceEvent.ShowOtherNumberDialog -> {

                }

                is BalanceEvent.SkipOTPVerify -> {

                }

                is BalanceEvent.FetchFreeGbOffers -> {

                }

                is BalanceEvent.ShowBalanceCreditPopUp -> {

                }

                is BalanceEvent.ShowSubscribeResultPopup -> {
                    // Only unsubscribe results lead to a popup here. Other action types in the
                    // same event kind pass through without any state change.
                    when(event.actionType){
                        ActionType.UNSUBSCRIBE -> {
                            if (!event.isSuccess) {
                                // On failure, the overlay popup is cleared first. Then a copy of
                                // the current model sets both isShowTryAgainPopup and
                                // tryAgainPopUpData.showTryAgainPopup. The second flag is the one
                                // that TryAgainPopupUi's handlers later clear.
                                subScribedPackageViewModel.clearOverlayPopup()

                                subScribedPackageViewModel.setPackagePopUpModel(packagePopUpUpdateModel.value.copy(isShowTryAgainPopup = true, tryAgainPopUpData = TryAgainPopupData(
                                    showTryAgainPopup = true)))
                            } else {
                                // A successful unsubscribe opens the tax-certificate popup. Only
                                // its confirm button calls onSubscribedDone; dismissing it just
                                // closes it.
                                subScribedPackageViewModel.setPackagePopUpModel(packagePopUpUpdateModel.value.copy(isShowTaxCertificatePopup = true))
                            }
                        }
                        else -> {

                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    // ==================================
    // Popups
    // ==================================
    val unSubscribeResult = remember { subScribedPackageViewModel.dialogState() }.collectAsStateWithLifecycle()
    // dialogState() is wrapped in remember on the line above, so the same flow is collected across
    // recompositions. Its current value drives the completion popup inside HandlePopup.
    handlePopupCall@ run {
        HandlePopup(
            context,
            subScribedPackageViewModel,
            packagePopUpUpdateModel.value,
            unSubscribeResult.value,
            onSubscribedDone,
            onRechargeClick,
            onNavigateToRoute
        )
    }

}


/**
 * Fills the top-bar content slot. It draws a 30-unit white strip with rounded top corners, then a
 * full-size scrolling column with the usage grid, the services card, the optional daily-reward
 * card, a count header and the offer cards.
 */
@Composable
private fun subScribedMainScreenContent(
    onCardClick: () -> Unit,
    listOfUsageGraphs: List<CustomUsageDetails?>?,
    listOfOffers: List<OfferObject?>?,
    isLoading: Boolean?,
    moveToBundleSharingScreen: () -> Unit,
    subScribedPackageViewModel: UsageViewModel
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = DimensionResources.dimen(30))
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = DimensionResources.dimen(26),
                    topEnd = DimensionResources.dimen(26)
                )
            )
    )

    // The whole list scrolls as one column. Offer cards are composed with forEach, not lazily, so
    // every card is composed whatever the list length.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            )
    ) {

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = DimensionResources.dimen(10))
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DimensionResources.dimen(30))
            ) {
                customBoldText(
                    text = stringResource(R.string.remaining_usage),
                    fontSize = DimensionResources.getTextSize(12),
                    textColor = ColorPalette.primaryText()
                )
            }
            CustomSpacer(size = 20)
            // The full usage list goes to the grid. A null list leaves just the header and the two
            // 20-unit spacers.
            RemainingUsageUi(listOfUsageGraphs)
            CustomSpacer(size = 20)
        }

        SubscribedServicesCard(
            onClick = {
                onCardClick.invoke()
            }
        )

        //Daily reward card
        val dailyReward =
            listOfUsageGraphs?.firstOrNull { it?.isDailyReward == true }
        // Picks the first entry whose isDailyReward is exactly true. A null list or no match skips
        // the header and the card. The grid above is not filtered, so this item also shows there.
        dailyReward?.let { reward ->
            CustomSpacer(size = 5)
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.free_rewards),
                fontSize = DimensionResources.getTextSize(11),
                textAlign = TextAlign.Center
            )
            CustomSpacer(size = 5)
            DailyRewardCardContent(
                customUsageItem = reward
            )
        }


        CustomSpacer(size = 5)
        CustomSpacer(size = 5)

        // Packages cards
        val activePackagesSize = listOfOffers?.size

        // The header shows whenever the offers list is non-null, including when it is empty.
        // pluralStringResource picks the locale's plural form for the count, so 0, 1 and 3 can
        // each read differently.
        activePackagesSize?.let {
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = pluralStringResource(
                    R.plurals.packages_active,
                    activePackagesSize,
                    activePackagesSize
                ),
                fontSize = DimensionResources.getTextSize(11),
                textAlign = TextAlign.Center
            )
        }
        CustomSpacer(size = 5)
        // Clicks are sent to the file-level helpers together with the view model and the
        // bundle-sharing callback, so which click leads where is decided in handleSubscribeClick
        // and handleUnsubscribeClick.
        PackagesCards(
            listOfOffers = listOfOffers,
            isPostpaid = isLoading,
            onSubscribeAgainClick = { offerObject ->
               handleSubscribeClick(moveToBundleSharingScreen,subScribedPackageViewModel,offerObject)
            },
            onUnSubscribeClick = { offerObject ->
                handleUnsubscribeClick(moveToBundleSharingScreen,subScribedPackageViewModel,offerObject)
            })
    }

}

/**
 * Draws every popup from state passed in. The confirmation and tax-certificate popups appear only
 * while their flags are set. TryAgainPopupUi and onCompletedPopup are composed on every pass and
 * take their visibility from tryAgainPopUpData and isPopUpShow. Each close path writes back a copy
 * of the model with its own flag off. When tryAgainPopUpData is null, ?.copy leaves it null.
 * Completion dismiss and success both call resetPackagePopup and then onSubscribedDone.
 */
@Composable
fun HandlePopup(
    context: Context,
    subScribedPackageViewModel: UsageViewModel,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    unSubScribeSuccess: UnSubscribeData,
    onSubscribedDone: () -> Unit,
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
) {
    // ==================================
    // Confirmation popup for subscribe / unsubscribe
    // ==================================
    if (packagesPopUpUpdateModel.isShowConfirmationPopupForPackages) {
        // Both buttons first write the flag off, so the popup disappears on the next
        // recomposition. Only confirm then calls processSubscriptionRequest with the context.
        ConfirmationSubscribePopup(
            popUpData = packagesPopUpUpdateModel,
            onDismiss = {
                subScribedPackageViewModel.setPackagePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowConfirmationPopupForPackages = false,
                    )
                )
            },

            onConfirm = { offerObject ->
                subScribedPackageViewModel.setPackagePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowConfirmationPopupForPackages = false,
                    )
                )
                subScribedPackageViewModel.processSubscriptionRequest(context)
            }
        )
    }
    // ==================================
    // Tax certificate popup
    // ==================================
    if (packagesPopUpUpdateModel.isShowTaxCertificatePopup) {
        // Dismiss and confirm both clear isShowTaxCertificatePopup. Confirm also calls
        // onSubscribedDone so the caller can leave the screen.
        TaxCertificatePopup(
            popUpData = packagesPopUpUpdateModel,
            onDismiss = {
                subScribedPackageViewModel.setPackagePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowTaxCertificatePopup = false,
                    )
                )
            },
            onConfirm = {
                subScribedPackageViewModel.setPackagePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowTaxCertificatePopup = false,
                    )
                )
                onSubscribedDone.invoke()
            }
        )

    }

    // ====================================================
    // Try again popup
    //====================================================
    TryAgainPopupUi(
        tryAgainData = packagesPopUpUpdateModel.tryAgainPopUpData,
        sourceScreen = AppConfig.subscribedPackagesScreenName(),
        onTryAgainClick = {
            subScribedPackageViewModel.setPackagePopUpModel(
                packagesPopUpUpdateModel.copy(
                    tryAgainPopUpData = packagesPopUpUpdateModel.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
        },
        onDismiss = {
            subScribedPackageViewModel.setPackagePopUpModel(
                packagesPopUpUpdateModel.copy(
                    tryAgainPopUpData = packagesPopUpUpdateModel.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )

        },
        onTopUpAgainClick = {

            subScribedPackageViewModel.setPackagePopUpModel(
                packagesPopUpUpdateModel.copy(
                    tryAgainPopUpData = packagesPopUpUpdateModel.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )

            onRechargeClick.invoke()
        },
        onNavigateToRoute = onNavigateToRoute
    )

    //show complete purchase popup
    onCompletedPopup(
        show = unSubScribeSuccess.isPopUpShow,
        onDismissRequest = {
            AppLogger.log("TAG_SUB_UNSUB", "ShopPackagesContent: OnCompletedPopup DismissRequest")
            subScribedPackageViewModel.resetPackagePopup(context)
            onSubscribedDone.invoke()
        },
        onSuccessRequest = {
            AppLogger.log("TAG_SUB_UNSUB", "ShopPackagesContent: OnCompletedPopup onSuccessRequest...")
            subScribedPackageViewModel.resetPackagePopup(context)
            onSubscribedDone.invoke()
        },
        title = unSubScribeSuccess.title,
        message = unSubScribeSuccess.bottomLabel,
        closeTitle = unSubScribeSuccess.buttonTitle
    )
}

/**
 * Draws one offer card: name and validity on the left, an optional price on the right, a
 * two-per-row grid of attribute usage bars, and, when either button flag is set, a gradient action
 * row.
 */
@Composable
fun PackagesCardContent(
    offerObject: OfferObject?,
    postpaidBundleList: Boolean?,
    onSubscribeAgainClick: () -> Unit,
    onUnSubscribeClick: () -> Unit
) {
    // The context is passed to offerAttributesFlow so resolveAttributeTexts can read the GB unit
    // string.
    val context: Context = LocalContext.current

    Card(
        modifier = Modifier,
        shape = RoundedCornerShape(
            DimensionResources.dimen(18)
        ),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // ================= Packages Card =======================
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionResources.dimen(10),
                    vertical = DimensionResources.dimen(10)
                )
        ) {

            // =================================================
            // Category + Value Section
            // =================================================

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name and validity column takes weight 0.7 in the row. The price text that
                // follows has no weight and uses the space that remains.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(0.7f)
                ) {
                    customBoldText(
                        text = offerObject?.offerName ?: "",
                        fontSize = DimensionResources.getTextSize(11),
                        textColor = ColorPalette.primaryText()
                    )

                    // Runs on every recomposition of the card and logs its validity each time.
                    AppLogger.log("TAG_PACKAGES", "PackagesCardContent: ${offerObject?.validity}")
                    normalText(
                        text = offerObject?.validity ?: "",
                        textColor = offerObject?.validityColor
                            ?: ColorPalette.secondaryText(),
                        textAlign = TextAlign.Start
                    )
                }
                // The price line shows only when AppUtils.isNotEmptyString accepts the price. It
                // is prefixed with the price_tag string and formatted by AppUtils.formatAmount.
                if (AppUtils.isNotEmptyString(offerObject?.price))
                    normalText(
                        text = stringResource(R.string.price_tag) + " " + AppUtils.formatAmount(offerObject?.price),
                        textColor = ColorPalette.primaryText(),
                        textAlign = TextAlign.End
                    )
            }

            CustomSpacer(size = 10)

            Column(
                verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10))
            ) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.spacedBy(
                        DimensionResources.dimen(8)
                    ),
                    maxItemsInEachRow = 2
                ) {
                    // Attribute columns are placed inside this FlowRow, so more than two
                    // attributes wrap onto further rows with 8-unit vertical gaps.
                    offerAttributesFlow(
                        context = context,
                        offerObject = offerObject,
                        postpaidBundleList = postpaidBundleList
                    )
                }
            }
        }


        // This gradient is the background of the action row below.
        val brush = Brush.linearGradient(
            listOf(
                ColorPalette.gradientStart(), ColorPalette.progressAccent(),
            )
        )
        val disabledBrush = Brush.linearGradient(
            listOf(
                ColorPalette.disabledButton(), ColorPalette.disabledButton(),
            )
        )

        // The action row appears if either flag is exactly true. A null offer or false flags leave
        // the card without buttons.
        if (offerObject?.isSubscribeAgainButton == true || offerObject?.isUnsubscribeButtonShow == true) {
            Row(
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.dimen(35))
                    .background(brush)
                    .customClickable {
                        // The row itself also has a click handler that calls
                        // onSubscribeAgainClick, in addition to the handlers on the children
                        // inside it.
                        onSubscribeAgainClick.invoke()
                    }
            ) {

                val priceLabel = stringResource(R.string.rs_text_label, offerObject?.price ?: "")

                //--------------------------------------------------------------
                //Show unsubscribe button
                //--------------------------------------------------------------
                if (offerObject?.isUnsubscribeButtonShow == true) {
                    // The unsubscribe area takes half the row through weight 0.5 and has its own
                    // click handler that calls onUnSubscribeClick.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(0.5f)
                            .background(
                                color =  ColorPalette.unsubscribeBackground(),
                            )
                            .customClickable {
                                onUnSubscribeClick.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        customBoldText(
                            text = stringResource(R.string.unsubscribe_button).uppercase(),
                            textColor = Color.White,
                            fontWeight = FontWeight.ExtraBold
                        )


                    }
                }

                // The subscribe-again label takes the other half. With both flags set, the row is
                // split evenly between the two actions.
                if (offerObject?.isSubscribeAgainButton == true) {
                    customBoldText(
                        modifier = Modifier
                            .weight(0.5f)
                            .customClickable {
                                onSubscribeAgainClick.invoke()
                            },
                        text = stringResource(R.string.subscribe_again),
                        textColor = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }

}

/**
 * Emits one usage column per offer attribute into the surrounding FlowRow. It picks the list to
 * show, sizes the bars, sorts the list, converts the units and draws the bars.
 */
@Composable
private fun FlowRowScope.offerAttributesFlow(
    context: Context,
    offerObject: OfferObject?,
    postpaidBundleList: Boolean?
) {
    //--------------------------------------------------------
    //Logic to get the bundle list for the both postpaid and prepaid
    //--------------------------------------------------------
    val bundlesList: List<OfferAttribute>? =
        if (DataManager.getInstance().isPostpaid() && postpaidBundleList == true) {
            // The full offerAttributesList is used only when DataManager reports postpaid and the
            // flag passed in is exactly true. In every other case, including a null flag,
            // offerAttributesListUsage is used.
            offerObject?.offerAttributes?.offerAttributesList
        } else
            offerObject?.offerAttributes?.offerAttributesListUsage


    //--------------------------------------------------------
    //Guess the size of the usage item
    //--------------------------------------------------------
    val fillMaxWidth = if (bundlesList?.size?.let { it > 1 } == true) {
        // With more than one attribute, each bar is set to 45% of the available width so that two
        // can share a row of the two-per-row FlowRow.
        Modifier
            .fillMaxWidth(0.45f)
            .height(DimensionResources.dimen(3))
    } else {

        // With zero or one attribute, the single bar takes the full width.
        Modifier
            .fillMaxWidth()
            .height(DimensionResources.dimen(3))
    }

    //--------------------------------------------------------
    //Sort the data by the units and the attributes value
    //--------------------------------------------------------
    val sortedList: List<OfferAttribute>? = bundlesList?.let {
        // A null list stays null, so nothing below renders. Only the order returned by
        // AppUtils.sortDataBundles is used for drawing.
        AppUtils.sortDataBundles(
            it
        )
    }

    //--------------------------------------------------------
    //Render the sorted list bundles
    //--------------------------------------------------------
    sortedList?.forEach { offerObject ->

        val gbText: Triple<String?, String?, String?> =
            resolveAttributeTexts(offerObject, context)
        // These values may be formatted for GB by resolveAttributeTexts. The progress ratio below
        // still uses the raw consumption and value fields.
        val total: String? = gbText.first
        val remaining: String? = gbText.second
        val unit: String? = gbText.third
        //Column 1
        val consumption = offerObject.consumption
        // consumption is the numerator and value the denominator. Example: consumption "250",
        // value "1000" gives 0.25. A null or non-numeric value divides by 0f, so the check below
        // skips the bar; a non-numeric consumption gives 0.
        val value = offerObject.value

        // =================================================
        // Progress Calculation
        // =================================================
        val progress =
            if (consumption != null) consumption.toFloatOrNull()?.div(value?.toFloatOrNull() ?: 0f) ?: 0f else 0f

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // =================================================
            // Category + Value Section
            // =================================================
            normalText(
                text = offerObject.type ?: "",
                fontSize = DimensionResources.getTextSize(8),
                textColor = ColorPalette.secondaryText()
            )

            Spacer(modifier = Modifier.height(3.dp))
            // A NaN or infinite ratio, for example from a "0" value, leaves out only the bar. The
            // type label and the text line still show.
            if (!progress.isNaN() && !progress.isInfinite()) {
                ProgressIndicators.drawProgressIndicator(
                    progressPercent = progress,
                    modifier = fillMaxWidth,
                    colorUnfilled = ColorPalette.progressTrack(),
                    colorFilled = offerObject.progressColor ?: ColorPalette.progressAccent()
                )
            }
            Spacer(modifier = Modifier.height(3.dp))
            // Each null part is printed as an empty string, so a missing total reads like "250 of
            // MB Left".
            normalText(
                text = "${remaining ?: ""} of ${total ?: ""} ${unit ?: ""} Left",
                fontSize = DimensionResources.getTextSize(8),
                textColor = ColorPalette.secondaryText()
            )
        }
    }
}

/**
 * Lays out the offer cards in a padded column with 20-unit gaps. Null entries are skipped. A
 * partnership card follows any offer whose discountDescription list is non-empty.
 */
@Composable
fun PackagesCards(
    listOfOffers: List<OfferObject?>?,
    isPostpaid: Boolean?,
    onSubscribeAgainClick: (offerObject: OfferObject) -> Unit,
    onUnSubscribeClick: (offerObject: OfferObject) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(20)),
        modifier = Modifier
            .padding(
                horizontal = DimensionResources.dimen(30),
                vertical = DimensionResources.dimen(10)
            )
    ) {
        listOfOffers?.forEach { offerObject->
            offerObject?.let {
                // The offer is captured in each lambda, so the card's plain callbacks reach the
                // caller with the tapped offer.
                PackagesCardContent(
                    offerObject = offerObject,
                    onSubscribeAgainClick = {
                        onSubscribeAgainClick.invoke(offerObject)
                    },
                    onUnSubscribeClick = {
                        onUnSubscribeClick.invoke(offerObject)
                    },
                    postpaidBundleList = isPostpaid
                )

                //-------------------------------------------------
                //Partnership usage detail
                //-------------------------------------------------
                offerObject.discountDescription?.let {
                    // Because of this check, an empty list draws no partnership card, even though
                    // PartnershipSubscription itself would draw a title-only card for one.
                    if (it.isNotEmpty()){
                        PartnershipSubscription(
                            stringResource(R.string.partnership_subscription),
                            offerObject.discountDescription
                        )

                    }
                }
            }

        }
    }
}

/**
 * Draws nothing for a null list. Any non-null list, empty or not, gets a white rounded card with
 * the title and one row per description.
 */
@Composable
fun PartnershipSubscription(title: String? = null, discountDescriptionList: List<DiscountDescription>? = null) {
    discountDescriptionList?.let {
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(
                DimensionResources.dimen(18)
            ),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            partnershipSubscriptionCardContent(title, discountDescriptionList)

        }
    }
}

/**
 * Draws the bold title, a 5-unit gap, then one row per description with an icon loaded by
 * customAsyncImagePainter and a single-line description text.
 */
@Composable
private fun ColumnScope.partnershipSubscriptionCardContent(
    title: String?,
    discountDescriptionList: List<DiscountDescription>?
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionResources.dimen(10),
                vertical = DimensionResources.dimen(10)
            )
    ) {
        // =================================================
        // Title Section
        // =================================================
        customBoldText(
            text = title ?: "",
            fontSize = DimensionResources.getTextSize(11),
            textColor = ColorPalette.primaryText()
        )

        CustomSpacer(size = 5)

        discountDescriptionList?.forEach { discountDescription ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimen(6)),
                modifier = Modifier.padding(vertical = DimensionResources.dimen(1))
            ) {

                // Icon
                Image(
                    painter = customAsyncImagePainter(discountDescription.icon),
                    contentDescription = discountDescription.description,
                    modifier = Modifier.size(DimensionResources.dimen(18)),
                    contentScale = ContentScale.Crop
                )

                // Partner Name
                normalText(
                    text = discountDescription.description ?: "",
                    fontSize = DimensionResources.getTextSize(10),
                    textColor = Color.Black,
                    maxLines = 1
                )
            }
        }
    }
}

// =================================================
// Helper to format attribute usage values (MB to GB)
// =================================================
private fun resolveAttributeTexts(
    it: OfferAttribute?,
    context: Context
): Triple<String?, String?, String?> {
    // total comes from value, and remaining from consumption, which is the opposite pairing of the
    // names. offerAttributesFlow uses consumption over value for its ratio.
    val total: String? = it?.value
    val remaining: String? = it?.consumption
    var unit: String? = it?.unit
    // Conversion happens only when all of these hold: remaining and total are non-empty, the unit
    // is "MB" or "GB" ignoring case, and the parsed total is above UsageViewModel.gbThreshold.
    if (AppUtils.isNotEmptyString(remaining)) {
        if (AppUtils.isNotEmptyString(total)) {
            if (unit != null && unit.equals("MB", ignoreCase = true) || unit?.equals(
                    "GB",
                    ignoreCase = true
                ) == true
            ) {
                // Only total is compared with the threshold. Once it passes, remaining is
                // converted too, even when its own value is small.
                if (AppUtils.parseDoubleSafe(total) > UsageViewModel.gbThreshold) {
                    // These locals shadow the outer total and remaining and exist only inside this
                    // branch. The early return sends back the formatted pair with the gb_unit
                    // string.
                    var total: String? = AppUtils.formatKbToMb(total)
                    var remaining: String? = AppUtils.formatKbToMb(remaining)
                    unit = context.getString(R.string.gb_unit)
                    return Triple(total, remaining, unit)
                }
            }
        }
    }
    // Reached when any condition fails. The raw value, consumption and unit come back unchanged,
    // nulls included.
    return Triple(total, remaining, unit)
}

// =================================================
// Helper to format usage values (MB to GB)
// =================================================
private fun resolveUsageTexts(
    item: CustomUsageDetails?,
    context: Context
): Triple<String?, String?, String> {
    // Unlike resolveAttributeTexts, this returns a non-null unit. It starts as the lbl_mb_no_space
    // string and never takes item.unit itself.
    var total: String? = item?.total
    var remaining: String? = item?.remaining
    var unit: String = context.getString(R.string.lbl_mb_no_space)
    // Both numbers must pass TextUtils.isDigitsOnly, so "12.5" or "-3" skips the conversion and is
    // shown as it stands with the MB label.
    if (item != null && remaining != null && TextUtils.isDigitsOnly(remaining)) {
        if (total != null && TextUtils.isDigitsOnly(total)) {
            // The nullable String equals with ignoreCase returns false for a null unit, so a null
            // item.unit keeps the values raw.
            if (item.unit.equals("MB", true) || item.unit.equals("GB", true)) {
                // Only total is compared with UsageViewModel.gbThreshold. When it passes, total
                // and remaining are both formatted by AppUtils.formatKbToMb and the unit becomes
                // gb_unit.
                if (item.total != null && AppUtils.parseDoubleSafe(item.total) > UsageViewModel.gbThreshold
                ) {
                    total = AppUtils.formatKbToMb(item.total)
                    remaining = AppUtils.formatKbToMb(item.remaining)
                    unit = context.getString(R.string.gb_unit)
                }
            }
        }
    }
    return Triple(total, remaining, unit)
}

/**
 * An offer whose productType equals "quasario" calls moveToBundleSharingScreen and returns without
 * any popup. Every other offer opens the confirmation popup with action "subscribe".
 */
private fun handleSubscribeClick(
    moveToBundleSharingScreen: () -> Unit,
    viewModel :  UsageViewModel, offerObject: OfferObject){
    //-----------------------------------------------
    // 🟣 BUNDLE SHARING PACKAGE TYPE
    //-----------------------------------------------

    if (offerObject.productType == "quasario") {
        moveToBundleSharingScreen.invoke()
        return
    }


    // A new PopUpOpenCloseAndDataModel is written rather than a copy, so every field not set here
    // takes its constructor default in place of the earlier popup state.
    viewModel.setPackagePopUpModel(
        PopUpOpenCloseAndDataModel(
            isShowConfirmationPopupForPackages = true,
            actionType = "subscribe",
            offerObject = offerObject,
            sourceScreen = AppConfig.subscribedPackagesScreenName()
        )
    )
}

/**
 * Follows the same "quasario" shortcut as handleSubscribeClick. Otherwise it opens the
 * confirmation popup with action "unsubscribe". An UNSUBSCRIBE result event is what the collector
 * in SubScribedMainScreen turns into the try-again or tax-certificate popup.
 */
private fun handleUnsubscribeClick(
    moveToBundleSharingScreen: () -> Unit,
    viewModel :  UsageViewModel, offerObject: OfferObject){
    //-----------------------------------------------
    // 🟣 BUNDLE SHARING PACKAGE TYPE
    //-----------------------------------------------

    if (offerObject.productType == "quasario") {
        moveToBundleSharingScreen.invoke()
        return
    }


    // This also replaces the whole model, so any try-again or tax-certificate flags still set are
    // reset to their defaults.
    viewModel.setPackagePopUpModel(
        PopUpOpenCloseAndDataModel(
            isShowConfirmationPopupForPackages = true,
            actionType = "unsubscribe",
            offerObject = offerObject,
            sourceScreen = AppConfig.subscribedPackagesScreenName()
        )
    )
}
