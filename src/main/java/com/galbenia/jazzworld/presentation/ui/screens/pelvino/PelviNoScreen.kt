package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pelvino.popup.PelviNoConfirmation
import app.pelvino.popup.PelviNoPopupData
import app.pelvino.popup.PelviNoRechargeConfirmation
import app.pelvino.popup.PelviNoRechargePopupData
import app.pelvino.popup.PelviNoSuccessDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.presentation.components.RoundedGradientRechargeButton
import com.galbenia.jazzworld.presentation.components.widgets.ShowCustomSnack
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import events.ByobUiEvent
import kotlinx.coroutines.launch

/**
 * The balance-share destination of the dashboard graph (route `NavRoutes.pelviNoRoute()`). Its screen
 * functions stand nowhere in the tree; written from the graph's call and the lifted pieces beside it, on
 * the built PelviNoViewModel and the built popups of app/pelvino/popup.
 * [onBackPress] leaves the screen, [onRechargeClick] opens recharge when the balance is too low, and
 * [onDone] closes the screen after a share.
 */
@Composable
fun PelviNoRoute(onBackPress: () -> Unit, onRechargeClick: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    val viewmodel: PelviNoViewModel = viewModel { PelviNoViewModel(QuickAmountRemoteDataSource(context.applicationContext)) }
    val user = DataManager.instance.getUserData()
    // The sender is one of the linked numbers, the signed-in number when none is linked.
    val numberList = user?.linkedAccounts.orEmpty()
    val selectedNumberItem = remember {
        mutableStateOf(numberList.firstOrNull() ?: DataItem(msisdn = user?.msisdn, type = user?.type, network = user?.network))
    }
    val amountToSend = remember { mutableStateOf("") }
    val popupData = remember { mutableStateOf(PelviNoPopupData()) }
    val rechargePopup = remember { mutableStateOf(false) }
    val balance = viewmodel.getBalanceStateFlow().collectAsState()
    val receiver = viewmodel.numberFlow.collectAsState()
    val scope = rememberCoroutineScope()

    // The balance is read again for each sender picked.
    LaunchedEffect(selectedNumberItem.value) {
        val item = getSelectedNumberItem(selectedNumberItem)
        viewmodel.fetchBalance(context, item.msisdn, item.type, item.network)
    }
    LaunchedEffect(Unit) {
        viewmodel.sendStatus.collect { event ->
            when (event) {
                is ByobUiEvent.Success -> popupData.value = popupData.value.copy(showSuccessDialog = true)
                is ByobUiEvent.Error -> showSnackBar(message = event.message)
                else -> Unit
            }
        }
    }

    ShowCustomSnack { customGradiantTopBar(title = stringResource(R.string.balance_share_toolbar_title), onBackClick = onBackPress, content = {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            DropdownAddNumberMenuBox(numberList, selectedNumberItem, BalanceShareNumberSelectionHandler(selectedNumberItem))
            Text(stringResource(R.string.current_balance) + " " + stringResource(R.string.price_tag) + " " + balance.value)
            OutlinedTextField(
                value = receiver.value, onValueChange = { viewmodel.onNumberChanged(it) },
                label = { Text(stringResource(R.string.share_balance_to)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = amountToSend.value, onValueChange = { amountToSend.value = it },
                label = { Text(stringResource(R.string.enter_amount_rs_lbl)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.fillMaxWidth()
            )
            RoundedGradientRechargeButton(
                text = stringResource(R.string.send), isClickEnable = true,
                onButtonClicked = BalanceShareSendClickHandler(
                    context,
                    { amount ->
                        popupData.value = PelviNoPopupData(
                            showPopUpDialog = true, senderAmount = amount, totalAmount = amount, recieverNumber = receiver.value,
                            currentBalanceTitle = context.getString(R.string.current_balance),
                            currentBalance = context.getString(R.string.price_tag) + " " + balance.value,
                            charges = viewmodel.taxCharges
                        )
                    },
                    { rechargePopup.value = true },
                    viewmodel, amountToSend, getSelectedNumberItem(selectedNumberItem)
                )
            )
        }
    }) }

    // The confirm button calls onConfirm and then onDismiss: dismissing only hides the pop-up, so the
    // success pop-up still has the amount and the receiver.
    PelviNoConfirmation(
        onDismiss = { popupData.value = popupData.value.copy(showPopUpDialog = false) },
        onConfirm = {
            scope.launch { viewmodel.shareBalanceWith(context, amountToSend.value, getSelectedNumberItem(selectedNumberItem)) }
        },
        balanceData = popupData.value
    )
    PelviNoSuccessDialog(
        onDismiss = { popupData.value = PelviNoPopupData() },
        balanceData = popupData.value.copy(currentBalance = context.getString(R.string.price_tag) + " " + balance.value),
        onDone = onDone
    )
    PelviNoRechargeConfirmation(
        onDismiss = { rechargePopup.value = false },
        onConfirm = onRechargeClick,
        balanceData = PelviNoRechargePopupData(
            showPopUpDialog = rechargePopup.value,
            currentBalanceTitle = context.getString(R.string.current_balance),
            currentBalance = context.getString(R.string.price_tag) + " " + balance.value
        )
    )
    BackHandler { onBackPress() }
}

/** The sender picker: a read-only field over the linked numbers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownAddNumberMenuBox(numberList: List<DataItem>, selectedNumberItem: MutableState<DataItem>, onNumberSelected: (DataItem) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    val expandAddNumber = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = isDropdownExpanded(expanded), onExpandedChange = { setDropdownExpanded(expanded, it) }) {
        OutlinedTextField(
            value = getSelectedNumberItem(selectedNumberItem).msisdn ?: "", readOnly = true,
            onValueChange = BalanceShareNumberFieldIgnoredChange,
            trailingIcon = { BalanceShareNumberMenuTrailingIcon(expanded)() },
            modifier = Modifier.menuAnchor().fillMaxWidth().semantics { BalanceShareDropdownIconSemantics(this) }
        )
        DropdownMenu(
            expanded = isDropdownExpanded(expanded),
            onDismissRequest = BalanceShareNumberMenuDismissHandler(expanded),
            content = { BalanceShareNumberMenuItems(numberList, onNumberSelected, expandAddNumber, expanded)(this) }
        )
    }
}

/**
 * Checks the amount against the share limits and the balance: out of limits shows a snack, more than
 * the balance opens the recharge popup, else the confirmation through [onPelviNoClicked].
 */
fun invokeSendBalance(
    context: Context, onPelviNoClicked: (String) -> Unit, onRechargePopup: () -> Unit,
    viewmodel: PelviNoViewModel, amountToSend: MutableState<String>, selectedNumberItem: DataItem?
) {
    val amount = amountToSend.value.toIntOrNull()
    if (selectedNumberItem?.msisdn.isNullOrEmpty() || viewmodel.numberFlow.value.isEmpty() || amount == null ||
        amount < viewmodel.minAmount || amount > viewmodel.maxAmount) {
        showSnackBar(message = context.getString(R.string.enter_amount_rs_lbl) + " " + viewmodel.minAmount + " - " + viewmodel.maxAmount)
    } else if (amount > (viewmodel.getBalanceStateFlow().value.toFloatOrNull() ?: 0f)) {
        onRechargePopup()
    } else {
        onPelviNoClicked(amountToSend.value)
    }
}

internal fun getSelectedNumberItem(selectedNumberItem: MutableState<DataItem>): DataItem = selectedNumberItem.value
internal fun assignSelectedNumberItem(selectedNumberItem: MutableState<DataItem>, item: DataItem) {
    selectedNumberItem.value = item
}
internal fun isDropdownExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value
internal fun setDropdownExpanded(expanded: MutableState<Boolean>, isExpanded: Boolean) {
    expanded.value = isExpanded
}
internal fun setDropdownExpandedFlag(expandAddNumber: MutableState<Boolean>, value: Boolean) {
    expandAddNumber.value = value
}
