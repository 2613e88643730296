/*
 * Shows the user's subscribed packages on one scrolling screen: a grid of remaining usage, an
 * optional daily reward card, a count of active packages and one card per package with
 * subscribe-again or unsubscribe buttons. All data comes from SubScribedPackageViewModel flows:
 * offers, remaining usage, the local MONO/MSA flag, the popup model and the unsubscribe data are
 * collected as Compose state. The loading and events flows are collected in LaunchedEffects
 * through observer objects that receive the shared loading and popup State holders. Card clicks go
 * through handler objects back to the view model. HandlePopup turns the popup model into dialogs,
 * and every dismissal writes a modified copy back through updatePopUpModel. Two formatting helpers
 * rewrite large megabyte figures as gigabytes before they are shown.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.customgrid.CustomGridConfig
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.BalanceRechargeModel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import com.galbenia.jazzworld.presentation.components.customgrid.VerticalCustomGrid
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import app.myday.unsubscribe.UnSubscribeData
import app.ui.servicedetail.ServiceUnsubscribeDonePopup
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import dimens.Dimens
import kotlinx.coroutines.flow.collectLatest

/**
 * Returns total, remaining and unit for a usage entry. Values are converted only when remaining
 * and total are digits-only, the unit is MB or GB in any case, and total parses above
 * SubScribedPackageViewModel.maxMbBeforeGb(). In that case both numbers go through
 * Tools.formatMegabytes and the unit becomes the GB label. Otherwise the raw strings come back
 * unchanged. For example, total "5000", remaining "1200" and unit "MB" are converted only if 5000
 * exceeds that threshold.
 */
private fun formatUsageDetails(
    details: CustomUsageDetails?,
    context: Context
): Triple<String?, String?, String> {
    var total = details?.total
    var remaining = details?.remaining
    // Starts as the MB label, not details.unit. So whenever no conversion happens, including a
    // null details, the returned unit is always the MB string resource.
    var unit = context.getString(R.string.lbl_mb_no_space)

    // isDigitsOnly rejects decimals and signs, so a value such as "1.5" or "-1" skips the
    // conversion entirely and is returned as is.
    if (details != null &&
        details.remaining?.let { TextUtils.isDigitsOnly(it) } == true &&
        details.total?.let { TextUtils.isDigitsOnly(it) } == true &&
        (details.unit.equals("MB", true) ||
                details.unit.equals("GB", true)) &&
        details.total != null &&
        AppUtils.parseDoubleSafe(details.total) > SubScribedPackageViewModel.maxMbBeforeGb()
    ) {
        // Both values are converted together so that remaining and total stay in the same unit as
        // the label below.
        total = Tools.formatMegabytes(details.total)
        remaining = Tools.formatMegabytes(details.remaining)
        unit = context.getString(R.string.gb_unit)
    }

    return Triple(total, remaining, unit)
}

/**
 * Counterpart of formatUsageDetails for an offer attribute, where value is the total and
 * consumption is the remaining figure. It gates on Tools.hasValue instead of a digits-only check.
 * When no conversion happens, it returns the attribute's own unit, which may be null, rather than
 * a fixed MB label.
 */
private fun formatOfferAttribute(
    attribute: OfferAttribute?,
    context: Context
): Triple<String?, String?, String?> {
    var total = attribute?.value
    var remaining = attribute?.consumption
    val unit = attribute?.unit

    // Conversion needs both numbers present, an MB or GB unit (case-insensitive) and a total above
    // maxMbBeforeGb(). A null unit fails the check because of the == true comparisons.
    if (Tools.hasValue(remaining) && Tools.hasValue(total) &&
        (unit?.equals("MB", true) == true ||
                unit?.equals("GB", true) == true) &&
        AppUtils.parseDoubleSafe(total) > SubScribedPackageViewModel.maxMbBeforeGb()
    ) {
        total = Tools.formatMegabytes(total)
        remaining = Tools.formatMegabytes(remaining)
        // Returns early with the GB label, so the attribute's own unit is dropped for converted
        // values.
        return Triple(
            total,
            remaining,
            context.getString(R.string.gb_unit)
        )
    }

    return Triple(
        total,
        remaining,
        unit
    )
}

/**
 * Navigation entry point. It draws the screen and registers a BackHandler, so system back runs the
 * same onBackClick as the top-bar back arrow.
 */
