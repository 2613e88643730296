/*
 * Immutable value that TokenizationWebViewClient hands to its onSuccess callback.
 */
package app.recharge.creditdebit

data class CreditDebitWebviewResponse(
    val responseCode: String,
    val msg: String,
    val transactionId: String,
    val isFromBuyBundle: Boolean
)
