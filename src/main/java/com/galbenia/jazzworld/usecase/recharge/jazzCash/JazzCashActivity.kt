/*
 * Drives a screen that pays a prepaid recharge or a postpaid bill through JazzCash. The user picks
 * their own number or another one, chooses a quick amount or types one, and enters an MPIN split
 * over four single-character fields. init wires the binding, the listeners and the
 * JazzCashViewModel observers, and loadRechargeData fetches quick amounts and limits;
 * observeQuickAmounts then applies them to minValue, maxValue, allowAction and the
 * QuickAmountAdapter. Submitting runs validationForOtherNumber, then a network-status check on the
 * entered number, then validationsAndAPICall, which calls jazzCashSubmit; the outcome comes back
 * through the top-up and error observers. The postpaid bill download can first pass through
 * VerifyPinActivity and returns via onActivityResult.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbenia.jazzworld.analytics.AnalyticsAccountTypes
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.RechargeTransactionTypeNames
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.pelvino.FavouriteNumberModel
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.network.genericapis.CheckNetworkStatusApi
import com.galbenia.jazzworld.network.genericapis.quickamount.response.Data
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.usecase.recharge.PinVerificationChecker
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import com.galbenia.jazzworld.R

import config.DashboardIdentifiers
import databinding.ActivityJazzCashBinding
import dialogs.DialogHelper
import adapter.FavouriteNumberAdapter
import contract.ActivityContract
import listener.FavouriteNumberListener
import numberselection.CardInputListener
import quickamounts.QuickAmountAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync

/**
 * Also acts as the binding's click, recharge, payment and activity handler, and as the listener
 * for the quick-amount and favourite-number adapters. Much of its state is kept in public vars
 * shared between the observers, the text watchers and the validation chain.
 */
