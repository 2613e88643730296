package com.galbenia.jazzworld.usecase.dashboard

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.DashboardIdentifiers
import contract.CardClickListener
import databinding.DashboardBinding

class DashboardFragment : BaseFragment<DashboardBinding>(), DashboardView, CardClickListener, ViewPager.OnPageChangeListener, LoaderShowHideListner, SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    private var dashboardViewModel: DashboardViewModel? = null

    private var autoScrollEnabled: Boolean = false

    companion object {
        /**
         * This is shared by every instance of the fragment, because it lives in the companion
         * object and not in one fragment.
         */
        var data: Data = Data()
    }

    /**
     * This only refreshes the views for fields that pass isValidValue. A field that fails the
     * check keeps whatever text the view already had. It returns without touching any view when
     * the fragment has no activity or the activity is finishing.
     */
    private fun updateBalanceViews() {
        activity?.let {
            // This check stops view and resource updates once the host activity is closing.
            if (!requireActivity().isFinishing) {
                if (DataManager.instance.isPostpaid) {
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.billLabel)) {
                        (getCachedView(R.id.your_balance_tv) as JazzRegularTextView).text = DataManager.instance.userBalance?.pospaidBill?.billLabel
                    }

                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.totalBill)) {
                        (getCachedView(R.id.balancePostpaid) as MoneyTextView).setAmount(Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.pospaidBill?.totalBill))
                        try {
                            (getCachedView(R.id.balancePostpaid) as MoneyTextView).contentDescription = Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.pospaidBill?.totalBill).toString()
                        } catch (ex: Exception) {
                        }
                    }
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.unpaid)) {
                        (getCachedView(R.id.unpaid_bill) as JazzRegularTextView).text = "${resources.getString(R.string.unpaid_bill_tv)} ${getString(R.string.ruppess_tag)}${Tools.formatAmountWithCommas(DataManager.instance.userBalance?.pospaidBill?.unpaid)}"
                    }
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.lastRefresh)) {
                        (getCachedView(R.id.last_update) as JazzRegularTextView).text = "${resources.getString(R.string.last_update_tv)} ${DataManager.instance.userBalance?.pospaidBill?.lastRefresh}"
                    }

                    // The recharge button text depends on whether the postpaid account is
                    // official. The prepaid branch always uses the recharge label instead.
                    if (DataManager.instance.isPostpaidOffcial) {
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.postpaid_official_button_text)
                    } else {
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.postpaid_paybill_balance)
                    }

                } else {
                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balanceLabel)) {
                        (getCachedView(R.id.your_balance_tv) as JazzRegularTextView).text = DataManager.instance.userBalance?.prepaidBalance?.balanceLabel
                    }

                    // Failures while setting the balance views are swallowed, so one bad view or
                    // value does not stop the recharge button and caution updates below.
                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balance)) {
                        try {
                            // Non-Jazz logins show the raw balance string with the rupee label in
                            // a plain text view and hide the MoneyTextView. Jazz logins get the
                            // parsed amount in the MoneyTextView and hide the guest view. Exactly
                            // one of the two is visible after this branch.
                            if (DataManager.instance.isNonJazzLogin) {
                                try {
                                    (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).visibility = View.VISIBLE
                                    (getCachedView(R.id.balancePrepaid) as MoneyTextView).visibility = View.GONE
                                    (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).text = "${context?.resources?.getString(R.string.lbl_rs)} ${DataManager.instance.userBalance?.prepaidBalance?.balance}"
                                }catch (ex:Exception){
                                    ex.printStackTrace()
                                }
                            } else {
                                (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).visibility = View.GONE
                                (getCachedView(R.id.balancePrepaid) as MoneyTextView).visibility = View.VISIBLE
                                (getCachedView(R.id.balancePrepaid) as MoneyTextView?)?.setAmount(Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance))
                                try {
                                    (getCachedView(R.id.balancePrepaid) as MoneyTextView?)?.contentDescription = Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance).toString()
                                } catch (ex: Exception) {
                                }
                                // The text size is set after the amount, so it is based on the
                                // value just displayed.
                                Tools.setBalanceTextSize(context, getCachedView(R.id.balancePrepaid) as MoneyTextView?)
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.prepaid_recharge)

                    // Warn the user when the prepaid balance is below the threshold limit
                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balance)) {
                        if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                            if (Tools.toDoubleOrZero(DataManager.instance.userBalance?.prepaidBalance?.balance) < Tools.toDoubleOrZero(DataManager.instance.userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                                (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.VISIBLE
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.red_recharge_rounded_button)
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                            } else {
                                (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                            }
                        } else {
                            (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                            (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                            (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                        }
                    } else {
                        (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                    }
                }
            }
        }
    }


    /**
     * This scans the tiles for the parent-prepaid identifier. It requests the daily reward status
     * at most once, and only for a Jazz login on a parent-prepaid account.
     */
    private fun checkParentPrepaidTile() {

        if (AppStateHolder.instance.tiles != null && AppStateHolder.instance.tiles?.size!! > 0) {
            for (i in AppStateHolder.instance.tiles!!.indices) {
                if (AppStateHolder.instance.tiles?.get(i) != null) {
                    // The identifier comparison is case-sensitive, because ignoreCase is false.
                    if (AppStateHolder.instance.tiles?.get(i)?.identifier.equals(DashboardIdentifiers.parentPrepaidIdentifier, false)) { // Parent Check
                        if (!DataManager.instance.isNonJazzLogin && DataManager.instance.isParentPrepaid) {
                            autoScrollEnabled = true
                            // The cast assumes the fragment is hosted by OldDashboardActivity. Any
                            // other host makes it throw.
                            dashboardViewModel?.requestDailyRewardStatus(context as OldDashboardActivity)
                            // The break stops the scan after the first matching tile, so duplicate
                            // parent tiles do not trigger a second request.
                            break
                        }
                    }
                }
            }

        }

    }
}
