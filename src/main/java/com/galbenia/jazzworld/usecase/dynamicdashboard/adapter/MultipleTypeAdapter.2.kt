package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener

/**
 * The context is nullable; balance views stay untouched while it is null.
 */
class MultipleTypeAdapter(
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback,
    CarouselActionListener, AdapterLifecycleCallbacks {


    private var widgetModel: WidgetModel? = null

    // Fills the balance views for the postpaid or prepaid account and styles the recharge button.
    private fun updateBalanceViews(
        yourBalanceTv: TextView?,
        balancePostpaid: MoneyTextView?,
        unpaidBill: TextView?,
        lastUpdate: TextView?,
        dashboardRechargeButton: Button?,
        balancePrepaid: MoneyTextView?,
        balanceGuestPrepaid: JazzBoldTextView?,
        prepaidCaution: ImageView?
    ) {
        (context)?.run {
            // Postpaid shows bill label, total, unpaid amount and last refresh. Prepaid shows
            // balance and the low-balance caution.
            if (DataManager.getInstance().isPostpaid) {

                // Each field is written only when its value is valid; otherwise the view keeps
                // whatever text it already had.
                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.billLabel)) {
                    yourBalanceTv?.text = DataManager.getInstance().userBalance?.pospaidBill?.billLabel
                }
                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.totalBill)) {
                    balancePostpaid?.setAmount(
                        Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.pospaidBill?.totalBill)
                    )
                    try {
                        // The description uses the same parsed float as setAmount, so it matches
                        // the displayed amount.
                        balancePostpaid?.contentDescription = Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.pospaidBill?.totalBill).toString()
                    } catch (e: Exception) {
                    }
                }

                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.unpaid)) {
                    unpaidBill?.text="${resources.getString(R.string.unpaid_bill_tv)} ${getString(R.string.ruppess_tag)}${
                        Tools.formatAmountWithCommas(
                            DataManager.getInstance().userBalance?.pospaidBill?.unpaid)}"
                }

                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.lastRefresh)) {
                    lastUpdate?.text = "${resources.getString(R.string.last_update_tv)} ${DataManager.getInstance().userBalance?.pospaidBill?.lastRefresh}"
                }

                // Official postpaid accounts get their own button text; other postpaid accounts
                // get the pay-bill text.
                if(DataManager.getInstance().isPostpaidOffcial){
                    dashboardRechargeButton?.text=resources.getString(R.string.postpaid_official_button_text)
                }
                else{
                    dashboardRechargeButton?.text=resources.getString(R.string.postpaid_paybill_balance)
                }
            } else {
                if (Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balanceLabel)) {
                    yourBalanceTv?.text = DataManager.getInstance().userBalance?.prepaidBalance?.balanceLabel
                }
                    //Check for guest login text
                 if (Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balance)) {
                     try {
                         // Non-Jazz logins show the raw balance string with the Rs label in a
                         // plain text view, hiding the MoneyTextView. Both visibilities are set on
                         // each path so only one balance view shows.
                         if(DataManager.getInstance().isNonJazzLogin) {
                             try {
                                 balancePrepaid?.visibility = View.GONE
                                 balanceGuestPrepaid?.visibility = View.VISIBLE
                                if(balanceGuestPrepaid!=null) {
                                    balanceGuestPrepaid?.setText(resources.getString(R.string.lbl_rs) + " ${DataManager.getInstance().userBalance?.prepaidBalance?.balance}")
                               }
                             }catch (e:Exception){e.printStackTrace()
                             }

                         }else {
                             balancePrepaid?.visibility = View.VISIBLE
                                     balanceGuestPrepaid?.visibility = View.GONE
                                     balancePrepaid?.setAmount(
                                     Tools
                                         .toFloatOrMinusOne(DataManager.getInstance().userBalance?.prepaidBalance?.balance)
                                     )
                                 try {
                                     balancePrepaid?.contentDescription = Tools
                                         .toFloatOrMinusOne(DataManager.getInstance().userBalance?.prepaidBalance?.balance).toString()
                                 } catch (e: Exception) {
                                 }
                             Tools.setBalanceTextSize(context, balancePrepaid)
                         }
                     }catch (e:Exception){

                     }
                    }

                // The prepaid button always gets the recharge text, even when no valid balance is
                // present.
                dashboardRechargeButton?.text = resources.getString(R.string.prepaid_recharge)
                // Red styling needs both values valid and balance strictly below the threshold
                // (e.g. "45.5" against "50"). The else branch resets caution, background and
                // colour so a reused view doesn't keep the red state.
                if(Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balance) &&
                    Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balanceThresholdLimit) &&
                    Tools.toDoubleOrZero(DataManager.getInstance().userBalance?.prepaidBalance?.balance)<Tools.toDoubleOrZero(DataManager.getInstance().userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                    //Set Cautionary flag in case balance is less than threshold
                    prepaidCaution?.visibility=View.VISIBLE
                    dashboardRechargeButton?.setBackgroundResource(R.drawable.red_recharge_rounded_button)
                    // context cannot be null here, since this block runs only through
                    // context?.run.
                    dashboardRechargeButton?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                } else {
                    prepaidCaution?.visibility=View.GONE
                    dashboardRechargeButton?.setBackgroundResource(R.drawable.recharge_button)
                    dashboardRechargeButton?.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                }
            }
        }
    }

}
