/*
 * The fourth step of complaint registration. It reads a SubcategoryItem and a
 * SubmitComplaintApiRequest from the launching intent, then shows one of three layouts: a list of
 * level-four subcategories, a list of form fields, or a free-text box. A tap on a subcategory
 * fills in the shared submitComplaintIntentObject and opens the fifth screen, or first shows a
 * pop-up. Form answers are compiled into detailCompiledList, typed text is read from the edit box,
 * and both go through a confirmation dialog into the view model's submitComplaint. The view
 * model's title LiveData triggers the success dialog, and its error text triggers error dialogs.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfive.SubmitComplaintFifthActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint
import app.ui.common.ComplaintListener
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.SubmitComplaintFourBinding
import contract.ActivityContract
import contract.SubmitButtonListener
import dialogs.DialogHelper
import com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter.ComplaintLovsAdapter
import adapters.SubcategoryAdapter
import listeners.SubcategoryClickListener

/**
 * Fourth step of complaint registration: shows the level four subcategories,
 * the form fields of the chosen item, or a free text complaint field.
 */
class SubmitComplaintFourActivity : BaseActivityBottomGrid<SubmitComplaintFourBinding>(),
    ActivityContract,
    SubmitButtonListener {
    /**
     * Adapter for the level-four subcategory rows; it is assigned only by setupSubcategoryList.
     */
    var submitComplainAdapter: SubcategoryAdapter? = null
    /**
     * Adapter for the form-field rows. validateAndProceed reads the entered values from it, so
     * while it is null a submit tap on the form layout does nothing.
     */
    var loaComplaintAdapter: ComplaintLovsAdapter? = null
    lateinit var submitComplaintFourViewModel: SubmitComplaintFourViewModel
    /**
     * Gates the pop-up in the subcategory click handler: while this is false, items flagged with
     * showPopUp "1" open the management dialog instead of going straight to the fifth screen.
     */
    var dialogShown: Boolean? = false
    /**
     * Holds a single item despite its name: the parcelable read from the intent, which is passed
     * to every submitComplaint call.
     */
    var subcategoryItemList: SubcategoryItem? = null

    override fun setLayout() {
        setContentView(R.layout.activity_submit_complaint_four)
    }

    /**
     * The view model is fetched before the binding is touched, because the binding receives it.
     * Titles are set before the extras are read so that readIntentExtras can override the
     * complaint title text.
     */
    override fun init(savedInstanceState: Bundle?) {
        submitComplaintFourViewModel =
            ViewModelProviders.of(this).get(SubmitComplaintFourViewModel::class.java)

        // The binding receives this activity as both contract and buttonAction, which routes the
        // layout's back and submit clicks to onBackButtonClick and onSubmitButtonClick.
        mDataBinding?.let {
            it.viewModel = submitComplaintFourViewModel
            it.contract = this
            it.buttonAction = this
        }

        setupTitles()
        val extras = intent?.extras
        if (extras != null) {
            readIntentExtras(extras)
        }

        setupComplaintTextWatcher()
        observeSubmitResponse()
        observeErrors()
    }

    /**
     * Picks the layout in priority order: a non-empty level-four list wins, then a non-empty
     * formDetails list, otherwise the free-text box. Any exception from the parcel reads is caught
     * and ignored, so a failure in the first block also skips reading the request object.
     */
    private fun readIntentExtras(extras: Bundle) {
        try {
            if (extras.containsKey(KEY_OBEJECT_COMPLAINT_ITEM)) {
                // The labelled run lets return@itemSetup leave only this block. Once the
                // subcategory list is shown, the form and free-text branches are skipped, but the
                // request object below is still read.
                run itemSetup@{
                    subcategoryItemList =
                        extras.getParcelable(KEY_OBEJECT_COMPLAINT_ITEM)
                    subcategoryItemList?.let {
                        if (it.complaintSubCategorylvl4 != null && (it.complaintSubCategorylvl4?.size
                                ?: 0) > 0
                        ) {
                            setupSubcategoryList(it)
                            return@itemSetup
                        }
                    }
                    // Reached only when there are no level-four subcategories. For example, three
                    // form fields give the form list with the title hidden, while zero fields or a
                    // null list give the free-text layout with both lists hidden.
                    val formDetails = subcategoryItemList?.formFields?.formDetails
                    if (formDetails != null && formDetails.size > 0) {
                        findViewById<JazzBoldTextView>(R.id.complaintTitle)?.visibility = View.GONE
                        setupFormDetailsList(formDetails)
                    } else {
                        findViewById<JazzBoldTextView>(R.id.complaintTitle)?.text =
                            getString(R.string.please_following_details)
                        findViewById<View>(R.id.include_submit_complaint)?.visibility =
                            View.VISIBLE
                        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility =
                            View.GONE
                        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility =
                            View.GONE
                        findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperFour)?.visibility =
                            View.GONE
                    }
                }
            }
            // The request object is read on its own, whichever layout was chosen. It is carried
            // forward to the fifth screen and sent with every submission.
            if (extras.containsKey(KEY_INTENT_OBEJECT_COMPLAINT_ITEM)) {
                submitComplaintIntentObject =
                    extras.getParcelable(
                        KEY_INTENT_OBEJECT_COMPLAINT_ITEM
                    )
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The title LiveData carries the server's response text after a submission. Each non-null
     * value opens the submitted dialog, whose listener is bound to this activity.
     */
    private fun observeSubmitResponse() {
        val subscriber = Observer<String> { response ->
            response?.let {
                DialogHelper.showComplaintSubmittedDialog(
                    this@SubmitComplaintFourActivity,
                    response,
                    SubmitComplaintFourResultListener(this@SubmitComplaintFourActivity)
                )
            }
        }
        submitComplaintFourViewModel.getTitle().observe(this, subscriber)
    }

    /**
     * Maps error text to dialogs. The two connectivity codes get localized messages. Any text
     * containing the limit error formatted with either limit value from
     * SubmitComplaintOneActivity, or the generic limit message, is shown as a local error.
     * Everything else is shown as a non-local error.
     */
    private fun observeErrors() {
        val subscriber = Observer<String> { errorText ->
            when (errorText) {
                AppConstants.networkErrorCode() ->
                    showError(getString(R.string.error_msg_network), false)
                AppConstants.noConnectivityErrorCode() ->
                    showError(getString(R.string.error_msg_no_connectivity), false)
                else ->
                    if (errorText!!.contains(
                            getString(
                                R.string.submit_complaint_error,
                                SubmitComplaintOneActivity.submitComplaintLimitParent
                            )
                        ) ||
                        errorText.contains(
                            getString(
                                R.string.submit_complaint_error,
                                SubmitComplaintOneActivity.submitComplaintLimit
                            )
                        ) ||
                        errorText.contains(getString(R.string.compl_limit_error_msg))
                    ) {
                        showError(errorText, true)
                    } else {
                        showError(errorText, false)
                    }
            }
        }
        submitComplaintFourViewModel.getErrorText().observe(this, subscriber)
    }

    /**
     * Swaps the step indicator image, then fills complaint_recyclerview with one row per valid
     * level-four entry produced by buildLovSubcategories.
     */
    private fun setupSubcategoryList(subcategoryItemList: SubcategoryItem) {
        findViewById<ImageView>(R.id.imageView)?.setImageResource(
            R.drawable.step_four_new
        )

        val tmpList =
            buildLovSubcategories(subcategoryItemList)
        submitComplainAdapter = SubcategoryAdapter(
            this,
            tmpList,
            object : SubcategoryClickListener {
                override fun onItemClick(subcategoryItem: SubcategoryItem) {
                    // A pop-up is chosen only when showPopUp is present, equals "1" ignoring case,
                    // and dialogShown is false. For example, "1" opens the management dialog with
                    // the item's message, button text and deeplink, while "0" or a blank value
                    // calls openFifthScreen directly.
                    if (Tools.isValidValue(subcategoryItem.showPopUp) && subcategoryItem.showPopUp.equals(
                            "1",
                            true
                        ) && !dialogShown!!
                    ) {
                        val complaintListener = SubmitComplaintFourComplaintListener(this@SubmitComplaintFourActivity, subcategoryItem)
                        JazzComplaintManagementDialog.showDialog(
                            this@SubmitComplaintFourActivity,
                            subcategoryItem.popUpMsg,
                            subcategoryItem.popupButtonText,
                            subcategoryItem.deeplink,
                            complaintListener
                        )
                    } else {
                        openFifthScreen(subcategoryItem)
                    }

                }
            })

        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility =
            View.VISIBLE
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.adapter =
            submitComplainAdapter
    }

    /**
     * The adapter's action callback scrolls to the last row. With five fields it scrolls to
     * position 4. The list is cast to ArrayList because the adapter takes that type.
     */
    private fun setupFormDetailsList(formDetails: List<FormDetailsItem?>) {
        loaComplaintAdapter = ComplaintLovsAdapter(this, formDetails as ArrayList<FormDetailsItem>,
            object : ComplaintLovsAdapter.ComplaintActionListener {
                override fun onAction() {
                    findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)
                        ?.smoothScrollToPosition(formDetails.size - 1)
                }
            })

        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility =
            View.GONE
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility =
            View.VISIBLE
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.adapter =
            loaComplaintAdapter
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.layoutManager =
            LinearLayoutManager(this)
        // Setting the view cache size to the field count keeps every row's view cached instead of
        // rebinding it while the user scrolls through the form.
        if (formDetails.size > 0) {
            findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.setItemViewCacheSize(
                formDetails.size
            )
        }
        // Attaches the scroll listener provided by the base activity, then shows the wrapper that
        // holds the form submit button.
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.addOnScrollListener(
            getRecyclerListener()
        )
        findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperFour)?.visibility =
            View.VISIBLE

        // detailCompiledList is cleared before validation so that text compiled by an earlier tap
        // cannot be submitted if this validation produces nothing.
        findViewById<Button>(R.id.complaint_submit_button_screenfour)?.setOnClickListener {
            detailCompiledList = ""
            validateAndProceed()
        }

    }

    /**
     * Copies the tapped item into the request object before opening the fifth screen. Items built
     * by buildLovSubcategories carry isLOVUscase = true, so they never overwrite stepForthTitle.
     * Every write uses a safe call, so nothing is recorded when the request object is null.
     */
    internal fun openFifthScreen(subcategoryItem: SubcategoryItem) {

        if (!subcategoryItem.isLOVUscase && Tools
                .isValidValue(subcategoryItem.title)
        ) {
            submitComplaintIntentObject?.stepForthTitle = subcategoryItem.title
        }
        // The two branches fill different fields. On the isWarid branch, a non-null title goes
        // into subArea, offerType and summary, and the code goes into taskCode. The other branch
        // checks each source field separately, so a null field leaves the earlier value in place.
        if (DataManager.instance.isWarid()) {
            if (subcategoryItem.title != null) {
                submitComplaintIntentObject?.subArea = subcategoryItem.title
                submitComplaintIntentObject?.offerType = subcategoryItem.title
                submitComplaintIntentObject?.summary = subcategoryItem.title
                submitComplaintIntentObject?.taskCode = subcategoryItem.code
            }
        } else {
            if (subcategoryItem.srArea != null) {
                submitComplaintIntentObject?.area = subcategoryItem.srArea
                submitComplaintIntentObject?.offerType = subcategoryItem.srArea
            }

            if (subcategoryItem.code != null) {
                submitComplaintIntentObject?.taskCode = subcategoryItem.code
            }

            if (subcategoryItem.srSubarea != null) {
                submitComplaintIntentObject?.subArea = subcategoryItem.srSubarea
                submitComplaintIntentObject?.summary = subcategoryItem.srSubarea
            }

            if (subcategoryItem.srType != null) {
                submitComplaintIntentObject?.type = subcategoryItem.srType
            }

            if (subcategoryItem.title != null) {
                submitComplaintIntentObject?.title = subcategoryItem.title
            }
        }

        // These bundle keys carry the item and the request object to the fifth screen. Request
        // code 7006 is the code matched in onActivityResult.
        val bundle = Bundle()
        bundle.putParcelable(
            "key.object.complaint.item.five",
            subcategoryItem
        )
        bundle.putParcelable(
            "key.intent.object.complaint.item.five",
            submitComplaintIntentObject
        )

        startNewActivityForResult(
            this,
            SubmitComplaintFifthActivity::class.java,
            7006,
            bundle
        )
    }


    /**
     * Turns each level-four entry into a full SubcategoryItem: a copy of the parent with the
     * entry's title and code, marked as an LOV item. An entry missing a valid title or code is
     * dropped, so three entries with one blank code give two rows. An empty or null list gives an
     * empty result.
     */
    private fun buildLovSubcategories(subcategoryItemList: SubcategoryItem): ArrayList<SubcategoryItem> {

        val tmpList: ArrayList<SubcategoryItem> = ArrayList()

        if (subcategoryItemList.complaintSubCategorylvl4 != null && (subcategoryItemList.complaintSubCategorylvl4?.size
                ?: 0) > 0
        ) {
            for (i in 0 until (subcategoryItemList.complaintSubCategorylvl4?.size
                ?: 0)) {
                if (Tools.isValidValue(subcategoryItemList.complaintSubCategorylvl4?.get(
                        i
                    )?.title)
                    && Tools.isValidValue(
                        subcategoryItemList.complaintSubCategorylvl4?.get(
                            i
                        )?.code
                    )
                ) {
                    val subItem =
                        subcategoryItemList.copy()
                    subItem.title =
                        subcategoryItemList.complaintSubCategorylvl4?.get(i)?.title
                    subItem.code =
                        subcategoryItemList.complaintSubCategorylvl4?.get(i)?.code
                    subItem.isLOVUscase = true
                    tmpList.add(subItem)
                }
            }
        }
        return tmpList
    }

    /**
     * Only request 7006 returning RESULT_OK with a valid "key.result.screen.five" string closes
     * this screen, by way of settingIntentResult. On a cancel or any other result the user stays
     * on this step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7006 && resultCode == Activity.RESULT_OK) {
                try {
                    if (data != null) {
                        if (data.getStringExtra("key.result.screen.five") != null) {
                            val value =
                                data.getStringExtra("key.result.screen.five")
                            if (Tools.isValidValue(value)) {
                                // settingIntentResult already calls finish, so the finish below
                                // runs on an activity that is already finishing.
                                settingIntentResult()
                                finish()
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * The binding's submit button belongs to the free-text layout, so it always asks for type 0.
     */
    override fun onSubmitButtonClick(view: View) {
        showContinueDialog(0)
    }

    /**
     * Type 0 sends the trimmed text from the edit box, or falls back to detailCompiledList when
     * that text is blank. Type 1, used by the form layout, always sends the compiled form text.
     */
    private fun submitComplaintRequest(isLovsType: Int) {
        if (isLovsType == 0) {
            val complaintText =
                findViewById<EditText>(R.id.complaintEditText)?.text.toString().trim()
            if (Tools.isValidValue(complaintText)) {
                submitComplaintFourViewModel
                    .submitComplaint(
                        this,
                        subcategoryItemList,
                        complaintText,
                        submitComplaintIntentObject
                    )
            } else {
                submitComplaintFourViewModel
                    .submitComplaint(
                        this,
                        subcategoryItemList,
                        detailCompiledList?.trim()!!,
                        submitComplaintIntentObject
                    )
            }
        } else {
            submitComplaintFourViewModel
                .submitComplaint(
                    this,
                    subcategoryItemList,
                    detailCompiledList?.trim()!!,
                    submitComplaintIntentObject
                )
        }
    }

    /**
     * Sets the default toolbar and complaint titles. readIntentExtras may later hide the complaint
     * title or replace its text.
     */
    private fun setupTitles() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(
            R.string.complaint_registration
        )
        findViewById<JazzBoldTextView>(R.id.complaintTitle)?.text =
            getString(R.string.what_is_your_issue_related_to)
    }

    /**
     * A null error shows nothing. Local validation and limit errors use dialog type "0", and
     * server or connectivity errors use "-2".
     */
    private fun showError(error: String?, isLocalError: Boolean) {
        error?.let {
            DialogHelper.showErrorDialog(
                this, error,
                if (isLocalError) {
                    "0"
                } else {
                    "-2"
                },
                SubmitComplaintFourNoopButtonListener(), ""
            )
        }
    }

    /**
     * Compiles the form answers into one string. Through the callback, a "failed" status shows the
     * mandatory-fields message and "invalid_input" shows the invalid-input message. The
     * confirmation dialog, with type 1, opens only when the compiled text is valid, and a null or
     * empty field list does nothing.
     */
    private fun validateAndProceed() {
        val fDetailsArray: ArrayList<FormDetailsItem>? =
            loaComplaintAdapter?.getComplaintList()
        if (fDetailsArray != null && fDetailsArray.size > 0) {
            detailCompiledList = validateAndCompileComplaint(
                fDetailsArray,
                object : ComplaintListener {
                    override fun onStatusChanged(status: String) {
                        if (Tools.isValidValue(status) && status.equals("failed", true)) {
                            showError(getString(R.string.fill_mandatory_fields), true)
                        } else if (status.equals("invalid_input", true)) {
                            showError(getString(R.string.invalid_input_text), true)
                        }
                    }
                }
            )
            if (Tools.isValidValue(detailCompiledList)) {
                showContinueDialog(1)
            }
        }
    }

    /**
     * The lovsType chosen when the dialog opens is captured and passed to submitComplaintRequest
     * on Continue, after the keyboard is hidden. Cancel leaves the screen unchanged.
     */
    private fun showContinueDialog(lovsType: Int) {
        DialogHelper.showConfirmationDialog(
            this, "",
            getString(R.string.do_you_want_to_continue),
            "3", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                    Tools.hideKeyboard(
                        this@SubmitComplaintFourActivity
                    )
                    submitComplaintRequest(lovsType)
                }

                override fun CancelButtonClick() {

                }
            },
            getString(R.string.continue_cap)
        )
    }

    /**
     * Returns RESULT_OK with RESULT_KEY set to "close" to whichever screen started this one, then
     * finishes.
     */
    fun settingIntentResult() {
        val intent = Intent()
        intent.putExtra(RESULT_KEY, "close")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Enables the free-text submit button, with white text on a red background, while the edit box
     * holds a valid value. It disables the button and restores black text on the unsubscribe
     * background once the text no longer passes isValidValue.
     */
    private fun setupComplaintTextWatcher() {
        findViewById<EditText>(R.id.complaintEditText)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (Tools.isValidValue(s.toString()) && s.length >= 1) {
                    findViewById<Button>(R.id.complaint_submit_button)?.isEnabled = true
                    findViewById<Button>(R.id.complaint_submit_button)?.setTextColor(
                        ContextCompat.getColor(
                            this@SubmitComplaintFourActivity,
                            R.color.colorWhite
                        )
                    )
                    findViewById<Button>(R.id.complaint_submit_button)?.background =
                        ContextCompat.getDrawable(
                            this@SubmitComplaintFourActivity,
                            R.drawable.red_square_button
                        )
                } else {
                    findViewById<Button>(R.id.complaint_submit_button)?.isEnabled = false
                    findViewById<Button>(R.id.complaint_submit_button)?.setTextColor(
                        ContextCompat.getColor(
                            this@SubmitComplaintFourActivity,
                            R.color.colorBlack
                        )
                    )
                    findViewById<Button>(R.id.complaint_submit_button)?.background =
                        ContextCompat.getDrawable(
                            this@SubmitComplaintFourActivity,
                            R.drawable.un_subscribe_button
                        )
                }
            }
        })
    }

    /**
     * Extra keys and result values for this step. The two object keys are the ones
     * readIntentExtras reads from the launching intent.
     */
    companion object {
        const val KEY_OFFER_TYPE = "key.offer.type"
        const val KEY_OBEJECT_COMPLAINT_ITEM = "key.object.complaint.item.four"
        const val KEY_INTENT_OBEJECT_COMPLAINT_ITEM =
            "key.intent.object.complaint.item.four"
        const val RESULT_CODE = 7005
        const val RESULT_KEY = "key.result.screen.four"
        const val IS_CLOSE_SCREEN = "is.close.screen.four"
    }

    /**
     * The request being assembled across steps. It is read from the intent, filled by
     * openFifthScreen, forwarded in the bundle and passed to submitComplaint.
     */
    var submitComplaintIntentObject: SubmitComplaintApiRequest? = null
    /**
     * Compiled form answers. It starts empty, is reset on each form submit tap, and is read by
     * submitComplaintRequest.
     */
    var detailCompiledList: String? = ""
    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }
}