@Composable
fun SubScribedMainScreenRoute(
    subScribedPackageViewModel: SubScribedPackageViewModel,
    onBackClick : () -> Unit,
    onRechargeClick : () -> Unit,
    onSubscribedDone : () -> Unit){
    SubScribedMainScreen(subScribedPackageViewModel,onBackClick,onRechargeClick, onSubscribedDone )
    BackHandler {
        onBackClick()
    }
}

/**
 * Wires the view model's flows to the UI. Effects keyed on Unit run once each time the screen
 * enters composition. The first starts the loading collector, the second fetches packages, and a
 * third collects subscribe and unsubscribe events.
 */
@Composable
fun SubScribedMainScreen(
    subScribedPackageViewModel: SubScribedPackageViewModel,
    onBackClick : () -> Unit,
    onRechargeClick : () -> Unit,
    onSubscribedDone : () -> Unit){
    val context = LocalContext.current
    // Kept as a MutableState object, not just a delegated Boolean, because the holder itself is
    // handed to the loading and event observers so they can drive the progress dialog.
    val isLoadingState = remember {
        mutableStateOf(false)
    }
    val isLoading by isLoadingState
    // The progress dialog is composed only while the shared loading state is true.
    if(isLoading){
        progressDialog()
    }
    LaunchedEffect(Unit) {
        // collectLatest hands each loading value to the observer. The observer gets the state
        // holder, so the dialog above reacts to whatever it writes there.
        subScribedPackageViewModel.loading.collectLatest(
            SubscribedPackagesLoadingObserver(isLoadingState)
        )
    }

    LaunchedEffect(Unit) {
        // Loads packages once per entry into composition. This effect is declared after the
        // loading collector, so the collector is launched first.
        subScribedPackageViewModel.fetchPackages(context)
    }

    val packageData by subScribedPackageViewModel.offers.collectAsStateWithLifecycle()
    val customUsageList by subScribedPackageViewModel.remainingUsageState.collectAsStateWithLifecycle()
    // Null-safe Boolean passed down to the cards. There it picks which attribute list a postpaid
    // user sees.
    val isMONOorMSALocally by subScribedPackageViewModel.isLoading.collectAsStateWithLifecycle()
    val initModel by remember { mutableStateOf(BalanceRechargeModel()) }
    // The State object is kept as well as its value, because the event observer below receives the
    // State itself rather than a snapshot taken at composition time.
    val popupModalState = subScribedPackageViewModel.popUpModel
        .collectAsStateWithLifecycle()
    val popupModal by popupModalState
    // remember keeps the same flow reference across recompositions, so the collector is not
    // re-created each time.
    val unSubScribeSuccess by remember { subScribedPackageViewModel.mutableUnsubscribe }.collectAsStateWithLifecycle()
    customGradiantTopBar(
        title = stringResource(R.string.subscribe_packages_news),
        onBackRequest = onBackClick,
        content = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(Dimens.scaledDp(30))
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(
                            topStart = Dimens.scaledDp(26),
                            topEnd = Dimens.scaledDp(26)
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = Dimens.scaledDp(10)
                        )
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = Dimens.scaledDp(30)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        CustomBoldText(
                            text = stringResource(id = R.string.remaining_usage),
                            fontSize = Dimens.scaledSp(12),
                            color = ThemeColors.titleColor()
                        )
                    }

                    CustomSpacer(height = 20)

                    RemainingUsageUi(customUsageList)

                    CustomSpacer(height = 20)

                }


                // Finds the first usage entry flagged isDailyReward. Null entries are skipped and
                // the loop stops at the first match. If none match, the reward section is not
                // drawn.
                var dailyPackageIndex: CustomUsageDetails? = null
                if(customUsageList!=null) {
                    // !! is needed because a delegated property cannot be smart-cast even after
                    // the null check above.
                    for (item in customUsageList!!) {
                        if(item!=null && item.isDailyReward) {
                            dailyPackageIndex = item
                            break
                        }
                    }
                }

                if(dailyPackageIndex!=null) {
                    CustomSpacer(height = 5)
                    CustomBoldText(
                        text = stringResource(R.string.free_rewards),
                        fontSize = Dimens.scaledSp(11),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    CustomSpacer(height = 5)
                    DailyRewardCardContent(dailyPackageIndex)
                }

                CustomSpacer(height = 5)

                // Null when the offers list is null, which hides the header. An empty list still
                // yields a count of 0 and shows the text.
                val activePackage = packageData?.size?.let { stringResource(R.string.packages_active, it) }
                if (activePackage != null) {
                    CustomBoldText(
                        text = activePackage,
                        fontSize = Dimens.scaledSp(11),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                CustomSpacer(height = 5)
                // The handler objects wrap the view model and are built during composition. Each
                // card click is therefore forwarded to the view model with the clicked
                // OfferObject.
                PackagesCards(
                    packageData = packageData,
                    isMONOorMSALocally = isMONOorMSALocally,
                    onSubscribeAgainClick = SubscribedPackagesSubscribeAgainHandler(subScribedPackageViewModel),
                    onUnSubscribeClick = SubscribedPackagesUnsubscribeHandler(subScribedPackageViewModel))

            }

        })

    // Reports the screen view to analytics under the subscribed-packages screen name.
    TrackScreenView(ShopEventNames.subscribedPackagesScreen())

    LaunchedEffect(Unit) {
        // The events observer gets the context, the view model, the loading state and the popup
        // State. It can therefore toggle the dialog and read the latest popup model when an event
        // arrives.
        subScribedPackageViewModel.events.collectLatest(
            SubscribedPackagesSubUnsubEventObserver(
                context,
                subScribedPackageViewModel,
                isLoadingState,
                popupModalState
            )
        )
    }

    // Composed on every recomposition with the current popup model and unsubscribe data. Which
    // dialogs appear depends only on their flags.
    HandlePopup(
        context = context,
        subScribedPackageViewModel = subScribedPackageViewModel,
        packagesPopUpUpdateModel = popupModal,
        unSubScribeSuccess = unSubScribeSuccess,
        onSubscribedDone = onSubscribedDone,
        onRechargeClick = onRechargeClick
    )

}


