package app.checkin.dialogs

/** The ways the check-in restore fee can be paid, as offered by the dialog host. */
enum class PaymentChannel {
    MOBILE_BALANCE,
    MOBILE_WALLET,
    DEBIT_CREDIT_CARD
}
