/*
 * Runs the phone-number step of sign-in, and the screen for linking another number when the
 * launching intent carries the add-number use case. A number comes from the text field or the
 * contact picker and is checked against the user's linked accounts. The ViewModel validates it and
 * requests an OTP. The activity observes three LiveData streams: proceed sends the OTP request,
 * response opens VerifyPinActivity or a reverify dialog, and errorText shows an error popup. The
 * fields addNumberUseCase, isFacebookReverify and contactListName hold the state shared between
 * these callbacks and go into the bundle passed to VerifyPinActivity.
 */
package com.galbenia.jazzworld.usecase.login.verifynumber

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.facebook.login.LoginManager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import contract.ActivityContract
import databinding.ActivityVerifynumberBinding as VerifyNumberBinding
import dialogs.DialogHelper
import verification.NavigationListener

/**
 * Acts as the binding's NavigationListener and ActivityContract, so layout-bound back and next
 * buttons call onBackButtonClick and onNextButtonClick here.
 */
class VerifyNumberActivity : BaseActivity<VerifyNumberBinding>(), NavigationListener, ActivityContract {

    /**
     * Assigned in init before any observer is registered, so every observer and click path may use
     * it without a null check.
     */
    lateinit var mActivityViewModel: VerifyNumberViewModel
    override fun setLayout(): Int {
        return R.layout.activity_verifynumber
    }
    /**
     * Request codes keep the runtime contacts permission (300) apart from the contact-picker
     * activity result (200) and from the VerifyPinActivity result in add-number mode (6600), so
     * onRequestPermissionsResult and onActivityResult can branch on them.
     */
    companion object {
        const val READ_SMS_PERMISION = 100
        const val READ_Contact_PERMISION = 200
        const val READ_Contact_PERMISION_MANIFEST = 300
        const val RESULT_CODE_ADD_NUMBER = 6600

        /**
         * Extra keys read from the incoming intent and copied under the same names into the bundle
         * for VerifyPinActivity in openVerifyPin.
         */
        const val KEY_OTP = "otp"
        const val KEY_FACEBOOK_EMAIL = "facebook_email"
        const val KEY_FACEBOOK_FIRST_NAME = "facebook_first_name"
        const val KEY_FACEBOOK_LAST_NAME = "facebook_last_name"
        const val KEY_FACEBOOK_NAME_FORMAT = "facebook_name_format"
        const val KEY_FACEBOOK_SHORT_NAME = "facebook_short_name"
        const val KEY_FACEBOOK_BIRTHDAY = "facebook_birthday"
        const val KEY_FACEBOOK_GENDER = "facebook_gender"
        const val KEY_FACEBOOK_ID = "facebook_id"
        const val KEY_CONTACT_LIST_NAME = "key.contact.list.name"
    }

    /**
     * Holds "0" or "1" as a string and is passed under
     * VerifyPinActivity.extraFacebookVerifiedIdentifier. It becomes "1" on a response or proceed
     * in the Facebook login use case, or when the reverify dialog is confirmed. It goes back to
     * "0" on any error or when the dialog is cancelled.
     */
    var isFacebookReverify:String ="0"

    //region Life Cycle Events
    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it and its
        // LiveData outlive configuration changes.
        mActivityViewModel = ViewModelProviders.of(this).get(VerifyNumberViewModel::class.java)
        // mDataBinding is nullable, so each setter is skipped if binding did not produce a layout.
        mDataBinding?.setVerifyNumberViewModel(mActivityViewModel)
        mDataBinding?.setNavigationListener(this)
        mDataBinding?.setActivityContract(this)

