/*
 * Builds and shows the SymeBex advance dialogs (offer, confirmation, success and already-availed)
 * and logs analytics for a request and its outcome. Each dialog is inflated from a layout, made
 * non-cancelable and closed only by its own buttons. From the offer dialog, onSymeBexClicked opens
 * either the confirmation dialog or the already-availed dialog. Confirming calls the listener and
 * logs a requested event, while showAvailedDialog logs a success event and the user continues to a
 * dashboard. The confirmation and success dialogs read the object-level balance strings, so
 * loadBalances must fill them before the messages are formatted. Exceptions in the show methods
 * are caught and printed, so a failure leaves no dialog on screen.
 */
package com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AdvanceEventNames
import com.galbenia.jazzworld.analytics.EventSourceNames
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import org.jetbrains.anko.doAsync

object SymeBexDialogs {

    /**
     * Compared with the configuration's dedicated account in loadBalances: "00" selects the first
     * balance fields of the SymeBex configuration and "100" the second ones.
     */
    val accountCodeZero = "00"
    val accountCodeHundred = "100"
    val accountCodeTwoHundred = "200"
    /**
     * Written only by loadBalances and read by the two balance dialogs right after it. Because
     * these fields live on the object, a dedicated account matching neither code keeps the
     * previous call's values, which are empty strings before any call. A null here makes a later
     * !! throw, and the dialog's catch then leaves nothing shown.
     */
    private var availableBalance: String? = ""
    private var availableBalanceTax: String? = ""
    /**
     * Float sum of the amount and its tax turned into a string; for example, parsed values 50 and
     * 5 give 55.0f, stored as "55.0". Its length sets the span ends in the deduction message.
     */
    private var totalAvailableBalance: String? = ""
    /**
     * Current prepaid balance plus availableBalance, formatted by Tools.formatAmount; it is the
     * only value shown in the new-balance message.
     */
    private var newBalance: String? = ""

    private fun onCancelClicked(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * Dismisses first, then calls the listener, so the callback runs after the offer dialog has
     * closed.
     */
    private fun onRechargeClicked(dialog: AlertDialog, listener: SymeBexListener,view: View?) {
        dialog.dismiss()
        listener.onSymeBexRechargeClicked()
    }

    private fun onOkClicked(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
    }

    private fun onDismissClicked(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * Callbacks for the hosting screen: the recharge callback comes from the offer dialog's
     * recharge button and the confirm callback from the confirmation dialog's OK button.
     */
    interface SymeBexListener {
        fun onSymeBexRechargeClicked()
        fun onConfirmSymeBexClicked()
    }


    /**
     * Shows three messages formatted from the shared balance fields, with the amounts bolded and
     * darkened. It returns without showing anything when the context or the SymeBex configuration
     * is null. OK confirms and Cancel only dismisses.
     */
    fun showConfirmationDialog(context: Context?, sourseScreen: String?, listener: SymeBexListener?) {
        try {
            context ?: return
            val appConfig = AppStateHolder.appConfig()
            appConfig.symeBexConfiguration ?: return
            val symeBexLayout = LayoutInflater.from(context).inflate(R.layout.dialog_jazz_advance_confirmation, null)
            val dialog = AlertDialog.Builder(context).create()
            // Must run before the getString calls, which take availableBalance,
            // availableBalanceTax and newBalance as format arguments.
            loadBalances()
            val availSymeBexMessage = context.getString(R.string.avail_jazz_advance_message,availableBalance,availableBalanceTax)
            val deductionSymeBexMessage = context.getString(R.string.deduction_jazz_advance_msg,availableBalance,availableBalanceTax)
            val newBalanceSymeBexMessage = context.getString(R.string.new_balance_jazz_advance,newBalance)
            val availSymeBexMessageSpanned = SpannableStringBuilder(availSymeBexMessage)
            val deductionSymeBexMessageSpanned = SpannableStringBuilder(deductionSymeBexMessage)
            val newBalanceSymeBexMessageSpanned = SpannableStringBuilder(newBalanceSymeBexMessage)

            // The English and other templates place the amounts differently, so each language has
            // its own offsets. Every range gets both bold and the #333333 color. An out-of-range
            // offset, such as indexOf returning -1, makes setSpan throw, and the catch below then
            // leaves no dialog.
            if(locale.LanguageHelper.isEnglish(context))
            {
                // Fixed start at 16, with an end at 16 plus the amount length plus 4;
                // availableBalance "50" gives the range 16 to 22.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), 16,16.plus(availableBalance!!.length).plus(4),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  16,16.plus(availableBalance!!.length).plus(4),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The inner indexOf finds the first "Rs", and the outer search starts two
                // characters after it, so it matches the second "Rs". That span runs to the end of
                // the message.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Starts at 0 and covers the total's length plus 2; totalAvailableBalance "55.0"
                // gives 0 to 6.
                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), 0,totalAvailableBalance!!.length.plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  0,totalAvailableBalance!!.length.plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Starts at the second "Rs" and covers the total's length plus 7; a second "Rs" at
                // 30 with "55.0" gives 30 to 41.
                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Counts back from the end by the new balance's length plus 4; a 40-character
                // message with a 6-character newBalance gives 30 to 40.
                newBalanceSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), newBalanceSymeBexMessage.count().minus(0.plus(newBalance!!.length)).minus(4),newBalanceSymeBexMessage.count(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newBalanceSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  newBalanceSymeBexMessage.count().minus(0.plus(newBalance!!.length)).minus(4),newBalanceSymeBexMessage.count(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else {
                // Starts at the first "Rs" and covers the amount length plus 3; "Rs" at 10 with
                // "50" gives 10 to 15.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The second "Rs" span uses the total's length plus 7, not the amount's, so its
                // width follows totalAvailableBalance.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // First "Rs" plus the total's length plus 3; "Rs" at 4 with "55.0" gives 4 to 11.
                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // First "Rs" plus the new balance's length plus 3, in the same pattern as the
                // first amount.
                newBalanceSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true).plus(newBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newBalanceSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true).plus(newBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            ViewScreenLogger.debug("JAZZ_ADVANCE_LOG", "here: ${deductionSymeBexMessageSpanned.indexOf("Rs",0,true)}deduction: ${totalAvailableBalance!!.length}4 string: $deductionSymeBexMessageSpanned")

            // These lookups use safe calls, so a missing text view just leaves its message unset.
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_message)?.text = availSymeBexMessageSpanned
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_sub_message)?.text = deductionSymeBexMessageSpanned
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_new_balance_message)?.text = newBalanceSymeBexMessageSpanned
            dialog.setView(symeBexLayout)
            // Not cancelable, so a back press or an outside tap does nothing; only the two buttons
            // close the dialog.
            dialog.setCancelable(false)
            // The !! makes a layout without the cancel wrapper throw here, before show, so the
            // catch leaves no dialog.
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_cancel_wrapper)!!.setOnClickListener { view -> onDismissClicked(dialog, view) }
            // OK goes to onConfirmClicked, which dismisses, notifies the listener and logs the
            // requested event under sourseScreen.
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_ok_wrapper)?.setOnClickListener { view -> onConfirmClicked(dialog, listener, sourseScreen,view) }
            dialog.show()
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }


