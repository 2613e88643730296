/*
 * Connects the dashboard screen to the state flows of DashboardViewModel. The entry composable
 * calls one helper per flow, and each helper starts a LaunchedEffect that collects that flow into
 * a collector object. Each collector is given the shared progress flag, pop-up model, context or
 * callback it needs. Most effects are keyed on Unit, so they start once when the handler enters
 * composition and are cancelled when it leaves. The notification-count, package and
 * notification-launch effects restart whenever their keys change.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext

import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.BalanceRechargeModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.AppState
import com.galbenia.jazzworld.shared.utils.UserTypes

import kotlinx.coroutines.flow.collectLatest

/**
 * Composes every observer helper, so all their effects live as long as this handler stays in
 * composition. The same showProgressDialog state goes to six observers (switch number, OTP,
 * package, general, tax certificate and invite friend), so any of their collectors can show or
 * hide the one dialog.
 */
@Composable
fun DashboardScreenLaunchStateHandler(
    dashboardViewModel: DashboardViewModel,
    dashboardAppData: Data?,
    onLaunchedViaNotification: () -> Unit,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpData,
    balanceRechargeData: MutableState<BalanceRechargeModel>,
    userType: String,
    onNotificationCountChange: (String) -> Unit
) {
    LaunchedViaNotification(
        dashboardAppData,
        onLaunchedViaNotification
    )
    SwitcNumberStateObserver(dashboardViewModel, showProgressDialog)
    OtpStateObserver(dashboardViewModel, showProgressDialog)
    PackageSubUnsubStateObserver(
        dashboardViewModel,
        showProgressDialog,
        packagesPopUpUpdateModel,
        balanceRechargeData,
        dashboardAppData,
        userType
    )
    PackagesPopUpUpdateModelOfferDetailStateObserver(dashboardViewModel, packagesPopUpUpdateModel)
    TaxCertificatPopUpShowingStateObserver(dashboardViewModel)
    RechargePopUpShowingStateObserver(dashboardViewModel)
    NotificationCountApiStateObserver(
        dashboardViewModel,
        onNotificationCountChange
    )
    UiStateApiGeneralStateObserver(
        dashboardViewModel, showProgressDialog,
        packagesPopUpUpdateModel
    )
    UiStateApiTaxCertificateStateObserver(
        dashboardViewModel, showProgressDialog,
        packagesPopUpUpdateModel
    )

    InviteFriendApiStateObserver(dashboardViewModel, showProgressDialog)

}

@Composable
fun InviteFriendApiStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    // Keyed on Unit, so collection starts once and runs until leaving composition; plain collect
    // handles each emission to completion before the next one is taken.
    LaunchedEffect(Unit) {
        dashboardViewModel.getInviteFriendApiState().collect(
            InviteFriendStateCollector(
                showProgress = showProgressDialog,
                viewModel = dashboardViewModel
            )
        )
    }
}

@Composable
fun NotificationCountApiStateObserver(
    dashboardViewModel: DashboardViewModel,
    onNotificationCountChange: (String) -> Unit
) {
    // The key is the flow object itself, so the effect restarts only if the view model hands back
    // a different flow instance on a later composition. collectLatest cancels the handling of an
    // older count as soon as a newer one arrives.
    LaunchedEffect(dashboardViewModel.getNotificationCountApiState()) {
        dashboardViewModel.getNotificationCountApiState().collectLatest(
            DashboardNotificationCountStateObserver(
                onNotificationCountChange = onNotificationCountChange
            )
        )
    }
}

@Composable
fun PackagesPopUpUpdateModelOfferDetailStateObserver(
    dashboardViewModel: DashboardViewModel,
    packagesPopUpUpdateModel: PopUpData
) {
    // Uses the same PopUpData instance that the package and general observers receive, so updates
    // from these collectors land on one shared model.
    LaunchedEffect(Unit) {
        dashboardViewModel.getPackagesPopUpOfferDetailState().collect(
            PackagesOfferDetailCollector(
                viewModel = dashboardViewModel,
                packagesPopUpUpdateModel = packagesPopUpUpdateModel
            )
        )
    }
}

@Composable
fun TaxCertificatPopUpShowingStateObserver(
    dashboardViewModel: DashboardViewModel,
) {
    // Starts once; the collector is given the view model, which it can call back into.
    LaunchedEffect(Unit) {
        dashboardViewModel.getTaxCertificatePopUpShowingState().collect(
            TaxCertificatePopUpCollector(
                viewModel = dashboardViewModel
            )
        )
    }
}