/**
 * Renders the confirmation, success, try-again and unsubscribed popups. Each dismissal writes a copy
 * of the current model with only its own flag cleared, so any other popup flags in the model are
 * kept.
 */
@Composable
fun HandlePopup(
    context: Context,
    subScribedPackageViewModel: SubScribedPackageViewModel,
    packagesPopUpUpdateModel: PopUpData,
    unSubScribeSuccess: UnSubscribeData,
    onSubscribedDone : () -> Unit,
    onRechargeClick : () -> Unit
){
    // Dismiss and confirm both clear the confirmation flag first. Confirm then asks the view model
    // to run the subscription, so the popup is closed before that work starts.
    if (packagesPopUpUpdateModel.isShowConfirmationPopupForPackages) {
        ConfirmationSubscribePopupUi(
            popUpOfferObjectData = packagesPopUpUpdateModel,
            onDismissRequest = {
                subScribedPackageViewModel.updatePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
            },
            onConfirmRequest = {
                subScribedPackageViewModel.updatePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
                subScribedPackageViewModel.onSubscribeConfirmed(context)
            }
        )
    }

    // The success popup's positive action marks the subscription as updated in AppPreferences
    // before onSubscribedDone. The flag is therefore already stored when the caller reacts.
    if(packagesPopUpUpdateModel.isShowSuccessDialogPopup){
        SuccessPopupUi(
            shopPopUpOpenCloseModel = packagesPopUpUpdateModel,
            onDismissRequest = {
                subScribedPackageViewModel.updatePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowSuccessDialogPopup = false
                    )
                )
            },
            onSuccessRequest = {
                subScribedPackageViewModel.updatePopUpModel(
                    packagesPopUpUpdateModel.copy(
                        isShowSuccessDialogPopup = false
                    )
                )
                AppPreferences.getInstance().setSubscriptionUpdated(true)

                onSubscribedDone()
            }
        )
    }

    // This popup is always composed. Its visibility comes from showTryAgainPopup inside the
    // try-again data. When that data is null, nothing shows.
    val tryAgain = packagesPopUpUpdateModel.tryAgainPopUpData
    // Hides the popup by copying the model with showTryAgainPopup set to false, keeping its title
    // and description. If the try-again data is null, it stays null.
    val hideTryAgain = {
        subScribedPackageViewModel.updatePopUpModel(
            packagesPopUpUpdateModel.copy(
                tryAgainPopUpData = tryAgain?.copy(showTryAgainPopup = false)
            )
        )
    }
    // Maps the model's description field onto the popup's message. A null try-again model passes
    // null popup data.
    TryAgainPopupUi(
        popUpData = tryAgain?.let {
            TryAgainPopupData(title = it.title, message = it.description, showPopup = it.showTryAgainPopup)
        },
        onDismissRequest = { hideTryAgain() },
        onRechargeClick = {
            hideTryAgain()
            onRechargeClick()
        }
    )

    // On close the order is: log, hide the unsubscribed popup in the view model, reload the
    // package list, store the subscription-updated flag, then notify the caller.
    ServiceUnsubscribeDonePopup(popUpData = unSubScribeSuccess) {
        AppLogger.log("TAG_SUB_UNSUB", "SubscribedPackages: unsubscribed popup closed")
        subScribedPackageViewModel.showUnsubscribed(context, isPopUpShow = false)
        subScribedPackageViewModel.refreshSubscribedPackages()
        AppPreferences.getInstance().setSubscriptionUpdated(true)

        onSubscribedDone()
    }
}

