package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.manager.UserDataModel
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpDialogData

/**
 * Unchecked cast: throws ClassCastException if the state holds a non-Boolean, and a null value
 * also fails since Boolean is non-null.
 */
private inline fun getBooleanState(state: State<*>): Boolean = state.value as Boolean

private inline fun getBooleanFlagState(state: State<*>): Boolean = state.value as Boolean

private inline fun readOtpVerificationState2(state: State<*>): OtpDialogData = state.value as OtpDialogData

private inline fun getBooleanToggleState(state: State<*>): Boolean = state.value as Boolean

private inline fun readGenericSuccessState(state: State<*>): SuccessDialogData = state.value as SuccessDialogData

/**
 * Main My Account screen controlling both Jazz and Non-Jazz flavors:
 * non-Jazz logins get the self-care content with a native ad, others the account screen.
 */
@Composable
fun MyAccountMainScreen(
    myAccountViewModel: MyAccountViewModel,
    dashboardViewModel: DashboardViewModel,
    onBackClick: () -> Unit,
    onBillDetailClick: () -> Unit,
    onGetANewSimClick: () -> Unit,
    onScreenNavigate: (String) -> Unit,
    model: UserDataModel
) {
    // remember keeps the same flow across recompositions; without it each recomposition would call
    // getDashboardDataFlow again and restart collection.
    val getDashboardDataUseCase by remember { dashboardViewModel.getDashboardDataFlow() }.collectAsStateWithLifecycle()
    val nativeAd by remember { myAccountViewModel.getNativeAdFlow() }.collectAsStateWithLifecycle()


    // Checked on every recomposition, so a change in isNonJazzLogin switches the branch on the
    // next recomposition.
    if (DataManager.getInstance().isNonJazzLogin) {
        // Keyed on Unit, so loadNativeAd runs once while this branch stays in composition and runs
        // again if the branch leaves and later returns.
        LaunchedEffect(Unit) {
            myAccountViewModel.loadNativeAd()
        }
        nonJazzSelfCareContent(
            model = model,
            onBackClick = onBackClick,
            ad = nativeAd,
            onGetANewSimClick = { onGetANewSimClick() })
    } else {

        // Only this branch uses the dashboard data, though it is collected in both branches.
        MyAccountScreen(
            model = model,
            onBackClick = onBackClick,
            onBillDetailClick = { onBillDetailClick() },
            myAccountViewModel = myAccountViewModel,
            dashboardViewModel = dashboardViewModel,
            data = getDashboardDataUseCase,
            onScreenNavigate = onScreenNavigate
        )
    }

}
