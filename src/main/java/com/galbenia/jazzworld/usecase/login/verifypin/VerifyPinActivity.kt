/*
 * Runs a four-digit OTP verification screen that many flows share, and the use-case string read
 * from the launching Intent picks which flow it serves. init connects VerifyPinViewModel to the
 * data binding, reads the extras, subscribes to the view model's LiveData and sets up the four
 * single-character PIN fields. For most use cases it then requests an OTP itself; for login,
 * Facebook login and add-number it only starts the resend timer. The PIN comes in by typing or
 * through an SMS listener held in AppPreferences, and processOnNextVerifyPIN sends it with any
 * Facebook profile extras to verifyOtp. The response must pass an MD5 signature check, is
 * decrypted in place, and handleVerifyOtpResponse then logs in, opens a screen, returns a result
 * or starts a balance share whose outcome goes out through companion fields.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsActionNames
import com.galbenia.jazzworld.analytics.ValueEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.ChangeNumberAnalytics
import com.galbenia.jazzworld.analytics.FbRegistrationMethod
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.receivers.SmsReceiver
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashActivity
import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryActivity
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.ActivityContract
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import databinding.ActivityVerifypinBinding as VerifyPinBinding
import dialogs.DialogHelper
import counters.EventCounter
import locale.LanguageHelper

/**
 * Passes itself to the binding as both ActivityContract and VerifyPinCallbacks in init, and the
 * override methods below implement those interfaces. Most state is plain fields filled once by
 * readIntentExtras, so anything that reads useCaseType or msisdn must run after it.
 */
class VerifyPinActivity : BaseActivity<VerifyPinBinding>(), VerifyPinCallbacks, ActivityContract {

    /**
     * Holds the last PIN built by processOnNextVerifyPIN and stays empty until the first
     * submission. The billdownload and taxcertificate branches return it to the caller under
     * extraOtpToBeSent.
     */
    var RESULT_INTENT_OTP_TOBE_SENT_VALUE = ""

    /**
     * init hands this listener to AppPreferences and onDestroy sets it back to null. Only text
     * that passes isValidPin fills the fields and submits. For example, "1234" puts 1, 2, 3 and 4
     * in pin1 to pin4, while "12a4" or "123" is ignored.
     */
    internal var otpReceiveAndroid: SmsReceiver.OtpListener = object : SmsReceiver.OtpListener {
        override fun onOtpReceived(otpPin: String?) {
            if (isValidPin(otpPin!!)) {
                fillPinFromOtp(true, otpPin)
                // For jazzcash, fillPinFromOtp sets jazzCatchAutoFetch when it accepts the PIN
                // just before this check, so an SMS-delivered PIN submits here. The typed fields
                // and the verify button are disabled for that use case anyway.
                if (useCaseJazzCash.equals(useCaseType, ignoreCase = true)) {
                    if (jazzCatchAutoFetch) {
                        processOnNextVerifyPIN()
                    }
                } else {
                    // processOnNextVerifyPIN checks again that all four fields hold one character.
                    // For vasoffersunsub, fillPinFromOtp leaves the fields untouched, so this call
                    // only submits if the user has already typed all four digits.
                    processOnNextVerifyPIN()
                }
            }
        }
    }

    /**
     * Asks the view model to send an OTP to the normalized number for the current use case. It
     * also passes the facebook_id extra, or "" when that extra is absent. If normalization gives
     * an invalid value, nothing is requested and the screen just waits. onRequestPermissionsResult
     * repeats the same steps for request code 100.
     */
    private fun requestVerifyPin() {
        val normalize = Tools.normalizeMsisdn(msisdn)
        if (Tools.isValidValue(normalize)) {
            var fbId = ""
            if (intent.hasExtra("facebook_id")) {
                if (intent.getStringExtra("facebook_id") != null) {
                    fbId = intent.getStringExtra("facebook_id")!!
                }
            }
            mActivityViewModel?.generateOtp(
                this, normalize, useCaseType,
                fbId
            )
        }
    }

    /**
     * Assigned first thing in init. Reading it before init runs throws
     * UninitializedPropertyAccessException, so any callback that fires earlier must not touch it.
     */
    lateinit var mActivityViewModel: VerifyPinViewModel

    /**
     * Chooses almost every branch in this class. It is compared to the companion useCase* strings
     * ignoring case and stays empty when the request-type extra is missing or invalid.
     */
    var useCaseType = ""
    /**
     * Kept exactly as passed in. It is shown unchanged in the title, and each network call
     * normalizes it first with Tools.normalizeMsisdn.
     */
    var msisdn = ""
    /**
     * When valid, it replaces the default toolbar title in updateTitleText.
     */
    var screenTitle = ""

    /**
     * Filled from preferences only for login and loginfb at submit time and sent to verifyOtp. A
     * successful login then clears the stored copy.
     */
    var referralCode: String = ""

    //Balance Share
    var receiverMsisdn = ""
    /**
     * sharingAmount, userType, network and receiverMsisdn come from the balance share extras and
     * go unchanged to shareBalance once the OTP is verified.
     */
    var sharingAmount = ""
    var userType = ""
    var network = ""
    /**
     * Only fillPinFromOtp sets this, and only for jazzcash when it gets a valid PIN. It lets the
     * SMS listener submit without a tap for that use case.
     */
    var jazzCatchAutoFetch = false

