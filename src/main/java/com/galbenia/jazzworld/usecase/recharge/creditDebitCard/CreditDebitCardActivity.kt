package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashActivitySetRechargeSuccessEventForDashboardClosure
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import dialogs.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync

/**
 * The recharge screen's debit/credit card entry (started by name from RechargeActivity): the number
 * to recharge and the amount; Continue asks for the account's saved cards and opens the card
 * payment page, whose answer is shown here.
 */
class CreditDebitCardActivity : BaseActivityBottomGrid<ViewDataBinding>(), ActivityContract {

    var creditDebitCardViewModel: CreditDebitCardViewModel? = null

    companion object {
        const val TOKENIZATION_SCREEN = "com.galbenia.jazzworld.usecase.creditdebitcard.CreditDebitTokenizationActivity"
        const val KEY_FOR_AUTO_PAYMENT_SCHEDULE = "key.for.auto.payment"
        @JvmStatic
        var cardCount = 0
        private var addCardUseCaseScenario = false
        private var billLoaded = false

        @JvmStatic
        fun setAddCardUseCaseScenario(value: Boolean) {
            addCardUseCaseScenario = value
        }

        @JvmStatic
        fun setBillLoaded(value: Boolean) {
            billLoaded = value
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_credit_debit_card)
    }

    override fun init(savedInstanceState: Bundle?) {
        creditDebitCardViewModel = ViewModelProviders.of(this).get(CreditDebitCardViewModel::class.java)
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.credit_debit_card)
        findViewById<View>(R.id.back_button)?.setOnClickListener { onBackButtonClick(it) }
        val number = findViewById<AppCompatEditText>(R.id.mobile_number_et)!!
        number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                creditDebitCardViewModel?.onNumberChanged(s)
            }
        })
        number.append(Tools.normalizeMsisdn(DataManager.getInstance().getUserData()?.msisdn))
        findViewById<EditText>(R.id.amount_et)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                doAsync(null, CreditDebitCardAmountSourceLogger)
            }
        })
        findViewById<View>(R.id.action_button)!!.setOnClickListener { validationsAndAPICall() }
        creditDebitCardViewModel?.tokenizationResult?.observe(this, Observer { openPayment(it.data?.tokenizedCard) })
        creditDebitCardViewModel?.errorText?.observe(this, Observer {
            if (it.equals(AppConstants.getNetworkErrorText(), false)) {
                showError(getString(R.string.error_msg_network), false)
            } else if (it.equals(AppConstants.noConnectivityErrorCode(), false)) {
                showError(getString(R.string.error_msg_no_connectivity), false)
            } else {
                showError(it, false)
            }
        })
    }

    /** 1 when the screen was opened to set up an auto (repeating) payment. */
    fun is_auto_payment_on(): Int = intent?.extras?.getInt(KEY_FOR_AUTO_PAYMENT_SCHEDULE, 0) ?: 0

    private fun validationsAndAPICall() {
        val number = findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString()
        val amount = findViewById<EditText>(R.id.amount_et)!!.text.toString()
        if (!Tools.isValidValue(number) || creditDebitCardViewModel?.inputValid?.get() != true
            || creditDebitCardViewModel?.maxLengthReached?.get() != true) {
            showError(getString(R.string.number_error_message), true)
            return
        }
        if (!Tools.isValidValue(amount) || (amount.toIntOrNull() ?: 0) <= 0) {
            showError(getString(R.string.amount_error_message), true)
            return
        }
        doAsync(null, CreditDebitCardActivityValidationsAndAPICallClosure)
        creditDebitCardViewModel?.tokenizeCard(this)
    }

    /** With saved cards the payer picks one (or adds one) first; otherwise the payment page opens for a new card. */
    private fun openPayment(savedCards: List<com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem>?) {
        val amount = findViewById<EditText>(R.id.amount_et)!!.text.toString()
        val number = findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString()
        cardCount = savedCards?.size ?: 0
        val bundle = Bundle()
        if (!savedCards.isNullOrEmpty()) {
            bundle.putString("key.amount.tokenize", amount)
            bundle.putString("key.msidn.tokenize", number)
            bundle.putParcelable("key.cardlist.tokenize", creditDebitCardViewModel?.tokenizationResult?.value?.data)
            startActivityForResult(Intent().setClassName(this, TOKENIZATION_SCREEN).putExtras(bundle), CreditCardWebViewActivity.RESULT_CODE)
        } else {
            bundle.putParcelable(CreditCardWebViewActivity.KEY_CREDIT_CARD_TOKENIZE_OBECJT,
                TokenizedCardItem(msisdnParent = number, amount = amount, isNormalCreditCardUser = true))
            startNewActivityForResult(this, CreditCardWebViewActivity::class.java, CreditCardWebViewActivity.RESULT_CODE, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CreditCardWebViewActivity.RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra(CreditCardWebViewActivity.URL_RESPONSE_CODE)
            val msg = data?.getStringExtra(CreditCardWebViewActivity.URL_RESPONSE_MESSAGE)
            // The payment page answers resCode 200 on a completed payment, which is then recorded in the card recharge history.
            if (code == "200") {
                creditDebitCardViewModel?.fetchRechargeHistory(this, findViewById<EditText>(R.id.amount_et)!!.text.toString())
                DialogHelper.showAlertDialog(this, msg, "1", ContinueButtonListener(this), "")
            } else {
                showError(msg ?: getString(R.string.error_msg_network), false)
            }
        }
    }

    private fun showError(msg: String?, local: Boolean) {
        msg?.let { DialogHelper.showAlertDialog(this, it, if (local) "0" else "-2", EmptyButtonListener(), "") }
    }

    /** Publishes the balance before this recharge for the dashboard's success card. */
    fun reportRechargeSuccessToDashboard() {
        lifecycleScope.launch(Dispatchers.IO, block = JazzCashActivitySetRechargeSuccessEventForDashboardClosure(findViewById<EditText>(R.id.amount_et)!!.text.toString()))
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }
}
