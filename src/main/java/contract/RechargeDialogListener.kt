package contract

import android.view.View

/** The clicks a recharge screen's layout binds to its screen: the recharge button and the postpaid bill download. */
interface RechargeDialogListener {
    fun recharge(view: View)
    fun onDownloadPostpaidBill(view: View)
}