    /**
     * Holds the intent keys, use-case values and shared result fields that callers use to start
     * this screen and read its outcome.
     */
    companion object {
        const val KEY_OTP_REQUEST_TYPE = "request_otp_type"
        const val KEY_MSISDN = "msisdn"
        const val KEY_SCREEN_TITLE = "screen_title"

        /**
         * Sixty seconds, used as the maximum of the countdown progress bar. A timer value of 30000
         * therefore fills the bar halfway.
         */
        val countdownMillis: Long = 60000
        val languageCodeHe = "he"

        /**
         * The values from here to useCaseVasOfferSub are compared with equals(ignoreCase = true),
         * so "LOGIN" and "login" take the same branch.
         */
        val useCaseLogin = "login"
        val useCaseLoginFacebook = "loginfb"
        val useCaseHistory = "history"
        val useCaseViewHistory = "viewhistory"
        val useCaseRecharge = "recharge"
        val useCaseAddNumber = "addNumber"
        val useCaseJazzCash = "jazzcash"
        val useCaseTaxCertificate = "taxcertificate"
        val useCaseBillDownload = "billdownload"
        val useCasePelviNo = "pelvino"
        val useCaseReauthenticate = "reauthenticate"
        val useCaseVasOfferUnsub = "vasoffersunsub"
        val useCaseVasOfferSub = "vasofferssub"

        /**
         * The key under which billdownload and taxcertificate return the verified PIN to the
         * calling screen.
         */
        val extraOtpToBeSent = "otp.tobe.sent.key"
        /**
         * An optional extra sent as isVerifiedUser to verifyOtp and resendOtp. It defaults to "0"
         * when absent.
         */
        val extraFacebookVerifiedIdentifier = "facebook.verified_identifier"

        /**
         * The result key for add-number. Its value extraNewNumberAdded is set only after the user
         * confirms the success popup.
         */
        val extraAddNumber = "add.number.key"
        val extraNewNumberAdded = "new.number.added"

        //Balance Share
        val extraPelviNo = "balance.share.key"
        /**
         * observePelviNo puts this same value under extraPelviNo for success and failure alike.
         * The caller must read pelviNoResultCode to tell the two apart.
         */
        val extraPelviNoSuccess = "balance.share.success"
        val extraReceiverMsisdn = "balance.share.receiver.msisdn"
        val extraSharingAmount = "balance.share.sharing.amount"
        val extraUserType = "balance.share.type"
        val extraNetwork = "balance.share.network"

        // The balance share outcome, read by the balance share screen once this screen returns.
        var pelviNoResultCode: String? = ""
        /**
         * Set from msg, or from responseDesc through Tools.firstNonEmpty, on every balance share
         * response. The code above it is "00" on success and "0045" when either response code is
         * 0045; otherwise it is the result code, the response code or " ".
         */
        var pelviNoResultMessage: String? = ""
        /**
         * Written only on a successful share with a valid receiver. Companion fields live as long
         * as the process, so otherwise a value from an earlier run stays in place.
         */
        var pelviNoReceiverMsisdn: String? = ""
        /**
         * Written only when the success response has a valid remaining balance; otherwise the
         * earlier value stays.
         */
        var pelviNoRemainingBalance: String? = ""

    }

    /**
     * The order of calls matters. The view model must exist before binding and observers, and
     * extras must be read before the title and the use-case branch. Text watchers must be attached
     * before fillPinFromOtp so that any digits it writes trigger arePinsFilled.
     */
    override fun init(savedInstanceState: Bundle?) {

        // Scoping the view model to this activity keeps its LiveData and timer across
        // configuration changes.
        mActivityViewModel = ViewModelProviders.of(this).get(VerifyPinViewModel::class.java)

        mDataBinding?.let {
            it.setVerifyPinViewModel(mActivityViewModel)
            it.setActivityContract(this)
            it.setVerifyPinCallbacks(this)
        }

        // Must run before everything below, because the title, the use-case branch and the
        // analytics name all read the fields it fills.
        readIntentExtras()

        observeViewModel()


        // Registers the errorText observer, which re-enables the controls disabled during a
        // request and shows the error.
        subscribeFailureCase()

        updateTitleText()

        setPinTextWatchers()
        setPinEditorActionListeners()
        setPinFocusListeners()
        // Starts the SMS Retriever client. Its outcome is ignored, so the typed path still works
        // if it fails.
        startSmsRetriever()

        // Registers otpReceiveAndroid in AppPreferences for incoming codes. onDestroy removes it
        // again.
        AppPreferences.getInstance().setSmsReceiverListener(otpReceiveAndroid)
        // For every use case except login, loginfb and addNumber, this screen requests the OTP
        // itself. For those three only the resend timer is started here.
        if (!useCaseLogin.equals(useCaseType, ignoreCase = true)
            && !useCaseLoginFacebook.equals(useCaseType, ignoreCase = true)
            && !useCaseAddNumber.equals(useCaseType, ignoreCase = true)) {
            // For jazzcash the four fields are disabled and the verify button hidden. The PIN can
            // then only arrive through otpReceiveAndroid, which submits on its own.
            if (useCaseJazzCash.equals(useCaseType, ignoreCase = true)) {
                findViewById<AppCompatEditText>(R.id.pin1)?.isEnabled = false
                findViewById<AppCompatEditText>(R.id.pin2)?.isEnabled = false
                findViewById<AppCompatEditText>(R.id.pin3)?.isEnabled = false
                findViewById<AppCompatEditText>(R.id.pin4)?.isEnabled = false
                if (findViewById<FloatingActionButton>(R.id.fab_verify_pin) != null) {
                    (findViewById<FloatingActionButton>(R.id.fab_verify_pin) as View).visibility = View.GONE
                }
                findViewById<JazzRegularTextView>(R.id.enternumber_tv)?.text = getString(R.string.verify_otp_message)
                // A failure to switch the soft input mode is ignored, and the screen continues.
                try {
                    Tools.setSoftInputModeResize(this)
                } catch (e: Exception) {
                }
                findViewById<JazzRegularTextView>(R.id.change_number_tv)?.visibility = View.INVISIBLE
            } else {
                // The balance share observer is attached now, before any verify succeeds, so the
                // later shareBalance result from handleVerifyOtpResponse is caught.
                if (useCasePelviNo.equals(useCaseType, ignoreCase = true)) {
                    observePelviNo()
                    findViewById<JazzRegularTextView>(R.id.change_number_tv)?.visibility = View.VISIBLE
                } else {
                    findViewById<JazzRegularTextView>(R.id.change_number_tv)?.visibility = View.INVISIBLE
                }
            }
            // The generate request goes out first. observeVerifyNumberPin then starts the resend
            // timer when its reply arrives.
            requestVerifyPin()
            observeVerifyNumberPin()
        } else {
            // No OTP is requested for these flows, so the resend countdown starts at once.
            mActivityViewModel?.startResendTimer()
            findViewById<JazzRegularTextView>(R.id.change_number_tv)?.visibility = View.VISIBLE
        }

        try {
            // With isFromSMS false the fields stay empty. An "otp" extra can only set the jazzcash
            // auto-fetch flag and log the otpFilled event, and any exception is swallowed.
            fillPinFromOtp(false, intent.getStringExtra("otp"))
        } catch (e: Exception) {
        }
        // The screen name gets the use case added, such as the verify-PIN name followed by "
        // login".
        TecAnalytics.trackScreen(AnalyticsEvents2.verifyPinScreenName() + " " + useCaseType)
        updateResendTexts()

    }


    /**
     * BaseActivity inflates this layout into the VerifyPinBinding used in init.
     */
    override fun setLayout(): Int {
        return R.layout.activity_verifypin
    }