    /**
     * Tools.getSymeBexEligibility(true, offerObject) decides whether the SymeBex button is visible
     * and whether it becomes active. A visible button for someone who is not eligible gets none of
     * the red background, white text or click handler set here. When the button is hidden, the
     * recharge button gets a top margin from a dimension resource instead.
     */
    fun showOfferDialog(context: Context?,offerObject: OfferObject, listener: SymeBexListener) {
        context?:return
        try {
            val symeBexLayout = LayoutInflater.from(context).inflate(R.layout.dialog_jazz_advance, null)
            val dialog: AlertDialog = AlertDialog.Builder(context).create()
            dialog.setView(symeBexLayout)
            dialog.setCancelable(false)
            val symeBexEligibility = Tools.getSymeBexEligibility(true,offerObject)
            if(symeBexEligibility.isSymeBexShown){
                symeBexLayout.findViewById<RelativeLayout>(R.id.symebex__wrapper)?.visibility = View.VISIBLE
                if(symeBexEligibility.isSymeBexEligible)
                {
                    // Only the eligible case gets the active styling and the click that leads to
                    // onSymeBexClicked.
                    symeBexLayout.findViewById<RelativeLayout>(R.id.symebex__wrapper)?.setBackgroundResource(R.drawable.red_rounded_button)
                    symeBexLayout.findViewById<JazzRegularTextView>(R.id.symebex)?.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    symeBexLayout.findViewById<RelativeLayout>(R.id.symebex__wrapper)!!.setOnClickListener { view -> onSymeBexClicked(dialog, context, listener, view) }
                }
            }
            else
            {
                symeBexLayout.findViewById<RelativeLayout>(R.id.symebex__wrapper)?.visibility = View.GONE
                val recharge__wrapper = symeBexLayout.findViewById<RelativeLayout>(R.id.recharge__wrapper)
                // The safe cast yields null when the layout params are not margin params, and the
                // setMargins call is then skipped.
                val params = recharge__wrapper?.layoutParams as? ViewGroup.MarginLayoutParams
                params?.setMargins(0, context.getResources().getDimension(R.dimen.dialog_jazz_advance_recharge_button_top_margin).toInt(), 0, 0)
                symeBexLayout.findViewById<RelativeLayout>(R.id.recharge__wrapper)?.layoutParams = params
            }
            // Both listeners use !!, so a layout missing either wrapper throws before show and the
            // catch leaves no dialog.
            symeBexLayout.findViewById<RelativeLayout>(R.id.cancel__wrapper)!!.setOnClickListener { view -> onCancelClicked(dialog, view) }
            symeBexLayout.findViewById<RelativeLayout>(R.id.recharge__wrapper)!!.setOnClickListener { view -> onRechargeClicked(dialog, listener, view) }
            dialog.show()
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }


    /**
     * Closes the offer dialog, then reads eligibility again through Tools.getSymeBexEligibility()
     * with no arguments. The confirmation dialog opens, tagged with the offer-dialog source, only
     * when isSymeBexEligible and isUserAvailedSymeBex are both true. Every other combination shows
     * the already-availed dialog.
     */
    private fun onSymeBexClicked(
        dialog: AlertDialog,
        context: Context?,
        listener: SymeBexListener,
        view: View?
    ) {
        dialog.dismiss()
        val symeBexEligibilityModel = Tools.getSymeBexEligibility()
        if(symeBexEligibilityModel.isSymeBexEligible) {
            if(symeBexEligibilityModel.isUserAvailedSymeBex){
                showConfirmationDialog(context, EventSourceNames.offerDialogSource(), listener)
            }else {
                showAlreadyAvailedDialog(context)
            }
        } else {
            showAlreadyAvailedDialog(context)
        }

    }

    /**
     * Picks which configuration amounts feed the shared fields from the dedicated account, then
     * derives newBalance from the prepaid balance. The balance dialogs call it each time before
     * formatting.
     */
    private fun loadBalances() {
        val symeBexConfiguration = AppStateHolder.appConfig().symeBexConfiguration

        // Tools.isValidValue must accept the account before "00" is compared; "100" is checked
        // only when this first branch fails.
        if (Tools.isValidValue(symeBexConfiguration?.dedicatedAccount) && symeBexConfiguration?.dedicatedAccount?.equals(accountCodeZero)!!) {
            availableBalance = symeBexConfiguration?.availableBalance
            availableBalanceTax = symeBexConfiguration?.availableBalanceTaxAmount
            // Adds the amount and its tax as floats; parsed 50 and 5 store "55.0".
            totalAvailableBalance = (Tools.toFloatOrMinusOne(symeBexConfiguration?.availableBalance) + Tools.toFloatOrMinusOne(symeBexConfiguration?.availableBalanceTaxAmount)).toString()
        } else if (symeBexConfiguration?.dedicatedAccount?.equals(accountCodeHundred) == true) {
            availableBalance = symeBexConfiguration?.availableSecondBalance
            availableBalanceTax = symeBexConfiguration?.availableSecondBalanceTaxAmount
            // Same sum as above, built from the second balance fields.
            totalAvailableBalance = (Tools.toFloatOrMinusOne(symeBexConfiguration?.availableSecondBalance) + Tools.toFloatOrMinusOne(symeBexConfiguration?.availableSecondBalanceTaxAmount)).toString()
        }

        // on failure the previously computed new balance is kept
        try {
            // Any missing link in this chain gives null, which is still passed to
            // Tools.toFloatOrMinusOne.
            val balance = DataManager.getInstance()?.userBalance?.prepaidBalance?.balance
           // Adds availableBalance, the amount without its tax, to the prepaid balance; any
           // exception here is swallowed.
           newBalance = Tools.formatAmount((Tools.toFloatOrMinusOne(balance).plus(Tools.toFloatOrMinusOne(availableBalance))).toDouble()).toString()
        }catch (e:Exception){
        }
    }

    /**
     * The call sendSymeBexEvent(sourceScreen, false, true) takes the requested branch, because
     * isCallForRequested is true.
     */
    private fun onConfirmClicked(dialog: AlertDialog, listener: SymeBexListener?,sourceScreen:String?,view: View?) {
        dialog.dismiss()
        listener?.onConfirmSymeBexClicked()
        sendSymeBexEvent(sourceScreen,false, true)
    }

    /**
     * Routes the activity by appConfig.dashboardType: 2 calls goToOldDashboard(0), and 1 or any
     * other value calls goToDynamicDashboard(0). The activity must be a BaseActivityBottomGrid,
     * since the cast throws otherwise and this click handler has no catch.
     */
    private fun onDashboardClicked(dialog: AlertDialog, activity: Activity?, view: View?) {
        dialog.dismiss()
        val appConfig = AppStateHolder.appConfig()
        when {
            appConfig.dashboardType == 1 ->
                (activity as BaseActivityBottomGrid<*>).goToDynamicDashboard(0)
            appConfig.dashboardType == 2 ->
                (activity as BaseActivityBottomGrid<*>).goToOldDashboard(0)
            else ->
                (activity as BaseActivityBottomGrid<*>).goToDynamicDashboard(0)
        }
        // Resets the type to -1 after navigating, so a later call lands in the else branch unless
        // the type is set again.
        appConfig.dashboardType = -1
    }

    /**
     * Logs exactly one event, or none when Tools.getDedicatedAccountStatus returns null. The
     * requested event fires when isCallForRequested is true or null. Otherwise
     * isCalledForSuccessEvent picks success or failure, and its !! throws on null, which is caught
     * and printed. Each event carries the dashboard prepaid balance, plus a balance type and
     * configuration amount chosen by the account status. For example, showAvailedDialog passes
     * (source, true), so the default false for isCallForRequested leads to the success branch.
     */
    fun sendSymeBexEvent(sourceScreen:String?,isCalledForSuccessEvent:Boolean? = false,isCallForRequested:Boolean? = false) {
        try {
           val isSecondBalance = Tools.getDedicatedAccountStatus();
            isSecondBalance ?: return
            if(isCallForRequested != false){
                if(isSecondBalance)
                    logRequestedEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.firstBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableBalance)
                else
                    logRequestedEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.secondBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableSecondBalance)

            }else{
                if(isCalledForSuccessEvent!!)
                {
                    if(isSecondBalance)
                        logAvailedSuccessEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.secondBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableSecondBalance)
                    else
                        logAvailedSuccessEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.firstBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableBalance)

                }else{
                    if(isSecondBalance)
                        logAvailedFailureEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.firstBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableBalance)
                    else
                        logAvailedFailureEvent(sourceScreen,AppStateHolder.appConfig().dashboardData?.prepaid?.balance?.balance, AdvanceEventNames.secondBalanceType(), AppStateHolder.appConfig().symeBexConfiguration?.availableSecondBalance)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun logRequestedEvent(sourceScreen: String?, balance: String?, balanceType: String?, newBal: String?)
    {
        // Builds the event closure from the four values and runs it through anko doAsync on a
        // background thread, with a null exception handler.
        doAsync(null, SymeBexDialogsSymeBexRequestedEventClosure(sourceScreen,balance,balanceType,newBal))
    }
    fun logAvailedSuccessEvent(sourceScreen: String?, balance: String?, balanceType: String?, newBal: String?)
    {
        // Same doAsync pattern, using the success-event closure.
        doAsync(null, SymeBexDialogsSymeBexAvailedSuccessEventClosure(sourceScreen,balance,balanceType,newBal))
    }

