/*
 * Renders the head of a view-history screen: a phone-number header, a toggle, a scrollable row of
 * history categories and a summary card for the chosen category. A Hilt-provided
 * ViewHistoryViewModel supplies the category rows, the history response and the selected tab. On
 * first composition the screen asks the view model to fetch history, and it mirrors the view
 * model's history state into a local progress-dialog flag. Toggle changes and row clicks go back
 * to the view model, which decides the tab that picks the summary branch at the end.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.view_history.ViewHistoryViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.toggleBackgroundColor
import kotlinx.coroutines.flow.collectLatest
import typography.phoneNumberStyle
import dimens.dp

@Composable
fun HistoryTopCardUi(modifier: Modifier = Modifier) {
    val viewModel = hiltViewModel<ViewHistoryViewModel>()
    val context = LocalContext.current
    // Both flows are collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes this function.
    val historyList = viewModel.getHistoryRows().collectAsStateWithLifecycle().value
    val historyResponse = viewModel.getUserHistory().collectAsStateWithLifecycle().value

    // data is null until a response arrives, so every category below can be null and is passed on
    // as null.
    val history = historyResponse.data
    val balanceHistory = history?.balanceHistory
    val CallsHistory = history?.callsHistory
    val SMSHistory =  history?.smsHistory
    val DataHistory =  history?.dataHistory
    val RechargeHistory =  history?.rechargeHistory
    val OfferHistory =  history?.offerHistory
    // The observer below receives this MutableState itself, so it can switch the flag that decides
    // whether progressDialog is shown.
    val showProgressDialog = remember { mutableStateOf(false) }
    val selectedTab = viewModel.getSelectedTab()
    if (showProgressDialog.value) {
        progressDialog()
    }

    // A Unit key runs the fetch once when this enters composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.fetchUserHistory(context)
    }

    // The key is the flow object returned by getHistoryState(), so the collection restarts only if
    // that call returns a different object. collectLatest cancels work on an older value when a
    // newer one arrives.
    LaunchedEffect(key1 = viewModel.getHistoryState()) {
        viewModel.getHistoryState().collectLatest(HistoryStateObserver(showProgressDialog))
    }



    // Header Section
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Left-to-right is forced so the SIM icon stays before the number in right-to-left locales
        // too.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(R.drawable.sim_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(dp(4)))
            // User data is read from the DataManager singleton on each recomposition, not from the
            // view model, and msisdn may be null.
            val userData = DataManager.getInstance().getUserData()
            CustomBoldText(text = Tools.formatPhoneSpaced(userData?.msisdn),
                style = phoneNumberStyle
            )
        }
    }

    Spacer(modifier = Modifier.height(dp(20)))


    ToogleUi(
        modifier = Modifier
            .padding(horizontal = dp(27), vertical = 0.dp)
            .height(dp(36))
            .background(
                color = toggleBackgroundColor ,
                shape = RoundedCornerShape(dp(23))
            )
            .padding(horizontal = 5.dp, vertical = 0.dp),
        onToggleChange = { query ->
            viewModel.onToggleChanged(query)
        }
    )

    Spacer(modifier = Modifier.height(dp(20)))


  // The index comes from the tab string. Because the indicator is empty, it only steers the row's
  // scrolling.
  val selectedTabIndex = viewModel.getSelectedTabIndex(selectedTab = selectedTab.value)

    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.Transparent,
        edgePadding = dp(23),
        indicator = {},
        divider = {},
    ) {

        // Each row gets its own click handler bound to that item.
        historyList.forEach { item ->
            HistoryRowItemUi(data = item, HistoryTopCardItemClickHandler(viewModel, item))
        }


    }

    Spacer(modifier = Modifier.height(dp(20)))

    // Matching is exact and case-sensitive ("All" is capitalised, the rest are lowercase). For
    // example, "sms" shows TotalUiSms with smsHistory, and any unknown value shows nothing.
    when (selectedTab.value) {
        "All" ->  TotalUiAll(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = balanceHistory
        )
        "recharge" ->  TotalUiRecharge(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = RechargeHistory
        )
        "sms" ->  TotalUiSms(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = SMSHistory
        )
        "data" ->  TotalUiInternet(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = DataHistory
        )
        "calls" ->  TotalUiCall(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = CallsHistory
        )
        "offer" ->  TotalUiPackages(
            modifier = Modifier
                .fillMaxWidth(),
            historyData = OfferHistory
        )
        else -> {
        }
    }

}