/**
 * Draws the usage grid only when the list is non-null. Exactly two items get two columns and 20dp
 * padding. Any other count, including one or four, gets three columns and 8dp padding.
 */
@Composable
fun RemainingUsageUi(remainingData: List<CustomUsageDetails>?) {
    remainingData?.let {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The grid asks for items by index from 0 up to totalItems, which is the list size, so
            // each entry is drawn once.
            VerticalCustomGrid(
                modifier = Modifier.padding(start = Dimens.scaledDp(22), end = Dimens.scaledDp(10)),
                gridCells = CustomGridConfig.Fixed(count = if(remainingData.size==2) 2 else 3),
                totalItems = remainingData.size,
                contentPadding = PaddingValues(if(remainingData.size==2) 20.dp else 8.dp)
            ) { index ->
                GridITem(data = remainingData[index])
            }
        }
    }
}

/**
 * One usage cell: icon and title, a bar, the remaining number and its unit. Unlike the package
 * cards, the bar here is remaining divided by total. For example, remaining "250" of total "1000"
 * gives 0.25.
 */
@Composable
fun GridITem(data: CustomUsageDetails?) {
    // A non-numeric string makes toFloat throw NumberFormatException. The catch turns that into an
    // empty bar (0f) instead of crashing the composition.
    val percentage = try{
        if(Tools.hasValue(data?.remaining) && Tools.hasValue(data?.total))
            data?.remaining?.toFloat()?.div(data.total?.toFloat()!!)!! else 0f
    }catch (e:Exception){
        e.printStackTrace()
        0f
    }
    Column(
        modifier = Modifier.padding(horizontal = Dimens.scaledDp(8)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = data?.icon ?: R.drawable.internet_ic),
                contentDescription = null,
                modifier = Modifier.size(Dimens.scaledDp(12)),
                tint = ThemeColors.usageValueColor()
            )

            Spacer(modifier = Modifier.width(2.dp))

            CustomNormalText(
                text = data?.title ?: "",
                fontSize = Dimens.scaledSp(9),
                color = ThemeColors.titleColor(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)

        }

        Spacer(modifier = Modifier.height(2.dp))

        LinearProgressIndicator(
            progress = percentage,
            modifier = Modifier
                .width(Dimens.scaledDp(50))
                .height(5.dp),
            color = data?.selectedColor ?: Color.Red,
            trackColor = ThemeColors.progressTrackColor(),
            strokeCap = StrokeCap.Round)

        Spacer(modifier = Modifier.height(2.dp))

        CustomBoldText(
            text = data?.remaining ?: "",
            fontSize = Dimens.scaledSp(12),
            color = ThemeColors.usageValueColor()
        )

        // Shows the raw unit followed by the "left" string, with a space between. A null unit
        // gives empty text. This cell does not use formatUsageDetails, so no MB to GB rewrite
        // happens here.
        CustomNormalText(
            modifier = Modifier.offset(y = Dimens.scaledDp(-3)),
            text  = data?.unit?.let { "$it " + stringResource(R.string.left) } ?: "",
            color = Color.Gray
        )
    }
}


/**
 * Lays out one card per offer with 20dp gaps. Null offers and a null list produce no cards. Each
 * card's click lambdas capture their own packageItem, so the callbacks receive the offer that was
 * tapped.
 */
