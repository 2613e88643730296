/*
 * Connects the dashboard view model's flows to collector objects, with one small composable
 * observer per flow. DashboardScreenLaunchStateHandler composes every observer. Each observer
 * starts a LaunchedEffect keyed on Unit, so its collection starts once when it enters composition
 * and is cancelled when it leaves. Several observers share the same showProgressDialog state and
 * popup model, so a change made by one collector is seen by the others and by the screen.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppConstants
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs the dashboard and rating collections in separate effects, so the rating flow never waits
 * for the dashboard flow to complete before it starts being collected.
 */
@Composable
fun UiStateApiGeneralStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel
) {
    LaunchedEffect(Unit) {
        // collectLatest cancels the collector's handling of a value as soon as a newer one
        // arrives, so only the most recent emission is sure to be handled to the end.
        dashboardViewModel.dashboardFlow.collectLatest(
            UpdateStateCollector(showProgressDialog, dashboardViewModel, packagesPopUpUpdateModel)
        )
    }

    LaunchedEffect(Unit) {
        dashboardViewModel.ratingFlow.let {
            it.collectLatest(LoadingStateCollector(showProgressDialog))
        }
    }
}

/**
 * Tax-certificate API results get their own effect, so they are collected at the same time as the
 * general flows rather than after them.
 */
@Composable
fun UiStateApiTaxCertificateStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel
) {
    LaunchedEffect(Unit) {
        dashboardViewModel.taxCertificateApiFlow.collectLatest(
            ErrorToastCollector(showProgressDialog, dashboardViewModel, packagesPopUpUpdateModel)
        )
    }
}


/**
 * Because every effect below is keyed on Unit, recomposing this function with new data or a new
 * userType does not restart any collection that is already running.
 */
@Composable
fun DashboardScreenLaunchStateHandler(
    dashboardViewModel: DashboardViewModel,
    data: Data?,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    userType: String
) {
    SwitchNumberStateObserver(dashboardViewModel, showProgressDialog)
    OtpStateObserver(dashboardViewModel, showProgressDialog)
    PackageSubUnsubStateObserver(
        dashboardViewModel,
        showProgressDialog,
        packagesPopUpUpdateModel,
        data,
        userType
    )
    PackagesPopUpUpdateModelOfferDetailStateObserver(dashboardViewModel, packagesPopUpUpdateModel)
    TaxCertificatPopUpShowingStateObserver(dashboardViewModel)
    RechargePopUpShowingStateObserver(dashboardViewModel)
    UiStateApiGeneralStateObserver(
        dashboardViewModel,
        showProgressDialog,
        packagesPopUpUpdateModel,

    )
    UiStateApiTaxCertificateStateObserver(
        dashboardViewModel,
        showProgressDialog,
        packagesPopUpUpdateModel,

    )
    InviteFriendApiStateObserver(dashboardViewModel, showProgressDialog)



}

@Composable
fun InviteFriendApiStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    LaunchedEffect(Unit) {
        // Plain collect, unlike the collectLatest calls elsewhere, handles every emission in
        // order, so slow handling delays later values instead of cancelling the current one.
        dashboardViewModel.userDetailFlow.collect(
            OtpStateCollector(showProgressDialog, dashboardViewModel)
        )

    }
}

@Composable
fun OtpStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    // The context is read during composition because composition locals cannot be read inside the
    // effect's coroutine.
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        dashboardViewModel.otpFlow.collectLatest(
            TaxCertificateOtpCollector(showProgressDialog, context, dashboardViewModel)
        )
    }
}

@Composable
fun PackageSubUnsubStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    data: Data?,
    userType: String
) {
    val context = LocalContext.current

    // The balance for the user type is read here but not used further.
    var balanceValue: String? = null
    // Only the prepaid and postpaid keys set a balance. Any other userType leaves it null, and so
    // does null data or a missing nested field, such as postpaid data with no bill.
    when (userType) {
        AppConstants.prepaidKey -> {

            balanceValue = if (data != null) {
                data.prepaid?.balance?.balance
            } else {
                null
            }
        }

        AppConstants.postpaidKey -> {
            balanceValue = data?.postpaid?.bill?.availableCredit
        }
    }

    LaunchedEffect(Unit) {
        dashboardViewModel.packageSubUnsubFlow.collectLatest(
            SubscriptionResultCollector(
                showProgressDialog,
                dashboardViewModel,
                packagesPopUpUpdateModel,
                context
            )
        )
    }
}

@Composable
fun PackagesPopUpUpdateModelOfferDetailStateObserver(
    dashboardViewModel: DashboardViewModel,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel
) {

    // Collects the offer detail only while the lifecycle is at least STARTED. The State object
    // itself, not a snapshot of it, goes to the collector, so a read there sees the value current
    // at that moment.
    val offerDetail = (dashboardViewModel.offerDetailFlow.collectAsStateWithLifecycle())

    LaunchedEffect(Unit) {


        dashboardViewModel.offerFlow.collect(
            OfferCollector( dashboardViewModel,
                packagesPopUpUpdateModel,
                offerDetail)
        )

    }
}

@Composable
fun TaxCertificatPopUpShowingStateObserver(
    dashboardViewModel: DashboardViewModel
) {
    LaunchedEffect(Unit) {
        // Logs once each time the effect starts, meaning once per entry of this observer into
        // composition.
        AppLogger.log(
            "TAG_REDIR",
            "TaxCertificatPopUpShowingStateObserver"
        )
        dashboardViewModel.taxCertificateCallFlow.collect(
            TaxCertificateCallCollector(dashboardViewModel)
        )

    }
}

@Composable
fun RechargePopUpShowingStateObserver(
    dashboardViewModel: DashboardViewModel
) {
    LaunchedEffect(Unit) {
        dashboardViewModel.rechargeStateFlow.collect(
            RechargeStateCollector(dashboardViewModel)
        )

    }
}

@Composable
fun SwitchNumberStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    LaunchedEffect(Unit) {

        dashboardViewModel.switchNumberFlow.collectLatest(ApiStateCollector(showProgressDialog))
    }
}


/**
 * Casts the state's value to a Pair. Type arguments are erased at runtime, so only the Pair type
 * is checked: a value that is not a Pair throws ClassCastException here, while wrong element types
 * fail only where the elements are used.
 */
private fun State<*>.toPairValue() =
    (value as Pair<Boolean, String>)

// Reads the offer-detail pair held by the collected state.
fun State<*>.readOfferDetailPair() = toPairValue()
