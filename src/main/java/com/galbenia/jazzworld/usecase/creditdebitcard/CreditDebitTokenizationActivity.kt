/*
 * Shows the saved payment cards passed in through the launching intent, and lets the user pick
 * one, add a new one, or delete one. init binds a RechargeViewModel, reads the extras (amount,
 * number, source screen, card list and auto-payment flag), and subscribes to the view model's
 * delete and error LiveData. Picking or adding a card copies the amount and number onto a
 * TokenizedCardItem and opens CreditCardWebViewActivity with request code 111. An OK result from
 * that screen is passed back to this screen's caller as resCode and msg extras. When opened from
 * the card screen, tapping a card stores it in AppPreferences and returns RESULT_OK instead.
 */
package com.galbenia.jazzworld.usecase.creditdebitcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.Data
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import adapters.CreditDebitTokenizationAdapter
import com.galbenia.jazzworld.usecase.recharge.RechargeViewModel
import contract.ActivityContract
import contract.CreditCardEventListener
import contract.CreditCardListener
import contract.SavedCardsDialogListener
import databinding.ActivityCreditDebitTokenizationBinding
import dialogs.DialogHelper

class CreditDebitTokenizationActivity : BaseActivityBottomGrid<ActivityCreditDebitTokenizationBinding>(),
    ActivityContract, CreditCardListener, CreditCardEventListener {

    /**
     * Created in init and also set on the data binding, so layout expressions and the observers
     * below share one instance.
     */
    var creditDebitTokenizationViewModel: RechargeViewModel? = null
    /**
     * Both delete observers remove the row at itemOfRecyclerView from this list and then notify
     * the adapter.
     */
    var tokenizedCard: ArrayList<TokenizedCardItem>? = null
    var creditDebitTokenizationAdapter: CreditDebitTokenizationAdapter? = null
    /**
     * Taken from the KEY_FOR_AUTO_PAYMENT_SCHEDULE int extra; the value 1 hides the add-card
     * wrapper in init.
     */
    var isAutoPaymentUseCase = 0
    /**
     * With this many cards or more, the add-card tile is hidden and the info panel is shown.
     */
    val MAX_CREDIT_DEBIT_CARDS_LIMIT: Int = 5
    var amountRecive = ""
    var msisdntRecive = ""
    /**
     * Card item used by the add-card click; readExtras writes the received amount and number onto
     * it.
     */
    var creditDebitObject: TokenizedCardItem = TokenizedCardItem()
    var creditDebitList: Data = Data()
    /**
     * Position both delete observers remove from the list and adapter; starts at -1.
     */
    var itemOfRecyclerView = -1
    /**
     * Equal to AppConstants.ScreenNames.cardScreenName() when the screen is only used to choose a
     * card and return.
     */
    var from_screen = ""

    companion object {
        const val RESULT_CODE_TOKENIZE = 1111
        const val KEY_AMOUNT_TOKENIZE = "key.amount.tokenize"
        const val KEY_MSIDN_TOKENIZE = "key.msidn.tokenize"
        const val KEY_CARDLIST_TOKENIZE = "key.cardlist.tokenize"
        const val KEY_FROM_SCREEN = "key.cardlist.from.screen"

        /* parse url response constants*/
        const val URL_RESPONSE_CODE = "resCode"
        /**
         * Used both to read the web view's result extras and to write the extras forwarded to this
         * screen's caller.
         */
        const val URL_RESPONSE_MESSAGE = "msg"

        const val KEY_FOR_AUTO_PAYMENT_SCHEDULE = "key.for.auto.payment"
    }

    override fun setLayout() {
        setContentView(R.layout.activity_credit_debit_tokenization)
    }

    /**
     * The observers are registered after readExtras, so tokenizedCard and the adapter already
     * exist when a delete response arrives.
     */
    override fun init(savedInstanceState: Bundle?) {
        creditDebitTokenizationViewModel =
            ViewModelProviders.of(this).get(RechargeViewModel::class.java)
        mDataBinding?.viewModel = creditDebitTokenizationViewModel
        mDataBinding?.setLifecycleOwner(this)
        settingToolbarName()
        setupAddCardClick()
        intent?.extras?.let { readExtras(it) }
        observeDeleteCardResponse()
        observeRepeatingPaymentResponse()
        observeErrorText()
        TecAnalytics.trackScreen(
            AnalyticsEventNames.creditDebitTokenizationScreen()
        )

        // This must run after readExtras, because the flag is only filled in there.
        if(isAutoPaymentUseCase==1) mDataBinding?.addCardWrapper?.visibility = View.GONE

    }

    /**
     * This handles deletes that also involve a payment schedule. A valid msg is shown in a popup,
     * then the row is removed. The refresh flag is set in AppPreferences only on this path.
     */
    private fun observeRepeatingPaymentResponse() {
        creditDebitTokenizationViewModel?.getDeleteCardAndPaymentResponse()?.observe(this, Observer<RepeatingPaymentActionResponse?> {

            if (Tools.isValidValue(it?.msg)) {
                showPopUp(it?.msg)
            }
            tokenizedCard?.removeAt(itemOfRecyclerView)
            creditDebitTokenizationAdapter?.notifyItemRemoved(itemOfRecyclerView)
            // The range runs from the removed index for the remaining list size, so shifted rows
            // rebind. For example, removing index 1 of 4 gives start 1 and count 3.
            creditDebitTokenizationAdapter?.notifyItemRangeChanged(itemOfRecyclerView, tokenizedCard?.size!!)
            AppPreferences.instance.setRefreshRequired(true)
        })
    }

    /**
     * This handles a plain card delete. The popup text is msg or responseDesc, picked through
     * Tools.firstNonEmpty. After removing the row, it calls RechargeActivity.deleteCardScenario,
     * but only when that object is a SavedCardsDialogListener.
     */
    private fun observeDeleteCardResponse() {
        creditDebitTokenizationViewModel?.getDeleteCardResponse()?.observe(this, Observer<DeleteCreditCardResponse?> { deleteCardResponse ->

            val message =
                Tools.firstNonEmpty(deleteCardResponse?.msg, deleteCardResponse?.responseDesc)
            if (Tools.isValidValue(message)) {
                showPopUp(message)
            }
            tokenizedCard?.removeAt(itemOfRecyclerView)
            creditDebitTokenizationAdapter?.notifyItemRemoved(itemOfRecyclerView)
            creditDebitTokenizationAdapter?.notifyItemRangeChanged(itemOfRecyclerView, tokenizedCard?.size!!)
            (RechargeActivity.deleteCardScenario as? SavedCardsDialogListener)?.onDeleteItemClick(true)
        })
    }

    private fun observeErrorText() {
        creditDebitTokenizationViewModel?.errorText?.observe(this, Observer {
            // Known error codes are replaced by localized text; any other value is shown as it
            // stands.
            if (it.equals(AppConstants.getNetworkErrorText(), false)) {
                showPopUp(resources.getString(R.string.error_msg_network))
            } else if (it.equals(AppConstants.noConnectivityErrorCode(), false)) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            } else {
                showPopUp(it)
            }
        })
    }

    /**
     * A null message shows nothing. The "-2" and "" arguments are passed to DialogHelper
     * unchanged.
     */
    private fun showPopUp(message: String?) {
        message?.let {
            DialogHelper.showAlertDialog(
                this,
                message,
                "-2",
                ButtonClickListener(), ""
            )
        }
    }

    /**
     * Each string extra is copied only when its key is present and its value is non-null, so
     * missing extras keep the empty defaults.
     */
    private fun readExtras(bundle: Bundle) {

        if (bundle.containsKey(KEY_AMOUNT_TOKENIZE) && bundle.getString(KEY_AMOUNT_TOKENIZE) != null) {
            amountRecive = bundle.getString(KEY_AMOUNT_TOKENIZE)!!
            // Also stored on creditDebitObject, so the add-card flow carries the same amount.
            creditDebitObject?.amount = amountRecive
        }

        if (bundle.containsKey(KEY_MSIDN_TOKENIZE) && bundle.getString(
                KEY_MSIDN_TOKENIZE
            ) != null
        ) {
            msisdntRecive = bundle.getString(KEY_MSIDN_TOKENIZE)!!
            creditDebitObject?.msisdnParent = msisdntRecive
        }

        if (bundle.containsKey(KEY_FROM_SCREEN) && bundle.getString(KEY_FROM_SCREEN) != null) {
            from_screen = bundle.getString(KEY_FROM_SCREEN)!!
        }

        if (bundle.containsKey(KEY_CARDLIST_TOKENIZE) && bundle.getParcelable<Data>(KEY_CARDLIST_TOKENIZE) != null) {
            creditDebitList = bundle.getParcelable<Data>(KEY_CARDLIST_TOKENIZE)!!
            val numOfCards = creditDebitList.tokenizedCard?.size
            // The card count decides the add-card state: 5 saved cards hide the tile, 3 keep it
            // visible.
            updateAddCardVisibility(numOfCards!!)
            // The cast keeps the adapter and the delete observers working on the parcel's own list
            // object.
            tokenizedCard = creditDebitList?.tokenizedCard as ArrayList<TokenizedCardItem>?
            setupRecyclerView(tokenizedCard)
        }

        // In card-selection mode, new cards cannot be added from here.
        if (from_screen.isNotEmpty() && from_screen == AppConstants.ScreenNames.cardScreenName()) {

            mDataBinding?.addCardWrapper?.visibility = View.GONE
        }

        if(bundle.containsKey(KEY_FOR_AUTO_PAYMENT_SCHEDULE)) {
            // getInt is only reached when the key exists, so the default of 0 stays otherwise.
            isAutoPaymentUseCase = bundle.getInt(KEY_FOR_AUTO_PAYMENT_SCHEDULE)
        }

    }

    /**
     * Below the limit, only the add-card wrapper is made visible; the info wrapper keeps whatever
     * visibility it already had.
     */
    private fun updateAddCardVisibility(numOfCards: Int) {
        if (numOfCards >= MAX_CREDIT_DEBIT_CARDS_LIMIT) {
            findViewById<CardView>(R.id.add_credit_debit_cardView_wrapper)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.info_cc_tokenization_wrapper)?.visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.add_credit_debit_cardView_wrapper)?.visibility = View.VISIBLE
        }
    }

    /**
     * Before the web view opens, the static flags on CreditDebitCardActivity are set to true,
     * marking this as the add-card scenario.
     */
    private fun setupAddCardClick() {
        findViewById<ConstraintLayout>(R.id.add_credit_debit_layout)?.setOnClickListener {
            CreditDebitCardActivity.setAddCardUseCaseScenario(true)
            CreditDebitCardActivity.setBillLoaded(true)
            sendValueToCreditCardWebView(creditDebitObject, true)
        }
    }

    private fun settingToolbarName() {
        getString(R.string.lbl_cc_tokenization_toolbar_title).let {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = it
        }
    }

    /**
     * The view lookups use !!, so a layout without credit_debit_recyclerview throws here.
     */
    private fun setupRecyclerView(tokenizedCardList: List<TokenizedCardItem>?) {
        creditDebitTokenizationAdapter = CreditDebitTokenizationAdapter(this, tokenizedCardList, this)
        findViewById<RecyclerView>(R.id.credit_debit_recyclerview)!!.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.credit_debit_recyclerview)!!.adapter = creditDebitTokenizationAdapter
    }

    /**
     * In card-screen mode, this returns at once with RESULT_OK. Otherwise it sends the tapped card
     * to the web view and clears the add-card and bill flags.
     */
    override fun onCreditCardItemClick(creditDebitObjectAdapter: TokenizedCardItem) {
        if (from_screen.isNotEmpty() && from_screen == AppConstants.ScreenNames.cardScreenName()) {
            AppPreferences.instance.setSelectedCard(creditDebitObjectAdapter)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            sendValueToCreditCardWebView(creditDebitObjectAdapter, false)
            CreditDebitCardActivity.setAddCardUseCaseScenario(false)
            CreditDebitCardActivity.setBillLoaded(false)
        }
    }

    override fun onDeleteCardClickListener(item: TokenizedCardItem, position: Int) {
    }

    fun onSavedCardClickListners(item: TokenizedCardItem) {
    }

    // pass on click value to credit debit webview screen
    fun sendValueToCreditCardWebView(
        creditDebitObject: TokenizedCardItem,
        isNormalCreditCardUser: Boolean?
    ) {
        if (amountRecive != null && msisdntRecive != null) {
            val bundle = Bundle()
            // This writes onto the object passed in, so a tapped card item itself receives the
            // current amount and number.
            creditDebitObject?.msisdnParent=msisdntRecive
            creditDebitObject?.amount=amountRecive
            // Only an explicit false changes the flag; true or null leave the item's existing
            // value.
            if (isNormalCreditCardUser != null && !isNormalCreditCardUser) {
                creditDebitObject.isNormalCreditCardUser = false
            }
            bundle.putParcelable(
                "key.credit.card.tokenize.object",
                creditDebitObject
            )
            // Request code 111 is the one onActivityResult checks for.
            startNewActivityForResult(
                this,
                CreditCardWebViewActivity::class.java,
                111,
                bundle
            )
        }
    }

    override fun onCreditCardDeleteItemClick(creditDebitObjectAdapter: TokenizedCardItem) {
        // The deletion itself is left to ScheduledPaymentCallback, which receives the tapped item
        // and this activity.
        DialogHelper.showConfirmDialog(
            this,
            getString(R.string.dialog_delete_card_message),
            "",
            "",
            ScheduledPaymentCallback(creditDebitObjectAdapter, this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnedIntent)
        // Any other request code, or a non-OK result, leaves this screen open with no result set.
        if (requestCode == 111
            && resultCode == Activity.RESULT_OK
        ) {
            try {
                val responseCode = returnedIntent?.getStringExtra(URL_RESPONSE_CODE)
                val message = returnedIntent?.getStringExtra(URL_RESPONSE_MESSAGE)
                val messageIntent = Intent()
                // Only non-null values are forwarded, so the caller may receive neither extra, or
                // just one.
                responseCode?.let {
                    ViewScreenLogger.log("resCode: ", it)
                    messageIntent.putExtra(URL_RESPONSE_CODE, it)
                }
                message?.let {
                    ViewScreenLogger.log("msg: ", it)
                    messageIntent.putExtra(URL_RESPONSE_MESSAGE, it)
                }
                setResult(Activity.RESULT_OK, messageIntent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * No result is set, so a caller waiting for a result gets RESULT_CANCELED.
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {

        super.onResume()
    }

    override fun onStop() {

        super.onStop()
    }

    override fun onDestroy() {

        super.onDestroy()
    }


    override fun onDeleteCardAndRepeatingPaymentClickListener(
        payment: PaymentScheduleModel,
        item: TokenizedCardItem,
        position: Int
    ) {
        // The view model's deleteCard is called only when both the schedule ID and the card token
        // pass Tools.isValidValue. It receives the token, the correlation id, the payment and this
        // activity; the first argument is null.
        if (Tools.isValidValue(payment?.scheduleID) &&
            Tools.isValidValue(item?.token)
        ) creditDebitTokenizationViewModel?.deleteCard(
            null, item.token!!,
            item.correlation_id, payment, this
        )
    }

}
