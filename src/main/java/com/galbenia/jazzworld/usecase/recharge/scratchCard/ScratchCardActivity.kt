/*
 * Lets a user redeem a scratch card against a mobile number and, for postpaid users, download the
 * current bill as a PDF. init binds the layout to a ScratchViewModel, fills the number field with
 * the logged-in user's number and shows a horizontal list of recently used numbers. It then
 * registers observers on three LiveData streams: the scratch result, error text and bill data. A
 * submit passes through validateAndSubmit, which checks the number and a 14-character card before
 * calling the ViewModel; the observers then re-enable the action button and show a dialog. Contact
 * picking and the PIN screen both return through onActivityResult, and the bill is requested only
 * after the PIN step when PIN checking is enabled.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsAccountTypes
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.RechargeTransactionTypeNames
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.ScreenNameEventKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.pelvino.FavouriteNumberModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton

import adapter.FavouriteNumberAdapter

import config.DashboardIdentifiers

import contract.ActivityContract
import contract.RechargeDialogListener

import databinding.ActivityScratchCardBinding

import dialogs.DialogHelper

import listener.FavouriteNumberListener

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScratchCardActivity : BaseActivityBottomGrid<ActivityScratchCardBinding>(), ActivityContract,
    BalanceNumberListener, RechargeDialogListener,
    FavouriteNumberListener {

    /**
     * Contacts read through Tools.getContacts. The list is reloaded before the picker opens, after
     * a contact is picked and while the recent-number list is built, then handed to
     * FavouriteNumberAdapter.
     */
    var pelviNoContactsList: ArrayList<Contact> = ArrayList()
    /**
     * The value 200 serves as both the READ_CONTACTS permission request code and the contact
     * picker's activity request code. The two never clash because they come back through different
     * callbacks: onRequestPermissionsResult and onActivityResult.
     */
    val READ_Contact_PERMISION = 200
    /** The PIN screen's request code, as the recharge screen (RechargeActivity.resultCodeVerifyPin, not in the build) gives it. */
    private val VERIFY_PIN_REQUEST_CODE = 3626
    /**
     * Set to the DISPLAY_NAME of the last row of the picked contact's cursor in onActivityResult;
     * this file does not read it.
     */
    var contactListName: String = ""

    /**
     * Scratch Card ViewModel
     */
    lateinit var scratchCardViewModel: ScratchViewModel
    /**
     * Set to true when the recent-number list is built and when balanceNumberSelected receives a
     * valid value.
     */
    var isNumberChangeFromPredefine = false

    /**
     * Overriden method to set the layout
     */
    override fun setLayout() {
        setContentView(R.layout.activity_scratch_card)
    }

    /**
     * Overriden method to initialize the views
     */
    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so its LiveData
        // outlives configuration changes even though onSaveInstanceState clears the bundle.
        scratchCardViewModel = ViewModelProviders.of(this).get(ScratchViewModel::class.java)
        // mDataBinding is nullable; if it is null, no binding variables are set and layout click
        // handlers never reach this activity or the ViewModel.
        mDataBinding?.apply {
            setScratchCardViewModel(scratchCardViewModel)
            setActivityContract(this@ScratchCardActivity)
            setRechargeListener(this@ScratchCardActivity)
            setBalanceNumberListener(this@ScratchCardActivity)
        }
        setupHeaderViews()
        bindDownloadClick()
        getMsisdnFromCacheAndDisplay()
        // The number is filled in before setupMobileNumberWatchers adds its TextWatcher, so this
        // prefill does not recolour the underline; later edits and picked contacts do.
        populatingNumberEditText()
        // Observers are registered in init, so results posted by the ViewModel before this point
        // are delivered once the activity reaches the started state.
        observeViewModel()
        setupMobileNumberWatchers()
        setupScratchNumberEditor()
        updateDownloadBillVisibility()

        TecAnalytics.trackScreen(AnalyticsEvents2.scratchCardScreen())

        backButtonCheck()

    }

    /**
     * Overriden method to validate on back press
     */
    override fun onBackButtonClick(v: View) {
        finish()
    }

    /** Shows or hides the image wrapper depending on the bottom grid extra */
    private fun backButtonCheck() {
        try {
            // Bundle.getInt returns 0 for a missing key, and the ?. call is null only when extras
            // are null. So extras without keyIsShowBackButton also hide the wrapper; it shows only
            // for a non-zero value or when there are no extras at all. Any exception leaves the
            // visibility as the layout set it.
            if (intent != null && intent.extras != null) {
                if (intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null && intent.extras?.getInt(
                        BaseActivityBottomGrid.keyIsShowBackButton
                    ) == 0
                ) {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the toolbar title and the balance header for prepaid or postpaid users
     */
    private fun setupHeaderViews() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.scratch_card)
        // Prepaid users get no balance header and a recharge label. Everyone else gets the
        // pay-bill label and a header with the unpaid amount, prefixed by ruppess_tag: an unpaid
        // value "1500" is shown as the tag followed by "1500". If any link of the balance chain is
        // null, balance_value keeps its layout text.
        if (DataManager.getInstance().isPrepaid()) {
            findViewById<View>(R.id.balance_header)?.visibility = View.GONE
            findViewById<JazzButton>(R.id.action_button)?.text = getString(R.string.recharge_title)
            findViewById<JazzBoldTextView>(R.id.balanceRechargeLabel)?.text =
                getString(R.string.balance_recharge_number_title)
        } else {
            findViewById<View>(R.id.balance_header)?.visibility = View.VISIBLE
            findViewById<JazzButton>(R.id.action_button)?.text = getString(R.string.pay_bill_title_new)
            findViewById<JazzBoldTextView>(R.id.balanceRechargeLabel)?.text =
                getString(R.string.pay_bill_balance_title)
            if (DataManager.getInstance().getUserBalance() != null
                && DataManager.getInstance().getUserBalance()?.pospaidBill != null
                && DataManager.getInstance().getUserBalance()?.pospaidBill?.unpaid != null
            ) {
                findViewById<JazzBoldTextView>(R.id.balance_value)?.text =
                    getString(R.string.ruppess_tag) + DataManager.getInstance().getUserBalance()?.pospaidBill?.unpaid
            }
        }
    }

    /**
     * Function to pick Contact from Contact list
     */
    private fun pickContact() {
        try {
            // Runtime permission applies only from API 23; below that the else branch runs
            // directly. When permission is missing, the request result arrives in
            // onRequestPermissionsResult, which calls this method again so the picker opens on the
            // second pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Not Granted, Requesting Permission
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), READ_Contact_PERMISION)
            } else {
                // Contacts are loaded on the main thread before the picker opens.
                pelviNoContactsList =
                    com.galbenia.jazzworld.utils.Tools.getContacts(this)
                requestReadContactIntent(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Function to hide Download Bill Button If The User Is Post Paid Official
     */
    private fun updateDownloadBillVisibility() {
        val dm = DataManager.getInstance()
        // INVISIBLE keeps the button's layout space, so surrounding views do not shift for
        // postpaid official users. The !! throws if the layout has no downloadBilButtonView.
        if (dm.isPostpaidOffcial()) {
            findViewById<RelativeLayout>(R.id.downloadBilButtonView)!!.visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.downloadBilButtonView)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Function to validate and show errors to Mobile Number
     */
    @SuppressLint("RestrictedApi")
    private fun setupMobileNumberWatchers() {
        // Only gaining focus changes the tint; losing focus leaves it black.
        findViewById<AppCompatEditText>(R.id.mobile_number_et)?.setOnFocusChangeListener { v, hasFocus ->
            tintOnFocusChange(this, v, hasFocus)
        }
        findViewById<AppCompatEditText>(R.id.mobile_number_et)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Underline colours follow the text. An invalid prefix gives colorPrimary, a valid
            // empty field gives colorLightGrey and a valid non-empty number gives colorBlack. The
            // empty case is reached only if Tools.isValidMobilePrefix accepts empty text. Colour
            // resources loaded with getDrawable become ColorDrawables.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!Tools.isValidMobilePrefix(s)) {
                    findViewById<View>(R.id.phoneNumber_line)!!.background =
                        ContextCompat.getDrawable(baseContext, R.color.colorPrimary)
                } else {
                    if (s.isEmpty())
                        findViewById<View>(R.id.phoneNumber_line)!!.background =
                            ContextCompat.getDrawable(baseContext, R.color.colorLightGrey)
                    else
                        findViewById<View>(R.id.phoneNumber_line)!!.background =
                            ContextCompat.getDrawable(baseContext, R.color.colorBlack)
                }
            }
        })
    }

    /**
     * Function to change the tint of mobile Number
     */
    private fun tintOnFocusChange(c: Context, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val colorBlack = c.resources.getColor(R.color.colorBlack)
            val normalColor: ColorStateList = ColorStateList.valueOf(colorBlack)
            // At or below API 21 the AppCompat supportBackgroundTintList is used; that is the
            // restricted API the RestrictedApi suppression on setupMobileNumberWatchers covers.
            // Newer versions use the platform backgroundTintList.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.supportBackgroundTintList = normalColor
            else
                findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.backgroundTintList = normalColor
        }
    }

    /**
     * Function to Observe Bill Download Response
     */
    private fun observeBillDownload() {
        // Runs on the main thread whenever the ViewModel posts bill data. It acts only when
        // billByte passes Tools.isValidValue.
        val observer = Observer<DownloadPostpaidBillResponse> {
            try {
                if (it?.data != null && Tools.isValidValue(it?.data?.billByte)) {
                    ViewScreenLogger.log("PDF: ", it.data?.billByte.toString())
                    // The name is the bill_file string, a colon, the current time in milliseconds
                    // and ".pdf". For example, a time of 123 gives "<bill_file>:123.pdf", so each
                    // download gets a new file.
                    val path = getString(R.string.bill_file) + ":" + System.currentTimeMillis() + ".pdf"
                    // The loading flag is raised before the write and cleared after the PDF is
                    // opened. The catch clears it too, so a failed write or open does not leave
                    // the loading state set.
                    scratchCardViewModel.isLoading().set(true)
                    if (it.data?.billByte != null && path != null) {
                        Tools.writeBase64ToFile(it.data?.billByte!!, path, this)
                    }
                    Tools.openPdfFile(path, this)
                    scratchCardViewModel.isLoading().set(false)
                }
            } catch (e: Exception) {
                scratchCardViewModel.isLoading().set(false)
                e.printStackTrace()
            }
        }

        scratchCardViewModel.getBillData().observe(
            this,
            observer
        )
    }

    /**
     * Function to Observe Scratch Card Error Response
     */
    private fun observeErrorText() {
        // Re-enables the action button that validateAndSubmit disabled before the request. The two
        // known codes are mapped to localized messages, and any other text is shown as received.
        // Every branch logs a "False" analytics event with the shown message as the failure
        // reason.
        val observer = Observer<String> {
            findViewById<JazzButton>(R.id.action_button)?.isEnabled = true
            if (it.equals(AppConstants.networkErrorCode(), false)) {
                sendAnalyticsEvent(
                    "False",
                    getResources().getString(R.string.error_msg_network)
                )
                showError(getResources().getString(R.string.error_msg_network), false)
            } else if (it.equals(AppConstants.noConnectivityCode(), false)) {
                sendAnalyticsEvent(
                    "False",
                    getResources().getString(R.string.error_msg_no_connectivity)
                )
                showError(getResources().getString(R.string.error_msg_no_connectivity), false)
            } else {
                sendAnalyticsEvent("False", it!!)
                showError(it, false)
            }
        }

        scratchCardViewModel.getErrorText().observe(
            this,
            observer
        )
    }

    /**
     * Registers all ViewModel observers
     */
    private fun observeViewModel() {
        // Registers the three observers that turn ViewModel results into dialogs, analytics and
        // files; called once from init.
        observeScratchCardResponse()
        observeErrorText()
        observeBillDownload()
    }

    /**
     * Function to show Invalid Number or Card reponse
     */
    private fun showError(msg: String?, local: Boolean) {

        // A null message shows nothing. Local validation errors pass code "0" and server-side
        // errors pass "-2" to DialogHelper, always with a ScratchCardNoOpListener.
        msg?.let {

            var code = "-2"
            if (local) {
                code = "0"
            }

            DialogHelper.showAlertDialog(this, msg, code, ScratchCardNoOpListener(), "")
        }
    }

    /**
     * Function to Observe Scratch Card Response
     */
    private fun observeScratchCardResponse() {
        // Handles a successful scratch card response. The dialog text comes from
        // Tools.firstNonEmpty over msg and responseDesc. Revenue properties are updated with false
        // and 0.0 because a scratch card carries no amount here. If the message is null, msg!!
        // throws before the button is re-enabled; the catch then skips the dialog and the
        // recent-number save.
        val observer = Observer<ScratchCardResponse> {
            try {
                if (it != null) {
                    val msg: String? = Tools.firstNonEmpty(it.msg, it.responseDesc)
                    TecAnalytics.updateRevenueProperties(false, 0.0)
                    sendAnalyticsEvent("True", msg!!)
                    findViewById<JazzButton>(R.id.action_button)?.isEnabled = true
                    // Code "1" with ScratchCardContinueListener separates this dialog from the
                    // error dialogs, which use "0" or "-2" with a no-op listener.
                    DialogHelper.showAlertDialog(this, msg, "1", ScratchCardContinueListener(this), "")
                }
                // This runs even when the response is null, so whatever number is in the field is
                // still stored as recent.
                val number = findViewById<AppCompatEditText>(R.id.mobile_number_et)?.text?.toString()


                if (Tools.isValidValue(number)) {
                    IslamicSettingsStore.saveRecentNumber(this, number)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        scratchCardViewModel.getScratchData().observe(this, observer)
    }

    /**
     * Function to request to read contacts
     */
    private fun requestReadContactIntent(activity: Activity?) {
        try {
            // ACTION_PICK on Contacts.CONTENT_URI returns a contact URI. The intent starts only if
            // Tools.canResolveIntent reports a handler; otherwise the tap does nothing.
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            if (com.galbenia.jazzworld.utils.Tools.canResolveIntent(activity, contactPickerIntent))
                startActivityForResult(contactPickerIntent, READ_Contact_PERMISION)
        } catch (e: Exception) {
        }
    }

    /**
     * Function to start VerifyPinActivity If PIN Verification is enabled
     */
    private fun startVerifyPinForBill() {
        // Builds the extras for VerifyPinActivity: the bill-download use case, the owner's number
        // normalized through Tools.normalizeMsisdn (or empty when invalid) and a visible back
        // button. The verified result comes back under VERIFY_PIN_REQUEST_CODE.
        val userData: UserDataModel? = DataManager.getInstance().getUserData()
        val msisdn = userData?.msisdn
        val onwerNumber = if (Tools.isValidValue(msisdn)) Tools.normalizeMsisdn(msisdn) else ""

        val bundle = Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseBillDownload)
        bundle.putString("msisdn", onwerNumber)
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        this.startNewActivityForResult(
            this,
            VerifyPinActivity::class.java,
            VERIFY_PIN_REQUEST_CODE, bundle
        )
    }

    /**
     * Function to call Analytics Event For Scratch Card Click
     */
    private fun sendAnalyticsEvent(scratchCardSuccess: String, failureReason: String) {
        // One event map serves success and failure; failureReason carries the dialog message in
        // both cases. The amount is always "N/A", because a scratch card has no amount in this
        // screen.
        val eventData: HashMap<String, String> = HashMap()
        eventData.put(
            AnalyticsAccountTypes.rechargeTypeKey(),
            RechargeTransactionTypeNames.scratchCardType()
        )
        eventData.put(AnalyticsAccountTypes.statusKey(), scratchCardSuccess)
        eventData.put(AnalyticsAccountTypes.amountKey(), "N/A")
        // Compares only the last ten digits, so the user's number typed with or without a country
        // prefix counts as own number as long as those digits match.
        if (Tools.compareLastTenDigits(
                findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString(),
                DataManager.getInstance().getUserData()?.msisdn
            )
        ) {
            eventData.put(AnalyticsAccountTypes.numberTypeKey(), AnalyticsAccountTypes.ownNumberValue())
        } else {
            eventData.put(AnalyticsAccountTypes.numberTypeKey(), AnalyticsAccountTypes.otherNumberValue())
        }
        eventData.put(AnalyticsAccountTypes.failureReasonKey(), failureReason)
        // The typed number is sent only as an MD5 hex digest, never as plain text.
        eventData.put(
            AnalyticsAccountTypes.msisdnKey(),
            Tools.md5Hex(findViewById<AppCompatEditText>(R.id.mobile_number_et)?.text.toString())
        )
        eventData.put(AnalyticsAccountTypes.sourceKey(), AnalyticsAccountTypes.sourceValue())
        // When the number field is not a valid value, the map is built but no event is sent.
        if (Tools.isValidValue(findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString())) {
            TecAnalytics.trackEvent(AnalyticsAccountTypes.eventName(), eventData)
        }
    }

    /**
     * Function to bind Pick Contact Button with View
     */
    private fun bindDownloadClick() {
        // Clicking the symeBexResponse view opens the contact picker flow through pickContact.
        mDataBinding?.symeBexResponse?.setOnClickListener { pickContact() }
    }

    /**
     * Overriden Function of BaseActivity to be called when activity result from another activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resultCode of 0 equals RESULT_CANCELED and is ignored; only RESULT_OK results are
        // handled.
        when (resultCode) {
            0 -> {
            }
            RESULT_OK -> {
                when (requestCode) {
                    READ_Contact_PERMISION -> {
                        try {
                            // Reads the picked contact: the picked URI is queried through
                            // managedQuery, which ties the cursor to this activity's lifecycle.
                            // For each row with HAS_PHONE_NUMBER greater than 0, the Phone table
                            // is queried by CONTACT_ID.
                            pelviNoContactsList =
                                com.galbenia.jazzworld.utils.Tools.getContacts(this)
                            if (data != null && data?.data != null) {
                                val contactData = data.data!!
                                val c: Cursor = managedQuery(contactData, null, null, null, null)
                                while (c.moveToNext()) {
                                    val id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
                                    val hasPhone =
                                        c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                                    if (hasPhone.toInt() > 0) {
                                        val event =
                                            getContentResolver().query(
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                                arrayOf(id),
                                                null
                                            )
                                        var phoneStr: String?
                                        var dataCount = 0
                                        // dataCount stops the loop after the first phone row whose
                                        // stripped number is valid. That number replaces the field
                                        // text and fires the underline watcher. If the phone query
                                        // returns null, the !! throws into the surrounding catch.
                                        while (event?.moveToNext()!! && dataCount < 1) {
                                            phoneStr =
                                                event.getString(event.getColumnIndex("data1"))
                                            if (Tools.isValidValue(phoneStr.toString())) {
                                                val phoneNumber = com.galbenia.jazzworld.utils.Tools.stripNumberSeparators(
                                                    phoneStr
                                                )
                                                if (Tools.isValidValue(phoneNumber)) {
                                                    findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text?.clear()
                                                    findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text?.append(
                                                        phoneNumber
                                                    )
                                                    dataCount++
                                                }
                                            }
                                        }
                                        event?.close()
                                    }
                                    contactListName =
                                        c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    VERIFY_PIN_REQUEST_CODE -> {
                        // VerifyPinActivity returns the value under extraOtpToBeSent. When it is
                        // present, the bill download is requested with it; when it is absent,
                        // nothing happens.
                        if (data?.getStringExtra(VerifyPinActivity.extraOtpToBeSent) != null)
                            submitScratchCard(data?.getStringExtra(VerifyPinActivity.extraOtpToBeSent))
                    }
                }
            }
        }
    }

    /**
     * Overriden method for Permission Result from Another Activity
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // On a grant, pickContact runs again and this time opens the picker. A denial or an empty
        // result array does nothing.
        if (requestCode == READ_Contact_PERMISION) {
            // Checking whether user granted the permission or not.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact()
            }
        }
    }

    /**
     * Overriden method when activity is resumed
     */
    override fun onResume() {
        super.onResume()
        try {
            // On every resume, a MessageDialog is created for the scratch card screen id, but only
            // while Tools.isActivityAlive holds. Exceptions are ignored, so the screen stays
            // usable if this fails.
            if (com.galbenia.jazzworld.utils.Tools.isActivityAlive(this))
                MessageDialog(
                    this,
                    DashboardIdentifiers.scratchCardScreenId(),
                    false
                )
        } catch (e: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super discards the view and fragment state it saved. After
        // recreation, the fields hold only what init puts back.
        outState.clear()
    }

    /**
     * Fills the mobile number field with the logged-in user's number
     */
    fun populatingNumberEditText() {
        // Uses append, not replace, so it relies on the field being empty when init calls it. The
        // stored msisdn is passed through Tools.normalizeMsisdn before display.
        if (DataManager.getInstance() != null && DataManager.getInstance().getUserData() != null && DataManager.getInstance()
                .getUserData()!!.msisdn != null
        ) {
            findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.append(
                Tools.normalizeMsisdn(DataManager.getInstance().getUserData()!!.msisdn)
            )
        }
    }

    /**
     * Called from the layout's action button. The TikTok event is tracked after validateAndSubmit
     * returns, even when validation fails.
     */
    override fun recharge(view: View) {
        validateAndSubmit()
        TecAnalytics.trackTikTokEvent(LoginResults.scratchCardRecharge())
    }

    /**
     * Function to validate scratch card and mobile number
     */
    private fun validateAndSubmit() {
        // Checks run in order and the first failure picks the message. An invalid number or a
        // false numberValid flag gives number_error_message; a false submitEnabled flag gives the
        // same message. An empty card gives empty_card_error_message, and a card whose length is
        // not 14 (for example 13 characters) gives card_error_message.
        if (com.galbenia.jazzworld.utils.Tools.isValidValue(findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString()) && scratchCardViewModel.getNumberValid().get() == true) {
            if (scratchCardViewModel.getSubmitEnabled().get() == true) {
                if ((com.galbenia.jazzworld.utils.Tools.isValidValue(
                        findViewById<EditText>(
                            R.id.scratch_number_et
                        )!!.text.toString()
                    ))
                ) {
                    if (findViewById<EditText>(R.id.scratch_number_et)!!.text.toString().isNotEmpty() && findViewById<EditText>(
                            R.id.scratch_number_et
                        )!!.text.toString().length == 14
                    ) {
                        // The button stays disabled until the result or error observer re-enables
                        // it, which blocks double submits while the request runs.
                        findViewById<JazzButton>(R.id.action_button)!!.isEnabled = false
                        val dm = DataManager.getInstance()
                        // Non-Jazz logins get a confirmation dialog for the scratch card feature
                        // instead of a submit.
                        if (dm.isNonJazzLogin()) {
                            com.galbenia.jazzworld.utils.Tools.showConfirmDialog(this, ScreenNameEventKeys.scratchCardFeature(), false)
                        } else {
                            scratchCardViewModel.submitScratchCard(
                                this,
                                findViewById<EditText>(R.id.scratch_number_et)!!.text.toString(),
                                findViewById<AppCompatEditText>(R.id.mobile_number_et)!!.text.toString()
                            )
                        }
                    } else {
                        showError(getString(R.string.card_error_message), true)
                    }
                } else {
                    showError(getString(R.string.empty_card_error_message), true)
                }
            } else {
                showError(getString(R.string.number_error_message), true)
            }
        } else {
            showError(getString(R.string.number_error_message), true)
        }
    }

    /**
     * Function for clicking download bill button
     */
    override fun onDownloadPostpaidBill(v: View) {
        // When PinVerificationChecker reports PIN checking enabled for bill download, the PIN
        // screen runs first and its result triggers the download from onActivityResult. Otherwise
        // the download starts at once with an empty parameter.
        val pinVerification =
            com.galbenia.jazzworld.usecase.recharge.PinVerificationChecker.isEnabled(DashboardIdentifiers.downloadBillPinKey())
        if (pinVerification)
            startVerifyPinForBill()
        else
            submitScratchCard()
    }

    /**
     * Requests the postpaid bill download, passing the verified PIN if any
     */
    private fun submitScratchCard(paramVO: String? = "") {
        // Despite its name, this requests the postpaid bill download. paramVO is the OTP from the
        // PIN screen, or the default "" when no PIN step ran. The response arrives through
        // observeBillDownload.
        scratchCardViewModel.downloadPostpaidBill(this, paramVO)
    }

    /**
     * Starts the recharge success event coroutine in the background
     */
    internal fun setRechargeSuccessEventForDashboard() {
        // lifecycleScope cancels the IO coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = ScratchCardActivitySetRechargeSuccessEventForDashboardClosure())
    }

    /**
     * Submits the scratch card when the keyboard Done action is pressed
     */
    private fun setupScratchNumberEditor() {
        // Pressing Done runs the same validation path as the action button, without the TikTok
        // event. Returning false leaves the action unconsumed, so the default IME handling still
        // runs.
        findViewById<EditText>(R.id.scratch_number_et)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
            }
            false
        }
    }

    /**
     * A valid value replaces the checkPriceResponse text. Any other value clears it, and
     * exceptions are printed and swallowed.
     */
    override fun balanceNumberSelected(value: String) {
        try {
            if (Tools.isValidValue(value)) {
                if (Tools.isValidValue(value)) {
                    isNumberChangeFromPredefine = true
                    mDataBinding?.checkPriceResponse?.text = ""
                    mDataBinding?.checkPriceResponse?.append(value)
                } else {
                    mDataBinding?.checkPriceResponse?.text = ""
                }
            } else {
                mDataBinding?.checkPriceResponse?.text = ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMsisdnFromCacheAndDisplay() {
        try {
            // Builds the recent-number strip from numbers the result observer stored in earlier
            // submissions, skipping invalid entries and leaving names empty. When the store
            // returns null, no adapter is set. The list is built only in init, so numbers saved
            // during this visit appear next time the screen opens.
            val msisdnArray = IslamicSettingsStore.getRecentNumbers(this)
            if (msisdnArray != null) {
                val favNumberArray: ArrayList<FavouriteNumberModel> = java.util.ArrayList()
                for (counter in msisdnArray.indices) {
                    if (Tools.isValidValue(msisdnArray.get(counter))) {
                        val favouriteNumberModel = FavouriteNumberModel()
                        favouriteNumberModel.favouriteMsisdn = msisdnArray.get(counter)
                        favouriteNumberModel.favouriteName = ""
                        favNumberArray.add(favouriteNumberModel)
                    }
                }
                isNumberChangeFromPredefine = true
                pelviNoContactsList = Tools.getContacts(this)
                mDataBinding?.validityIndex?.layoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                // The activity is passed as the FavouriteNumberListener, and the contact list is
                // passed alongside the recent numbers.
                val adapter = FavouriteNumberAdapter(
                    this,
                    favNumberArray,
                    this, pelviNoContactsList
                )
                mDataBinding?.validityIndex?.adapter = adapter
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only delegates to super. The LiveData observers are bound to this activity's lifecycle and
     * are removed on destroy without extra code.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

}