    fun logAvailedFailureEvent(sourceScreen: String?, balance: String?, balanceType: String?, newBal: String?)
    {
        // Same doAsync pattern, using the failure-event closure.
        doAsync(null, SymeBexDialogsSymeBexAvailedFailureEventClosure(sourceScreen,balance,balanceType,newBal))
    }

    /**
     * Logs the success event before the null checks, so the event is sent even when the activity
     * or configuration is null and no dialog appears. The dialog reuses the confirmation layout
     * with a success image and title, hides Cancel and turns OK into a continue button that leads
     * to onDashboardClicked.
     */
    fun showAvailedDialog(activity:Activity?,) {
        try {
            sendSymeBexEvent(EventSourceNames.availedDialogSource(),true)
            activity?:return
            val appConfig = AppStateHolder.appConfig()
            appConfig.symeBexConfiguration ?: return
            val symeBexLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_jazz_advance_confirmation, null)
            val dialog: AlertDialog = AlertDialog.Builder(activity).create().also {
                it.setView(symeBexLayout)
                it.setCancelable(false)
            }
            // Needed before the getString calls below, which format the shared balance fields.
            loadBalances()

            val availSymeBexMessage = activity.getString(R.string.availed_jazz_advance_msg, availableBalance, availableBalanceTax)
            val deductionSymeBexMessage = activity.getString(R.string.deduction_jazz_advance_msg,availableBalance,availableBalanceTax)
            val newBalanceSymeBexMessage = activity.getString(R.string.new_balance_jazz_advance,newBalance)
            val availSymeBexMessageSpanned = SpannableStringBuilder(availSymeBexMessage)
            val deductionSymeBexMessageSpanned = SpannableStringBuilder(deductionSymeBexMessage)
            val newBalanceSymeBexMessageSpanned = SpannableStringBuilder(newBalanceSymeBexMessage)

            // Offsets differ from the confirmation dialog because this message comes from its own
            // template.
            if(locale.LanguageHelper.isEnglish(activity)) {

                // First "Rs" plus the amount length plus 3; "Rs" at 12 with "50" gives 12 to 17.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Skips the first "Rs" by searching two characters after it, then runs from the
                // second "Rs" to the end.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // First "Rs" plus the total's length plus 2; "Rs" at 5 with "55.0" gives 5 to 11.
                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                // Highlights from the first "Rs" to the end of the new-balance message.
                newBalanceSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newBalanceSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{

                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",0,true),availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(availableBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The second "Rs" span uses the tax length plus 7; a second "Rs" at 25 with tax
                // "5" gives 25 to 33.
                availSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(availableBalanceTax!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                availSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),availSymeBexMessageSpanned.indexOf("Rs",availSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(availableBalanceTax!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",0,true),deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(totalAvailableBalance!!.length).plus(2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                deductionSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                deductionSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true),deductionSymeBexMessageSpanned.indexOf("Rs",deductionSymeBexMessageSpanned.indexOf("Rs",0,true).plus(2),true).plus(totalAvailableBalance!!.length).plus(7),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                // First "Rs" plus the new balance's length plus 3, in the same pattern as the
                // confirmation dialog.
                newBalanceSymeBexMessageSpanned.setSpan(StyleSpan(Typeface.BOLD), newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true).plus(newBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newBalanceSymeBexMessageSpanned.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),  newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true),newBalanceSymeBexMessageSpanned.indexOf("Rs",0,true).plus(newBalance!!.length).plus(3),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }




            symeBexLayout.findViewById<ImageView>(R.id.jaz_advance_dialog_iamge)?.setImageResource(R.drawable.success_new)
            symeBexLayout.findViewById<JazzBoldTextView>(R.id.txtSymeBexTitle)?.text = activity.resources?.getString(R.string.jazz_advance_availed)
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_message)?.text = availSymeBexMessageSpanned
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_sub_message)?.text = newBalanceSymeBexMessageSpanned
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_new_balance_message)?.text = deductionSymeBexMessageSpanned
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_txtOkButton)?.text = activity.resources?.getString(R.string.continues)
            // Only the OK wrapper stays, so the user's only way out is the dashboard navigation.
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_cancel_wrapper)?.visibility = View.GONE
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_ok_wrapper)?.visibility = View.VISIBLE
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_ok_wrapper)?.setOnClickListener { view -> onDashboardClicked(dialog, activity, view) }
            dialog.show()


        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }


    /** A number that is not eligible gets the already-availed dialog, as the other screens show it. */
    fun showNotEligibleDialog(context: Context?) = showAlreadyAvailedDialog(context)

    /**
     * Reuses the confirmation layout with an alert image and fixed resource texts, and hides both
     * extra messages and Cancel. Nothing is shown when the context is null.
     */
    fun showAlreadyAvailedDialog(context: Context?) {
        context ?: return
        try {
            val symeBexLayout = LayoutInflater.from(context).inflate(R.layout.dialog_jazz_advance_confirmation, null)
            val dialog: AlertDialog = AlertDialog.Builder(context).create()
            dialog.setView(symeBexLayout)
            dialog.setCancelable(false)
            symeBexLayout.findViewById<ImageView>(R.id.jaz_advance_dialog_iamge)?.setImageResource(R.drawable.alertdelete_new)
            symeBexLayout.findViewById<JazzBoldTextView>(R.id.txtSymeBexTitle)?.text = context.resources?.getString(R.string.jazz_advance_already_availed)
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_message)?.text = context.resources?.getString(R.string.already_availed_jazz_advance_msg)
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_sub_message)?.visibility = View.GONE
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_new_balance_message)?.visibility = View.GONE
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_txtOkButton)?.text = context.resources?.getString(R.string.ok)
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_cancel_wrapper)?.visibility = View.GONE
            symeBexLayout.findViewById<RelativeLayout>(R.id.jazz_advance_ok_wrapper)?.visibility = View.VISIBLE
            // The listener is attached to the OK text view, not its wrapper, so only a tap on the
            // text dismisses the dialog. A missing view throws through !! and the catch leaves no
            // dialog.
            symeBexLayout.findViewById<JazzRegularTextView>(R.id.jazz_advance_txtOkButton)!!.setOnClickListener { view -> onOkClicked(dialog, view) }
            dialog.show()
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

}