        observeViewModel()
        // The default title is set before initAddNumberMode so that add-number mode can overwrite
        // it.
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.verify_number)
        initAddNumberMode()

        //region click/focus
        findViewById<AppCompatEditText>(R.id.phoneNumber)?.run {
            // IME "done" runs the same checks as onNextButtonClick: a linked number gets a popup,
            // and a non-Jazz login gets the confirm dialog instead of submitting.
            setOnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val phoneNumberText = findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString()
                    if (isLinkedNumber(phoneNumberText)) {
                        showPopUp(getString(R.string.already_added_number))
                    } else {
                        if (DataManager.getInstance().isNonJazzLogin()) {
                            Tools.showConfirmDialog(this@VerifyNumberActivity, AnalyticsEvents.verifyNumberScreen(), false);
                        } else {
                            // Only validation and submit happen here. The OTP request itself is
                            // sent by sendVerifyRequest when the proceed LiveData emits.
                            mActivityViewModel.validateNumber(phoneNumberText); mActivityViewModel.onSubmit(phoneNumberText)
                        }
                    }
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                false
            }
            setOnFocusChangeListener { view, b ->
                if (b) {
                    // The tint turns black only when focus is gained and is never reset when focus
                    // is lost.
                    val myBlack: ColorStateList = ColorStateList.valueOf(resources.getColor(R.color.colorBlack))
                    // Up to Lollipop the tint goes through AppCompat's supportBackgroundTintList,
                    // which needs the RestrictedApi suppression on init. Newer versions use the
                    // framework backgroundTintList.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        findViewById<AppCompatEditText>(R.id.phoneNumber)?.supportBackgroundTintList = myBlack
                    } else {
                        findViewById<AppCompatEditText>(R.id.phoneNumber)?.backgroundTintList = myBlack
                    }
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                // Colors the underline: primary when Tools.isValidMobilePrefix rejects the text,
                // light grey when it accepts empty text, black for accepted non-empty text.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!Tools.isValidMobilePrefix(s)) {
                        this@VerifyNumberActivity.findViewById<View>(R.id.phoneNumber_line)?.background = ContextCompat.getDrawable(baseContext, R.color.colorPrimary);
                    } else {
                        if (s.length == 0) {
                            this@VerifyNumberActivity.findViewById<View>(R.id.phoneNumber_line)?.background = ContextCompat.getDrawable(baseContext, R.color.colorLightGrey);
                        } else {
                            this@VerifyNumberActivity.findViewById<View>(R.id.phoneNumber_line)?.background = ContextCompat.getDrawable(baseContext, R.color.colorBlack);
                        }
                    }
                    // Any edit drops the contact name, so a name from the picker survives only
                    // while the field still holds the number the picker wrote.
                    contactListName = ""
                }
            })
        }

        //endregion

        subscribeFailureCase()
        // Screen tracking happens once per init, after all listeners and observers are attached.
        TecAnalytics.trackScreen(AnalyticsEvents.verifyNumberScreen())
    }

    private fun initAddNumberMode() {
        // The hasExtra check plus the null check are what make the !! on the next line hold.
        if (getIntent().hasExtra("request_otp_type") && getIntent()?.getStringExtra("request_otp_type") != null) {
            addNumberUseCase = getIntent().getStringExtra("request_otp_type")!!;
            // Only the add-number use case changes texts and shows the contact button. Any other
            // value, such as the Facebook login use case, stays in addNumberUseCase for later
            // branching.
            if (Tools.isValidValue(addNumberUseCase) && VerifyPinActivity.useCaseAddNumber.equals(addNumberUseCase, true)) {
                findViewById<JazzRegularTextView>(R.id.enternumber_tv)?.text = getString(R.string.enter_jazz_mobile_number)
                findViewById<JazzRegularTextView>(R.id.sendsms_tv)?.text = getString(R.string.jazz_world_will_send_sms)
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.add_number)
                findViewById<JazzButton>(R.id.contact_button)?.visibility = View.VISIBLE
                findViewById<JazzButton>(R.id.contact_button)?.setOnClickListener {
                    openContactPicker()
                }
            }
        }
    }
    //endregion

    //region ViewModel related methods
    var addNumberUseCase: String = ""

    private fun observeViewModel() {

        // A null response skips both branches, because Tools.isSuccessResponse receives nulls and
        // neither code can equal "283". Responses that are neither success nor 283 do nothing
        // here.
        mActivityViewModel.response.observe(this, object : Observer<VerifyNumberResponse?> {
            override fun onChanged(verifyNumberResponse: VerifyNumberResponse?) {

                // The OTP from data may be null and is passed on as is.
                if (Tools.isSuccessResponse(verifyNumberResponse?.resultCode, verifyNumberResponse?.responseCode)) {
                    // move to verify pin screen
                    openVerifyPin(verifyNumberResponse?.data?.otp);
                } else if (verifyNumberResponse?.resultCode != null && verifyNumberResponse?.resultCode.equals("283", true) || verifyNumberResponse?.responseCode != null && verifyNumberResponse?.responseCode.equals("283", true)) {
                    // The condition matches when either resultCode or responseCode equals "283",
                    // ignoring case, because && binds tighter than ||.
                    showReverifyDialog(Tools.firstNonEmpty(verifyNumberResponse?.msg, verifyNumberResponse?.responseDesc))
                }
                // This runs after openVerifyPin, so the bundle already built for this response
                // carries the flag value held before the assignment.
                if (VerifyPinActivity.useCaseLoginFacebook.equals(addNumberUseCase, true)) {
                    isFacebookReverify = "1"
                }
            }
        })

        // The emitted Boolean is not read: any emission, including false or null, calls
        // sendVerifyRequest.
        mActivityViewModel.proceed.observe(this, object : Observer<Boolean?> {
            override fun onChanged(isShow: Boolean?) {
                sendVerifyRequest()
                if (VerifyPinActivity.useCaseLoginFacebook.equals(addNumberUseCase, true)) {
                    isFacebookReverify = "1"
                }
            }
        })

    }

    private fun subscribeFailureCase() {
        // Every error clears the loading flag and resets isFacebookReverify to "0" before a popup
        // is chosen.
        mActivityViewModel.errorText.observe(this, object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                isFacebookReverify = "0"
                mActivityViewModel.isLoading.set(false)
                // Matching is exact and case-sensitive against the AppConstants values. Unknown
                // text is shown as is, and a null errorText falls through to showPopUp, which
                // ignores null.
                if (errorText.equals(AppConstants.errorNetwork(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_network))
                } else if (errorText.equals(AppConstants.errorNoConnectivity(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                } else if (errorText.equals(AppConstants.errorInvalidNumber(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_invalidnumber))
                } else {
                    showPopUp(errorText)
                }
            }
        })
    }
    //endregion

    // region Activity Interface Callbacks
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackButtonClick(view: View) {
        // Routes the toolbar back button through onBackPressed so it gets the same Facebook
        // logout.
        onBackPressed();
    }
    //endregion

    override fun onBackPressed() {
        // In the Facebook login use case the Facebook session is logged out before leaving. Any
        // exception is swallowed so that super.onBackPressed still runs.
        try {
            if (VerifyPinActivity.useCaseLoginFacebook.equals(addNumberUseCase, true)) {
                LoginManager.getInstance().logOut();
            }
        } catch (ex: Exception) {
        }
        super.onBackPressed()
    }

    override fun onNextButtonClick(view: View) {
        // A null text view gives the string "null" through toString(), which then goes through the
        // same checks as real input.
        val phoneNumberText = findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString()
        if (isLinkedNumber(phoneNumberText)) {
            showPopUp(getString(R.string.already_added_number))
        } else {
            if (DataManager.getInstance().isNonJazzLogin()) {
                Tools.showConfirmDialog(this@VerifyNumberActivity, AnalyticsEvents.verifyNumberScreen(), false);
            } else {
                mActivityViewModel.validateNumber(phoneNumberText); mActivityViewModel.onSubmit(phoneNumberText)
            }
        }
    }

    private fun openContactPicker() {
        try {
            // From Marshmallow on, READ_CONTACTS is a runtime permission. When it is denied, the
            // request is made with code 300 and the picker opens later from
            // onRequestPermissionsResult. Below M the permission comes from install time, so the
            // picker opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), READ_Contact_PERMISION_MANIFEST)
                    return
                } else {
                    requestReadContactIntent(this);
                }
            } else {
                requestReadContactIntent(this);
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns true on the first linked account whose msisdn Tools.compareLastTenDigits matches. A
     * missing user, a null list or an empty list gives false.
     */
    private fun isLinkedNumber(msisdn: String?): Boolean {
        val linkedAccounts = DataManager.getInstance().userData?.linkedAccounts
        linkedAccounts?.let {
            for (i in 0 until linkedAccounts.size) {
                if (Tools.compareLastTenDigits(msisdn, linkedAccounts[i].msisdn)) {
                    return true
                }
            }
        }
        return false
    }

    private fun sendVerifyRequest() {
        try {
            // Add-number mode always sends an empty Facebook id. Other modes forward the intent's
            // Facebook id, or "" when it is absent or null.
            if (Tools.isValidValue(addNumberUseCase) && VerifyPinActivity.useCaseAddNumber.equals(addNumberUseCase, true)) {
                mActivityViewModel.requestOtp(this, findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString(), addNumberUseCase, "");
            } else {
                val facebookId = if (getIntent().hasExtra(KEY_FACEBOOK_ID) && getIntent()?.getStringExtra(KEY_FACEBOOK_ID) != null) getIntent().getStringExtra(KEY_FACEBOOK_ID)!! else ""
                mActivityViewModel.requestOtp(this, findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString(), addNumberUseCase, facebookId);
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Builds the hand-off bundle from the current field text, the OTP, addNumberUseCase,
     * isFacebookReverify and whichever Facebook extras the launching intent holds. Apart from the
     * id, those extras are checked with hasExtra only, so a null value is copied as null.
     */
    private fun openVerifyPin(otp: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("request_otp_type", addNumberUseCase);
            bundle.putString(VerifyNumberActivity.KEY_OTP, otp)
            bundle.putString("msisdn", findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString())
            if (getIntent().hasExtra(KEY_FACEBOOK_ID) && getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_ID) != null) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_ID, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_ID))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_EMAIL)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_EMAIL, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_EMAIL))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_FIRST_NAME)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_FIRST_NAME, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_FIRST_NAME))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_LAST_NAME)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_LAST_NAME, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_LAST_NAME))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_NAME_FORMAT)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_NAME_FORMAT, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_NAME_FORMAT))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_SHORT_NAME)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_SHORT_NAME, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_SHORT_NAME))
            }
            if (getIntent().hasExtra(VerifyNumberActivity.KEY_FACEBOOK_BIRTHDAY)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_BIRTHDAY, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_BIRTHDAY))
            }
            if (getIntent().hasExtra(KEY_FACEBOOK_GENDER)) {
                bundle.putString(VerifyNumberActivity.KEY_FACEBOOK_GENDER, getIntent()?.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_GENDER))
            }
            bundle.putString(VerifyPinActivity.extraFacebookVerifiedIdentifier, isFacebookReverify)
            // Only add-number mode starts VerifyPinActivity for a result (6600) and adds the
            // picked contact name. The result comes back in onActivityResult. Other modes start it
            // without expecting a result.
            if (Tools.isValidValue(addNumberUseCase) && VerifyPinActivity.useCaseAddNumber.equals(addNumberUseCase, true)) {
                bundle.putString(KEY_CONTACT_LIST_NAME, contactListName);
                startNewActivityForResult(this, VerifyPinActivity::class.java, RESULT_CODE_ADD_NUMBER, bundle);
            } else {
                startNewActivity(this, VerifyPinActivity::class.java, bundle);
            }
        } catch (ex: Exception) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The OTP is requested whether or not the permission was granted. The grant state only
            // decides whether analytics records "Allow" or "Deny", and an empty grantResults, as
            // after a cancelled dialog, counts as "Deny".
            READ_SMS_PERMISION -> {
                try {
                    if (Tools.isValidValue(addNumberUseCase) && VerifyPinActivity.useCaseAddNumber.equals(addNumberUseCase, true)) {
                        mActivityViewModel.requestOtp(this, findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString(), addNumberUseCase, "")
                    } else {
                        val facebookId = if (getIntent().hasExtra(KEY_FACEBOOK_ID) && getIntent()?.getStringExtra(KEY_FACEBOOK_ID) != null) getIntent().getStringExtra(KEY_FACEBOOK_ID)!! else "";
                        mActivityViewModel.requestOtp(this, findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString(), addNumberUseCase, facebookId);
                    }
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        val map: HashMap<String, String> = HashMap()
                        map[AnalyticsKeys.permissionStatus()] = "Allow";
                        TecAnalytics.trackEvent(AnalyticsKeys.readSmsPermission(), map)
                    } else {
                        val map: HashMap<String, String> = HashMap()
                        map[AnalyticsKeys.permissionStatus()] = "Deny";
                        TecAnalytics.trackEvent(AnalyticsKeys.readSmsPermission(), map)
                    }
                } catch (e: Exception) {

                }
            }

            READ_Contact_PERMISION_MANIFEST -> {
                // A grant opens the contact picker. A denial or empty result only shows a toast,
                // and the user has to tap the contact button again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestReadContactIntent(this);
                } else {
                    DialogHelper.showToast(this.getString(R.string.permission_is_requied), this)
                }
            }
        }
    }

    /**
     * The activity argument is used only for the resolve check. The picker is started from this
     * activity and returns with code 200 to onActivityResult.
     */
    fun requestReadContactIntent(activity: Activity) {
        try {
            var intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            if (Tools.canResolveIntent(activity, intent)) {
                startActivityForResult(intent, READ_Contact_PERMISION);
            }
        } catch (ex: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled and custom result codes are ignored. Only RESULT_OK reaches the request-code
        // branches.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    READ_Contact_PERMISION -> {
                        try {
                            if (data != null && data.data != null) {
                                val contactUri: Uri = data.data!!;
                                val cr: ContentResolver = getContentResolver();
                                // Iterates every row the picked contact URI returns, so with
                                // several rows the last contact that yields a number decides the
                                // field and the name.
                                val cur: Cursor = managedQuery(contactUri, null, null, null, null);
                                while (cur.moveToNext()) {
                                    val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                                    var picked = false
                                    // HAS_PHONE_NUMBER is parsed as an integer, and 0 skips the
                                    // phone query. The display name is stored only when a number
                                    // was written into the field.
                                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                                        // Looks up the phone rows of this contact by _ID. The id
                                        // is bound as a selection argument, not concatenated into
                                        // the query.
                                        val pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null);
                                        // Counts numbers written into the field. The loop stops
                                        // once x reaches 1, and invalid numbers do not increment
                                        // it, so later rows are tried.
                                        var x = 0;
                                        // take only the first usable number of the contact
                                        while (pCur?.moveToNext()!! && x < 1) {
                                            // Phone DATA1 is the column that holds the phone
                                            // number.
                                            val rawPhoneNumber = pCur?.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                                            if (Tools.isValidValue(rawPhoneNumber.toString())) {
                                                val phoneNumber: String? = Tools.stripNumberSeparators(rawPhoneNumber)
                                                if (Tools.isValidValue(phoneNumber)) {
                                                    // Clearing and appending fire the TextWatcher, which
                                                    // resets contactListName. The name is assigned only
                                                    // afterwards, so it survives.
                                                    findViewById<AppCompatEditText>(R.id.phoneNumber)?.text?.clear()
                                                    findViewById<AppCompatEditText>(R.id.phoneNumber)?.text?.append(phoneNumber)
                                                    x++;
                                                }
                                            }
                                        }
                                        // The phone cursor is closed here. The outer cursor from
                                        // managedQuery is left to the activity.
                                        if (pCur != null) {
                                            pCur.close()
                                        }
                                        picked = x > 0
                                    }
                                    val name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                    if (picked) {
                                        contactListName = name;
                                    }

                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace();
                        }
                    }

                    RESULT_CODE_ADD_NUMBER -> {
                        try {
                            // Passes the number confirmed by VerifyPinActivity back to this
                            // screen's caller with RESULT_OK and finishes. Without a valid number
                            // the screen stays open.
                            val phoneNumber: String? = if (data != null) data.getStringExtra(VerifyPinActivity.extraAddNumber) else null
                            if (Tools.isValidValue(phoneNumber)) {
                                val resultIntent = Intent();
                                resultIntent.putExtra(VerifyPinActivity.extraAddNumber, phoneNumber);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }


            }
        }
    }

    //region POP UP
    private fun showReverifyDialog(msg: String?) {
        // Continue marks the flow as reverified and asks for the OTP again with an empty Facebook
        // id, whatever the use case. Cancel resets the flag and clears the field, so the user has
        // to enter a number again.
        DialogHelper.showConfirmationDialog(this, "", msg, AppConstants.reverifyDialogType(), object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
                try {
                    isFacebookReverify = "1"
                    mActivityViewModel.requestOtp(this@VerifyNumberActivity, findViewById<AppCompatEditText>(R.id.phoneNumber)?.text.toString(), addNumberUseCase, "")
                } catch (ex: Exception) {
                }
            }

            override fun CancelButtonClick() {
                isFacebookReverify = "0"
                findViewById<AppCompatEditText>(R.id.phoneNumber)?.text?.clear()
            }

        })
    }

    /**
     * Null messages are dropped, so no empty dialog appears for a null error or a null reverify
     * text.
     */
    private fun showPopUp(error: String?) {
        run {
            if (error != null) {
                DialogHelper.showErrorDialog(this, error, "-2", VerifyNumberButtonListener(), "")
            }
        }
    }
    //endregion

    var contactListName:String = ""

}