class JazzCashActivity : BaseActivityBottomGrid<ActivityJazzCashBinding>(), ActivityContract,
    JazzCashCallbacks, FavouriteNumberListener, CardInputListener {

    var isNumberChangeFromPredefine = false
    /**
     * Set to true just before the amount field is changed by code. The amount watcher uses it to
     * refresh the quick-amount selection instead of clearing it, then resets it. An empty
     * setText("") does not reset it; only the following non-empty append does.
     */
    var isAmountChangeFromPredefine = false
    /**
     * Starts false and, in this class, is set true only when the quick-amount response's
     * isAuthorized matches AppConstants.authorizedValue(). Both validation methods stop with an
     * authorization error while it is false, so nothing can be submitted before that response
     * arrives.
     */
    var allowAction = false
    /**
     * Sent as the account-type value in trackRechargeStatus. myAccountSelect sets it to the
     * own-account type. otherAccountSelect compares the last ten digits of the entered number with
     * the user's msisdn, so typing your own number under "other" still records the own-account
     * type.
     */
    var accountType: String = AnalyticsAccountTypes.instance.myAccountType()
    /**
     * Holds the last Data passed to applyLimitData. updateLimitText and onCheckNetworkSuccess
     * later read its prepaid or postpaid limits, and updatingQuicKAmountPricing reads its
     * quick-amount lists from it. Until the first response arrives it is an empty Data().
     */
    var quickAmountLimitData = Data()
    /**
     * Refilled from Tools.getContacts whenever contacts are requested, picked or the favourites
     * row is built. It is handed to FavouriteNumberAdapter.
     */
    var pelviNoContactsList: ArrayList<Contact> = ArrayList()
    var contactListName = ""
    /**
     * Used twice: as the request code for the READ_CONTACTS permission and as the request code of
     * the contact-picker activity. onRequestPermissionsResult and onActivityResult each handle it
     * in their own callback.
     */
    val READ_Contact_PERMISION = 200

    /**
     * Reported as the payment-method value in trackRechargeStatus. The amount text watcher sets it
     * to "No" on any non-empty edit, and valueSelected sets it back to "Yes" after its own edit.
     */
    var isQuickAmountSelectedForEvent: String = "Yes"

    /**
     * Starts VerifyPinActivity for the bill-download use case. The activity's result comes back to
     * onActivityResult under RechargeActivity.resultCodeVerifyPin. A missing msisdn, or one that
     * fails isValidValue, is sent as an empty string rather than left out. keyIsShowBackButton is
     * set to 1, so that screen's backButtonCheck-style logic shows its back control.
     */
    private fun openVerifyPin() {
        val normalizedMsisdn = DataManager.instance.getUserData()?.msisdn?.let {
            if (Tools.instance.isValidValue(it)) Tools.instance.normalizeMsisdn(it) else ""
        } ?: ""
        val bundle = Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseBillDownload)
        bundle.putString("msisdn", normalizedMsisdn)
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivityForResult(this, VerifyPinActivity::class.java, RechargeActivity.resultCodeVerifyPin, bundle)
    }

    /**
     * Builds the recharge analytics event from the current field contents rather than from the
     * values actually submitted. The mobile number is sent only as its md5Hex hash. The event is
     * dropped entirely when the number field fails isValidValue.
     */
    private fun trackRechargeStatus(status: String, failureReason: String) {
        val eventValues = HashMap<String, String?>()
        eventValues.put(AnalyticsAccountTypes.instance.keyTransactionType(), RechargeTransactionTypeNames.instance.valueJazzCash())
        eventValues.put(
            AnalyticsAccountTypes.instance.keyAmount(),
            mDataBinding?.amountEt?.text.toString()
        )
        eventValues.put(AnalyticsAccountTypes.instance.keyAccountType(), accountType)
        eventValues.put(AnalyticsAccountTypes.instance.keyStatus(), status)
        eventValues.put(AnalyticsAccountTypes.instance.keyMobileNumber(), Tools.instance.md5Hex(mDataBinding?.mobileNumberEt?.text.toString()))
        eventValues.put(AnalyticsAccountTypes.instance.keyFailureReason(), failureReason)
        eventValues.put(AnalyticsAccountTypes.instance.keyPaymentMethod(), isQuickAmountSelectedForEvent)
        if (Tools.instance.isValidValue(mDataBinding?.mobileNumberEt?.text.toString()))
            TecAnalytics.instance.trackEvent(AnalyticsAccountTypes.instance.eventName(), eventValues)
    }

    /**
     * Only the IME "done" action triggers validation. Returning false tells the framework the
     * action was not consumed, so its default handling, such as closing the keyboard, still runs.
     */
    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                validateOtherNumberSafe()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Each PIN field, when it gains focus, colours its own underline colorPrimary and resets the
     * other three to colorLightGrey. Losing focus changes nothing, because the next focused field
     * repaints all four.
     */
    private fun setPinFocusListeners() {
        findViewById<AppCompatEditText>(R.id.pin1)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin1_line)?.setBackgroundColor(
                    resources.getColor(
                        R.color.colorPrimary
                    )
                )
                listOf(R.id.pin2_line, R.id.pin3_line, R.id.pin4_line).forEach {
                    findViewById<View>(it)?.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                }
            }
        }
        findViewById<AppCompatEditText>(R.id.pin2)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin2_line)?.setBackgroundColor(
                    resources.getColor(
                        R.color.colorPrimary
                    )
                )
                listOf(R.id.pin1_line, R.id.pin3_line, R.id.pin4_line).forEach {
                    findViewById<View>(it)?.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                }
            }
        }
        findViewById<AppCompatEditText>(R.id.pin3)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin3_line)?.setBackgroundColor(
                    resources.getColor(
                        R.color.colorPrimary
                    )
                )
                listOf(R.id.pin2_line, R.id.pin1_line, R.id.pin4_line).forEach {
                    findViewById<View>(it)?.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                }
            }
        }
        findViewById<AppCompatEditText>(R.id.pin4)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin4_line)?.setBackgroundColor(
                    resources.getColor(
                        R.color.colorPrimary
                    )
                )
                listOf(R.id.pin2_line, R.id.pin3_line, R.id.pin1_line).forEach {
                    findViewById<View>(it)?.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                }
            }
        }
    }

    /**
     * The amount text is read here, on the calling thread, and only the resulting string is passed
     * to the closure that runs on Dispatchers.Default.
     */
    fun setRechargeSuccessEventForDashboard() {
        val amount = mDataBinding?.amountEt?.text.toString()
        lifecycleScope.launch(
            Dispatchers.Default,
            block = JazzCashActivitySetRechargeSuccessEventForDashboardClosure(amount)
        )
    }

    /**
     * Picks the postpaid or prepaid limit fields from quickAmountLimitData, based on the logged-in
     * account's type. A field that parses to -1 keeps the current bound. For example, with the
     * defaults 30 and 50000, minLimitPrepaid "100" and an unparsable maxLimitPrepaid give the text
     * "100" / "50000".
     */
    private fun updateLimitText() {
        try {
            if (DataManager.instance.isPostpaid()) {
                val tempMinValue = Tools.instance.parseIntSafe(quickAmountLimitData.minLimitPostpaid)
                val tempMaxValue = Tools.instance.parseIntSafe(quickAmountLimitData.maxLimitPostpaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            } else {
                val tempMinValue = Tools.instance.parseIntSafe(quickAmountLimitData.minLimitPrepaid)
                val tempMaxValue = Tools.instance.parseIntSafe(quickAmountLimitData.maxLimitPrepaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            }

            // Colours the limit hint as normal when the typed amount lies in [minValue, maxValue],
            // and colorPrimaryLight otherwise. For example, "25" with a minimum of 30 is shown as
            // out of range.
            if (Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) >= minValue && Tools.instance.parseIntSafe(
                    mDataBinding?.amountEt?.text.toString()
                ) <= maxValue
            )
                mDataBinding?.amountLimitText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDefaultTextView
                    )
                )
            else
                mDataBinding?.amountLimitText?.setTextColor(
                    ContextCompat.getColor(this, R.color.colorPrimaryLight)
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must be assigned by setupQuickAmounts before the amount watcher, updatingQuicKAmountPricing
     * or any observer touches it. Otherwise the lateinit access throws.
     */
    lateinit var adapter: QuickAmountAdapter
    lateinit var jazzCashViewModel: JazzCashViewModel

    /**
     * A null list throws at the !!; init passes an empty list, so the adapter exists before any
     * data arrives. The adapter is created with position 0 and both listener arguments set to this
     * activity.
     */
    private fun setupQuickAmounts(quickAmounts: List<String>?) {
        adapter = QuickAmountAdapter(quickAmounts!!, this, this, 0)
        findViewById<RecyclerView>(R.id.rates_recyclerview)?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rates_recyclerview)?.adapter = adapter
    }

    /**
     * The submit button reads "recharge" for prepaid accounts and "pay bill" for every other
     * account type.
     */
    private fun updateButtonText() {
        if (DataManager.instance.isPrepaid())
            findViewById<JazzButton>(R.id.button)?.text = getString(R.string.recharge_title)
        else findViewById<JazzButton>(R.id.button)?.text = getString(R.string.pay_bill_title_new)
    }

    /**
     * First applies the generic minLimit and maxLimit when both pass isValidValue, showing them
     * exactly as received. It then overrides them with the prepaid or postpaid fields for the
     * logged-in account; each override is skipped when it parses to -1. The last assignment
     * therefore wins, and the displayed text ends up built from the integer values.
     */
    private fun applyLimitData(data: Data) {
        try {
            quickAmountLimitData = data
            // Both generic limits must be valid; if only one is, neither is applied here. The
            // defaults or the earlier values stay in place until the plan-specific block runs.
            if (Tools.instance.isValidValue(data.minLimit) && Tools.instance.isValidValue(data.maxLimit)) {
                maxValue = Tools.instance.parseIntSafe(data.maxLimit!!)
                minValue = Tools.instance.parseIntSafe(data.minLimit!!)

                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, data.minLimit,
                    data.maxLimit
                )
            }

            if (DataManager.instance.isPrepaid()) {
                val tempMinValue = Tools.instance.parseIntSafe(data.minLimitPrepaid)
                val tempMaxValue = Tools.instance.parseIntSafe(data.maxLimitPrepaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            }

            if (DataManager.instance.isPostpaid()) {
                val tempMinValue = Tools.instance.parseIntSafe(data.minLimitPostpaid)
                val tempMaxValue = Tools.instance.parseIntSafe(data.maxLimitPostpaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            }

            if (DataManager.instance.isPostpaid()) {
                val tempMinValue = Tools.instance.parseIntSafe(data.minLimitPostpaid)
                val tempMaxValue = Tools.instance.parseIntSafe(data.maxLimitPostpaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            } else {
                val tempMinValue = Tools.instance.parseIntSafe(data.minLimitPrepaid)
                val tempMaxValue = Tools.instance.parseIntSafe(data.maxLimitPrepaid)

                if (tempMinValue != -1)
                    minValue = tempMinValue
                if (tempMaxValue != -1)
                    maxValue = tempMaxValue
                mDataBinding?.amountLimitText?.text = getString(
                    R.string.amount_limit_text_api, minValue.toString(),
                    maxValue.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The own-account choice marks the number as verified in the view model, restores the user's
     * own msisdn into the field, and locks the field. The verified flag is one of the conditions
     * both validation methods require.
     */
    private fun enableAccountSelection() {
        jazzCashViewModel.getNumberVerified().set(true)
        populatingNumberEditText()
        disablingMobileEditText()
    }

    /**
     * Switching to another account clears the verified flag and unlocks the number field.
     * Validation then rejects the number until getNumberVerified becomes true again.
     */
    private fun disableAccountSelection() {
        jazzCashViewModel.getNumberVerified().set(false)
        enablingMobileEditText()
    }

    /**
     * A null message shows nothing. Local errors and server or network errors are passed to
     * DialogHelper with different code strings ("0" versus "-2"), and both use a listener that
     * takes no action.
     */
    private fun showError(error: String?, isLocalError: Boolean) {
        error?.let {
            DialogHelper.showAlertDialog(
                this,
                it,
                (if (isLocalError) "0" else "-2"),
                JazzCashEmptyDialogListener(),
                ""
            )
        }
    }

    /**
     * Compares each entry case-insensitively with the localized total_bill label and skips entries
     * that fail isValidValue. A null or empty list gives false, and any exception while scanning
     * also gives false.
     */
    private fun containsTotalBill(quickAmountList: ArrayList<String>?): Boolean {
        try {
            if (quickAmountList != null && quickAmountList.size > 0) {
                for (index in quickAmountList.indices) {
                    if (Tools.instance.isValidValue(quickAmountList[index])) {
                        if (quickAmountList[index].equals(
                                getString(R.string.total_bill),
                                true
                            )
                        )
                            return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Bundle.getInt returns 0 for a missing key. So an intent with extras but without
     * keyIsShowBackButton hides the back wrapper, while an intent with no extras at all shows it.
     * INVISIBLE keeps the wrapper's space in the layout.
     */
    private fun backButtonCheck() {
        try {
            val extras = intent.extras
            if (intent != null && extras != null) {
                if (extras.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0) {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.apply { visibility = View.INVISIBLE }
                    return
                } else findViewById<FrameLayout>(R.id.imageWrapper)?.apply { visibility = View.VISIBLE }
            } else findViewById<FrameLayout>(R.id.imageWrapper)?.apply { visibility = View.VISIBLE }
        } catch (ignored: Exception) {
        }
    }

    /**
     * On Android M and above, without READ_CONTACTS, this only asks for the permission.
     * onRequestPermissionsResult calls this method again once it is granted, and that second call
     * takes the else branch. The else branch loads the contact list and opens the picker. Any
     * failure here is silently ignored.
     */
    private fun requestContacts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    READ_Contact_PERMISION
                )
            } else {
                pelviNoContactsList = Tools.instance.getContacts(this)
                requestReadContactIntent(this)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The picker is started only when some app can handle ACTION_PICK on the contacts URI, so on a
     * device without one the tap does nothing. Its result comes back to onActivityResult under
     * READ_Contact_PERMISION.
     */
    private fun requestReadContactIntent(activity: Activity) {
        try {
            val intent =
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)

            if (Tools.instance.canResolveIntent(activity, intent)) {
                startActivityForResult(intent, READ_Contact_PERMISION)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }


    /**
     * Wraps validationForOtherNumber so that an exception is printed rather than propagated to the
     * UI callback that triggered it.
     */
    private fun validateOtherNumberSafe() {
        try {
            validationForOtherNumber()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Order matters here. The view model must exist before the binding variables are set and
     * before loadRechargeData and observeAll use it. setupQuickAmounts must run before observeAll
     * and amountTextWatcher, because both reach the lateinit adapter.
     */
    override fun init(savedInstanceState: Bundle?) {
        jazzCashViewModel = ViewModelProviders.of(this).get(JazzCashViewModel::class.java)

        mDataBinding?.setJazzCashViewModel(jazzCashViewModel)
        mDataBinding?.setClickHandler(this)
        mDataBinding?.setRechargeHandler(this)
        mDataBinding?.setPaymentHandler(this)
        mDataBinding?.setActivityHandler(this)

        settingToolbarName()
        setValueListeners()
        getMsisdnFromCacheAndDisplay()


        setupQuickAmounts(ArrayList())
        loadRechargeData()
        observeAll()
        setPhoneFocusListener()
        amountTextWatcher()


        // The header shows the parent user's normalized msisdn when one exists. The editable
        // number field below is filled from the current user's data instead.
        if (DataManager.instance.getParentUserData() != null && DataManager.instance.getParentUserData()?.msisdn != null) {
            findViewById<JazzBoldTextView>(R.id.mobile_tv)?.text = Tools.instance.normalizeMsisdn(
                DataManager.instance.getParentUserData()?.msisdn
            )
        }

        populatingNumberEditText()


        setPinFocusListeners()
        setPinTextWatchers()
        updateButtonText()
        setEditorListener()
        TecAnalytics.instance.trackScreen(AnalyticsEventNames.instance.rechargeScreen())
        backButtonCheck()
    }

    /**
     * Sets the titles for prepaid or postpaid. For non-prepaid accounts it also shows the balance
     * header. A non-blank screen redirection type from AppPreferences turns the screen into the
     * security-deposit variant, changes four labels and hides the bill-download layout.
     */
    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.apply {
            text = getString(R.string.jazz_cash)
        }
        if (DataManager.instance.isPrepaid()) {
            findViewById<JazzBoldTextView>(R.id.balanceRechargeLabel)?.apply {
                text = getString(R.string.balance_recharge_number_title)
            }
            findViewById<View>(R.id.balance_header)?.apply { visibility = View.GONE }
        } else {
            findViewById<JazzBoldTextView>(R.id.balanceRechargeLabel)?.apply {
                text = getString(R.string.pay_bill_balance_title)
            }
            findViewById<View>(R.id.balance_header)?.apply { visibility = View.VISIBLE }

            // The balance is shown only when the full chain userBalance → pospaidBill → totalBill
            // is non-null. The value displayed after the rupee tag is the unpaid field.
            if (DataManager.instance.getUserBalance() != null &&
                DataManager.instance.getUserBalance()?.pospaidBill != null &&
                DataManager.instance.getUserBalance()?.pospaidBill?.totalBill != null
            )
                findViewById<JazzBoldTextView>(R.id.balance_value)?.apply {
                    text =
                        "${getString(R.string.ruppess_tag)}${DataManager.instance.getUserBalance()?.pospaidBill?.unpaid}"
                }

            if (Tools.instance.isValidValue(AppPreferences.instance.getScreenRedirectionType())) {
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                    getString(R.string.increase_security_deposit)
                findViewById<JazzRegularTextView>(R.id.unpaid_title)?.apply {
                    text = getString(R.string.current_security_deposit)
                }
                findViewById<JazzBoldTextView>(R.id.balanceRechargeLabel)?.text =
                    getString(R.string.increase_deposit_for)
                mDataBinding?.amountLabel?.apply { text = getString(R.string.additional_deposit_amount) }
                mDataBinding?.billHeader?.downloadBillLayout?.visibility = View.GONE
            } else {
                mDataBinding?.amountLabel?.apply { text = getString(R.string.enter_amount_rs_lbl) }
                mDataBinding?.billHeader?.downloadBillLayout?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The RestrictedApi suppression covers supportBackgroundTintList, which this code uses only on
     * Lollipop and below. Newer versions use the platform backgroundTintList.
     */
    @SuppressLint("RestrictedApi")
    private fun setPhoneFocusListener() {
        mDataBinding?.mobileNumberEt?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val colorStateList: ColorStateList = ColorStateList.valueOf(
                        resources.getColor(R.color.colorBlack)
                    )
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        mDataBinding?.mobileNumberEt?.supportBackgroundTintList = colorStateList
                    } else {
                        mDataBinding?.mobileNumberEt?.backgroundTintList = colorStateList
                    }
                }
            }

        mDataBinding?.mobileNumberEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The prefix check runs first, so empty text reaches the grey branch only when
                // isValidMobilePrefix accepts it. An invalid prefix turns the underline
                // colorPrimary, and any other non-empty text turns it black. The !! on
                // phoneNumber_line throws if the layout lacks that view.
                if (!Tools.instance.isValidMobilePrefix(s)) {
                    findViewById<View>(R.id.phoneNumber_line)!!.background =
                        ContextCompat.getDrawable(
                            baseContext,
                            R.color.colorPrimary
                        )
                } else if (s.isEmpty()) {
                    findViewById<View>(R.id.phoneNumber_line)!!.background =
                        ContextCompat.getDrawable(
                            baseContext,
                            R.color.colorLightGrey
                        )
                } else
                    findViewById<View>(R.id.phoneNumber_line)!!.background =
                        ContextCompat.getDrawable(
                            baseContext,
                            R.color.colorBlack
                        )
            }

        })
    }

    /**
     * Clearing focus first stops the number field from keeping the cursor before
     * enableAccountSelection disables it. Passing "" to updatingQuicKAmountPricing makes it fall
     * back to the prepaid quick-amount list. updateLimitText then reapplies the limits for the
     * account's own type.
     */
    override fun myAccountSelect(view: View) {
        mDataBinding?.mobileNumberEt?.clearFocus()
        enableAccountSelection()
        accountType = AnalyticsAccountTypes.instance.myAccountType()
        updatingQuicKAmountPricing("")
        updateLimitText()
    }

    /**
     * validateOtherNumberSafe catches its own exceptions. The TikTok success event is therefore
     * tracked whenever this button is pressed, whether or not validation passed.
     */
    override fun next(view: View) {
        try {
            validateOtherNumberSafe()
            TecAnalytics.instance.trackTikTokEvent(LoginResults.instance.success())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only RESULT_OK results are processed; cancelled or other results are ignored after super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {

                // Handles the contact-picker result. For each row of the picked contact that
                // reports HAS_PHONE_NUMBER above zero, it queries that contact's phone rows. It
                // puts the first number that is still valid after stripping separators into the
                // number field, and it stores the display name in contactListName. Any exception
                // during the queries is printed and the field keeps whatever it had.
                if (requestCode == READ_Contact_PERMISION) {
                    try {
                        pelviNoContactsList = Tools.instance.getContacts(this)

                        if (data != null && data.data != null) {
                            val uri = data.data!!
                            val cr = contentResolver
                            val c = managedQuery(uri, null, null, null, null)
                            while (c!!.moveToNext()) {
                                val id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
                                if (Integer.parseInt(
                                        c.getString(
                                            c.getColumnIndex(
                                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                                            )
                                        )
                                    ) > 0
                                ) {
                                    var contNum = 0
                                    val pCur = cr!!.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        arrayOf(id),
                                        null
                                    )
                                    // contNum caps the result at one number. The loop stops after
                                    // the first phone row that passes both validity checks, even
                                    // if the contact has several numbers.
                                    while (pCur!!.moveToNext() && contNum < 1) {
                                        var phoneNo = pCur.getString(
                                            pCur.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                            )
                                        )
                                        if (Tools.instance.isValidValue(phoneNo.toString())) {
                                            phoneNo =
                                                Tools.instance.stripNumberSeparators(phoneNo)
                                            if (Tools.instance.isValidValue(phoneNo)) {
                                                mDataBinding?.mobileNumberEt?.text?.clear()
                                                mDataBinding?.mobileNumberEt?.text?.append(phoneNo)
                                                contNum++
                                            }
                                        }
                                    }

                                    pCur.close()
                                }

                                val name =
                                    c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                contactListName = name
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (requestCode == RechargeActivity.resultCodeVerifyPin && data?.getStringExtra(
                        VerifyPinActivity.extraOtpToBeSent
                    ) != null
                ) {
                    fetchPaymentParams(data.getStringExtra(VerifyPinActivity.extraOtpToBeSent))
                }
            }
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * When PIN verification is enabled for the recharge flow key, the download waits for
     * VerifyPinActivity and continues in onActivityResult. Otherwise it requests the bill straight
     * away with an empty parameter.
     */
    override fun onDownloadPostpaidBill(view: View) {
        if (PinVerificationChecker.isEnabled(DashboardIdentifiers.instance.rechargeFlowKey())) {
            openVerifyPin()
        } else {
            fetchPaymentParams("")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a granted READ_CONTACTS result re-enters requestContacts. A denial, or an empty
        // result array from a cancelled request, does nothing.
        if (requestCode == READ_Contact_PERMISION) {

            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                requestContacts()
            }
        }
    }

    /**
     * Clearing the bundle after super removes everything super wrote, including the saved
     * view-hierarchy state. A recreated activity therefore rebuilds its fields only from init.
     */
    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        oldInstanceState.clear()
    }

    /**
     * Requesting focus before disableAccountSelection puts the cursor in the number field that is
     * about to be unlocked. The limit hint colour is then recomputed for the current amount, using
     * the existing minValue and maxValue.
     */
    override fun otherAccountSelect(view: View) {
        mDataBinding?.mobileNumberEt?.requestFocus()
        disableAccountSelection()
        accountType =
            if (Tools.instance.compareLastTenDigits(
                    mDataBinding?.mobileNumberEt?.text.toString(),
                    DataManager.instance.getUserData()?.msisdn
                )
            ) AnalyticsAccountTypes.instance.myAccountType() else AnalyticsAccountTypes.instance.otherAccountType()
        if (Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) >= minValue && Tools.instance.parseIntSafe(
                mDataBinding?.amountEt?.text.toString()
            ) <= maxValue
        )
            mDataBinding?.amountLimitText?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorDefaultTextView
                )
            )
        else mDataBinding?.amountLimitText?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimaryLight
            )
        )
    }

    /**
     * Writes the current user's normalized msisdn into the number field. It does nothing when the
     * user data or its msisdn is null, so the field keeps whatever text it already had.
     */
    fun populatingNumberEditText() {
        if (DataManager.instance.getUserData() != null && DataManager.instance.getUserData()?.msisdn != null)
            mDataBinding?.mobileNumberEt?.setText(Tools.instance.normalizeMsisdn(DataManager.instance.getUserData()?.msisdn))
    }

    /**
     * Turns the postpaid total bill into a whole-rupee string. Text after a decimal point is
     * dropped: "1234.56" gives "1234". A value whose part before the point is blank gives "0", and
     * a value parsing below zero, such as "-50", also gives "0". If totalBill fails isValidValue,
     * or anything throws, the result is "0".
     */
    fun settingThePostpaidBill(): String {
        var unpaid = "0"
        try {
            if (Tools.instance.isValidValue(DataManager.instance.getUserBalance()?.pospaidBill?.totalBill)) {
                unpaid =
                    if (DataManager.instance.getUserBalance()?.pospaidBill?.totalBill!!.contains(
                            "."
                        )
                    ) {
                        val modifiedUnpaid = DataManager.instance.getUserBalance()?.pospaidBill?.totalBill?.split(
                            "."
                        )

                        when {
                            modifiedUnpaid != null && modifiedUnpaid.isNotEmpty() && Tools.instance.isValidValue(
                                modifiedUnpaid[0]
                            ) -> {
                                modifiedUnpaid[0]
                            }
                            else -> {
                                "0"

                            }
                        }
                    } else {
                        DataManager.instance.getUserBalance()?.pospaidBill?.totalBill!!
                    }

                if (Tools.instance.parseIntSafe(unpaid) < 0)
                    unpaid = 0.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return unpaid
    }

    /**
     * Default amount bounds, used until limit data arrives. applyLimitData, updateLimitText and
     * onCheckNetworkSuccess overwrite them, and every range check in this class reads them.
     */
    var minValue = 30
    var maxValue = 50000

    /**
     * Chooses the postpaid list only for a type equal to "postpaid", ignoring case; any other or
     * blank type uses the prepaid list. For each list entry equal to the current amount, it calls
     * notifyItem with that index, then replaces the adapter's list. For example, amount "500" with
     * ["100","500"] notifies index 1. A null prepaid list throws at the !!, which the catch
     * swallows, leaving the adapter unchanged.
     */
    fun updatingQuicKAmountPricing(type: String?) {
        try {
            val tempType = if (Tools.instance.isValidValue(type)) type else "prepaid"
            val currentPriceIntValue = Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString())
            if (tempType!!.equals("postpaid", true)) {
                if (quickAmountLimitData.quickAmountspostpaid != null &&
                    quickAmountLimitData.quickAmountspostpaid?.isNotEmpty()!!
                ) {
                    if (quickAmountLimitData.quickAmountspostpaid?.size != null &&
                        quickAmountLimitData.quickAmountspostpaid!!.size > 0 &&
                        currentPriceIntValue != -1
                    ) {
                        for (index in quickAmountLimitData.quickAmountspostpaid!!.indices) {
                            if (currentPriceIntValue.toString().equals(
                                    quickAmountLimitData.quickAmountspostpaid?.get(index),
                                    true
                                )
                            )
                                adapter.notifyItem(index)
                        }
                    }
                    isAmountChangeFromPredefine = true
                    adapter.updateList(quickAmountLimitData.quickAmountspostpaid!!)
                }
            } else {
                if (quickAmountLimitData.quickAmounts?.size != null &&
                    quickAmountLimitData.quickAmounts!!.size > 0 &&
                    currentPriceIntValue != -1
                ) {
                    for (index in quickAmountLimitData.quickAmounts!!.indices) {
                        if (currentPriceIntValue.toString().equals(
                                quickAmountLimitData.quickAmounts?.get(index), true
                            )
                        )
                            adapter.notifyItem(index)
                    }
                }
                isAmountChangeFromPredefine = true
                adapter.updateList(quickAmountLimitData.quickAmounts!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First stage of submission: authorization, a non-blank number, the view model's valid and
     * verified flags, four non-blank PIN fields of exactly one character each, and a block for
     * non-Jazz logins. Each failed check shows its message and stops. Only when all pass is the
     * network status of the trimmed number requested; the amount is checked later, in
     * validationsAndAPICall.
     */
    fun validationForOtherNumber() {
        try {
            try {
                if (!allowAction) {
                    showError(getString(R.string.you_are_not_authorized_for_this_action), true)
                    return
                }

                if (!Tools.instance.isValidValue(mDataBinding?.mobileNumberEt?.text.toString())) {
                    showError(getString(R.string.number_error_message), true)
                    return
                }

                // A null flag counts as a failure just like false. Both getNumberValid and
                // getNumberVerified must be true for the flow to continue.
                if (jazzCashViewModel.getNumberValid().get() == null ||
                    jazzCashViewModel.getNumberValid().get() == false ||
                    jazzCashViewModel.getNumberVerified().get() == null ||
                    jazzCashViewModel.getNumberVerified().get() == false
                ) {
                    showError(getString(R.string.number_error_message), true)
                    return
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                return
            }

            // The limit hint is reset to the normal colour before the PIN checks. An amount error
            // from an earlier attempt no longer shows while the number is being rechecked.
            try {
                mDataBinding?.amountLimitText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDefaultTextView
                    )
                )
                if (!Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin1)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin2)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin3)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin4)?.text.toString()
                    )
                ) {
                    showError(getString(R.string.mpin_error_message), true)
                    return
                }

                // isValidValue alone does not reject a field with more than one character. This
                // check requires each PIN field to hold exactly one character, and it stops
                // without showing any message.
                if (!arePinsFilled()) {
                    return
                }

                if (DataManager.instance.isNonJazzLogin()) {
                    Tools.instance.showConfirmDialog(
                        this,
                        AnalyticsKeys.instance.nonJazzLoginMessage(),
                        false
                    )
                    return
                }

                // The listener forwards both outcomes to the activity's private handlers. From
                // here the flow continues asynchronously in onCheckNetworkSuccess, which may call
                // validationsAndAPICall.
                CheckNetworkStatusApi.requestNetworkStatus(
                    this,
                    mDataBinding?.mobileNumberEt?.text?.trim().toString(),
                    object : CheckNetworkStatusApi.OnCheckNetworkListener {
                        override fun onCheckNetworkFailure(erroCodeString: String) {
                            this@JazzCashActivity.onCheckNetworkFailure(erroCodeString)
                        }

                        override fun onCheckNetworkSuccess(result: CheckNetworkResponse) {
                            this@JazzCashActivity.onCheckNetworkSuccess(result)
                        }
                    }
                )
            } catch (exception: Exception) {
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * On a successful status, the security-deposit mode stops here: it shows an error for postpaid
     * numbers and silently returns for the rest. The normal mode requires the operator to be Jazz
     * or Warid, ignoring case, and a non-blank type. It then switches the quick amounts and limits
     * to that type before running validationsAndAPICall with the new bounds.
     */
    private fun onCheckNetworkSuccess(checkNetworkResponse: CheckNetworkResponse) {
        if (Tools.instance.isSuccessResponse(
                checkNetworkResponse.resultCode, checkNetworkResponse.responseCode
            )
        ) {
            if (Tools.instance.isValidValue(AppPreferences.instance.getScreenRedirectionType()) && checkNetworkResponse.data != null &&
                Tools.instance.isValidValue(checkNetworkResponse.data?.type) && checkNetworkResponse.data?.type.equals(
                    AppConstants.postpaidType(),
                    true
                )
            ) {
                showError(getString(R.string.error_postpaid_number_for_deposit), false)
            } else {
                if (Tools.instance.isValidValue(
                        AppPreferences.instance.getScreenRedirectionType())
                ) {
                    return
                }

                if (!Tools.instance.isValidValue(checkNetworkResponse.data?.operator) || !((checkNetworkResponse.data?.operator.equals(
                        "Jazz",
                        true
                    )) || (checkNetworkResponse.data?.operator.equals(
                        "Warid",
                        true
                    )))
                ) {
                    return showError(getString(R.string.error_msg_invalidnumber), true)
                }

                if (!Tools.instance.isValidValue(checkNetworkResponse.data?.type)) {
                    return
                }

                val type = (checkNetworkResponse.data?.type)
                // The quick-amount list and the limits follow the type of the entered number, not
                // the logged-in account's type. A prepaid user paying a postpaid number is
                // validated against the postpaid bounds.
                updatingQuicKAmountPricing(checkNetworkResponse.data?.type)

                if (type != null && type.equals("postpaid", true)) {
                    val tempMinValue =
                        Tools.instance.parseIntSafe(quickAmountLimitData.minLimitPostpaid)
                    val tempMaxValue =
                        Tools.instance.parseIntSafe(quickAmountLimitData.maxLimitPostpaid)

                    if (tempMinValue != -1)
                        minValue = tempMinValue
                    if (tempMaxValue != -1)
                        maxValue = tempMaxValue
                    mDataBinding?.amountLimitText?.text =
                        getString(
                            R.string.amount_limit_text_api,
                            minValue.toString(), maxValue.toString()
                        )
                    validationsAndAPICall()
                } else {
                    val tempMinValue =
                        Tools.instance.parseIntSafe(quickAmountLimitData.minLimitPrepaid)
                    val tempMaxValue =
                        Tools.instance.parseIntSafe(quickAmountLimitData.maxLimitPrepaid)

                    if (tempMinValue != -1)
                        minValue = tempMinValue
                    if (tempMaxValue != -1)
                        maxValue = tempMaxValue
                    mDataBinding?.amountLimitText?.text =
                        getString(
                            R.string.amount_limit_text_api,
                            minValue.toString(), maxValue.toString()
                        )
                    validationsAndAPICall()
                }
            }
        } else {
            // Code 0027 in either field is shown as a local error
            if ((checkNetworkResponse.resultCode != null && checkNetworkResponse.resultCode.equals(
                    "0027",
                    true
                )) || (
                        checkNetworkResponse.responseCode != null && checkNetworkResponse.responseCode.equals(
                    "0027",
                    true
                )
                        )
            )
                // Shows the first non-empty of msg and responseDesc. The 0027 code only decides
                // whether the dialog uses the local-error or the server-error code.
                showError(
                    Tools.instance.firstNonEmpty(
                        checkNetworkResponse.msg,
                        checkNetworkResponse.responseDesc
                    ),
                    true
                )
            else showError(
                Tools.instance.firstNonEmpty(
                    checkNetworkResponse.msg,
                    checkNetworkResponse.responseDesc
                ),
                false
            )
        }
    }


    /**
     * Network-layer failures pass the given error string straight to the dialog as a non-local
     * error.
     */
    private fun onCheckNetworkFailure(erroCodeString: String) {
        showError(erroCodeString, false)
    }

    /**
     * Second stage of submission. It repeats the authorization, number and flag checks, because
     * this runs after an asynchronous network call. It adds the amount range check, joins the four
     * PIN fields in order into the MPIN, and calls jazzCashSubmit with the amount text, the MPIN
     * and the trimmed number.
     */
    fun validationsAndAPICall() {
        try {
            try {
                if (!allowAction) {
                    showError(getString(R.string.you_are_not_authorized_for_this_action), true)
                    return
                }

                if (!Tools.instance.isValidValue(mDataBinding?.mobileNumberEt?.text.toString())) {
                    showError(getString(R.string.number_error_message), true)
                    return
                }

                if (jazzCashViewModel.getNumberValid().get() == null ||
                    jazzCashViewModel.getNumberValid().get() == false ||
                    jazzCashViewModel.getNumberVerified().get() == null ||
                    jazzCashViewModel.getNumberVerified().get() == false
                ) {
                    showError(getString(R.string.number_error_message), true)
                    return
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                return
            }

            try {
                // A blank or out-of-range amount is rejected and the limit hint turns
                // colorPrimaryLight. For example, with bounds 30 and 50000, "25" and "60000" fail
                // while "30" and "50000" pass, because both ends are inclusive.
                if (!Tools.instance.isValidValue(mDataBinding?.amountEt?.text.toString()) ||
                    Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) < minValue ||
                    Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) > maxValue
                ) {
                    showError(getString(R.string.amount_error_message), true)
                    mDataBinding?.amountLimitText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimaryLight
                        )
                    )
                    doAsync {

                    }
                    return
                }

                mDataBinding?.amountLimitText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorDefaultTextView
                    )
                )
                if (!Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin1)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin2)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin3)?.text.toString()
                    ) ||
                    !Tools.instance.isValidValue(
                        findViewById<AppCompatEditText>(R.id.pin4)?.text.toString()
                    )
                ) {
                    showError(getString(R.string.mpin_error_message), true)
                    return
                }

                if (!arePinsFilled()) {
                    return
                }

                // With the fields holding "1", "2", "3" and "4", the MPIN becomes "1234". The
                // order pin1 to pin4 must match the order in which the focus watchers move the
                // cursor.
                var pin = findViewById<AppCompatEditText>(R.id.pin1)?.text?.toString()
                pin += findViewById<AppCompatEditText>(R.id.pin2)?.text?.toString()
                pin += findViewById<AppCompatEditText>(R.id.pin3)?.text?.toString()
                pin += findViewById<AppCompatEditText>(R.id.pin4)?.text?.toString()

                if (DataManager.instance.isNonJazzLogin()) {
                    Tools.instance.showConfirmDialog(
                        this,
                        AnalyticsKeys.instance.nonJazzLoginMessage(),
                        false
                    )
                    return
                }

                callJazzCashApi(
                    mDataBinding?.amountEt?.text.toString(),
                    pin,
                    mDataBinding?.mobileNumberEt?.text?.trim().toString()
                )
            } catch (exception: Exception) {
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_jazz_cash)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A blank value clears the amount. A tap on the total_bill label, when a postpaid total
     * exists, enters settingThePostpaidBill() instead of the label text. The append fires the
     * amount watcher, which sets isQuickAmountSelectedForEvent to "No"; the "Yes" assignment at
     * the end has to come after the append to win.
     */
    override fun valueSelected(value: String) {
        if (Tools.instance.isValidValue(value)) {
            isAmountChangeFromPredefine = true
            // Clearing first makes the following append replace the old amount rather than add to
            // it. The empty text does not consume isAmountChangeFromPredefine, so it is still set
            // when the append arrives.
            mDataBinding?.amountEt?.setText("")

            try {
                if (value == resources.getString(R.string.total_bill) &&
                    DataManager.instance.getUserBalance() != null &&
                    Tools.instance.isValidValue(DataManager.instance.getUserBalance()?.pospaidBill?.totalBill)
                ) {
                    mDataBinding?.amountEt?.append(settingThePostpaidBill())
                } else
                    mDataBinding?.amountEt?.append(value)
            } catch (ignored: Exception) {
            }

            isQuickAmountSelectedForEvent = "Yes"
        } else mDataBinding?.amountEt?.setText("")
    }

    /**
     * Fire-and-forget. The result arrives through the view model's getTopUpData or getErrorText,
     * which observeTopUp and observeErrors handle.
     */
    private fun callJazzCashApi(amount: String, mpin: String, mobileNumber: String) {
        jazzCashViewModel.jazzCashSubmit(
            this,
            amount,
            mpin,
            mobileNumber
        )
    }

    private fun setValueListeners() {
        mDataBinding?.contactsIcon?.setOnClickListener { requestContacts() }
    }

    private fun setEditorListener() {
        mDataBinding?.pinDoneInput?.setOnEditorActionListener { _, actionId, _ ->
            onEditorAction(actionId)
        }
    }


    /**
     * Recolours the limit hint on each edit: normal inside [minValue, maxValue], colorPrimaryLight
     * outside, and normal again when the field is empty. For non-empty text, an edit made by
     * typing clears the quick-amount selection. An edit made by code, flagged by
     * isAmountChangeFromPredefine, instead resets the flag and asks the adapter to refresh its
     * selection.
     */
    private fun amountTextWatcher() {
        mDataBinding?.amountEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (charSequence.isNotEmpty()) {
                        // Any non-empty change, including one made by valueSelected or by the
                        // observers, marks the amount as typed for analytics until something sets
                        // the flag back to "Yes".
                        isQuickAmountSelectedForEvent = "No"
                        if (Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) >=
                            minValue && Tools.instance.parseIntSafe(mDataBinding?.amountEt?.text.toString()) <= maxValue
                        ) {
                            mDataBinding?.amountLimitText?.setTextColor(
                                ContextCompat.getColor(
                                    this@JazzCashActivity,
                                    R.color.colorDefaultTextView
                                )
                            )
                            if (!isAmountChangeFromPredefine) adapter.clearSelection()
                            else {
                                isAmountChangeFromPredefine = false
                                adapter.notifySelectionChanged()
                            }
                        } else {
                            mDataBinding?.amountLimitText?.setTextColor(
                                ContextCompat.getColor(
                                    this@JazzCashActivity,
                                    R.color.colorPrimaryLight
                                )
                            )

                            doAsync {
                            }
                            if (!isAmountChangeFromPredefine) adapter.clearSelection()
                            else {
                                isAmountChangeFromPredefine = false
                                adapter.notifySelectionChanged()
                            }
                        }
                    } else
                        mDataBinding?.amountLimitText?.setTextColor(
                            ContextCompat.getColor(
                                this@JazzCashActivity,
                                R.color.colorDefaultTextView
                            )
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Starts the quick-amount and limit request. The response is delivered to observeQuickAmounts,
     * which is registered right after this call in init.
     */
    private fun loadRechargeData() = jazzCashViewModel.qucickAmounts(this)

    private fun observeAll() {
        observeQuickAmounts()
        observeTopUp()
        observeErrors()
        observeDownloadBill()
    }

    /**
     * When the response carries billByte, it is written as a PDF named from the bill_file string,
     * a colon and the current time in milliseconds, then opened. The loading flag is set around
     * the write and the open, and an exception also clears it.
     */
    private fun observeDownloadBill() {
        jazzCashViewModel.getBillData().observe(this, Observer {
            try {
                if (it != null && it.data != null && Tools.instance.isValidValue(it.data?.billByte)
                ) {
                    ViewScreenLogger.instance.log("PDF: ", it.data?.billByte.toString())
                    val fileName = getString(R.string.bill_file) + ":" + System.currentTimeMillis() + ".pdf"
                    jazzCashViewModel.isLoading().set(true)
                    if (it.data?.billByte != null && fileName != null) {
                        Tools.instance.writeBase64ToFile(
                            it.data?.billByte!!,
                            fileName,
                            this
                        )
                    }
                    Tools.instance.openPdfFile(fileName, this)
                    jazzCashViewModel.isLoading().set(false)
                }
            } catch (e: Exception) {
                jazzCashViewModel.isLoading().set(false)
                e.printStackTrace()
            }
        })
    }

    /**
     * The two known error constants are mapped to localized messages. Any other value is shown as
     * received. Every error is also tracked as a failed recharge, with the message as its reason.
     */
    private fun observeErrors() {
        jazzCashViewModel.getErrorText().observe(this, Observer {
            when {
                it.equals(AppConstants.errorNetwork(), false) -> {
                    trackRechargeStatus("False", resources.getString(R.string.error_msg_network))
                    showError(resources.getString(R.string.error_msg_network), false)
                }
                it.equals(AppConstants.errorNoConnectivity(), false) -> {
                    trackRechargeStatus(
                        "False",
                        resources.getString(R.string.error_msg_no_connectivity)
                    )
                    showError(resources.getString(R.string.error_msg_no_connectivity), false)
                }
                else -> {
                    trackRechargeStatus("False", it!!)
                    showError(it, false)
                }
            }
        })
    }

    private fun observeTopUp() {
        jazzCashViewModel.getTopUpData().observe(this, Observer {
            try {
                if (it != null) {
                    val message = Tools.instance.firstNonEmpty(it.msg, it.responseDesc)
                    if (Tools.instance.isValidValue(mDataBinding?.amountEt?.text.toString()))
                        TecAnalytics.instance.updateRevenueProperties(
                            true,
                            mDataBinding?.amountEt?.text.toString().toDouble()
                        )
                    if (this@JazzCashActivity != null)
                        TecAnalytics.instance.logFacebookParam(
                            "fb_mobile_add_payment_info",
                            "fb_success",
                            "true"
                        )
                    trackRechargeStatus("True", message!!)
                    DialogHelper.showAlertDialog(
                        this,
                        message,
                        "1",
                        JazzCashContinueListener(this),
                        ""
                    )
                }
                TecAnalytics.instance.trackPurchase(
                    "Jazz_Cash", "0", mDataBinding?.amountEt?.text.toString(),
                    null
                )
                // The entered number is stored with saveRecentNumber. getMsisdnFromCacheAndDisplay
                // builds the favourites row from getRecentNumbers.
                val mci = findViewById<AppCompatEditText>(R.id.mobile_number_et)?.text?.toString()

                if (Tools.instance.isValidValue(mci))
                    IslamicSettingsStore.saveRecentNumber(this, mci)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Applies the quick-amount response. It may grant allowAction, sets the limits through
     * applyLimitData, and pre-fills the amount field: prepaid accounts get the first quick amount,
     * and postpaid accounts with a total bill get that bill. The matching list then goes to the
     * adapter. A null response or a null data field is ignored.
     */
    private fun observeQuickAmounts() {
        jazzCashViewModel.getQuickAmountData().observe(this, Observer { quickAmountResponse ->
            if (quickAmountResponse != null && quickAmountResponse.data != null) {

                if (Tools.instance.isValidValue(quickAmountResponse.data?.isAuthorized) &&
                    quickAmountResponse.data?.isAuthorized.equals(AppConstants.authorizedValue(), true)
                ) {
                    allowAction = true
                }
                applyLimitData(quickAmountResponse.data!!)
                try {
                    if (DataManager.instance.isPostpaid()) {
                        if (quickAmountResponse.data?.quickAmountspostpaid != null &&
                            quickAmountResponse.data?.quickAmountspostpaid?.isNotEmpty()!!
                        ) {

                            // Set before the programmatic edits so that the amount watcher
                            // refreshes the adapter's selection instead of clearing it.
                            isAmountChangeFromPredefine = true
                            mDataBinding?.amountEt?.setText("")
                            if (DataManager.instance.isPrepaid()) findViewById<EditText>(R.id.amount_et)?.append(
                                quickAmountResponse.data?.quickAmountspostpaid?.get(0)
                            )
                            else if (Tools.instance.isValidValue(DataManager.instance.getUserBalance()?.pospaidBill?.totalBill)) {
                                findViewById<EditText>(R.id.amount_et)?.append(settingThePostpaidBill())
                                // The total_bill label is inserted at position 0 only when missing
                                // and outside the security-deposit mode; this changes the
                                // response's own list. Otherwise the amount field is overwritten
                                // with the first list entry. If the list is not an ArrayList, the
                                // cast throws, and the outer catch skips the adapter update.
                                if (!containsTotalBill(quickAmountResponse.data?.quickAmountspostpaid as ArrayList<String>) &&
                                    !Tools.instance.isValidValue(
                                        AppPreferences.instance.getScreenRedirectionType()
                                    )
                                )
                                    (quickAmountResponse.data?.quickAmountspostpaid as ArrayList<String>).add(
                                        0,
                                        getString(R.string.total_bill)
                                    )
                                else findViewById<EditText>(R.id.amount_et)?.setText(
                                    quickAmountResponse.data?.quickAmountspostpaid?.get(0)
                                )
                            }
                            adapter.updateList(quickAmountResponse.data?.quickAmountspostpaid!!)
                        }
                    } else {
                        if (quickAmountResponse.data?.quickAmounts != null &&
                            quickAmountResponse.data?.quickAmounts?.isNotEmpty()!!
                        ) {

                            isAmountChangeFromPredefine = true
                            mDataBinding?.amountEt?.setText("")
                            if (DataManager.instance.isPrepaid())
                                findViewById<EditText>(R.id.amount_et)?.append(
                                    quickAmountResponse.data?.quickAmounts?.get(0)
                                )
                            else if (Tools.instance.isValidValue(DataManager.instance.getUserBalance()?.pospaidBill?.totalBill)) {
                                findViewById<EditText>(R.id.amount_et)?.append(settingThePostpaidBill())
                                try {
                                    if (!containsTotalBill(
                                            quickAmountResponse.data?.quickAmounts as ArrayList<String>
                                        )
                                    )
                                        (quickAmountResponse.data?.quickAmounts as ArrayList<String>).add(
                                            0,
                                            getString(R.string.total_bill)
                                        )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            adapter.updateList(quickAmountResponse.data?.quickAmounts!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    override fun onPause() {
        super.onPause()

    }

    /**
     * A picked favourite replaces the number field's text. A blank value just clears it.
     */
    override fun balanceNumberSelected(value: String) {
        try {
            if (Tools.instance.isValidValue(value)) {
                if (Tools.instance.isValidValue(value)) {
                    isNumberChangeFromPredefine = true
                    mDataBinding?.mobileNumberEt?.setText("")
                    mDataBinding?.mobileNumberEt?.append(value)
                } else
                    mDataBinding?.mobileNumberEt?.setText("")
            } else
                mDataBinding?.mobileNumberEt?.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Locks the number field so that, under the own-account choice, the msisdn written by
     * populatingNumberEditText cannot be edited.
     */
    fun disablingMobileEditText() {
        mDataBinding?.mobileNumberEt?.isClickable = false
        mDataBinding?.mobileNumberEt?.isEnabled = false
    }

    /**
     * For a parent user the field starts empty, so another number can be typed. Otherwise it is
     * refilled with the user's own normalized msisdn. In both cases the field is then unlocked.
     */
    fun enablingMobileEditText() {
        if (DataManager.instance.isCurrentUserParrent()) {
            mDataBinding?.mobileNumberEt?.setText("")
        } else if (mDataBinding?.mobileNumberEt != null) {
            mDataBinding?.mobileNumberEt?.setText(
                Tools.instance.normalizeMsisdn(
                    DataManager.instance.getUserData()?.msisdn
                )
            )
        }
        mDataBinding?.mobileNumberEt?.isClickable = true
        mDataBinding?.mobileNumberEt?.isEnabled = true
    }

    /**
     * Turns each stored recent number that passes isValidValue into a FavouriteNumberModel with an
     * empty name, and shows them in a horizontal list. Nothing is shown when getRecentNumbers
     * returns null. The local adapter shadows the field of the same name, so the
     * QuickAmountAdapter is left untouched.
     */
    fun getMsisdnFromCacheAndDisplay() {
        try {
            val getFavourites = IslamicSettingsStore.getRecentNumbers(this)
            if (getFavourites != null) {
                val listOfFavFav = ArrayList<FavouriteNumberModel>()
                for (i in getFavourites.indices) {
                    if (Tools.instance.isValidValue(getFavourites[i])) {
                        val favouriteNumberModel = FavouriteNumberModel()
                        favouriteNumberModel.favouriteMsisdn = getFavourites[i]
                        favouriteNumberModel.favouriteName = ""
                        listOfFavFav.add(favouriteNumberModel)
                    }
                }
                isNumberChangeFromPredefine = true
                pelviNoContactsList = Tools.instance.getContacts(this)
                mDataBinding?.favouriteNumbersRecycler?.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val adapter = FavouriteNumberAdapter(
                    this,
                    listOfFavFav,
                    this,
                    pelviNoContactsList
                )
                mDataBinding?.favouriteNumbersRecycler?.adapter = adapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the postpaid bill with the OTP from VerifyPinActivity, or an empty string when PIN
     * verification is off. The bill arrives through observeDownloadBill.
     */
    private fun fetchPaymentParams(paramVO: String?) {
        jazzCashViewModel.downloadPostpaidBill(this, paramVO)
    }


    /**
     * Moves focus forward when a PIN field gets its one character and back when a field becomes
     * empty, so the four fields behave like one input. pin1 only moves forward and pin4 only moves
     * back. For example, typing into pin1 moves the cursor to pin2.
     */
    private fun setPinTextWatchers() {
        findViewById<AppCompatEditText>(R.id.pin1)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        findViewById<AppCompatEditText>(R.id.pin2)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                }
                if (s.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin1)?.requestFocus()
                }
            }
        })
        findViewById<AppCompatEditText>(R.id.pin3)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin4)?.requestFocus()
                }
                if (s.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                }
            }
        })

        findViewById<AppCompatEditText>(R.id.pin4)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                }
            }
        })

        // On pin2, delete clears the field if it has text and moves focus to pin1. The listener
        // returns true for both the down and the up event of the delete key, so the field never
        // handles delete itself. pin3 and pin4 consume only the down event.
        findViewById<AppCompatEditText>(R.id.pin2)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (findViewById<AppCompatEditText>(R.id.pin2) != null &&
                        findViewById<AppCompatEditText>(R.id.pin2)?.text != null &&
                        !findViewById<AppCompatEditText>(R.id.pin2)?.text.toString().isEmpty()
                    ) {
                        findViewById<AppCompatEditText>(R.id.pin2)?.setText("")
                        findViewById<AppCompatEditText>(R.id.pin2)!!.clearFocus()
                    }
                    findViewById<AppCompatEditText>(R.id.pin1)?.requestFocus()
                }
                return@setOnKeyListener true
            }
            false
        }

        // Delete on pin3 clears it when non-empty, then moves focus back to pin2. The event is
        // consumed so the framework does not apply a second deletion.
        findViewById<AppCompatEditText>(R.id.pin3)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                if (findViewById<AppCompatEditText>(R.id.pin3) != null &&
                    findViewById<AppCompatEditText>(R.id.pin3)?.text != null &&
                    !findViewById<AppCompatEditText>(R.id.pin3)?.text.toString().isEmpty()
                ) {
                    findViewById<AppCompatEditText>(R.id.pin3)?.setText("")
                    findViewById<AppCompatEditText>(R.id.pin3)!!.clearFocus()
                }
                findViewById<AppCompatEditText>(R.id.pin1)?.clearFocus()
                findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                return@setOnKeyListener true
            }
            false
        }

        // Delete on pin4 clears it when non-empty and moves focus to pin3, mirroring the pin3
        // handler.
        findViewById<AppCompatEditText>(R.id.pin4)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                if (findViewById<AppCompatEditText>(R.id.pin4) != null &&
                    findViewById<AppCompatEditText>(R.id.pin4)?.text != null &&
                    !findViewById<AppCompatEditText>(R.id.pin4)?.text.toString().isEmpty()
                ) {
                    findViewById<AppCompatEditText>(R.id.pin4)?.setText("")
                    findViewById<AppCompatEditText>(R.id.pin4)!!.clearFocus()
                }
                findViewById<AppCompatEditText>(R.id.pin2)?.clearFocus()
                findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * True only when all four fields exist and each holds exactly one character. A missing view
     * gives a null length, which is not equal to 1, so the result is false.
     */
    private fun arePinsFilled(): Boolean {
        return (findViewById<AppCompatEditText>(R.id.pin1)?.text?.length == 1) &&
                (findViewById<AppCompatEditText>(R.id.pin2)?.text?.length == 1) &&
                (findViewById<AppCompatEditText>(R.id.pin3)?.text?.length == 1) &&
                (findViewById<AppCompatEditText>(R.id.pin4)?.text?.length == 1)
    }

}
