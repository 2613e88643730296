/*
 * Second step of the complaint flow. It reads one SubcategoryItem from the intent extras and seeds
 * a SubmitComplaintApiRequest from it. It then shows one of three views: a list of further
 * subcategories that leads to screen three, a form of value-list fields, or a free-text box. Both
 * submit paths confirm with a dialog and then call the view model's submitComplaint. The view
 * model's message LiveData opens the success dialog, and its errorText LiveData is mapped to error
 * dialogs. When screen three returns a non-blank result, this screen sets a close result and
 * finishes.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.analytics.ScreenNames
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree.SubmitComplaintThreeActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint
import app.ui.common.ComplaintListener
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog
import adapters.SubcategoryAdapter
import com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter.ComplaintLovsAdapter
import listeners.SubcategoryClickListener
import databinding.SubmitComplaintTwoBinding
import contract.SubmitButtonListener
import contract.ActivityContract
import dialogs.DialogHelper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Acts as its own binding click callback (back) and submit-button listener, so init hands this
 * instance to the data binding.
 */
class SubmitComplaintTwoActivity : BaseActivityBottomGrid<SubmitComplaintTwoBinding>(),
    ActivityContract,
    SubmitButtonListener {
    /**
     * Holds the single item passed in the intent despite its name; its subcategory list and
     * formFields decide which of the three views init shows.
     */
    var subcategoryItemList: SubcategoryItem? = null
    var submitComplainAdapter: SubcategoryAdapter? = null
    /**
     * Built in handleIntentExtras only when the item's code is not null; if it stays null, every
     * later ?. write is skipped and submitComplaint receives null.
     */
    var complaintApiRequestInentObject: SubmitComplaintApiRequest? = null
    var loaComplaintAdapter: ComplaintLovsAdapter? = null
    lateinit var submitComplaintTwoViewModel: SubmitComplaintTwoViewModel
    /**
     * Read with !! in the subcategory click handler; while it is false, items flagged for a popup
     * open the management dialog instead of screen three.
     */
    var dialogShown: Boolean? = false
    var code: String = ""
    /**
     * Text compiled from the form fields by validateAndCompileComplaint; it is reset to "" before
     * each validation and sent as the complaint text on the form path.
     */
    var detailCompiledList: String? = ""
    /**
     * Each getter looks the view up again on every access, and the !! throws if the inflated
     * layout lacks that id.
     */
    private val toolbar_title get() = findViewById<TextView>(R.id.toolbar_title)!!
    private val complaintTitle get() = findViewById<TextView>(R.id.complaintTitle)!!
    private val include_submit_complaint get() = findViewById<View>(R.id.include_submit_complaint)!!
    private val complaint_recyclerview get() = findViewById<RecyclerView>(R.id.complaint_recyclerview)!!
    private val complaint_lovs_recyclerview get() = findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)!!
    private val lovcomplaintWrapperTwo get() = findViewById<View>(R.id.lovcomplaintWrapperTwo)!!
    private val complaint_submit_button_screentwo get() = findViewById<View>(R.id.complaint_submit_button_screentwo)!!
    private val complaintEditText get() = findViewById<EditText>(R.id.complaintEditText)!!
    private val complaint_submit_button get() = findViewById<Button>(R.id.complaint_submit_button)!!

    /**
     * KEY_OBEJECT_COMPLAINT_ITEM is the extra read by handleIntentExtras, and RESULT_KEY carries
     * the "close" value set in settingIntentResult.
     */
    companion object {
        const val KEY_OBEJECT_COMPLAINT_ITEM = "key.object.complaint.item"
        const val RESULT_CODE = 7000
        const val RESULT_KEY = "key.result.screen.two"
        const val IS_CLOSE_SCREEN = "is.close.screen.two"
    }

    override fun setLayout() {
        setContentView(R.layout.activity_submit_complaint_two)
    }

    /**
     * The view model is fetched first because the binding and both observers use it. setTitles
     * runs before handleIntentExtras so the free-text branch can overwrite complaintTitle's text.
     */
    override fun init(savedInstanceState: Bundle?) {
        submitComplaintTwoViewModel =
            ViewModelProviders.of(this).get(SubmitComplaintTwoViewModel::class.java)
        val mDataBinding = mDataBinding
        if (mDataBinding != null) {
            mDataBinding.setViewModel(submitComplaintTwoViewModel)
            mDataBinding.setActivityClickCallbacks(this)
            mDataBinding.setSubmitButtonListener(this)
        }
        setTitles()
        if (intent?.extras != null) {
            intent?.extras?.let { handleIntentExtras(it) }
        }
        observeSubmitResponse()
        setupComplaintTextWatcher()
        observeErrorText()
        // Records the subcategory screen view once per init call.
        TecAnalytics.trackScreen(ScreenNames.getSubmitComplaintSubCatScreenName())
    }

    /*
   * This method checks if any intnet extras are sent to this activity from the calling activity/fragment
   * according to the intent object this method performs specific functionalities
   * @param extras: The intent extras that needs to be checked
   * */
    private fun handleIntentExtras(extras: Bundle) {
        // Any exception while reading the extras or building views is swallowed, leaving only the
        // titles set by setTitles.
        try {
            if (extras.containsKey(KEY_OBEJECT_COMPLAINT_ITEM)) {
                subcategoryItemList = extras.getParcelable(KEY_OBEJECT_COMPLAINT_ITEM)
                if (subcategoryItemList?.code != null) {
                    // The request starts with five empty strings, the item's code and the current
                    // MSISDN; the step-one title is added only when the item title passes
                    // Tools.isValidValue.
                    complaintApiRequestInentObject = SubmitComplaintApiRequest("", "", "", "", "", subcategoryItemList?.code, settingMsidnNumber())
                    if(Tools.isValidValue(subcategoryItemList?.title))
                        complaintApiRequestInentObject?.stepOneTitle = subcategoryItemList?.title
                }
                // Null when the item or its subcategory list is null; for example, a list of 3
                // gives 3, so the subcategory list is shown.
                val subcategoryCount = subcategoryItemList?.let { if (it.subcategory != null) it.subcategory!!.size else null }
                if (subcategoryCount != null && subcategoryCount > 0) {
                    initializingAdapter(subcategoryItemList!!.subcategory!!)
                } else {
                    // With no subcategories, a non-empty formDetails list selects the form view
                    // and hides the question title.
                    val formDetailsCount =
                        subcategoryItemList?.let {
                            if (it.formFields?.formDetails != null) it.formFields?.formDetails!!.size else null
                        }
                    if (formDetailsCount != null && formDetailsCount > 0) {
                        complaintTitle.visibility = View.GONE
                        setupLovsAdapter(subcategoryItemList?.formFields?.formDetails!!)
                    } else {
                        // With neither subcategories nor form fields, the free-text box is shown
                        // and both lists and the form wrapper are hidden.
                        complaintTitle.text = getString(R.string.please_following_details)
                        include_submit_complaint.visibility = View.VISIBLE
                        complaint_recyclerview.visibility = View.GONE
                        complaint_recyclerview?.visibility = View.GONE
                        complaint_lovs_recyclerview?.visibility = View.GONE
                        lovcomplaintWrapperTwo?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * This function i used to setting subcategory apadter
     */
    private fun initializingAdapter(subcategoryItemList: List<SubcategoryItem>) {
        // Each row click either opens the management popup or goes straight to screen three.
        submitComplainAdapter = SubcategoryAdapter(this, subcategoryItemList, object :
            SubcategoryClickListener {
            override fun onItemClick(subcategoryItem: SubcategoryItem) {
                // The popup is used only when showPopUp is a valid value equal to "1", ignoring
                // case, and dialogShown is false.
                if (Tools.isValidValue(subcategoryItem.showPopUp) && subcategoryItem.showPopUp.equals(
                        "1",
                        true
                    ) && !dialogShown!!
                ) {
                    // The dialog gets the item's popup message, button text and deeplink, and a
                    // ComplaintManagementListener that also receives the clicked item.
                    JazzComplaintManagementDialog.showDialog(
                        this@SubmitComplaintTwoActivity,
                        subcategoryItem.popUpMsg,
                        subcategoryItem.popupButtonText,
                        subcategoryItem.deeplink,
                        ComplaintManagementListener(this@SubmitComplaintTwoActivity, subcategoryItem)
                    )
                } else openNextScreen(subcategoryItem)
            }
        })
        complaint_recyclerview?.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        complaint_recyclerview?.visibility = View.VISIBLE
        complaint_recyclerview?.adapter = submitComplainAdapter
    }

    /*
    * This method is used to observe the response of onSubmitButtonClick() api
    * */
    private fun observeSubmitResponse() {
        // Null messages are ignored; any non-null message is shown in the submitted dialog
        // together with a ViewComplaintsDialogListener for this screen.
        submitComplaintTwoViewModel.getMessage().observe(this,
            Observer<String> { getSubmitComplaintResponse ->
                if (getSubmitComplaintResponse != null) {
                    DialogHelper.showComplaintSubmittedDialog(this@SubmitComplaintTwoActivity,
                        getSubmitComplaintResponse,
                        ViewComplaintsDialogListener(this@SubmitComplaintTwoActivity))
                }
            })
    }


    /**
     * This function i used to setting lovs adapter
     */
    private fun setupLovsAdapter(b:List<FormDetailsItem>){
        // The cast requires the runtime list to be an ArrayList; any other List implementation
        // throws, and the catch in handleIntentExtras absorbs it.
        loaComplaintAdapter =
            ComplaintLovsAdapter(this, b as ArrayList<FormDetailsItem>,object :
                ComplaintLovsAdapter.ComplaintActionListener {
                override fun onAction() {
                    // Scrolls to the last field, for example position 3 when there are 4 fields.
                    complaint_lovs_recyclerview.smoothScrollToPosition(b.size-1)
                }
            })
        complaint_recyclerview?.visibility = View.GONE
        complaint_lovs_recyclerview?.visibility = View.VISIBLE
        complaint_lovs_recyclerview.adapter = loaComplaintAdapter
        complaint_lovs_recyclerview?.layoutManager =  androidx.recyclerview.widget.LinearLayoutManager(this)
        // Keeps up to b.size off-screen item views cached instead of handing them to the recycled
        // pool, e.g. 6 fields keep 6 views.
        if (b.size > 0 ) complaint_lovs_recyclerview?.setItemViewCacheSize(b.size)
        complaint_lovs_recyclerview.addOnScrollListener(getRecyclerListener())
        lovcomplaintWrapperTwo?.visibility = View.VISIBLE
        // The form submit button clears the previous compiled text, so a failed validation cannot
        // resend an older result.
        complaint_submit_button_screentwo?.setOnClickListener { view ->
            detailCompiledList = ""
            validateFormFields()
        }
    }


    /**
     * This function i used to setting flow according to thw subcategory click and pass the data to next dcreen according to api call and required field
     */
    fun openNextScreen(subcategoryItem: SubcategoryItem) {
        // openNextScreen stores the clicked title as the step-two title before the branch-specific
        // fields are filled.
        if(Tools.isValidValue(subcategoryItem.title)) {
            complaintApiRequestInentObject?.stepTwoTitle = subcategoryItem.title
        }
        // In the Warid branch, area and offerType take the title and taskCode takes the code, all
        // only when the title is not null. The other branch maps the sr fields and the code, each
        // guarded separately.
        if (DataManager.getInstance().isWarid()) {
            if (subcategoryItem.title != null) {
                complaintApiRequestInentObject?.area = subcategoryItem.title
                complaintApiRequestInentObject?.offerType = subcategoryItem.title
                complaintApiRequestInentObject?.taskCode = subcategoryItem.code
            }
        } else {
            if (subcategoryItem.srArea != null) {
                complaintApiRequestInentObject?.area = subcategoryItem.srArea
                complaintApiRequestInentObject?.offerType = subcategoryItem.srArea
            }
            if (subcategoryItem.code != null) complaintApiRequestInentObject?.taskCode =
                subcategoryItem.code
            if (subcategoryItem.srSubarea != null) {
                complaintApiRequestInentObject?.subArea = subcategoryItem.srSubarea
                complaintApiRequestInentObject?.summary = subcategoryItem.srSubarea
            }
            if (subcategoryItem.srType != null) complaintApiRequestInentObject?.type =
                subcategoryItem.srType
            if (subcategoryItem.title != null) complaintApiRequestInentObject?.title =
                subcategoryItem.title
        }
        // Screen three receives both the clicked item and the partly filled request. Request code
        // 7004 is the one onActivityResult accepts.
        val bundle = Bundle()
        bundle.putParcelable("key.object.complaint.item.three", subcategoryItem)
        bundle.putParcelable(
            "key.intent.object.complaint.item.three",
            complaintApiRequestInentObject
        )
        startNewActivityForResult(
            this@SubmitComplaintTwoActivity,
            SubmitComplaintThreeActivity::class.java,
            7004,
            bundle
        )
    }


    /**
     * isLovsType 0 comes from the free-text submit button and 1 from the form. The MSISDN is
     * re-read just before sending.
     */
    private fun submitComplaintRequest(isLovsType: Int) {
        complaintApiRequestInentObject?.msisdn = settingMsidnNumber()
        // Free-text mode sends the trimmed box text when it is valid. Otherwise the compiled form
        // text is sent, which requires detailCompiledList to be non-null because of the !!.
        if (isLovsType == 0 && Tools.isValidValue(complaintEditText.text.toString().trim())) {
            submitComplaintTwoViewModel.submitComplaint(
                this@SubmitComplaintTwoActivity,
                subcategoryItemList,
                complaintEditText.text.toString().trim(),
                complaintApiRequestInentObject
            )
        } else submitComplaintTwoViewModel.submitComplaint(
            this@SubmitComplaintTwoActivity,
            subcategoryItemList,
            detailCompiledList?.trim()!!,
            complaintApiRequestInentObject
        )
    }


    /**
     * Gives the default toolbar and question titles, which the intent handling may replace.
     */
    private fun setTitles() {
        toolbar_title?.text = getString(R.string.complaint_registration)
        complaintTitle?.text = getString(R.string.what_is_your_issue_related_to)
    }
    /**
     * A null error shows nothing. Local validation errors use code "0" and all others use "-2",
     * and the dialog uses a NoOpDialogListener.
     */
    private fun showErrorMessage(error: String?, isLocalError: Boolean = false) {
        error?.let {
            val code = if(isLocalError) "0" else "-2"
            DialogHelper.showErrorDialog(this,
                error, code, NoOpDialogListener(), "")
        }
    }

    /**
     * Continue hides the keyboard and then submits with the given type, and cancel does nothing;
     * the default type 0 selects the free-text path.
     */
    private fun showContinueDialog(lovsType:Int = 0){
        DialogHelper.showConfirmationDialog(this@SubmitComplaintTwoActivity, "", getString(R.string.do_you_want_to_continue), "3", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {
                Tools.hideKeyboard(this@SubmitComplaintTwoActivity)
                submitComplaintRequest(lovsType)
            }

            override fun CancelButtonClick() {

            }

        }, getString(R.string.continue_cap))

    }

    /**
     * Runs only when the form adapter has at least one field. The shared helper compiles the field
     * values and reports problems through the listener.
     */
    private fun validateFormFields(){
        var list = loaComplaintAdapter?.getComplaintList()
        if (list?.size != null && list.size > 0) {
            detailCompiledList = validateAndCompileComplaint(list, object : ComplaintListener {
                override fun onStatusChanged(status: String) {
                    // "failed" maps to the mandatory-fields message and "invalid_input" to the
                    // invalid-input message, both ignoring case.
                    if(Tools.isValidValue(status) && status.equals("failed", true)) {
                        showErrorMessage(getString(R.string.fill_mandatory_fields), true)
                    }else if(status.equals("invalid_input", true)) {
                        showErrorMessage(getString(R.string.invalid_input_text), true)
                    }
                }

            })
            // The confirmation appears only when the compiled text passes Tools.isValidValue, so a
            // failed validation shows only the error dialog.
            if (Tools.isValidValue(detailCompiledList)) {
                showContinueDialog(1)
            }
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Bound to the free-text submit button; showContinueDialog uses its default type 0.
     */
    override fun onSubmitButtonClick(view: View) {
        showContinueDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results for request 7004 are handled; any other result leaves this screen
        // open.
        if (resultCode != 0 && resultCode == RESULT_OK && requestCode == 7004) {
            if (resultCode == RESULT_OK) {
                try {
                    // A valid "key.result.screen.three" string closes this screen as well, passing
                    // the close signal back to the caller.
                    if (data != null && data.getStringExtra("key.result.screen.three") != null) {
                        val code = data.getStringExtra("key.result.screen.three")
                        if (Tools.isValidValue(code)) {
                            settingIntentResult()
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the result is only printed, and the screen stays
                    // open.
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Returns a close result to the calling screen and finishes this one.
     */
    fun settingIntentResult() {
        // Puts "close" under RESULT_KEY with RESULT_OK and finishes, so the caller that started
        // this screen receives the close signal.
        val returnIntent = Intent()
        returnIntent.putExtra(RESULT_KEY, "close")
        setResult(RESULT_OK, returnIntent)
        finish()
    }


    /**
     * The below function i written for controlling validation with edtTExt and button
     */
    private fun setupComplaintTextWatcher() {
        // Enables and styles the free-text submit button from the current text on every change.
        complaintEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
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
                // For example, typing a first valid character turns the button red and enabled,
                // and deleting all text makes it disabled with black text again.
                if (Tools.isValidValue(s.toString()) && s.length >= 1) {
                    complaint_submit_button.isEnabled = true
                    complaint_submit_button.setTextColor(
                        ContextCompat.getColor(
                            this@SubmitComplaintTwoActivity,
                            R.color.colorWhite
                        )
                    )
                    complaint_submit_button.background =
                        ContextCompat.getDrawable(
                            this@SubmitComplaintTwoActivity,
                            R.drawable.red_square_button
                        )
                } else {
                    complaint_submit_button.isEnabled = false
                    complaint_submit_button.setTextColor(
                        ContextCompat.getColor(
                            this@SubmitComplaintTwoActivity,
                            R.color.colorBlack
                        )
                    )
                    complaint_submit_button.background =
                        ContextCompat.getDrawable(
                            this@SubmitComplaintTwoActivity,
                            R.drawable.un_subscribe_button
                        )
                }
            }
        })
    }

    /**
     * The branches are checked in order. The network and no-connectivity codes become fixed
     * messages. Limit messages, recognised by formatting submit_complaint_error with screen one's
     * two limit values or by compl_limit_error_msg, are shown as local errors.
     */
    private fun observeErrorText(){
        submitComplaintTwoViewModel.errorText.observe(this, Observer<String> { errorText ->
            when {
                errorText.equals(AppConstants.networkErrorCode()) -> showErrorMessage(resources.getString(
                    R.string.error_msg_network))
              errorText.equals(AppConstants.noConnectivityErrorCode()) -> showErrorMessage(resources.getString(
                  R.string.error_msg_no_connectivity))
                // The !! here throws if errorText is null, because the two equals checks above
                // simply return false for null.
                errorText!!.contains(
                    getString(
                        R.string.submit_complaint_error,
                        SubmitComplaintOneActivity.submitComplaintLimitParent
                    )
                ) -> showErrorMessage(errorText, true)
                errorText.contains(
                    getString(
                        R.string.submit_complaint_error,
                        SubmitComplaintOneActivity.submitComplaintLimit
                    )
                ) -> showErrorMessage(errorText, true)
                errorText.contains(getString(R.string.compl_limit_error_msg)) -> {
                    showErrorMessage(errorText, true)
                }
                else -> {
                    // Any other text is shown as it arrives, with the "-2" code.
                    showErrorMessage(errorText)
                }
            }

        })
    }
    /**
     * Returns the logged-in user's MSISDN, or an empty string when there is no user data or
     * MSISDN.
     */
    fun settingMsidnNumber(): String {
        return DataManager.getInstance().userData?.msisdn ?: ""
    }
    /**
     * This and the following lifecycle overrides only call the superclass.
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