@Composable
fun RechargePopUpShowingStateObserver(
    dashboardViewModel: DashboardViewModel,
) {
    // Starts once and stays active while this handler is composed.
    LaunchedEffect(Unit) {
        dashboardViewModel.getRechargePopUpShowingState().collect(RechargePopUpCollector(dashboardViewModel))
    }
}

@Composable
fun OtpStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
) {
    // LocalContext.current can only be read during composition, so it is captured here and passed
    // into the coroutine.
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        dashboardViewModel.getOtpState()
            .collectLatest(
                DashboardOtpStateObserver(
                    showProgressDialog = showProgressDialog,
                    context = context,
                    dashboardViewModel = dashboardViewModel
                )
            )
    }
}

@Composable
fun SwitcNumberStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    // collectLatest drops the unfinished handling of an earlier switch-number state when a newer
    // one arrives.
    LaunchedEffect(Unit) {
        dashboardViewModel.getSwitchNumberState()
            .collectLatest(DashboardSwitchNumberStateObserver(showProgressDialog = showProgressDialog))
    }
}

@Composable
fun PackageSubUnsubStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpData,
    balanceRechargeData: MutableState<BalanceRechargeModel>,
    dashboardAppData: Data?,
    userType: String
) {
    val context = LocalContext.current
    // Picks the figure for the user type. A prepaid user gets prepaid.balance.balance, a postpaid
    // user gets postpaid.bill.availableCredit, and any other type gets the literal "0.0". For a
    // known type, any null along the chain, including a null dashboardAppData, yields null.
    val currentBalance = when (userType) {
        UserTypes.getPrepaidType() -> {
            dashboardAppData?.prepaid?.balance?.balance
        }

        UserTypes.getPostpaidType() -> {
            dashboardAppData?.postpaid?.bill?.availableCredit
        }

        else -> "0.0"
    }

    // Keyed on currentBalance, so the collector is rebuilt with the latest balance whenever it
    // changes, including when the payload first arrives.
    LaunchedEffect(currentBalance) {
        // When the balance key changes, LaunchedEffect cancels the old collection and starts a new
        // one with a collector holding the new balance. Inside one collection, collectLatest
        // cancels the handling of a state that is superseded.
        dashboardViewModel.getPackageSubUnsubState()
            .collectLatest(
                DashboardPackageSubUnsubStateObserver(
                    showProgressDialog = showProgressDialog,
                    dashboardViewModel = dashboardViewModel,
                    packagesPopUpUpdateModel = packagesPopUpUpdateModel,
                    context = context,
                    balanceRechargeData = balanceRechargeData,
                    currentBalance = currentBalance
                )
            )
    }
}

@Composable
fun LaunchedViaNotification(
    dashboardAppData: Data?,
    onLaunchedViaNotification: () -> Unit
) {
    // Keyed on the payload, so the check runs again each time a different Data object arrives.
    LaunchedEffect(dashboardAppData) {
        // A null payload skips the check entirely. The callback runs only when a launch
        // notification exists and isHandled() returns false. A null isHandled() result does not
        // count as pending.
        dashboardAppData?.let {
            // Only fires while the pending notification launch has not been handled yet
            if (AppState.getInstance().getLaunchNotification() != null && AppState.getInstance().getLaunchNotification()!!.isHandled() != null && !AppState.getInstance().getLaunchNotification()!!.isHandled()!!) {
                onLaunchedViaNotification()
            }
        }
    }
}

/**
 * Collects the general API state once per composition, with the shared progress flag and pop-up
 * model.
 */
@Composable
fun UiStateApiGeneralStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpData
) {
    LaunchedEffect(Unit) {
        dashboardViewModel.getUiStateApiGeneral()
            .collectLatest(
                DashboardGeneralApiStateObserver(
                    showProgressDialog = showProgressDialog,
                    dashboardViewModel = dashboardViewModel,
                    packagesPopUpUpdateModel = packagesPopUpUpdateModel
                )
            )
    }
}

@Composable
fun UiStateApiTaxCertificateStateObserver(
    dashboardViewModel: DashboardViewModel,
    showProgressDialog: MutableState<Boolean>,
    packagesPopUpUpdateModel: PopUpData
) {
    // Has the same shape as the general observer but reads the tax-certificate flow. The two
    // collectors therefore share the same progress flag and PopUpData.
    LaunchedEffect(Unit) {
        dashboardViewModel.getUiStateApiTaxCertificate()
            .collectLatest(
                DashboardTaxCertificateApiStateObserver(
                    showProgressDialog = showProgressDialog,
                    dashboardViewModel = dashboardViewModel,
                    packagesPopUpUpdateModel = packagesPopUpUpdateModel
                )
            )
    }
}
