/*
 * Holds the text and flags a success popup displays, as one immutable value; every field defaults
 * to empty, false or a fresh RechargeUiData, so callers set only the fields they need.
 */
package app.popup.success

import androidx.compose.runtime.Immutable
import app.recharge.RechargeUiData

/**
 * Tells Compose that an instance never changes after construction, so it can skip recomposition
 * when an equal value is passed.
 */
@Immutable
data class SuccessPopupData(
    val title: String = "",
    val bottomLabel: String = "",
    val responseDes: String = "",
    val packageTitle: String = "",
    val packageName: String = "",
    val numberTitle: String = "",
    val number: String = "",
    val remainingBalanceTitle: String = "",
    val remainingBalance: String = "",
    val validityTitle: String = "",
    val validity: String = "",
    val buttonTitle: String = "",
    val isSuccessPopUp: Boolean = false,
    val transactionIdTitle: String = "",
    val transactionId: String = "",
    val isFromBuyBundle: Boolean = false,
    val rechargeUiData: RechargeUiData = RechargeUiData(),
)
