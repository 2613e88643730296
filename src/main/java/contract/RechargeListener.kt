package contract

import android.view.View

/** The recharge screen's method rows, as its layout binds them: card, JazzCash, scratch card, Jazz Advance, and the postpaid bill download. */
interface RechargeListener {
    fun openCreditDebitCardActivity(view: View)
    fun openJazzCashActivity(view: View)
    fun openScratchCardActivity(view: View)
    fun openSymeBexActivity(view: View)
    fun onDownloadPostpaidBill(view: View)
}
