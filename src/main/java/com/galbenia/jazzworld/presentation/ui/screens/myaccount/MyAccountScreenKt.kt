/*
 * Renders the account page: a white toolbar strip, then a lazy list with a header item followed by
 * one row for each entry in the view model's account list. Tapping a row dispatches on the item's
 * type string to route navigation, a dashboard tile click, the view model's PIN/PUK request, or a
 * shared account-item handler. Remembered state holders for the progress flag and the SyleRo
 * dialog data are handed to coroutine collectors started in effects, which write them so the
 * screen recomposes. Each new subscribe/unsubscribe result is shown as a snack bar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.UserDataModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk.PinkPukDialog
import com.galbenia.jazzworld.presentation.utils.trackScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.util.AppLogger
import app.ui.theme.screenBackground
import app.ui.theme.successColor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavRoutes
import apistate.ApiState

@Composable
fun MyAccountScreen(
    onBackClick: () -> Unit,
    dashboardViewModel: DashboardViewModel,
    myAccountViewModel: MyAccountViewModel,
    onBillDetailClick: () -> Unit,
    onScreenNavigate: (String) -> Unit,
    userDataModel: UserDataModel?,
    dashboardAppData: Data?,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val accountEvent = myAccountViewModel.myAccountData

    // Collected lifecycle-aware and starting at Idle, so the first composition has a value;
    // reading `.value` here makes each new state recompose the screen and restart the
    // LaunchedEffect keyed on it below.
    val switchApiState = myAccountViewModel
        .subUnSubState
        .collectAsStateWithLifecycle(initialValue = ApiState.Idle)
        .value

    val accountList = myAccountViewModel.accountList

    val lorriToState = dashboardViewModel.lorriToState

    val vasListItemData = remember {
        mutableStateOf(VasListItemModel())
    }

    // SyleRo dialog state
    val syleRoDialog = remember {
        mutableStateOf(SyleRoUiData())
    }

    val isProgressShowing = remember {
        mutableStateOf(false)
    }

    // The progress dialog is composed only while the flag is true, and the flag is written by the
    // collectors launched below.
    if (isProgressShowing.value) {
        progressDialog()
    }

    val syleRoObject = syleRoDialog.value
    // Composed on every pass with the current dialog data; dismissing copies that data with
    // isVisible false and message null, keeping its other fields.
    PinkPukDialog(
        syleRoObject = syleRoObject,
        onDismiss = {
            // Hide dialog on dismiss
            syleRoDialog.value = syleRoDialog.value.copy(
                isVisible = false,
                message = null
            )
        }
    )

    // ---- Lifecycle-safe effects ----
    DisposableEffect(Unit) {
        // DisposableEffect(Unit) runs this once when the screen enters composition. The collector
        // runs in the remembered scope, which is cancelled when the screen leaves. The
        // ViewModelDisposer value is the block's last expression, so it serves as the dispose
        // result and must stay last.
        coroutineScope.launch(
            block = MyAccountSimDetailStateCollector(
                myAccountViewModel,
                isProgressShowing,
                syleRoDialog
            )
        )
        ViewModelDisposer(myAccountViewModel)
    }

    // ---- Interactions ----
    fun onItemClick(item: VasListItemModel) {

        // No else branch, so any type not listed below does nothing on tap.
        when (item.type) {

            "my_subscriptions" -> {
                onScreenNavigate(NavRoutes.subscriptionsRoute())
            }

            "my_history" -> {
                // History is not navigated to directly: it goes through the dashboard's tile
                // handling, using a tile whose eventURL is the history route.
                dashboardViewModel.onTileClick(
                    context,
                    TilesListItem(eventURL = NavRoutes.historyRoute()),
                )
            }

            "pin_puk" -> {
                myAccountViewModel.onSyleRoClick()
            }

            "IR-Prepaid-Data",
            "IR-Postpaid-Voice",
            "IR-Postpaid-Data",
            "ID",
            "IR",
            "data",
            "balance_saver",
            "full_balance" -> {
                // All eight types share one path, receiving the item, the view model, the context
                // and the vasListItemData holder.
                onAccountItemClick(
                    context,
                    item,
                    MyAccountScreenMyAccountScreenOnItemClickClosure1x1(
                        item,
                        myAccountViewModel,
                        context,
                        vasListItemData
                    )
                )
            }
        }
    }

    Column(
        Modifier
            .background(screenBackground)
    ) {

        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CustomSpacer(top = 18)

            toolBarContent(onBackClick = onBackClick)

            CustomSpacer(top = 18)
        }

        LazyColumn {

            // The header is always the list's first item, so account rows start right after it.
            item(
                content = MyAccountListHeader(
                    userDataModel,
                    dashboardAppData,
                    onBillDetailClick,
                    onBackClick,
                    dashboardViewModel
                )
            )

            // Captured once so count, contentType and itemContent all read the same list; an empty
            // list leaves only the header showing.
            val list = accountList

            items(
                count = list.size,
                contentType = MyAccountItemContentType(
                    DefaultAccountItemContentType,
                    list
                ),
                itemContent = MyAccountScreenMyAccountScreenInvokeInlinedItemsDefaultClosure3x2x4(
                    list,
                    ::onItemClick
                )
            )
        }
    }

    // Runs once for the screen's lifetime; collectLatest cancels handling of a previous value when
    // a newer one arrives.
    LaunchedEffect(Unit) {
        lorriToState.collectLatest(
            MyAccountScreenMyAccountScreenClosure4x1(
                myAccountViewModel,
                dashboardViewModel
            )
        )
    }

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow.
    LaunchedEffect(accountEvent) {
        accountEvent.collect(ShowProgressDialogCollector(isProgressShowing))
    }

    // Shows the subscribe/unsubscribe result as a snack bar
    LaunchedEffect(switchApiState) {
        // Loading and any other state show nothing. Success shows a tick-marked snack only when
        // getSuccessDialog returns non-null, and Failure shows its message with default styling.
        when (switchApiState) {
            is ApiState.Loading -> Unit
            is ApiState.Success -> {
                AppLogger.log("TAG_MYACCOUNT", "MyAccountScreen: myAccountSubUnSub Success.")
                val successDialog = getSuccessDialog(switchApiState)
                AppLogger.log(
                    "TAG_MYACCOUNT",
                    "MyAccountScreen: myAccountSubUnSub Success description:${successDialog?.description}"
                )
                if (successDialog != null) {
                    onSnackAction(
                        message = successDialog.description,
                        backgroundColor = successColor,
                        icon = R.drawable.ic_tick_mark
                    )
                }
            }
            is ApiState.Failure -> {
                onSnackAction(message = switchApiState.message)
            }
            else -> Unit
        }
    }

    // Sends the myAccountScreen event from the composition body, after the effects are set up.
    trackScreenView(AnalyticsEvents3.myAccountScreen)
}