    /**
     * Each field moves focus forward when it holds one character and back when emptied. Each
     * change calls arePinsFilled, which keeps pinVerified in step with the four fields.
     */
    private fun setPinTextWatchers() {
        findViewById<AppCompatEditText>(R.id.pin1)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(string: CharSequence, count: Int, before: Int, after: Int) {}
            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
                if (string.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                arePinsFilled()
            }
        })
        findViewById<AppCompatEditText>(R.id.pin2)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(string: CharSequence, count: Int, before: Int, after: Int) {}
            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
                if (string.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                }
                if (string.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin1)?.requestFocus()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                arePinsFilled()
            }
        })
        findViewById<AppCompatEditText>(R.id.pin3)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(string: CharSequence, count: Int, before: Int, after: Int) {}
            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
                if (string.length == 1) {
                    findViewById<AppCompatEditText>(R.id.pin4)?.requestFocus()
                }
                if (string.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                arePinsFilled()
            }
        })
        // The last field has no forward move; filling it only updates pinVerified.
        findViewById<AppCompatEditText>(R.id.pin4)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(string: CharSequence, count: Int, before: Int, after: Int) {}
            override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
                if (string.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                arePinsFilled()
            }
        })

        // On delete key-down in pin2, it clears pin2 if it has a digit and focuses pin1. It
        // returns true for both down and up, so the editor never runs its own delete. Clearing the
        // text also fires pin2's watcher, which asks for pin1 focus too.
        findViewById<AppCompatEditText>(R.id.pin2)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val pin2 = findViewById<AppCompatEditText>(R.id.pin2)
                    //this is for backspace
                    if (pin2?.getText() != null) {
                        if (!pin2.getText().toString().isEmpty()) {
                            pin2.setText("")
                            pin2.clearFocus()
                        }
                    }
                    findViewById<AppCompatEditText>(R.id.pin1)?.requestFocus()
                }
                return@setOnKeyListener true
            }
            false
        }
        // On delete key-down, pin3 is cleared and focus goes to pin2 without clearing pin2's
        // digit. With 1, 2, 3 entered, one delete in pin3 leaves 1, 2, and the next delete in pin2
        // leaves 1. Only key-down is consumed; key-up returns false.
        findViewById<AppCompatEditText>(R.id.pin3)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val pin3 = findViewById<AppCompatEditText>(R.id.pin3)
                if (pin3?.getText() != null) {
                    if (!pin3.getText().toString().isEmpty()) {
                        pin3.setText("")
                        pin3.clearFocus()
                    }
                }
                //this is for backspace
                findViewById<AppCompatEditText>(R.id.pin1)?.clearFocus()
                findViewById<AppCompatEditText>(R.id.pin2)?.requestFocus()
                return@setOnKeyListener true
            }
            false
        }
        // Works like pin3 one field later: it clears pin4 and moves focus to pin3, whose digit
        // stays.
        findViewById<AppCompatEditText>(R.id.pin4)?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val pin4 = findViewById<AppCompatEditText>(R.id.pin4)
                if (pin4?.getText() != null) {
                    if (!pin4.getText().toString().isEmpty()) {
                        pin4.setText("")
                        pin4.clearFocus()
                    }
                }
                //this is for backspace
                findViewById<AppCompatEditText>(R.id.pin2)?.clearFocus()
                findViewById<AppCompatEditText>(R.id.pin3)?.requestFocus()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * The keyboard's Done action on any field tries to submit. processOnNextVerifyPIN ignores it
     * unless all four fields are filled, and returning false leaves the action unconsumed.
     */
    private fun setPinEditorActionListeners() {
        findViewById<AppCompatEditText>(R.id.pin1)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processOnNextVerifyPIN()
            }
            false
        }
        findViewById<AppCompatEditText>(R.id.pin2)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processOnNextVerifyPIN()
            }
            false
        }
        findViewById<AppCompatEditText>(R.id.pin3)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processOnNextVerifyPIN()
            }
            false
        }
        findViewById<AppCompatEditText>(R.id.pin4)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processOnNextVerifyPIN()
            }
            false
        }
    }

    /**
     * Gaining focus colors that field's underline with the primary color and greys the other
     * three. Losing focus changes nothing, so the highlight follows the most recently focused
     * field.
     */
    private fun setPinFocusListeners() {
        findViewById<AppCompatEditText>(R.id.pin1)?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin1_line)!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<View>(R.id.pin2_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin3_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin4_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
            }
        }
        findViewById<AppCompatEditText>(R.id.pin2)?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin2_line)!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<View>(R.id.pin1_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin3_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin4_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
            }
        }
        findViewById<AppCompatEditText>(R.id.pin3)?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin3_line)!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<View>(R.id.pin2_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin1_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin4_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
            }
        }
        findViewById<AppCompatEditText>(R.id.pin4)?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.pin4_line)!!.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<View>(R.id.pin2_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin3_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
                findViewById<View>(R.id.pin1_line)!!.setBackgroundColor(resources.getColor(R.color.colorLightGrey))
            }
        }
    }


    /**
     * Sets the bar maximum to countdownMillis and the progress to the timer value cut to an Int,
     * so 45500.0 gives 45500 out of 60000.
     */
    private fun updateProgress(progress: Float) {
        findViewById<ProgressBar>(R.id.progressBar_Counter)!!.max = countdownMillis.toInt()
        findViewById<ProgressBar>(R.id.progressBar_Counter)!!.progress = progress.toInt()
    }

    /**
     * With a valid msisdn, the prompt is enter_pin filled with the SMS label, the PIN label and
     * the number; Arabic or Urdu locales use enter_pin_urdu with the number only. loginfb always
     * uses enter_pin_number. otpSent is then true only for pelvino, so this needs
     * mActivityViewModel already set.
     */
    private fun updateTitleText() {
        var title: String
        if (Tools.isValidValue(msisdn)) {
            var pinWith = getString(R.string.enter_pin, getString(R.string.lbl_sms), getString(R.string.lbl_pin_verifynumber), msisdn)
            if (LanguageHelper.isArabicUrduLanguage(this)) {
                pinWith = getString(R.string.enter_pin_urdu, msisdn)
            }
            title = pinWith
        } else {
            title = ""
        }
        if (Tools.isValidValue(useCaseType)) {
            if (useCaseLoginFacebook.equals(useCaseType, ignoreCase = true)) {
                val pinWithFb = getString(R.string.enter_pin_number)
                title = pinWithFb
            }
        }

        //find Views
        val jazzRobotoTextView = findViewById<JazzRegularTextView>(R.id.enternumber_tv)

        if (jazzRobotoTextView != null) {
            jazzRobotoTextView.text = title
        }


        if (Tools.isValidValue(screenTitle)) {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = screenTitle
        } else {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.verify_number)
        }

        if (useCasePelviNo.equals(useCaseType, ignoreCase = true)) {
            mActivityViewModel.otpSent.set(true)
        } else {
            mActivityViewModel.otpSent.set(false)
        }
    }

    /**
     * Fills the "PIN not received" and resend labels from templates that take the PIN and SMS
     * labels.
     */
    private fun updateResendTexts() {
        findViewById<JazzRegularTextView>(R.id.pin_not_received)?.text = getString(R.string.pin_fail, getString(R.string.lbl_pin_verifynumber))
        findViewById<JazzRegularTextView>(R.id.resend)?.text = getString(R.string.resend, getString(R.string.lbl_sms))
    }

    /**
     * Subscribes to the verify result, the countdown ticks and the resend reply. Each observer
     * re-enables the control that the matching request disabled.
     */
    private fun observeViewModel() {
        mActivityViewModel?.verifyOtpResponse?.observe(this, Observer { responseVerifyOTP ->
            findViewById<FloatingActionButton>(R.id.fab_verify_pin)?.isEnabled = true
            // A response whose signature check fails shows the generic network error, whatever its
            // result code says, and nothing else happens.
            if (isValidOtpResponse(responseVerifyOTP)) {
                handleVerifyOtpResponse(responseVerifyOTP)
            } else {
                val errorMessage = resources.getString(R.string.error_msg_network)
                showPopUp(errorMessage)
            }
        })

        mActivityViewModel?.timerMillis?.observe(this, Observer {
            if (it.equals('0')) {
                findViewById<JazzRegularTextView>(R.id.countDown_tv)!!.text =
                    Tools.formatMinutesSeconds(0L).split(":")[1]
                val tt = Tools.toFloatOrMinusOne(it.toString())
                mActivityViewModel.isLoading().set(false)
                updateProgress(tt)
            } else {

                // Each tick moves the progress bar and shows only the text after the first colon
                // of Tools.formatMinutesSeconds(it). A value formatted as "00:45" therefore
                // displays "45".
                val tt = Tools.toFloatOrMinusOne(it.toString())
                updateProgress(tt)

                findViewById<JazzRegularTextView>(R.id.countDown_tv)!!.text =
                    Tools.formatMinutesSeconds(it).split(":")[1]

                // When the countdown reaches zero, the loading flag in the view model is cleared.
                if (it == 0L) {
                    mActivityViewModel.isLoading().set(false)
                }
            }
        })

        // Re-enables the resend link, which onResendSMSClick disabled, once the resend reply
        // arrives.
        mActivityViewModel?.resendPinData?.observe(this, Observer { data ->
            findViewById<JazzRegularTextView>(R.id.resend)!!.isEnabled = true
        })


    }

    /**
     * Both outcomes set RESULT_OK with the same extra and close the screen. The result is carried
     * by the companion pelviNo* fields, which the balance share screen reads.
     */
    private fun observePelviNo() {

        mActivityViewModel?.pelviNoResponse?.observe(this, Observer { data ->
            if (Tools.isSuccessResponse(data.resultCode, data.responseCode)) {
                // Stored only when valid. Otherwise the remaining balance from an earlier run is
                // kept.
                if (Tools.isValidValue(data.data?.reaminingBalance)) {
                    pelviNoRemainingBalance = data.data?.reaminingBalance!!
                }
                if (Tools.isValidValue(receiverMsisdn)) {
                    pelviNoReceiverMsisdn = receiverMsisdn
                }
                pelviNoResultCode = "00"
                pelviNoResultMessage = ""
                // The message prefers msg and otherwise takes responseDesc, as picked by
                // Tools.firstNonEmpty.
                pelviNoResultMessage = (
                    Tools.firstNonEmpty(
                        data.msg,
                        data.responseDesc
                    )
                )
                val intent = Intent()
                intent.putExtra(extraPelviNo, extraPelviNoSuccess)
                setResult(RESULT_OK, intent)
                finish()

            } else {
                // "0045" in either code is kept as "0045". Otherwise the code starts as " " and
                // takes resultCode if valid, else responseCode. For example, resultCode "" with
                // responseCode "12" stores "12".
                if (data.resultCode.equals("0045", ignoreCase = true)) {
                    pelviNoResultCode = "0045"
                } else if (data.responseCode.equals("0045", ignoreCase = true)) {
                    pelviNoResultCode = "0045"
                } else {
                    pelviNoResultCode = " "
                    if (Tools.isValidValue(data.resultCode)) {
                        pelviNoResultCode = data.resultCode!!
                    } else if (Tools.isValidValue(data.responseCode)) {
                        pelviNoResultCode = data.responseCode!!
                    }

                }
                pelviNoResultMessage = ""
                pelviNoResultMessage = (
                    Tools.firstNonEmpty(
                        data.msg,
                        data.responseDesc
                    )
                )
                // A failure returns the same extra and RESULT_OK as success, so callers rely on
                // pelviNoResultCode rather than the result code.
                val intent = Intent()
                intent.putExtra(extraPelviNo, extraPelviNoSuccess)
                setResult(RESULT_OK, intent)
                finish()

            }
        })
    }

    /**
     * Counts as filled only when each field holds exactly one character. Every text change and
     * every submit refreshes pinVerified through it. For example, "1", "2", "" and "4" gives
     * false.
     */
    private fun arePinsFilled(): Boolean {
        val allFilled = listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4)
            .all { findViewById<AppCompatEditText>(it)?.text?.length == 1 }

        return if (allFilled) {
            mActivityViewModel.pinVerified.set(true)
            true
        } else {
            mActivityViewModel.pinVerified.set(false)
            false
        }
    }

    /**
     * Rebuilds the string "normalizedMsisdn-code-useCase-execTime", where code is resultCode, else
     * responseCode, else "". Its MD5 hex is compared to param ignoring case. For example,
     * resultCode "00", use case "login" and execTime "12" hash the string made from the number
     * followed by "-00-login-12". A null response, an invalid number, use case or param returns
     * false.
     */
    private fun isValidOtpResponse(responseVerifyOTP: ResponseVerifyOTP?): Boolean {
        var encryptedMsisdn = ""

        if (Tools.isValidValue(responseVerifyOTP?.data?.msisdn)) {
            encryptedMsisdn = Tools.normalizeMsisdn(responseVerifyOTP?.data?.msisdn!!)
        }
        // A missing execTime is written back into the response as "", so the string then ends with
        // "-" and the null check below passes.
        if (responseVerifyOTP?.execTime == null) {
            responseVerifyOTP?.execTime = ""
        }
        var code = ""
        if (Tools.isValidValue(responseVerifyOTP?.resultCode)) {
            code = responseVerifyOTP?.resultCode!!
        } else if (Tools.isValidValue(responseVerifyOTP?.responseCode)) {
            code = responseVerifyOTP?.responseCode!!
        }
        if (responseVerifyOTP != null
            && responseVerifyOTP.execTime != null
            && Tools.isValidValue(encryptedMsisdn)
            && Tools.isValidValue(useCaseType)
            && Tools.isValidValue(responseVerifyOTP.param)
        ) {
            val allValues = "$encryptedMsisdn-$code-$useCaseType-${responseVerifyOTP.execTime}"
            if (responseVerifyOTP.param.equals(Tools.md5Hex(allValues.trim()), ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Decrypts name, dob and location, for the user and for each linked account, in place. Only
     * values that contain AppConstants.encryptedValueMarker(), matched case-sensitively, are
     * decrypted. A value is replaced only when decryption gives a valid string; otherwise the
     * encrypted text stays.
     */
    private fun decryptUserData(data: ResponseVerifyOTP?) {
        val cryptoKey = "DECRYPTION_KEY_PLACEHOLDER"

        if (Tools.isValidValue(data?.data?.name)) {
            if (data?.data?.name?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                val fullName = EncryptionServices.decrypt(data?.data?.name!!, cryptoKey)
                if (Tools.isValidValue(fullName)) {
                    data?.data?.name = fullName
                }
            }
        }

        if (Tools.isValidValue(data?.data?.dob)) {
            if (data?.data?.dob?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                val dob = EncryptionServices.decrypt(data?.data?.dob!!, cryptoKey)
                if (Tools.isValidValue(dob)) {
                    data?.data?.dob = dob
                }
            }
        }

        if (Tools.isValidValue(data?.data?.location)) {
            if (data?.data?.location?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                val location = EncryptionServices.decrypt(data?.data?.location!!, cryptoKey)
                if (Tools.isValidValue(location)) {
                    data?.data?.location = location
                }
            }
        }


        // Loops by index over the list read once here. Null entries are skipped through safe
        // calls, and an empty list does nothing.
        val linkedAccounts = data?.data?.linkedAccounts
        if (linkedAccounts != null) {
            var index = 0

            while (index < linkedAccounts.size) {
                if (Tools.isValidValue(data?.data?.linkedAccounts?.get(index)?.name)) {
                    if (data?.data?.linkedAccounts?.get(index)?.name?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                        val fullName = EncryptionServices.decrypt(data?.data?.linkedAccounts?.get(index)?.name!!, cryptoKey)
                        if (Tools.isValidValue(fullName)) {
                            data?.data?.linkedAccounts?.get(index)?.name = fullName
                        }
                    }
                }

                if (Tools.isValidValue(data?.data?.linkedAccounts?.get(index)?.dob)) {
                    if (data?.data?.linkedAccounts?.get(index)?.dob?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                        val dob = EncryptionServices.decrypt(data?.data?.linkedAccounts?.get(index)?.dob!!, cryptoKey)
                        if (Tools.isValidValue(dob)) {
                            data?.data?.linkedAccounts?.get(index)?.dob = dob
                        }
                    }
                }
                if (Tools.isValidValue(data?.data?.linkedAccounts?.get(index)?.location)) {
                    if (data?.data?.linkedAccounts?.get(index)?.location?.contains(AppConstants.encryptedValueMarker(), false) == true) {
                        val location = EncryptionServices.decrypt(data?.data?.linkedAccounts?.get(index)?.location!!, cryptoKey)
                        if (Tools.isValidValue(location)) {
                            data?.data?.linkedAccounts?.get(index)?.location = location
                        }
                    }
                }

                index++
            }
        }
    }


    /**
     * Starts the resend countdown as soon as the OTP generation reply arrives, whatever that reply
     * contains.
     */
    private fun observeVerifyNumberPin() {
        mActivityViewModel?.verifyNumberData?.observe(this, Observer { data ->
            mActivityViewModel.startResendTimer()

        })
    }

    /**
     * Each field is overwritten only when its extra is present and valid. A missing or invalid
     * extra leaves the field at its default "".
     */
    private fun readIntentExtras() {
        if (intent != null) {
            if (intent.hasExtra(KEY_OTP_REQUEST_TYPE)) {
                if (Tools.isValidValue(intent.getStringExtra(KEY_OTP_REQUEST_TYPE))) {
                    useCaseType = intent.getStringExtra(KEY_OTP_REQUEST_TYPE)!!
                }
            }
        }

        if (intent != null) {
            if (intent.hasExtra(KEY_MSISDN)) {
                if (Tools.isValidValue(intent.getStringExtra(KEY_MSISDN))) {
                    msisdn = intent.getStringExtra(KEY_MSISDN)!!
                }
            }
        }

        if (intent != null) {
            if (intent.hasExtra(KEY_SCREEN_TITLE)) {
                if (Tools.isValidValue(intent.getStringExtra(KEY_SCREEN_TITLE))) {
                    screenTitle = intent.getStringExtra(KEY_SCREEN_TITLE)!!
                }
            }
        }

        if (intent != null) {
            if (intent.hasExtra(extraReceiverMsisdn)) {
                if (Tools.isValidValue(intent.getStringExtra(extraReceiverMsisdn))) {
                    receiverMsisdn = intent.getStringExtra(extraReceiverMsisdn)!!
                }
            }
        }


        if (intent != null) {
            if (intent.hasExtra(extraSharingAmount)) {
                if (Tools.isValidValue(intent.getStringExtra(extraSharingAmount))) {
                    sharingAmount = intent.getStringExtra(extraSharingAmount)!!
                }
            }
        }

        if (intent != null) {
            if (intent.hasExtra(extraUserType)) {
                if (Tools.isValidValue(intent.getStringExtra(extraUserType))) {
                    userType = intent.getStringExtra(extraUserType)!!
                }
            }
        }

        if (intent != null) {
            if (intent.hasExtra(extraNetwork)) {
                if (Tools.isValidValue(intent.getStringExtra(extraNetwork))) {
                    network = intent.getStringExtra(extraNetwork)!!
                }
            }
        }
    }

    /**
     * Both listeners are empty, so neither success nor failure changes the screen. It runs once in
     * init and again on every resend.
     */
    private fun startSmsRetriever() {
        // Start listening for the incoming OTP SMS
        val client: SmsRetrieverClient = SmsRetriever.getClient(applicationContext)

        val task: Task<Void> = client.startSmsRetriever()

        task.addOnSuccessListener(OnSuccessListener {
        })

        task.addOnFailureListener { }
    }

    /**
     * Every error re-enables the verify button and the resend link and clears loading. It maps the
     * network, no-connectivity and invalid-PIN codes by exact, case-sensitive match to localized
     * messages and shows any other text as received; showPopUp skips null.
     */
    private fun subscribeFailureCase() {
        mActivityViewModel?.errorText?.observe(
            this,
            Observer { errorText ->
                findViewById<FloatingActionButton>(R.id.fab_verify_pin)!!.isEnabled = true
                findViewById<JazzRegularTextView>(R.id.resend)!!.isEnabled = true
                if (errorText.equals(AppConstants.networkErrorCode, ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_network))
                } else if (errorText.equals(AppConstants.noConnectivityErrorCode(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                } else if (errorText.equals(AppConstants.invalidPinErrorCode(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_invalidpin))
                } else {
                    showPopUp(errorText)
                }
                mActivityViewModel.isLoading().set(false)
            })
    }

    /**
     * Sends the resend-PIN analytics event with the use case under its key.
     */
    private fun trackUseCaseEvent(usecase: String) {
        val hashMap = HashMap<String, String>()
        hashMap[AnalyticsActionNames.useCaseKey()] = usecase
        TecAnalytics.trackEvent(AnalyticsActionNames.resendPinEvent(), hashMap)
    }

    /**
     * Marks the session as logged in, adds 1 to the login counter and identifies the user only
     * when the stored entityId is valid. It then starts MainActivity through
     * startNewActivityAndClear. The login branch calls setUserData just before this, so the
     * identify call sees the new user.
     */
    private fun navigateAfterVerify() {
        AppPreferences.getInstance().setLoggedIn(true)

        EventCounter.updateCount(this, EventCounter.loginCountKey, 1, false)
        if (Tools.isValidValue(DataManager.getInstance().userData?.entityId)) {
            TecAnalytics.identifyUserData(this, DataManager.getInstance().userData)
        }
        startNewActivityAndClear(this, MainActivity::class.java)
    }

    /**
     * Only the first four characters are used. A shorter string throws after filling some fields;
     * the exception is swallowed, and the jazzcash flag and otpFilled event are skipped. For
     * example, "12" fills pin1 and pin2 and then stops. vasoffersunsub never gets its fields
     * filled.
     */
    private fun fillPinFromOtp(isFromSMS: Boolean, otpPin: String?) {
        var chars: CharArray? = null
        try {
            if (Tools.isValidValue(otpPin)) {
                if (isFromSMS) {
                    chars = otpPin?.toCharArray()
                    if (chars != null && !useCaseVasOfferUnsub.equals(useCaseType, ignoreCase = true)) {
                        findViewById<AppCompatEditText>(R.id.pin1)?.setText(chars[0].toString())
                        findViewById<AppCompatEditText>(R.id.pin2)?.setText(chars[1].toString())
                        findViewById<AppCompatEditText>(R.id.pin3)?.setText(chars[2].toString())
                        findViewById<AppCompatEditText>(R.id.pin4)?.setText(chars[3].toString())
                    }
                }
                if (useCaseJazzCash.equals(useCaseType, ignoreCase = true)) {
                    jazzCatchAutoFetch = true
                }
                TecAnalytics.trackValueEvent(ValueEventNames.otpFilled())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Decrypts first, so the segment ids, stored user data and linked accounts below are
     * plaintext. Failures while saving segment ids are ignored and routing still happens.
     */
    private fun handleVerifyOtpResponse(data: ResponseVerifyOTP?) {

        decryptUserData(data)
        try {
            if (Tools.isValidValue(data?.data?.csvSegmentId)) {
                IslamicSettingsStore.saveCsvSegmentId(this, data?.data?.csvSegmentId)
            }
            if (Tools.isValidValue(data?.data?.segmentId)) {
                IslamicSettingsStore.saveSegmentId(this, data?.data?.segmentId)
            }
        } catch (e: Exception) {
        }


        // For addNumber, it updates the subtoken when valid, replaces the linked accounts, and
        // shows the success text in a popup. Only the popup's continue button returns
        // extraNewNumberAdded and closes the screen. With no message, no popup appears and the
        // screen stays open.
        if (useCaseAddNumber.equals(useCaseType, ignoreCase = true)) {
            try {
                if (Tools.isValidValue(data?.data?.subtoken)) {
                    DataManager.getInstance().updateSubToken(this, data?.data?.subtoken!!)
                }
            } catch (e: Exception) {
            }

            val dataItems = data?.data?.linkedAccounts
            if (dataItems != null) {
                DataManager.getInstance().updatedLinkedListofAddNumber(this, dataItems)
            }

            val successMsg = Tools.firstNonEmpty(data?.msg, data?.responseDesc)
            if (successMsg != null) {
                DialogHelper.showPopupDialog(this, successMsg, "1", object : DialogHelper.DialogButtonListener {
                    override fun ContinueButtonClick() {
                        try {
                            val intent = Intent()
                            intent.putExtra(extraAddNumber, extraNewNumberAdded)
                            setResult(RESULT_OK, intent)
                            finish()
                        } catch (e: Exception) {
                        }
                    }

                    override fun CancelButtonClick() {
                    }
                }, "")
            }
        } else if ((useCaseLogin.equals(useCaseType, ignoreCase = true) || useCaseLoginFacebook.equals(useCaseType, ignoreCase = true))
            && data != null && data.data != null) {

            //Update segment_id on preferences
            if (Tools.isValidValue(data.data?.segmentId)) {
                // The segment id is saved again through updateSegmentId, and the whole user record
                // is then stored.
                IslamicSettingsStore.updateSegmentId(this, data.data?.segmentId)
            }
            IslamicSettingsStore.saveUserData(applicationContext, data.data)


            // Clears the stored referral code after login so that a later login does not send it
            // again.
            IslamicSettingsStore.putString(this, IslamicSettingsStore.PrefKeys.referralCodeKey(), "")

            if (data.data != null) {
                DataManager.getInstance().setUserData(data.data!!)
            }

            // "True" only when signupreward.isawarded equals AppConstants.awardedTrueValue()
            // ignoring case. A missing reward or flag gives "False".
            val value = if (data.data?.signupreward != null) {
                if (Tools.isValidValue(data.data?.signupreward?.isawarded)) {
                    val yes = data.data?.signupreward?.isawarded?.equals(AppConstants.awardedTrueValue(), ignoreCase = true)!!
                    if (yes) "True" else "False"
                } else "False"
            } else "False"

            // Reads a separate extra whose key is the string "loginfb" itself, not useCaseType.
            // Without that extra the mobile registration method is logged, even when the use case
            // is loginfb. Both branches send the same verify analytics.
            if (useCaseLoginFacebook.equals(intent.getStringExtra(useCaseLoginFacebook), ignoreCase = true)) {
                TecAnalytics.logFacebookParam(
                    "fb_mobile_complete_registration", "fb_registration_method",
                    FbRegistrationMethod.facebook()
                )
                mActivityViewModel?.sendVerifyOtpAnalytics(useCaseType, "True", "Success", value)
            } else {
                TecAnalytics.logFacebookParam(
                    "fb_mobile_complete_registration", "fb_registration_method", FbRegistrationMethod
                        .mobile()
                )
                mActivityViewModel?.sendVerifyOtpAnalytics(useCaseType, "True", "Success", value)
            }
            navigateAfterVerify()
        } else if (useCaseHistory.equals(useCaseType, ignoreCase = true)) {
            // history opens the history screen and closes this one.
            startNewActivity(this, ViewHistoryActivity::class.java)
            finish()
        } else if (useCaseRecharge.equals(useCaseType, ignoreCase = true)) {
            // If the recent-recharge flag is set, recharge opens without extras; otherwise it
            // opens with the flag that shows a back button.
            val checkIsRecentRechargeToHe = AppPreferences.getInstance().isRecentRechargeToHe()

            if (checkIsRecentRechargeToHe!!) {
                startNewActivity(this, RechargeActivity::class.java)
            } else {
                val bundle = Bundle()
                bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
                startNewActivity(this, RechargeActivity::class.java, bundle)
            }

            finish()
        } else if (useCaseJazzCash.equals(useCaseType, ignoreCase = true)) {
            // jazzcash always opens its screen with the back-button flag and closes this one.
            val bundle = Bundle()
            bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
            startNewActivity(this, JazzCashActivity::class.java, bundle)
            finish()
        } else if (useCaseBillDownload.equals(useCaseType, ignoreCase = true)) {
            // billdownload and taxcertificate return the submitted PIN so the caller can use it in
            // its own request.
            val intent = Intent()
            intent.putExtra(extraOtpToBeSent, RESULT_INTENT_OTP_TOBE_SENT_VALUE)
            setResult(RESULT_OK, intent)
            finish()
        } else if (useCaseTaxCertificate.equals(useCaseType, ignoreCase = true)) {
            val intent = Intent()
            intent.putExtra(extraOtpToBeSent, RESULT_INTENT_OTP_TOBE_SENT_VALUE)
            setResult(RESULT_OK, intent)
            finish()
        } else if (useCaseVasOfferUnsub.equals(useCaseType, ignoreCase = true)) {
            // Both VAS use cases just return RESULT_OK with no extras.
            setResult(RESULT_OK)
            finish()
        } else if (useCaseVasOfferSub.equals(useCaseType, ignoreCase = true)) {
            setResult(RESULT_OK)
            finish()
        } else if (useCasePelviNo.equals(useCaseType, ignoreCase = true)) {
            // For pelvino this screen stays open. observePelviNo, attached in init, closes it when
            // the shareBalance reply arrives.
            requestPelviNo()
        } else if (useCaseReauthenticate.equals(useCaseType, ignoreCase = true)) {
            // A valid token triggers the token-refresh restart. Without one nothing happens and
            // the screen stays open.
            if (Tools.isValidValue(data?.data?.token)) {
                TokenRefreshScenarioHandle.tokenRefreshAllCacheClearedAndRestartApp(
                    this,
                    data?.data?.token!!,
                    false
                )
            }
        } else {
            // Any other non-empty use case goes to the token listener stored in AppPreferences, if
            // one is set, and the screen closes. An empty use case does nothing.
            if (Tools.isValidValue(useCaseType)) {
                val tokenRequester = AppPreferences.getInstance().getTokenListener()
                tokenRequester?.onVerifyPinUseMatch(useCaseType)
                finish()
            }
        }
    }

    /**
     * Trims first, then needs exactly four numeric characters. For example, " 0123 " passes, while
     * "12345" or "12 3" fails.
     */
    fun isValidPin(pin: String): Boolean {
        var pinTemp = pin
        if (Tools.isValidValue(pinTemp)) {
            pinTemp = pinTemp.trim()
        }
        return Tools.isValidValue(pinTemp) && Tools.isNumeric(pinTemp) && pinTemp.length == 4
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * For loginfb, the Facebook session is logged out before leaving so that a new attempt starts
     * fresh. Any failure is ignored and the screen still goes back.
     */
    override fun onBackPressed() {
        try {
            if (useCaseLoginFacebook.equals(useCaseType, ignoreCase = true)) {
                LoginManager.getInstance().logOut()
            }
        } catch (e: Exception) {
            e.message

        }
        super.onBackPressed()

    }

    /**
     * The balance share button takes the same submit path as the verify button.
     */
    override fun onBalaneShare(view: View) {
        processOnNextVerifyPIN()
    }

    /**
     * Logs the change-number event with screen "Login" for every use case, then leaves as if back
     * was pressed.
     */
    override fun onChangeMobileNumberClick(view: View) {
        val hashMap = HashMap<String, String>()
        hashMap[ChangeNumberAnalytics.screenKey()] = "Login"
        TecAnalytics.trackEvent(ChangeNumberAnalytics.changeNumberEvent(), hashMap)
        onBackPressed()
    }

    /**
     * Clears the SMS listener so that a later code does not reach this destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppPreferences.getInstance().setSmsReceiverListener(null)
    }

    /**
     * Logs the verify-click value event before trying to submit.
     */
    override fun onNextButtonClick(view: View) {
        TecAnalytics.trackValueEvent(ValueEventNames.verifyClicked())
        processOnNextVerifyPIN()
    }

    /**
     * For request code 100 it requests the OTP again, just as requestVerifyPin does. This happens
     * whether or not the permission was granted, since grantResults is never read.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                val normalize = Tools.normalizeMsisdn(msisdn)
                if (Tools.isValidValue(normalize)) {
                    var fbId = ""
                    if (intent.hasExtra("facebook_id")) {
                        if (intent.getStringExtra("facebook_id") != null) {
                            fbId = intent.getStringExtra("facebook_id")!!
                        }
                    }

                    mActivityViewModel?.generateOtp(this, normalize, useCaseType, fbId)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Restarts the SMS retriever and logs a resend event only for login, loginfb, history and
     * recharge. It empties and refocuses the fields, which also resets pinVerified through the
     * watchers. The resend link stays disabled until the resend reply or an error arrives.
     */
    override fun onResendSMSClick(view: View) {
        startSmsRetriever()
        if (useCaseLogin.equals(useCaseType, ignoreCase = true)
            || useCaseLoginFacebook.equals(useCaseType, ignoreCase = true)
        ) {
            trackUseCaseEvent(AnalyticsActionNames.useCaseLogin())
        } else if (useCaseHistory.equals(useCaseType, ignoreCase = true)) {
            trackUseCaseEvent(AnalyticsActionNames.useCaseHistory())
        } else if (useCaseRecharge.equals(useCaseType, ignoreCase = true)) {
            trackUseCaseEvent(AnalyticsActionNames.useCaseRecharge())
        }
        findViewById<AppCompatEditText>(R.id.pin1)?.setText("")
        findViewById<AppCompatEditText>(R.id.pin2)?.setText("")
        findViewById<AppCompatEditText>(R.id.pin3)?.setText("")
        findViewById<AppCompatEditText>(R.id.pin4)?.setText("")
        findViewById<AppCompatEditText>(R.id.pin1)?.requestFocus()

        findViewById<JazzRegularTextView>(R.id.resend)?.isEnabled = false
        val uncodedMsisdn = Tools.normalizeMsisdn(msisdn)

        var isVerifiedUser = "0"
        if (intent.hasExtra(extraFacebookVerifiedIdentifier)) {
            if (intent.getStringExtra(extraFacebookVerifiedIdentifier) != null) {
                isVerifiedUser = intent.getStringExtra(extraFacebookVerifiedIdentifier)!!
            }
        }

        var fbId = ""
        if (intent.hasExtra("facebook_id")) {
            if (intent.getStringExtra("facebook_id") != null) {
                fbId = intent.getStringExtra("facebook_id")!!
            }
        }

        // Sends the same optional Facebook extras as verification, with isVerifiedUser defaulting
        // to "0".
        mActivityViewModel?.resendOtp(
            this,
            uncodedMsisdn,
            useCaseType,
            isVerifiedUser,
            fbId
        )
    }

    /**
     * Does nothing unless all four fields are filled. Otherwise it builds the PIN, collects the
     * optional Facebook profile, contact name and referral code, disables the verify button, and
     * calls verifyOtp. The button is re-enabled by the verify observer or the error observer.
     */
    fun processOnNextVerifyPIN() {
        if (arePinsFilled()) {
            // Joins the fields in order, so 1, 2, 3 and 4 become "1234".
            val pin = findViewById<AppCompatEditText>(R.id.pin1)?.text.toString() + findViewById<AppCompatEditText>(R.id.pin2)?.text.toString() + findViewById<AppCompatEditText>(R.id.pin3)?.text.toString() + findViewById<AppCompatEditText>(R.id.pin4)?.text.toString()

            // Kept so that billdownload and taxcertificate can return it after verification
            // succeeds.
            RESULT_INTENT_OTP_TOBE_SENT_VALUE = pin

            var fbId = ""
            var emailStr = ""
            var firstNameFb = ""
            var lastNameFb = ""
            var fbFormattedName = ""
            var fbShortName = ""
            // Facebook profile extras; reading stops at the first failure
            try {
                if (intent.hasExtra("facebook_id")) {
                    if (intent.getStringExtra("facebook_id") != null) {
                        fbId = intent.getStringExtra("facebook_id")!!
                    }
                }

                if (intent.hasExtra("facebook_email")) {
                    if (intent.getStringExtra("facebook_email") != null) {
                        emailStr = intent.getStringExtra("facebook_email")!!
                    }
                }

                if (intent.hasExtra("facebook_first_name")) {
                    if (intent.getStringExtra("facebook_first_name") != null) {
                        firstNameFb = intent.getStringExtra("facebook_first_name")!!
                    }
                }

                if (intent.hasExtra("facebook_last_name")) {
                    if (intent.getStringExtra("facebook_last_name") != null) {
                        lastNameFb = intent.getStringExtra("facebook_last_name")!!
                    }
                }

                if (intent.hasExtra("facebook_name_format")) {
                    if (intent.getStringExtra("facebook_name_format") != null) {
                        fbFormattedName = intent.getStringExtra("facebook_name_format")!!
                    }
                }

                if (intent.hasExtra("facebook_short_name")) {
                    if (intent.getStringExtra("facebook_short_name") != null) {
                        fbShortName = intent.getStringExtra("facebook_short_name")!!
                    }
                }
            } catch (e: Exception) {
            }
            // Positional 25-argument model with the Facebook values in fixed slots and ""
            // everywhere else. The full-name slot is first and last name joined by a space, so it
            // is " " when both are missing.
            val loginRequest = UserDataModel(
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", fbId, firstNameFb, lastNameFb,
                "", "$firstNameFb $lastNameFb", fbFormattedName, "", fbShortName, emailStr, "", "", ""
            )

            val uncodedMsisdn = Tools.normalizeMsisdn(msisdn)


            // Defaults to "0" unless the caller supplied the Facebook verified identifier.
            var isVerifiedUser = "0"
            if (intent.hasExtra(extraFacebookVerifiedIdentifier)) {
                if (intent.getStringExtra(extraFacebookVerifiedIdentifier) != null) {
                    isVerifiedUser = intent.getStringExtra(extraFacebookVerifiedIdentifier)!!
                }
            }

            // Only addNumber sends a contact name, read from "key.contact.list.name"; every other
            // use case sends "".
            var name = ""
            if (Tools.isValidValue(useCaseType)) {
                if (useCaseAddNumber.equals(useCaseType, ignoreCase = true)) {
                    if (intent.hasExtra("key.contact.list.name")) {
                        if (intent.getStringExtra("key.contact.list.name") != null) {
                            name = intent.getStringExtra("key.contact.list.name")!!
                        }
                    }
                }
            }

            // Only login flows send the stored referral code. Other flows send whatever
            // referralCode already holds, which starts as "".
            if (useCaseLogin.equals(useCaseType, ignoreCase = true)
                || useCaseLoginFacebook.equals(useCaseType, ignoreCase = true)
            ) {
                referralCode = IslamicSettingsStore.getString(this, IslamicSettingsStore.PrefKeys.referralCodeKey(), "")!!
            }
            // Disabled so that repeated taps do not send a second verify request while one is
            // pending.
            findViewById<FloatingActionButton>(R.id.fab_verify_pin)!!.isEnabled = false
            mActivityViewModel?.verifyOtp(this, pin, uncodedMsisdn, useCaseType, loginRequest, isVerifiedUser, name, referralCode)
        }

    }

    /**
     * Shows the message in a dialog whose two buttons do nothing. A null message shows nothing.
     */
    private fun showPopUp(error: String?) {
        if (error != null) {
            DialogHelper.showPopupDialog(this, error, "-2", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                }

                override fun CancelButtonClick() {
                }
            }, "")
        }
    }

    /**
     * Sends the balance share with the raw sender number and the receiver, amount, type and
     * network taken from the extras.
     */
    private fun requestPelviNo() {
        mActivityViewModel.shareBalance(this, msisdn, receiverMsisdn, sharingAmount, userType, network)
    }

    /**
     * Only calls the superclass. The SMS listener registered in init is not removed here; it stays
     * set until onDestroy.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Only calls the superclass; nothing is refreshed on return to the screen.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Only calls the superclass; the timer and observers are left to the view model and lifecycle.
     */
    override fun onStop() {
        super.onStop()
    }

}
