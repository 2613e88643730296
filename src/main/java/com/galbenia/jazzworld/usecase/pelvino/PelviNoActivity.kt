/*
 * Runs a balance-sharing screen: the user picks a sender from the linked-accounts spinner, enters
 * a receiver number and an amount, and is then sent to VerifyPinActivity with those values in a
 * bundle. The view model's quickAmountResponse feeds the authorisation flag, the charges, the
 * prepaid or postpaid limits and the quick-amount chips, and the selected sender decides which
 * limits and chips apply. The two "FromPredefine" flags let the text watchers tell chip-driven
 * edits from typed ones. When the PIN screen returns, the outcome is read from VerifyPinActivity's
 * companion and shown in a SuccessDialog, and certain result codes save the receiver and move on
 * to other screens.
 */
package com.galbenia.jazzworld.usecase.pelvino

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.pelvino.FavouriteNumberModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.network.genericapis.quickamount.response.Data
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import adapters.AmountShareAdapter
import adapters.BalanceMsisdnShareAdapter
import adapters.SenderNumberAdapter

import contract.ActivityContract
import databinding.BalanceShareBinding
import dialogs.DialogHelper
import identifiers.DashboardIdentifiers
import listeners.BalanceSelectionListener
import listeners.CardInputListener
import locale.LanguageUtils
import popups.SuccessDialog

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.util.ArrayList

/**
 * The amount and favourite-number adapters are given this activity as their listener, and their
 * picks come back through balanceAmountSelected and balanceNumberSelected; onClick handles the
 * submit button and the phone-book icon.
 */
