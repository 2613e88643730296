package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.dailyreward.events.DataState
import app.myaccount.EffectDisposer
import app.myaccount.MyAccountViewModel
import app.myaccount.SimDetailLoader
import app.myaccount.SyleRoUiData
import app.startup.progressDialog
import app.ui.common.customClickable
import app.widgets.CustomGradiantTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk.PinkPukDialog
import events.BillDetailEvent
import kotlinx.coroutines.flow.map
import navigation.NavRoutes

/**
 * The account page on the built view model: its services list (vasItemsView) and, for a postpaid
 * number, the bill details entry (navigateToPublicScreen). The list's load drives the progress
 * dialog through MyAccountVasListEventHandler; the PIN & PUK row fetches the SIM's
 * details, which SimDetailLoader opens in the PIN/PUK dialog; a setting or roaming row's switch subscribes
 * or unsubscribes it (subscribeOffer). Rows are keyed by their content, so a changed row is drawn anew.
 */
@Composable
fun MyAccountHomeRoute(
    myAccountViewModel: MyAccountViewModel,
    dashboardViewModel: DashboardViewModel,
    onBackPressed: () -> Unit,
    navigateToPublicScreen: () -> Unit,
    onLogOutClicked: () -> Unit,
    navigateToScreenWithRoute: (String) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    val showProgressDialog = remember { mutableStateOf(false) }
    if (showProgressDialog.value) {
        progressDialog()
    }
    val syleRoState = remember { mutableStateOf(SyleRoUiData()) }
    PinkPukDialog(syleRoState.value) { syleRoState.value = SyleRoUiData() }
    DisposableEffect(Unit) { EffectDisposer(myAccountViewModel) }
    LaunchedEffect(Unit) { SimDetailLoader(myAccountViewModel, showProgressDialog, syleRoState)(this) }
    LaunchedEffect(Unit) {
        val onEvent = MyAccountVasListEventHandler(showProgressDialog)
        myAccountViewModel.vasListFlow.map {
            when (it) {
                is DataState.Idle -> BillDetailEvent.EmptyEvent
                is DataState.Loading -> BillDetailEvent.Loading
                is DataState.Success -> BillDetailEvent.LoadedEvent
                is DataState.Error -> BillDetailEvent.Error(it.errorMessage)
            }
        }.collect { onEvent(it) }
    }
    val isPostpaid = remember { DataManager.instance.isPostpaid() }
    val context = LocalContext.current
    CustomGradiantTopBar(titleText = stringResource(R.string.my_account), onBackClick = onBackPressed) {
        LazyColumn {
            if (isPostpaid) {
                item {
                    accountRow(stringResource(R.string.bill_details), "") {
                        MyAccountBillDetailSourceLogger()
                        navigateToPublicScreen()
                    }
                }
            }
            items(myAccountViewModel.vasItemsView, key = { item -> item.hashCode() }) { item ->
                // a roaming row (the view model's IR rows) is turned on or off as a setting's row is
                val toggle = if (item.viewType == MyAccountListItemType.TOGGLE_TYPE || item in myAccountViewModel.irVasStateFlow.value) {
                    MyAccountToggleCheckedHandler(item) { myAccountViewModel.subscribeOffer(context, it) }
                } else null
                accountRow(item.title.orEmpty(), item.subTitle.orEmpty(), item.takeIf { toggle != null }, toggle) {
                    when (item.type) {
                        "my_subscriptions" -> navigateToScreenWithRoute(NavRoutes.subscriptionsRoute())
                        "my_history" -> navigateToScreenWithRoute(NavRoutes.historyRoute())
                        "pin_puk" -> myAccountViewModel.fetchSimDetails()
                        // a setting's row turns it on or off as its switch does
                        else -> toggle?.invoke(item.toogle != "1") ?: MyAccountNoOpRowAction()
                    }
                }
            }
        }
    }
    BackHandler { onBackPressed() }
}

@Composable
private fun accountRow(
    title: String,
    subTitle: String,
    toggleItem: VasListItemModel? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit
) {
    Row(Modifier.fillMaxWidth().customClickable { onClick() }.padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            customBoldText(txt = title)
            if (subTitle.isNotEmpty()) normalText(txt = subTitle)
        }
        if (toggleItem != null && onCheckedChange != null) {
            Switch(
                checked = toggleItem.toogle == "1",
                onCheckedChange = onCheckedChange,
                enabled = !toggleItem.showItemLoader,
                modifier = Modifier.semantics(properties = MyAccountToggleItemSemantics(toggleItem))
            )
        }
    }
}
