/*
 * Holds the details of a finished recharge as one immutable record, and every field has a default,
 * so a partly filled result can still be built.
 */
package app.recharge.result

/**
 * Most fields are strings, flags included, such as isQuickAmountSelectedForEvent ("No") and
 * isDeposit ("False"); only logLoadPackaged is a real Boolean.
 */
data class RechargeSuccessData (
    val rechargeType: kotlin.String = "",
    val rechargeAmount: kotlin.String = "",
    val rechargeMethod: kotlin.String = "",
    val previousBalance: kotlin.String = "",
    val previousBill: kotlin.String = "",
    val operator: kotlin.String = "",
    val isQuickAmountSelectedForEvent: kotlin.String = "No",
    val mobileNumber: kotlin.String? = "",
    val isDeposit: kotlin.String? = "False",
    val logLoadPackaged: kotlin.Boolean = false,
    val purchaseMethod: kotlin.String? = "",
    val rechargeOperator: kotlin.String? = "",
    val transactionId: kotlin.String? = "",
    val loadWithTextValue: kotlin.String? = ""
)
