package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.faq.LoaNavigationCollector
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import game2.GeneralPopup
import keys.AppKeys
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import navigation.NavRoutes
import uistate.OfferDetailsState

/**
 * What MainViewModel2 raises for the home screen's taps, shown beside the home screen's other dialogs: the
 * child/prepaid/postpaid restriction alert (dialogState), an offer a link or a search result names (its
 * details sheet), and a tile that asks the user to verify the number first — a level-two (LOA-2) tile or an
 * SOS notification (isConfirmedState). The code goes to the account's number; once it is verified the OTP
 * dialog opens the tile (currentTilesItem).
 */
@Composable
internal fun DashboardTileEvents(dashboardViewModel: DashboardViewModel) {
    val context = LocalContext.current

    val alert = dashboardViewModel.dialogState.collectAsStateWithLifecycle().value
    GeneralPopup(
        popupData = alert,
        onFirstButtonClick = { dashboardViewModel.setPopupDataState(alert.copy(showPopop = false)) },
        onSecondButtonClick = { dashboardViewModel.setPopupDataState(alert.copy(showPopop = false)) }
    )

    LaunchedEffect(Unit) {
        // offer deep links (carousel, overlay, notification) and searched offers open the offer's details
        launch {
            merge(
                dashboardViewModel.offerDetailsFlow.filterIsInstance<OfferDetailsState.Success>().mapNotNull { it.result?.data },
                dashboardViewModel.offerClickEvents
            ).collect { offer ->
                dashboardViewModel.setPackagesPopUpState(
                    dashboardViewModel.packagesPopUpStateFlow.value.copy(isShowPackageDetailPopup = true, offerObject = offer)
                )
            }
        }
        // a level-two tile goes to openTile (as on the FAQ screen), which asks for the code before it opens
        launch { dashboardViewModel.tileClickEvents.collect(LoaNavigationCollector(dashboardViewModel, context)) }
        launch { dashboardViewModel.openTileEvents.collect { verifyNumberThenOpen(dashboardViewModel, context, it) } }
        // an SOS notification asks the user to verify the number before the SOS screen opens
        launch {
            dashboardViewModel.isConfirmedState.collect { ask ->
                if (ask) {
                    dashboardViewModel.setVerifyNumberState(false, dashboardViewModel.sourceScreenState.value)
                    verifyNumberThenOpen(dashboardViewModel, context, TilesListItem(deeplinkIdentifier = NavRoutes.sosRoute()))
                }
            }
        }
    }
}

private fun verifyNumberThenOpen(dashboardViewModel: DashboardViewModel, context: android.content.Context, tile: TilesListItem) {
    val msisdn = DataManager.getInstance().getUserData()?.msisdn
    if (msisdn.isNullOrEmpty()) return
    dashboardViewModel.currentTilesItem = tile
    dashboardViewModel.generateOtp(context, msisdn, GenerateOTPApi.REQUEST_OTP_REAUTHENTICATE, AppKeys.otpSourceKey())
}