class PelviNoActivity : BaseActivityBottomGrid<BalanceShareBinding>(), ActivityContract, CardInputListener,
    BalanceSelectionListener, View.OnClickListener {

    var mPelviNoViewModel: PelviNoViewModel? = null
    var mAmountShareAdapter: AmountShareAdapter? = null
    var mBalanceMsisdnShareAdapter: BalanceMsisdnShareAdapter? = null
    /**
     * Starts false, so every submission is rejected with the "not authorized" error until a
     * quick-amount response with a matching isAuthorized value arrives.
     */
    var allowAction = false

    /**
     * Set just before the code writes a chip value into a field; the matching text watcher
     * consumes and resets it on the next non-empty change.
     */
    var isAmountChangeFromPredefine = false
    var isNumberChangeFromPredefine = false
    /**
     * Setting a spinner adapter fires an initial onItemSelected; this flag lets that first
     * callback be absorbed without re-requesting quick amounts.
     */
    private var spinnerReady = false
    var isOpenFromBottomTab = false

    /**
     * Inclusive amount bounds checked by the amount watcher and by validationsAndGoToVerifyPin;
     * these starting values hold until updateQuickAmountLimits overwrites them from
     * quickAmountLimitData.
     */
    var minValue = 15
    var maxValue = 500

    /**
     * Serves both as the READ_CONTACTS permission request code and as the contact-picker request
     * code; onActivityResult recognises a picked contact by it.
     */
    val READ_Contact_PERMISION = 200
    /**
     * Request code for the VerifyPinActivity launch; onActivityResult only runs the success or
     * failure dialog for this code.
     */
    val RESULTCODE_BALANCE_SHARE = 222

    /**
     * Reloaded from Tools.getContacts each time contacts are read, and handed to the
     * favourite-number adapter.
     */
    var pelviNoContactsList = ArrayList<Contact>()

    /**
     * Replaced by the data of each non-null quick-amount response; updateQuickAmountLimits reads
     * the prepaid and postpaid limits from it.
     */
    var quickAmountLimitData = Data()
    /**
     * Charges string used both for display and as the tax deducted in updateAmountValues; a
     * response replaces it only when its taxCharges is present and valid.
     */
    private var pelviNoCharges = "7.5"

    companion object {
        // The PIN screen's balance share outcome (result code and message), set there before it returns.
        val pelviNoTitle get() = VerifyPinActivity.pelviNoResultCode ?: ""
        val responseMsgForSuccessFailureDialog get() = VerifyPinActivity.pelviNoResultMessage ?: ""
        /**
         * Companion fields outlive any one activity instance. This class only reads
         * getPriceFromAPi and getReciverName and clears them in onDestroy, while getNumberFromUser
         * and contactListName are written here after a successful share or a contact pick.
         */
        var getPriceFromAPi = ""
        var getReciverName = ""
        var getNumberFromUser = ""
        var contactListName = ""
    }

    /**
     * Shows or hides the toolbar back wrapper depending on how the screen was opened. A
     * bottomTabKey value of 0 hides it and sets isOpenFromBottomTab, which later makes the success
     * dialog's Continue go to the dashboard instead of finishing. Bundle.getInt returns 0 for a
     * missing key, so extras that lack the key are treated the same as an explicit 0. Any
     * exception is swallowed and the wrapper keeps its layout visibility.
     */
    private fun backButtonCheck() {

        try {
            if (intent != null && intent.extras != null) {
                val bundle: Bundle? = intent.extras
                if (bundle != null) {
                    val openFromTab =
                        bundle.getInt(BaseActivityBottomGrid.bottomTabKey)
                    if (openFromTab == 0) {
                        val toolbarBackButton =
                            findViewById<FrameLayout>(R.id.imageWrapper)
                        toolbarBackButton?.visibility = View.INVISIBLE
                        isOpenFromBottomTab = true
                    } else {
                        val toolbarBackButton =
                            findViewById<FrameLayout>(R.id.imageWrapper)
                        toolbarBackButton?.visibility = View.VISIBLE
                    }
                }
            } else {
                val toolbarBackButton = findViewById<FrameLayout>(R.id.imageWrapper)
                toolbarBackButton?.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {

        }


    }




    /**
     * Binds the linked accounts to the sender spinner and reacts to later sender changes. Each
     * real change picks the chip highlight, recomputes the limits from the last response for the
     * new sender type and requests fresh quick amounts, whose response refills the chips and the
     * amount field.
     */
    private fun setupSenderSpinner(dataItemList: List<DataItem>) {

        val spinnerAdapter = SenderNumberAdapter(this, dataItemList)
        val spinnerSelection = findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)
        spinnerSelection.adapter = spinnerAdapter
        findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // The first selection callback only marks the spinner as ready
                if (!spinnerReady) {
                    spinnerAdapter.setSelectedPosition(position)
                    spinnerReady = true
                }else {
                    spinnerAdapter.setSelectedPosition(position)
                    updateQuickAmountLimits()
                    mPelviNoViewModel?.requestQuickAmounts(this@PelviNoActivity)
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {

            }
        }



        // Preselection of the logged-in number only runs once the adapter is attached and has
        // items.
        if(findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)?.adapter != null && spinnerAdapter.getItems() != null)
            selectSenderNumber()
    }

    /**
     * Selects the first linked account whose normalised msisdn equals the user's normalised
     * msisdn, ignoring case. Spinner positions equal list indices because the spinner adapter is
     * built from this same linkedAccounts list; for example, a match at linkedAccounts[2] leads to
     * setSelection(2). If nothing matches, or the user msisdn is invalid, the spinner keeps its
     * default selection.
     */
    private fun selectSenderNumber() {
        try {
            val msisdn = DataManager.getInstance()?.userData?.msisdn
            if (Tools.isValidValue(msisdn)) {
                if (DataManager.getInstance().userData?.linkedAccounts?.size != null && DataManager.getInstance().userData?.linkedAccounts?.size!! > 0) {
                    for (count in 0 until (DataManager.getInstance().userData?.linkedAccounts?.size?:0)) {
                        if(Tools.normalizeMsisdn2(DataManager.getInstance()?.userData?.msisdn).equals(
                                Tools.normalizeMsisdn2(DataManager.getInstance().userData?.linkedAccounts?.get(
                                    count
                                )?.msisdn)
                            , ignoreCase = true)
                        ) {
                            findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)?.setSelection(count)
                            break
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun updateQuickAmountLimits() {
        try {
            val tempValue = findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)?.selectedItem as DataItem
            var postpaidFlag = false
            if (Tools.isValidValue(tempValue.type) && AppConstants.postpaidType.equals(tempValue.type,ignoreCase=true)) {
                minValue = Tools.parseIntSafe(quickAmountLimitData.minLimitPostpaid)
                maxValue = Tools.parseIntSafe(quickAmountLimitData.maxLimitPostpaid)
                postpaidFlag = true
            }

            if (!postpaidFlag) {
                minValue = Tools.parseIntSafe(quickAmountLimitData.minLimitPrepaid)
                maxValue = Tools.parseIntSafe(quickAmountLimitData.maxLimitPrepaid)
            }

            findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc)?.text = getString(R.string.amount_limit_text_api, minValue.toString(), maxValue.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the sender spinner only for a non-empty list; otherwise the spinner has no adapter,
     * and goToVerifyPinActivity then sends empty sender fields.
     */
    private fun loadLinkedAccounts() {
        if (DataManager.getInstance().userData?.linkedAccounts != null
            && DataManager.getInstance().userData?.linkedAccounts?.size != null
            && DataManager.getInstance().userData?.linkedAccounts?.size!! > 0) {
            DataManager.getInstance().userData?.linkedAccounts?.let { setupSenderSpinner(it) };
        }
    }

    /**
     * Creates a new horizontal adapter on every call, replacing the previous one along with its
     * selection state.
     */
    private fun setupAmountRecycler(dataList: List<String>) {
        findViewById<RecyclerView>(R.id.amountRechargeRecyclerview)?.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        mAmountShareAdapter = AmountShareAdapter(this, dataList, this)
        findViewById<RecyclerView>(R.id.amountRechargeRecyclerview)?.adapter = mAmountShareAdapter
    }

    /**
     * Does nothing for a null message. Local errors are passed to the popup as "0" and other
     * errors as "-2"; every call in this class passes localError = true.
     */
    private fun showError(msg: String?, localError: Boolean) {
        msg?.let {
            DialogHelper.showErrorPopup(
                this,
                msg,
                if (localError) "0" else "-2",
                ErrorDialogCallback(),
                ""
            )
        }
    }


    /**
     * Every non-null response updates the charges, the limit data, the authorisation and the
     * limits. It then fills the chips and the amount field from the postpaid or the prepaid list,
     * chosen by the selected sender, and refreshes the charge breakdown.
     */
    private fun observeQuickAmount() {
        val liveData = mPelviNoViewModel?.quickAmountResponse
        liveData?.observe(this, Observer { quickAmountResponse ->
            if (quickAmountResponse != null && quickAmountResponse.data != null) {
                if(quickAmountResponse.data?.taxCharges != null && Tools.isValidValue(quickAmountResponse.data?.taxCharges))
                    pelviNoCharges = ""+quickAmountResponse.data?.taxCharges

                // Safe to force-unwrap because the enclosing check has already rejected a null
                // data.
                quickAmountLimitData = quickAmountResponse.data!!
                // Each response sets allowAction from its own authorisation value.
                allowAction = Tools.isValidValue(quickAmountResponse.data?.isAuthorized) && quickAmountResponse.data?.isAuthorized.equals(AppConstants.authorizedValue,ignoreCase = true)
                // Limits are recomputed before the chips are filled, so the breakdown and range
                // colouring that the amount watcher applies use the new bounds.
                updateQuickAmountLimits()

                try {
                    // Throws when no sender is selected; the catch then skips the chip and amount
                    // refresh, but the limit and authorisation updates above have already been
                    // applied.
                    val senderNumber = findViewById<AppCompatSpinner>(R.id.senderNumberSpinner)?.selectedItem as DataItem
                    var isPostpaid = false
                    // Postpaid senders only use the postpaid quick amounts
                    if (Tools.isValidValue(senderNumber?.type) && AppConstants.postpaidType.equals(senderNumber?.type,ignoreCase=true)) {
                        isPostpaid = true
                        if (quickAmountResponse.data?.quickAmountspostpaid != null && !quickAmountResponse?.data?.quickAmountspostpaid!!.isEmpty()) {
                            // The flag is set before the field is cleared. The watcher only
                            // consumes it on non-empty text, so it survives setText("") and is
                            // consumed by the append of the first amount, which refreshes the chip
                            // highlight instead of clearing it.
                            isAmountChangeFromPredefine = true
                            quickAmountResponse.data?.quickAmountspostpaid?.let { setupAmountRecycler(it) }
                            findViewById<AppCompatEditText>(R.id.amountRechargeEditText).setText("")
                            findViewById<AppCompatEditText>(R.id.amountRechargeEditText).append(quickAmountResponse.data?.quickAmountspostpaid?.get(0))
                            mAmountShareAdapter?.setAmountList(quickAmountResponse.data?.quickAmountspostpaid as List<String>)
                        }
                    }

                    // Only non-postpaid senders reach this branch. A postpaid sender whose
                    // postpaid list is empty keeps the previous chips and amount.
                    if (!isPostpaid && quickAmountResponse.data?.quickAmounts != null && !quickAmountResponse?.data?.quickAmounts!!.isEmpty()) {
                        isAmountChangeFromPredefine = true
                        setupAmountRecycler(quickAmountResponse.data?.quickAmounts!!)
                        findViewById<AppCompatEditText>(R.id.amountRechargeEditText).setText("")
                        findViewById<AppCompatEditText>(R.id.amountRechargeEditText).append(quickAmountResponse.data?.quickAmounts?.get(0))
                        mAmountShareAdapter?.setAmountList(quickAmountResponse.data?.quickAmounts as List<String>)
                    }
                    // Recomputes the breakdown from whatever the field now holds, including an
                    // amount entered earlier when no chip list was applied.
                    updateAmountValues(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text)
                }catch(ex: Exception){
                    ex.printStackTrace()
                }
            }
        })
    }


    /**
     * Launches the system contact picker only when some app can handle ACTION_PICK on the contacts
     * URI; the pick returns to onActivityResult under READ_Contact_PERMISION.
     */
    private fun requestReadContactIntent(activity: Activity) {
        try {
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            if (Tools.canResolveIntent(activity, contactPickerIntent)) {
                startActivityForResult(contactPickerIntent, READ_Contact_PERMISION)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * On API 23 and above without READ_CONTACTS, this only asks for the permission and does not
     * start the picker. Otherwise it reloads the contacts and opens the picker right away.
     * Exceptions are swallowed.
     */
    private fun requestContactsPermission() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(android.Manifest.permission.READ_CONTACTS), READ_Contact_PERMISION)
            } else {
                pelviNoContactsList = Tools.getContacts(this)
                requestReadContactIntent(this)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Builds favourite chips from the stored numbers, skipping invalid entries and leaving every
     * name empty; the adapter also receives the reloaded contact list. A null stored array leaves
     * the favourites list without an adapter.
     */
    fun getPelviNoMsisdnFromCacheAndDisplay() {
        try {
            val numberArray = IslamicSettingsStore.getPelviNoNumbers(this)


            if (numberArray != null) {
                val favouriteList = ArrayList<FavouriteNumberModel>()

                for (value in numberArray) {
                    if (Tools.isValidValue(value)) {
                        val fNumber = FavouriteNumberModel()
                        fNumber.favouriteMsisdn = value
                        fNumber.favouriteName = ""
                        favouriteList.add(fNumber)
                    }
                }

                // No text is written here, so the flag stays set until the next non-empty change
                // of the number field; that change then refreshes the chip highlight rather than
                // clearing it.
                isNumberChangeFromPredefine = true

                pelviNoContactsList = Tools.getContacts(this)
                findViewById<RecyclerView>(R.id.numberRechargeRecyclerview)?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                mBalanceMsisdnShareAdapter = BalanceMsisdnShareAdapter(this, favouriteList, this, pelviNoContactsList)
                findViewById<RecyclerView>(R.id.numberRechargeRecyclerview)?.adapter = mBalanceMsisdnShareAdapter
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: authorisation, then a non-empty
     * receiver, then isNumberValid and isNumberAllowed, which must both be non-null and true. Only
     * then is the amount checked. An exception during the number checks aborts without any error
     * shown.
     */
    fun validationsAndGoToVerifyPin() {
        try {
            if (!allowAction) {
                showError(getString(R.string.you_are_not_authorized_for_this_action), true)
                return
            }

            if (!Tools.isValidValue(findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).text.toString())){
                showError(getString(R.string.number_error_message), true)
                return
            }

            else if (mPelviNoViewModel?.isNumberValid?.get() == null) {
                showError(getString(R.string.number_error_message), true)
                return
            } else if (!mPelviNoViewModel?.isNumberValid?.get()!!) {
                showError(getString(R.string.number_error_message), true)
                return
            } else if (mPelviNoViewModel?.isNumberAllowed?.get() == null) {
                showError(getString(R.string.number_error_message), true)
                return
            } else if (!mPelviNoViewModel?.isNumberAllowed?.get()!!) {
                showError(getString(R.string.number_error_message), true)
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }



        try {
            // The amount must be valid and within the inclusive range. With min 15 and max 500,
            // "15" and "500" go to the PIN screen, while "14" shows the amount error and turns the
            // range text to the highlight colour.
            if (Tools.isValidValue(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString())
                && Tools.parseIntSafe(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString()) >= minValue
                && Tools.parseIntSafe(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString()) <= maxValue
            ) {
                findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.colorDefaultTextView))

                goToVerifyPinActivity()
            } else {
                showError(getString(R.string.amount_error_message), true)
                findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight))
                // Re-runs updateQuickAmountLimits on the UI thread after the error, so the bounds
                // and the range text are read again from the current sender.
                doAsync {
                    uiThread{
                        it.updateQuickAmountLimits()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the charges, shared and total labels from the field. The shared value is the amount
     * minus the charges, for example "100" with charges "7.5" gives 92.5 shared and 100 total.
     * toInt throws on text that is not a whole number; both callers catch that.
     */
    private fun updateAmountValues(totalAmount: Editable?) {
        if (totalAmount != null && totalAmount.isNotEmpty()) {
            val prefilledAmount = totalAmount.toString().toInt().toFloat()
            val tax: Float = Tools.toFloatOrMinusOne(pelviNoCharges)
            val balanceShared = prefilledAmount - tax;

            findViewById<JazzRegularTextView>(R.id.chargesValue)?.text =
                getString( R.string.rs_rupees_amount, Tools.formatAmountWithDecimals(pelviNoCharges))
            findViewById<JazzRegularTextView>(R.id.balanceSharedValue)?.text =
                getString(R.string.rs_rupees_amount, Tools.formatAmountWithDecimals(balanceShared.toString()))
            findViewById<JazzBoldTextView>(R.id.totalAmountValue)?.text =
                getString(R.string.rs_rupees_amount, Tools.formatAmountWithDecimals(totalAmount.toString()))
        }

    }

    /**
     * Wires the screen in order. The view model is bound, and the quick-amount request is issued
     * before the observer is attached; LiveData delivers its latest value on observe, so an early
     * response is not lost. The spinner is built before observing because the response handler
     * reads the selected sender. The watchers are attached before favourites and any extra amount
     * write into the fields.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPelviNoViewModel = ViewModelProviders.of(this).get(PelviNoViewModel::class.java)

        getMDataBinding()?.setViewModel(mPelviNoViewModel)
        getMDataBinding()?.setListener(this)
        mPelviNoViewModel?.requestQuickAmounts(this)

        setToolbarTitle()
        loadLinkedAccounts()
        observeQuickAmount()
        findViewById<JazzButton>(R.id.pelviNoSubsribeButton)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.phoneBookIcon)?.setOnClickListener(this)
        amountEditTextChangeListner()
        addNumberWatcher()
        backButtonCheck()
        getPelviNoMsisdnFromCacheAndDisplay()

        // A "pelviNoAmount" extra overrides the field on the UI thread. Depending on timing,
        // a later quick-amount response can replace it with its first amount.
        doAsync {
            // weakRef is Anko's reference to the activity, read on a background thread; the field
            // itself is only touched inside uiThread.
            val price = weakRef.get()?.intent?.getStringExtra("pelviNoAmount")
            uiThread {
                try {
                    if(Tools.isValidValue(price)){
                        it.findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.text?.clear()
                        it.findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.append(price)
                    }
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        }
    }


    /**
     * Routes the submit button to validation and the phone-book icon to the permission check and
     * contact picker; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pelviNoSubsribeButton -> {
                validationsAndGoToVerifyPin()
            }

            R.id.phoneBookIcon -> {
                requestContactsPermission()
            }

        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_balance_share)
    }

    /**
     * Acts only on RESULT_OK. For the balance-share code, the dialog is shown only if the returned
     * extraPelviNo equals extraPelviNoSuccess, ignoring case, and the companion title and message
     * from the PIN screen are both non-empty. For the contact-picker code, the picked contact's
     * first usable number and name are read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == RESULTCODE_BALANCE_SHARE) {
                    if (data?.getStringExtra(VerifyPinActivity.extraPelviNo) != null) {

                        if (VerifyPinActivity.extraPelviNoSuccess.equals(
                                data.getStringExtra(
                                    VerifyPinActivity.extraPelviNo
                                )
                            ,ignoreCase = true) && Tools.isValidValue(pelviNoTitle) && Tools.isValidValue(responseMsgForSuccessFailureDialog)
                        ) {
                            var successFailureString = responseMsgForSuccessFailureDialog
                            var amountShared = ""
                            var sharePrice = ""
                            try {
                                // Only the two success titles get the built success text and an
                                // amount event. Any other title keeps the PIN screen's message,
                                // logs a failure event and shows no shared amount.
                                if (pelviNoTitle.equals(getString(R.string.success_balance_share)) || pelviNoTitle.equals(
                                        getString(R.string.success_balance_share_msa)
                                    )
                                ) {
                                    amountShared = if(Tools.isValidValue(findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.text?.toString()?.trim())) findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.text?.toString()?.trim()
                                        ?: "" else ""
                                    val phoneNumber = if(Tools.isValidValue(findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.text?.toString()?.trim())) findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.text?.toString()?.trim()
                                        ?: "" else ""
                                    sharePrice = if(Tools.isValidValue(getPriceFromAPi)) getPriceFromAPi else ""

                                    val receiverNameTemp = if(Tools.isValidValue(getReciverName)) getReciverName else "";

                                    // The default language gets the name and the phone number as
                                    // separate arguments. Other languages get them joined as
                                    // "name-phone", using an empty name when getReciverName is
                                    // invalid.
                                    successFailureString = if(LanguageUtils.isDefaultLanguage(this)) getString(R.string.balance_shared_succuess, amountShared, getReciverName, phoneNumber, pelviNoCharges) else getString(R.string.balance_shared_succuess_two, amountShared, "$receiverNameTemp-$phoneNumber", pelviNoCharges)
                                    doAsync {
                                        try {
                                            val amount = Tools.parseIntSafe(findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.text?.toString())
                                            // parseIntSafe's -1 result is skipped, so nothing is
                                            // logged for that amount value.
                                            if (amount != -1)
                                                LogEvents.logAmountEvent(amount.toString())
                                        } catch (ex: Exception) {
                                        }
                                    }
                                } else {
                                    doAsync {
                                        try {
                                            val amount = Tools.parseIntSafe(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString())
                                            if (amount != -1)
                                                LogEvents.logAmountFailure(amount.toString(),successFailureString)
                                        } catch (ex: Exception) {
                                        }
                                    }
                                    amountShared = ""
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                // If building the success text throws, the dialog falls back to
                                // the PIN screen's message.
                                successFailureString = responseMsgForSuccessFailureDialog
                            }

                            SuccessDialog.show(
                                this, successFailureString, pelviNoTitle,
                                Tools.normalizeMsisdn2(getReciverName), pelviNoCharges, amountShared,
                                object : SuccessDialog.Callback {
                                    override fun ContinueButtonClick() {
                                       // Only the result codes "00" and "4000" save the receiver
                                       // number as a favourite and mark the balance and dashboard
                                       // for refresh. After that, a pending success message or
                                       // popup is shown if there is one; otherwise the screen goes
                                       // to the dashboard when opened from the bottom tab, or
                                       // finishes.
                                       if(Tools.isValidValue(pelviNoTitle) && (pelviNoTitle == "00" || pelviNoTitle == "4000")){
                                           try{
                                               val lastSharedNumber = findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.text?.toString()
                                               getNumberFromUser = lastSharedNumber.toString()
                                               IslamicSettingsStore.savePelviNoNumber(this@PelviNoActivity,lastSharedNumber)
                                               AppPreferences.getInstance().setBalanceUpdated(true)
                                               AppPreferences.getInstance().setDashboardUpdated(true)
                                               try {
                                                   if (MessageDialog(this@PelviNoActivity, DashboardIdentifiers.pelviNoSuccessId(), false).hasPendingMessage(DashboardIdentifiers.pelviNoSuccessId()) || MessageDialog(this@PelviNoActivity, DashboardIdentifiers.pelviNoSuccessId(), false).hasPendingPopup(DashboardIdentifiers.pelviNoSuccessId())) {
                                                       if (Tools.isActivityAlive(this@PelviNoActivity))
                                                           MessageDialog(this@PelviNoActivity, DashboardIdentifiers.pelviNoSuccessId())
                                                   } else {
                                                       if (isOpenFromBottomTab) {
                                                           // Posts the dashboard navigation to run after the
                                                           // dialog callback returns, instead of calling it
                                                           // directly inside the callback.
                                                           val handler = Handler()
                                                           handler.postDelayed(Runnable {
                                                               goToDynamicDashboard(0)
                                                           }, 1L)
                                                       } else
                                                           finish()
                                                   }
                                               }catch (ex: Exception){
                                                   ex.printStackTrace()
                                               }
                                           }
                                           catch(ex: Exception){
                                               ex.printStackTrace()
                                           }
                                       }else if(Tools.isValidValue(pelviNoTitle) &&  pelviNoTitle == "0045"){
                                           goToRechargeOrBillPay(1)
                                       }

                                    }

                                    override fun CancelButtonClick() {
                                    }

                                },sharePrice
                            )

                        }
                    }
                } else if (requestCode == READ_Contact_PERMISION) {
                    try {
                        // Reads each row of the picked contact. When HAS_PHONE_NUMBER is above
                        // zero, it looks up that contact's phone rows and writes the first number
                        // that is still valid after separator stripping into the receiver field,
                        // which fires the number watcher. The display name is kept in
                        // contactListName.
                        pelviNoContactsList = Tools.getContacts(this)
                        if(data != null &&data?.data != null){
                            val contact = data?.data
                            val cr = contentResolver!!
                            val c = managedQuery(contact, null, null, null, null)

                            while (c.moveToNext()) {

                                val id = c.getString(c.getColumnIndex(BaseColumns._ID))
                                if (Integer.parseInt(
                                        c.getString(
                                            c.getColumnIndex(
                                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                                            )
                                        )
                                    ) > 0
                                ) {
                                    val pCur = cr.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        arrayOf(id),
                                        null
                                    )
                                    var i = 0
                                    // i counts written numbers, so the loop stops after the first
                                    // usable number; numbers that fail validation do not end it.
                                    while (pCur?.moveToNext()!! && i < 1) {
                                        val contactNumber =
                                            pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                        if (Tools.isValidValue(contactNumber.toString())) {

                                            val formattedContactNumber =
                                                Tools.stripNumberSeparators(contactNumber)

                                            if (Tools.isValidValue(formattedContactNumber)) {
                                                findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).text?.clear()
                                                findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).text?.append(
                                                    formattedContactNumber
                                                )
                                                i++
                                            }

                                        }

                                    }
                                    pCur?.close()
                                }

                                val cName = c.getString(
                                    c.getColumnIndex(
                                        ContactsContract.Contacts.DISPLAY_NAME
                                    )
                                )
                                contactListName = cName
                            }
                        }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * A valid pick sets the flag, then clears and appends the number. The clear leaves the field
     * empty, so the watcher keeps the flag, and the append consumes it to refresh the favourite
     * highlight. An invalid pick only empties the field.
     */
    override fun balanceNumberSelected(selectedNumber: String) {
        try {
            if (Tools.isValidValue(selectedNumber)) {

                if (Tools.isValidValue(selectedNumber)) {
                    isNumberChangeFromPredefine = true
                    findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).setText("")
                    findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).append(
                        selectedNumber
                    )
                } else
                    findViewById<AppCompatEditText>(R.id.balanceRechargeEditText).setText("")
            } else {
                findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.setText("")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Same flag order as balanceNumberSelected: the amount watcher consumes the flag on the
     * appended value, refreshes the chip highlight and, when the amount is within the limits,
     * updates the breakdown.
     */
    override fun balanceAmountSelected(selectedAmount: String) {
        if (Tools.isValidValue(selectedAmount)) {

            isAmountChangeFromPredefine = true
            findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.setText("")
            findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.append(
                selectedAmount
            )
        } else {
            findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.setText("")
        }
    }

    private fun setToolbarTitle() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.balance_share_toolbar_title)
    }

    /**
     * On every resume while the activity is alive, a MessageDialog is created for this screen's
     * identifier.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this))
                MessageDialog(this, DashboardIdentifiers.pelviNoId())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * On each non-empty change, an amount within the inclusive limits resets the range colour and
     * updates the breakdown; an amount outside them turns the range text to the highlight colour
     * and leaves the old breakdown. Typed changes clear the chip selection, while a change flagged
     * as a chip pick resets the flag and refreshes the highlight. Text that is not a whole number
     * throws inside the try, so in that case the flag is not consumed either. Empty text only
     * resets the colour.
     */
    private fun amountEditTextChangeListner() {
            findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        if (s != null && s.isNotEmpty()) {
                            if (findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString().toInt() >= minValue
                                && findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text.toString().toInt() <= maxValue
                            ) {
                                findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            this@PelviNoActivity,
                                            R.color.colorDefaultTextView
                                        )
                                    )
                                updateAmountValues(findViewById<AppCompatEditText>(R.id.amountRechargeEditText).text)
                            } else {
                                findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            this@PelviNoActivity,
                                            R.color.colorPrimaryLight
                                        )
                                    )
                                doAsync {
                                }
                            }

                            if (!isAmountChangeFromPredefine) {
                                mAmountShareAdapter?.clearSelection()
                            } else {
                                isAmountChangeFromPredefine = false
                                mAmountShareAdapter?.refreshSelection()
                            }
                        } else {
                            findViewById<JazzRegularTextView>(R.id.quickAmountValueDesc).setTextColor(
                                ContextCompat.getColor(
                                    this@PelviNoActivity,
                                    R.color.colorDefaultTextView
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })

    }

    /**
     * Same flag logic as the amount watcher, applied to the favourite-number chips: typed changes
     * clear the selection, and flagged chip picks refresh it. Empty text changes nothing.
     */
    private fun addNumberWatcher() {
        findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s != null && s.isNotEmpty()) {
                        if (!isNumberChangeFromPredefine)
                            mBalanceMsisdnShareAdapter?.clearSelection()
                        else {
                            isNumberChangeFromPredefine = false
                            mBalanceMsisdnShareAdapter?.refreshSelection()
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

    }

    /**
     * The sender msisdn, type and network are sent only when all three are non-null on the
     * selected item; otherwise all three go as empty strings. The receiver and amount are sent as
     * raw field text, and the result returns under RESULTCODE_BALANCE_SHARE.
     */
    fun goToVerifyPinActivity() {
        var senderMsisdn = ""
        var senderType = ""
        var senderNetwork = ""
        if (findViewById<AppCompatSpinner>(R.id.senderNumberSpinner) != null &&
            findViewById<AppCompatSpinner>(R.id.senderNumberSpinner).selectedItem != null) {
            val senderRawType = findViewById<AppCompatSpinner>(R.id.senderNumberSpinner).selectedItem as DataItem
            if (senderRawType.msisdn != null && senderRawType.network != null && senderRawType.type != null) {
                senderMsisdn = senderRawType.msisdn ?: ""
                senderType = senderRawType.type ?: ""
                senderNetwork = senderRawType.network ?: ""
            }
        }

        val bundle = Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCasePelviNo)
        bundle.putString("msisdn", senderMsisdn)
        bundle.putString("screen_title", getString(R.string.balance_share_toolbar_title))
        bundle.putString(VerifyPinActivity.receiverMsisdnKey,findViewById<AppCompatEditText>(R.id.balanceRechargeEditText)?.text?.toString() )
        bundle.putString(VerifyPinActivity.sharingAmountKey, findViewById<AppCompatEditText>(R.id.amountRechargeEditText)?.text?.toString() )
        bundle.putString(VerifyPinActivity.userTypeKey, senderType)
        bundle.putString(VerifyPinActivity.networkKey, senderNetwork)

        startNewActivityForResult(this, VerifyPinActivity::class.java, RESULTCODE_BALANCE_SHARE, bundle)

    }

    /**
     * Clears the two companion values this screen reads for the success dialog, so a later
     * instance does not show them; getNumberFromUser and contactListName keep their values.
     */
    override fun onDestroy() {
        getPriceFromAPi = ""
        getReciverName = ""
        super.onDestroy()
    }

}
