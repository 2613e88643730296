package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dailyreward.events.DataState
import app.myaccount.MyAccountViewModel
import app.startup.progressDialog
import app.ui.common.customClickable
import app.widgets.CustomGradiantTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import events.BillDetailEvent
import kotlinx.coroutines.flow.map
import navigation.NavRoutes

/**
 * The account page on the built view model: its services list (vasItemsView) and, for a postpaid
 * number, the bill details entry (navigateToPublicScreen). The list's load drives the progress
 * dialog through MyAccountScreenMyAccountHomeRouteClosure2x9x1.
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
    LaunchedEffect(Unit) {
        val onEvent = MyAccountScreenMyAccountHomeRouteClosure2x9x1(showProgressDialog)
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
    CustomGradiantTopBar(titleText = stringResource(R.string.my_account), onBackClick = onBackPressed) {
        LazyColumn {
            if (isPostpaid) {
                item {
                    accountRow(stringResource(R.string.bill_details), "") {
                        MyAccountScreenMyAccountHomeRouteClosure2x5()
                        navigateToPublicScreen()
                    }
                }
            }
            items(myAccountViewModel.vasItemsView) { item ->
                accountRow(item.title.orEmpty(), item.subTitle.orEmpty()) {
                    when (item.type) {
                        "my_subscriptions" -> navigateToScreenWithRoute(NavRoutes.subscriptionsRoute())
                        "my_history" -> navigateToScreenWithRoute(NavRoutes.historyRoute())
                        else -> MyAccountScreenMyAccountHomeRouteClosure2x6()
                    }
                }
            }
        }
    }
    BackHandler { onBackPressed() }
}

@Composable
private fun accountRow(title: String, subTitle: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().customClickable { onClick() }.padding(horizontal = 20.dp, vertical = 12.dp)) {
        customBoldText(txt = title)
        if (subTitle.isNotEmpty()) normalText(txt = subTitle)
    }
}
