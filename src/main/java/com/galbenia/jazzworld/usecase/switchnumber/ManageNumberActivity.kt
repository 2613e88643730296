/*
 * Shows the signed-in user's linked numbers in a list and lets them delete one through
 * ManageNumberViewModel or start adding another. init binds the view model, builds the list from
 * the linked accounts cached in DataManager and then observes two LiveData streams. A delete
 * response decides whether the logged-in number is still linked, decrypts marked fields, stores
 * the new list and subtoken in DataManager, then either finishes or refreshes the list. The caller
 * learns what happened from the result intent: which kind of number was deleted, or a token
 * forwarded from the add-number flow.
 */
package com.galbenia.jazzworld.usecase.switchnumber

import adapter.ManageNumberAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contract.ActivityContract
import callbacks.ManageNumberSelectionListener
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.ActivityManageNumberBinding
import dialogs.DialogHelper
import handlers.NumberManageListener

/**
 * Serves as its own click handler and NumberManageListener; init passes it to the binding for both
 * roles.
 */
class ManageNumberActivity : BaseActivityBottomGrid<ActivityManageNumberBinding>(), ActivityContract,
    NumberManageListener {
    /**
     * Set only by setupNumberList and stays null when the cached user has no linked accounts, so
     * every use goes through ?.
     */
    var manageNumberAdapter: ManageNumberAdapter? = null
    /**
     * Assigned first in init; the observers and the delete confirmation callback depend on it.
     */
    lateinit var manageNumberViewModel: ManageNumberViewModel

    /**
     * Only records the result without finishing. It runs on every successful delete, so the last
     * call decides what the caller receives.
     */
    fun setIntentResult(deleteValue: String) {
        val mIntent = Intent()
        mIntent.putExtra(RESULT_KEY_DELETE, deleteValue)
        setResult(Activity.RESULT_OK, mIntent)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_manage_number)
    }

    /**
     * The view model must exist before binding. The adapter is built before the observers are
     * registered, so a handled response can refresh it.
     */
    override fun init(savedInstanceState: Bundle?) {
        manageNumberViewModel = ViewModelProviders.of(this).get(ManageNumberViewModel::class.java)
        mDataBinding?.let {
            it.setViewModel(manageNumberViewModel)
            it.setHandler(this)
            it.setListener(this)
        }
        settingToolbarName()
        setupNumberList()
        observeNumberResponse()
        observeErrorText()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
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

    /**
     * RESULT_KEY_DELETE carries one of the two RESULT_DELETE_VALUE constants, telling the caller
     * whether the logged-in number was removed.
     */
    companion object {
        const val RESULT_KEY_DELETE = "number.key.delete"
        const val RESULT_DELETE_VALUE_OWN_NUMBER = "key.value.delete.own.number"
        const val RESULT_DELETE_VALUE_OTHER_NUMBER = "key.value.delete.other.number"
        const val RESULT_CODE_NUMBER_MANAGE = 8000
    }

    /**
     * Changes the response's linked accounts in place. For name, dob and location it decrypts only
     * values that are valid and contain the encrypted marker, using the key from DataManager. A
     * decrypted value replaces the stored one only if it is valid; otherwise the encrypted text
     * stays. It returns early when the response, its data or its list is null.
     */
    private fun decodeAccountFields(addNumberResponse: AddNumberResponse?) {
        val size = addNumberResponse?.data?.linkedAccounts?.size ?: return

        val linkedAccounts = addNumberResponse.data?.linkedAccounts ?: return
        for (i in 0 until size) {
            val linkedAccount = linkedAccounts[i]
            val name = linkedAccount.name
            if (Tools.isValidValue(name) && name?.contains(AppConstants.encryptedMarker()) == true) {
                EncryptionServices.decrypt(name!!, DataManager.getInstance().keyUserModel())
                    .let { if (Tools.isValidValue(it)) linkedAccount.name = it }
            }

            val dob = linkedAccount.dob
            if (Tools.isValidValue(dob) && dob?.contains(AppConstants.encryptedMarker()) == true) {
                EncryptionServices.decrypt(dob!!, DataManager.getInstance().keyUserModel())
                    .let { if (Tools.isValidValue(it)) linkedAccount.dob = it }
            }

            val location = linkedAccount.location
            if (Tools.isValidValue(location) && location?.contains(AppConstants.encryptedMarker()) == true) {
                EncryptionServices.decrypt(location!!, DataManager.getInstance().keyUserModel())
                    .let { if (Tools.isValidValue(it)) linkedAccount.location = it }
            }
        }
    }

    private fun observeNumberResponse() {
        // A null response or null data only refreshes the adapter; nothing is stored and no result
        // is set.
        manageNumberViewModel.addNumberResponse.observe(this, Observer { addNumberResponse: AddNumberResponse? ->
            try {
                if (addNumberResponse == null || addNumberResponse.data == null) {
                    manageNumberAdapter?.refreshList()
                } else {
                    // Stays true when the logged in number is no longer among the linked accounts
                    var isOwnNumberDeleted = true
                    // A null linked account list throws here, and the empty catch below ends
                    // handling with nothing changed.
                    for (i in 0 until addNumberResponse.data?.linkedAccounts?.size!!) {
                        val currentLoginNumber = DataManager.getInstance().userData?.msisdn
                        val linkedAccountMsisdn = addNumberResponse.data?.linkedAccounts?.get(i)?.msisdn
                        // Matching goes through Tools.compareLastTenDigits rather than plain
                        // equality of the two msisdn strings.
                        if (Tools.compareLastTenDigits(currentLoginNumber, linkedAccountMsisdn)) {
                            isOwnNumberDeleted = false
                            break
                        }
                    }

                    // Decryption comes before storing and display, so DataManager and the adapter
                    // both get the decrypted values.
                    decodeAccountFields(addNumberResponse)
                    if (addNumberResponse.data?.linkedAccounts != null) {
                        // This must happen before updateButtonsVisibility, which counts accounts
                        // from DataManager and not from this response.
                        DataManager.getInstance().updatedLinkedListofAddNumber(
                            this,
                            addNumberResponse.data?.linkedAccounts!!
                        )
                    }
                    // The subtoken is replaced only when the response carries a valid one.
                    if (Tools.isValidValue(addNumberResponse.subtoken)) {
                        DataManager.getInstance().updateSubToken(this, addNumberResponse.subtoken!!)
                    }
                    if (isOwnNumberDeleted) {
                        // The activity closes immediately with no popup, and the caller is told
                        // the logged-in number is gone.
                        setIntentResult(RESULT_DELETE_VALUE_OWN_NUMBER)
                        finish()
                    } else {
                        setIntentResult(RESULT_DELETE_VALUE_OTHER_NUMBER)
                        // Accounts without a valid name are hidden, as in setupNumberList. With
                        // three accounts, one of them nameless, two rows show, but the button
                        // check still counts three.
                        manageNumberAdapter?.setItems(ArrayList(addNumberResponse.data?.linkedAccounts!!.filter { Tools.isValidValue(it.name) }))
                        updateButtonsVisibility()
                        // The first non-empty value of msg and then responseDesc becomes the popup
                        // text.
                        val msg = Tools.firstNonEmpty(addNumberResponse.msg, addNumberResponse.responseDesc)

                        // Both dialog callbacks are empty, so the popup is informational only.
                        DialogHelper.showPopUpMessage(
                            this@ManageNumberActivity, msg,
                            "1", object : DialogHelper.DialogButtonListener {
                                override fun ContinueButtonClick() {}
                                override fun CancelButtonClick() {}
                            }, "")
                    }
                }
            } catch (ex: Exception) {
            }
        })
    }

    private fun observeErrorText() {
        // The two known error codes become localized messages. Any other text is shown as
        // received, and showPopUp ignores null.
        manageNumberViewModel.errorText.observe(this, Observer { errorText: String? ->
            when (errorText) {
                AppConstants.networkErrorCode -> showPopUp(resources.getString(R.string.error_msg_network))
                AppConstants.noInternetErrorCode -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                else -> showPopUp(errorText)
            }
        })
    }

    /**
     * Builds the first list from cached user data and keeps only accounts with a valid name. An
     * exception leaves whatever was collected so far.
     */
    private fun setupNumberList() {
        val listItems = ArrayList<DataItem>()

        try {
            DataManager.getInstance().userData?.linkedAccounts?.let {
                for (dataItem in 0 until it.size) {
                    if (Tools.isValidValue(it.get(dataItem).name)) {
                        listItems.add(it.get(dataItem))
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Without cached linked accounts the method stops here, leaving the adapter null and the
        // RecyclerView unconfigured.
        DataManager.getInstance().userData?.linkedAccounts ?: return

        manageNumberAdapter =
            ManageNumberAdapter(
                this,
                listItems,
                object : ManageNumberSelectionListener {
                    // Deletion needs both a valid name and msisdn and user confirmation. The view
                    // model gets the normalized msisdn, and its reply comes back through
                    // observeNumberResponse.
                    override fun onNumberSelected(switchNumberListnerObject: DataItem?) {
                        if (switchNumberListnerObject != null) {
                            if (Tools.isValidValue(
                                    switchNumberListnerObject.name
                                ) && Tools.isValidValue(switchNumberListnerObject.msisdn)
                            ) {
                                DialogHelper.showSwitchNumberPopUp(
                                    this@ManageNumberActivity,
                                    AppConstants.switchingPopUpSecondDigit(),
                                    switchNumberListnerObject.name,
                                    switchNumberListnerObject.msisdn,
                                    object : DialogHelper.ConfirmActionListener {
                                        override fun onConfirm() {
                                            if (switchNumberListnerObject.msisdn != null) {
                                                manageNumberViewModel.deleteNumber(
                                                    this@ManageNumberActivity,
                                                    Tools.normalizeMsisdn(switchNumberListnerObject.msisdn)
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                })

        // The same RecyclerView is looked up for each of the three settings.
        findViewById<RecyclerView>(R.id.manage_number_recyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.manage_number_recyclerView)?.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.manage_number_recyclerView)?.adapter = manageNumberAdapter
        updateButtonsVisibility()
    }

    /**
     * The add-number buttons show while fewer than five accounts are stored: four keeps them
     * visible, five hides them. Nameless accounts count too. If the stored list is null,
     * visibility is left unchanged.
     */
    private fun updateButtonsVisibility() {
        DataManager.getInstance().userData?.linkedAccounts?.let {
            if (it.size < 5) {
                findViewById<LinearLayout>(R.id.buttons_layout)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.buttons_layout)?.visibility = View.GONE
            }
        }
    }

    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.manage_numbers)
    }

    /**
     * A null message shows nothing.
     */
    private fun showPopUp(msg: String?) {
        if (msg != null) {
            DialogHelper.showPopUpMessage(
                this@ManageNumberActivity, msg,
                "-2", object : DialogHelper.DialogButtonListener {
                    override fun ContinueButtonClick() {}
                    override fun CancelButtonClick() {}
                }, "")
        }
    }

    /**
     * Opens number verification tagged with the add-number use case. Its outcome arrives in
     * onActivityResult under RESULT_CODE_ADD_NUMBER.
     */
    override fun onAddNumberClick(view: View) {
        TecAnalytics.trackSource(AnalyticsEvents.addNumber)
        val intent = Bundle().also {
            it.putString("request_otp_type", VerifyPinActivity.useCaseAddNumber)
        }
        startNewActivityForResult(
            this,
            VerifyNumberActivity::class.java,
            VerifyNumberActivity.RESULT_CODE_ADD_NUMBER,
            intent
        )
    }

    /**
     * Routes the toolbar back button through the same path as the system back key.
     */
    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the add-number request is handled. A valid token is passed on to
        // this screen's caller under the same extra key and the screen closes. An invalid token
        // keeps it open, and any exception is dropped.
        if (resultCode != RESULT_CANCELED && resultCode == Activity.RESULT_OK) {
            if (requestCode == VerifyNumberActivity.RESULT_CODE_ADD_NUMBER && resultCode == Activity.RESULT_OK) {
                try {
                    val token = data?.getStringExtra(VerifyPinActivity.extraAddNumber)
                    if (Tools.isValidValue(token)) {
                        val intent = Intent()
                        intent.putExtra(VerifyPinActivity.extraAddNumber, token)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }
}
