/*
 * Keeps the recharge type and the visibility flags for the recharge dialogs together in one value.
 */
package recharge

/**
 * Defaults are false or empty, so a fresh instance opens no dialog. Only two flags are var; the
 * others change through copy.
 */
data class RechargeDialogData (
    val rechargeType: String = "",
    val rechargeDialog: Boolean = false,
    val rechargeContactDialog: Boolean = false,
    val bundleSubscriptionDialog: Boolean = false,
    val rechargeQuickAmountDialog: Boolean = false,
    var savedCardDialoge: Boolean = false,
    val payViaDialog: Boolean = false,
    val jazzCashAccountContactDialog: Boolean = false,
    val mPINVerificationDialog: Boolean = false,
    val scratchCardDialog: Boolean = false,
    val creditCardDialog: Boolean = false,
    val tryAgainDialog: Boolean = false,
    val successDialog: Boolean = false,
    var jazzCashSuccessDialoge: Boolean = false,
    val nonJazzPaymentDialog: Boolean = false
)
