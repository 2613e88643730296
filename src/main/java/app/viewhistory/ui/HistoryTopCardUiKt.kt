/*
 * Renders the top of the view-history screen: a row with a SIM icon and the user's formatted
 * number, a period toggle and, unless "Last 30 Days" is chosen, a scrollable row of history-type
 * tabs with the totals card for the selected type. All state lives in ViewHistoryViewModel. The
 * period toggle drives fetches, the tab row drives the selected identifier, and the fetched
 * history data feeds whichever totals card matches that identifier. Loading and error events
 * arrive through the view model's event flow and toggle a progress dialog or show a snackbar.
 */
package app.viewhistory.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dailyreward.events.DataState
import dimens.DimensionResources
import app.download.ViewHistoryViewModel
import app.resources.HistoryKeys
import app.startup.progressDialog
import app.ui.common.logDebug
import app.util.AppUtils
import app.widgets.customBoldText
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.flow.collectLatest

@Composable
fun HistoryTopCardUi(modifier: Modifier = Modifier) {

    val viewModel = hiltViewModel<ViewHistoryViewModel>()
    val filterItems by viewModel.filterItems.collectAsStateWithLifecycle()
    val historyResponse by viewModel.viewHistory.collectAsStateWithLifecycle()
    // Read through .value further down, so changes made by selectIdentifier recompose the tab row
    // and the totals card.
    val selectedIdentifier = viewModel.selectedIdentifier
    // Each history slice is null while the response has no data, and that null is passed straight
    // to the totals card.
    val balanceHistory = historyResponse.data?.balanceHistory
    val callsHistory = historyResponse.data?.callsHistory
    val smsHistory = historyResponse.data?.smsHistory
    val internetHistory = historyResponse.data?.dataHistory
    val rechargeHistory = historyResponse.data?.rechargeHistory
    val offerHistory = historyResponse.data?.offerHistory
    val context = LocalContext.current
    // Remembered so the loading flag survives recompositions. While it is true, progressDialog is
    // emitted on every recomposition.
    val isLoading = remember { mutableStateOf(false) }
    if (isLoading.value) progressDialog()

    // Load items when the composable enters the composition
    LaunchedEffect(Unit) {
        viewModel.loadFilterItems(context)
    }
    // collectLatest cancels handling of an older event when a newer one arrives. The effect
    // restarts only if the eventFlow instance changes.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collectLatest { flowValue ->
            when (flowValue) {
                DataState.Loading -> isLoading.value = true
                is DataState.Success -> isLoading.value = false
                is DataState.Error -> {
                    isLoading.value = false
                    setSnackStateWithDefaults(
                        message = flowValue.errorMessage
                    )
                }

                // Idle leaves the loading flag as it was, so a dialog already shown stays up until
                // Success or Error arrives.
                DataState.Idle -> {}
            }
        }
    }


    // Forces left-to-right order so the icon stays before the number even under a right-to-left
    // locale.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
        ) {
            Image(
                painter = painterResource(AppResources.drawable.sim_ic),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(DimensionResources.dimen(4)))
            // Show the user's number
            val msisdn = DataManager.getInstance().getUserData()?.msisdn
            customBoldText(
                text = AppUtils.formatMsisdnSpaced(msisdn),
                testTag = HistoryKeys.getHistoryTextUserNumber()
            )
        }
    }

    // Emitted outside the Row, so where it and the following widgets land depends on the caller's
    // layout container.
    Spacer(modifier = Modifier.height(DimensionResources.dimen(20)))

    val selectedPeriod = viewModel.selectedPeriod
    val periodOptions = viewModel.periodOptions.collectAsStateWithLifecycle()
    val chipPeriodTab = selectedPeriod.value
    val chipPeriodItems = periodOptions.value

    // Choosing "Last 30 Days" only records the selection without fetching, while every other
    // period triggers a fetch before it is selected.
    ToggleUi(
        toggleState = chipPeriodItems,
        selectedType = chipPeriodTab,
        onSelect = {
            if (it != "Last 30 Days") {
                viewModel.fetchViewHistory(it)
            }
            viewModel.selectPeriod(it)
        }
    )

    Spacer(modifier = Modifier.height(DimensionResources.dimen(20)))
    // Hide ScrollableTabRow when "Last 30 Days" is selected
    if (chipPeriodTab != "Last 30 Days") {
        // Currently selected history type
        val selectedType = selectedIdentifier.value

        // Tab index for the selected type
        val selectedIndex = viewModel.getTypeCode(selectedType)

        // The selected index comes from getTypeCode rather than from the position in filterItems.
        // The divider and indicator are blank, so selection is shown only by the row items.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = Color.Transparent,
            edgePadding = DimensionResources.dimen(23),
            divider = {},
            indicator = {}) {
            // Tapping a row item changes only the selected identifier. It starts no fetch, and the
            // totals card switches from data already loaded.
            filterItems.forEachIndexed { _, item ->
                HistoryRowItem(items = item) {
                    viewModel.selectIdentifier(item.identifier)
                }
            }
        }

        Spacer(modifier = Modifier.height(DimensionResources.dimen(20)))

        chipPeriodTab.toString().logDebug("azzz.selectedType")
        // The when has no else branch, so an identifier outside these six values shows no totals
        // card.
        when (selectedIdentifier.value) {
            "All" -> TotalUiAll(modifier = Modifier.fillMaxWidth(), balanceHistory)
            "calls" -> TotalUiCall(modifier = Modifier.fillMaxWidth(), callsHistory)
            "sms" -> TotalUiSms(modifier = Modifier.fillMaxWidth(), smsHistory)
            "data" -> TotalUiInternet(modifier = Modifier.fillMaxWidth(), internetHistory)
            "recharge" -> TotalUiRecharge(modifier = Modifier.fillMaxWidth(), rechargeHistory)
            "offer" -> TotalUiPackages(modifier = Modifier.fillMaxWidth(), offerHistory)
        }
    }
}