@Composable
fun PackagesCards(
    packageData: List<OfferObject?>?,
    isMONOorMSALocally : Boolean?,
    onSubscribeAgainClick : (OfferObject) -> Unit,
    onUnSubscribeClick : (OfferObject) -> Unit
){
    Column(
        modifier = Modifier
            .padding(
                horizontal = Dimens.scaledDp(30),
                vertical = Dimens.scaledDp(10)
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        packageData?.forEach {
            it?.let { packageItem -> PackagesCardContent(packageItem, isMONOorMSALocally=isMONOorMSALocally, onSubscribeAgainClick = {
                onSubscribeAgainClick(packageItem)
            }, onUnSubscribeClick = {
                onUnSubscribeClick(packageItem)
            }) }
        }

    }
}

/**
 * One package card: name, validity, a two-per-row flow of attribute bars, then optional
 * subscribe-again and unsubscribe buttons driven by the offer's flags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PackagesCardContent(packagesData: OfferObject?, isMONOorMSALocally : Boolean?, onSubscribeAgainClick : () -> Unit, onUnSubscribeClick : () -> Unit){
    val context = LocalContext.current
    Card(
        modifier = Modifier,
        shape = RoundedCornerShape(Dimens.scaledDp(18)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.scaledDp(10),
                    vertical = Dimens.scaledDp(10)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            CustomBoldText(
                text = packagesData?.offerName ?: "",
                fontSize = Dimens.scaledSp(11),
                color = ThemeColors.titleColor()
            )

            // Logs the validity on every recomposition of the card, not just once.
            AppLogger.log("TAG_PACKAGES", "PackagesCardContent: ${packagesData?.validity}")
            CustomNormalText(
                text = packagesData?.validity ?: "",
                color = packagesData?.validityColor ?: ThemeColors.subtitleColor(),
                textAlign = TextAlign.Start)

            CustomSpacer(height = 10)
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10)),
                horizontalAlignment = Alignment.Start
            ) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(8)),
                    maxItemsInEachRow = 2
                ) {
                    // Postpaid users with the local MONO/MSA flag true see offerAttributesList.
                    // Everyone else, including when the flag is null, sees
                    // offerAttributesListUsage.
                    val offerAttributesList = if(DataManager.getInstance().isPostpaid() && isMONOorMSALocally==true){
                        packagesData?.offerAttributes?.offerAttributesList
                    }else{
                        packagesData?.offerAttributes?.offerAttributesListUsage
                    }

                    // Each attribute is passed through formatOfferAttribute, so large MB totals
                    // are shown as GB. The bar below still uses the raw value and consumption.
                    offerAttributesList?.forEach { dataItem: OfferAttribute? ->
                        val (total, remaining, unit) = formatOfferAttribute(
                            attribute = dataItem,
                            context = context
                        )

                        // The bar fraction is consumption divided by value. For example,
                        // consumption 300 with value 1000 gives 0.3. When either is missing or not
                        // a number (such as "Unlimited"), the fraction is null and the bar shows 0.
                        val percentage = dataItem?.value?.toFloatOrNull()?.let { v -> dataItem.consumption?.toFloatOrNull()?.div(v) }
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            CustomNormalText(
                                text = dataItem?.type ?: "",
                                fontSize = Dimens.scaledSp(8),
                                color = ThemeColors.subtitleColor()
                            )

                            Spacer(modifier = Modifier.height(3.dp))

                            LinearProgressIndicator(
                                progress = percentage ?: 0f,
                                modifier = if(offerAttributesList.size>1) Modifier
                                    .fillMaxWidth(0.45f)
                                    .height(Dimens.scaledDp(3))  else Modifier
                                    .fillMaxWidth()
                                    .height(Dimens.scaledDp(3)),
                                    color = dataItem?.color ?: ThemeColors.gradientEndColor(),
                                    trackColor = ThemeColors.progressTrackColor(),
                                    strokeCap = StrokeCap.Round)

                            Spacer(modifier = Modifier.height(3.dp))

                            // Null parts become empty strings. For example, consumption "300",
                            // value "1000" and unit "MB" below the threshold read "300 of 1000 MB
                            // Left".
                            CustomNormalText(
                                text = "${remaining ?: ""} of ${total ?: ""} ${unit ?: ""} Left",
                                fontSize = Dimens.scaledSp(8),
                                color = ThemeColors.subtitleColor()
                            )
                        }
                    }
                }

            }

            // One gradient brush is shared by both button rows so they look the same.
            val brush = Brush.linearGradient(listOf(ThemeColors.gradientStartColor(), ThemeColors.gradientEndColor()))

            if(packagesData!=null && packagesData.isSubscribeAgainButton) {
                // clickable comes after background and padding in the chain, so the tap area is
                // the row minus its 15dp side padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.scaledDp(35))
                        .background(brush)
                        .padding(
                            horizontal = Dimens.scaledDp(15),
                        )
                        .clickableModifier(action = SubscribedPackagesSubscribeAgainClickHandler(onSubscribeAgainClick)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // A null price is formatted as an empty string inside the rs_text_label
                    // resource.
                    val priceText = stringResource(R.string.rs_text_label, packagesData.price ?: "")

                    CustomNormalText(
                        text = priceText,
                        color = Color.White
                    )

                    CustomBoldText(
                        text = stringResource(R.string.subscribe_again),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            // Shown independently of the subscribe-again row, so a card can have both buttons, one
            // or none.
            if(packagesData!=null && packagesData.isUnsubscribeButtonShow) {
                Row(
                    modifier = Modifier
                        .clickableModifier(action = SubscribedPackagesUnsubscribeClickHandler(onUnSubscribeClick))
                        .fillMaxWidth()
                        .height(Dimens.scaledDp(35))
                        .background(brush)
                        .padding(
                            horizontal = Dimens.scaledDp(15),
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The empty text is the first child under SpaceBetween, which pushes the
                    // unsubscribe label to the end of the row so it lines up with the
                    // subscribe-again label.
                    CustomNormalText(
                        text = "",
                        color = Color.White
                    )

                    CustomBoldText(
                        text = stringResource(R.string.unsubscribe_button).uppercase(),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }
}

/**
 * Renders the single daily reward entry in the same card style as a package. It shows one bar and
 * one line of text built from that entry through formatUsageDetails.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DailyRewardCardContent(remainingData : CustomUsageDetails?){
    Column(
        modifier = Modifier
            .padding(
                horizontal = Dimens.scaledDp(30),
                vertical = Dimens.scaledDp(10)
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(20)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(Dimens.scaledDp(18)),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Dimens.scaledDp(10),
                        vertical = Dimens.scaledDp(10)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                CustomBoldText(
                    text = (remainingData?.title ?: ""),
                    fontSize = Dimens.scaledSp(11),
                    color = ThemeColors.titleColor()
                )

                // Logs the reward's validity on every recomposition, under the same tag and text
                // as the package cards.
                AppLogger.log("TAG_PACKAGES", "PackagesCardContent: ${remainingData?.validity}")
                CustomNormalText(
                    text = stringResource(R.string.validity) + remainingData?.validity,
                    color = ThemeColors.subtitleColor(),
                    textAlign = TextAlign.Start)

                CustomSpacer(height = 10)
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10)),
                    horizontalAlignment = Alignment.Start
                ) {
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(8)),
                        maxItemsInEachRow = 2
                    ) {

                        // formatUsageDetails may rewrite the numbers to GB. If the entry is not
                        // converted, the unit here is always the MB label, whatever the entry's
                        // own unit is.
                        val (total, remaining, unit) = formatUsageDetails(
                            details = remainingData,
                            context = LocalContext.current
                        )

                        // remaining divided by total. It is null when either string is missing or
                        // not a number, and the bar then shows 0. For example, "40" of "100" gives
                        // 0.4.
                        val percentage = remainingData?.remaining?.toFloatOrNull()?.let { r -> remainingData.total?.toFloatOrNull()?.let { r / it } }
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            CustomNormalText(
                                text = remainingData?.type ?: "",
                                fontSize = Dimens.scaledSp(8),
                                color = ThemeColors.subtitleColor()
                            )

                            Spacer(modifier = Modifier.height(3.dp))

                            LinearProgressIndicator(
                                progress = percentage ?: 0f,
                                modifier =  Modifier
                                    .fillMaxWidth()
                                    .height(Dimens.scaledDp(3)),
                                color = remainingData?.selectedColor ?: ThemeColors.gradientEndColor(),
                                trackColor = ThemeColors.progressTrackColor(),
                                strokeCap = StrokeCap.Round)

                            Spacer(modifier = Modifier.height(3.dp))

                            // Interpolates the formatted values directly. For example, 1200
                            // remaining of 5000 MB reads "1200 of 5000 MB Left", or the
                            // GB-formatted figures with the GB label when 5000 is above the
                            // threshold.
                            CustomNormalText(
                                text = "$remaining of $total $unit Left",
                                fontSize = Dimens.scaledSp(8),
                                color = ThemeColors.subtitleColor()
                            )
                        }
                    }
                }
            }
        }
    }
}
