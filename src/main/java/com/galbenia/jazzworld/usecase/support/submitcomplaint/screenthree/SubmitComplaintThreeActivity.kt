/*
 * Runs the third step of the complaint flow. It reads a SubcategoryItem and a partly filled
 * SubmitComplaintApiRequest from the launching intent, then shows one of three layouts: a list of
 * further subcategories, a list of form fields, or a free-text box. Tapping a subcategory copies
 * its fields into the request and opens screen four for a result; when screen four reports
 * success, this screen returns "close" to its own caller and finishes. Free text or compiled form
 * details go through a confirmation dialog to SubmitComplaintThreeViewModel, and the view model's
 * message and error LiveData are observed to show the outcome dialogs.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour.SubmitComplaintFourActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint
import app.ui.common.ComplaintListener
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.SubmitComplaintThreeBinding
import contract.ActivityContract
import contract.SubmitButtonListener
import dialogs.DialogHelper
import listeners.SubcategoryClickListener
import com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter.ComplaintLovsAdapter
import adapters.SubcategoryAdapter

class SubmitComplaintThreeActivity : BaseActivityBottomGrid<SubmitComplaintThreeBinding>(),ActivityContract,
        SubmitButtonListener{

    /**
     * The single item passed under KEY_OBEJECT_COMPLAINT_ITEM, despite the plural name. Its
     * subcategory list or its form fields decide which layout is shown, and it is handed to the
     * view model on every submit.
     */
    var subcategoryItemList: SubcategoryItem? = null
    var submitComplainAdapter:SubcategoryAdapter? = null
    lateinit var submitComplaintThreeViewModel: SubmitComplaintThreeViewModel
    /**
     * The request carried from earlier screens; fillRequestFromSubcategory changes it before
     * forwarding it to screen four. If the extra is absent it stays null, and every assignment
     * through the safe calls is skipped.
     */
    var submitComplaintIntentObject: SubmitComplaintApiRequest? = null
    var loaComplaintAdapter:ComplaintLovsAdapter? = null
    /**
     * Holds the string that validateAndCompileComplaint builds from the form fields. The LOV
     * submit button clears it before validating, so a value from an earlier attempt cannot open
     * the continue dialog.
     */
    var detailCompiledList: String? = ""

    /**
     * The value is passed on to submitWithDetails: 0 tries the free-text field first, and 1
     * submits the compiled form details. Cancel does nothing, so the screen stays as it was.
     */
    private fun showContinueDialog(value: Int) {
        val type=3
        DialogHelper.instance.showConfirmationDialog(this, "",getString(R.string.do_you_want_to_continue),type.toString(),
                object : DialogHelper.DialogButtonListener{
                    override fun ContinueButtonClick() {
                        Tools.instance.hideKeyboard(this@SubmitComplaintThreeActivity)
                        submitWithDetails(value)
                    }

                    override fun CancelButtonClick() {

                    }
                }, getString(R.string.continue_cap))
    }

    override fun setLayout() {
        setContentView(R.layout.activity_submit_complaint_three)
    }

    /**
     * The two item keys are read by handleIntentExtras. RESULT_KEY is the extra that
     * settingIntentResult puts on the result intent.
     */
    companion object {
        const val IS_CLOSE_SCREEN = "is.close.screen.three"
        const val KEY_OBEJECT_COMPLAINT_ITEM="key.object.complaint.item.three"
        const val KEY_INTENT_OBEJECT_COMPLAINT_ITEM="key.intent.object.complaint.item.three"
        const val RESULT_KEY = "key.result.screen.three"
        const val RESULT_CODE=7004
    }

    /**
     * Read when a subcategory is clicked: while false, an item flagged for a popup opens the
     * management dialog instead of advancing. The !! there throws if this is ever set to null.
     */
    var dialogShown: Boolean? = false

    /**
     * The view model must be assigned first, because the binding and both observers read the
     * lateinit property and would throw if it were unset.
     */
    override fun init(savedInstanceState: Bundle?) {
        submitComplaintThreeViewModel = ViewModelProviders.of(this)
                .get(SubmitComplaintThreeViewModel::class.java)
        mDataBinding?.let {
            it.viewModel = submitComplaintThreeViewModel
            it.contract=this
            it.submitListener=this
        }

        setToolbarTexts()
        // Without extras the layout keeps its XML defaults and the request object stays null.
        if(intent?.extras!=null){
            handleIntentExtras(intent?.extras!!)
        }

        setupEditTextWatcher()
        observeSubmitComplaint()
        observeErrorText()
        TecAnalytics.instance.trackScreen(AnalyticsEventNames.instance.submitComplaintThree)

    }

    private fun setToolbarTexts() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text=getString(R.string.complaint_registration)
        findViewById<JazzBoldTextView>(R.id.complaintTitle)?.text=getString(R.string.what_is_your_issue_related_to)
    }

    /**
     * Chooses the layout in priority order: a non-empty subcategory list, then non-empty
     * formDetails, otherwise the free-text form. For example, an empty subcategory list with three
     * form fields gives the LOV list. Any exception is swallowed, and if it comes from the first
     * block the request extra below is never read.
     */
    private fun handleIntentExtras(extras: Bundle) {
        try {
            if(extras.containsKey(KEY_OBEJECT_COMPLAINT_ITEM)){
                subcategoryItemList = extras.getParcelable(KEY_OBEJECT_COMPLAINT_ITEM)
                if(subcategoryItemList?.subcategory!=null && subcategoryItemList?.subcategory?.size!! >0){
                    val subcategoryList = subcategoryItemList!!.subcategory
                    initializingAdapter(subcategoryList!!)
                }else if(subcategoryItemList?.formFields?.formDetails?.size != null && subcategoryItemList?.formFields?.formDetails?.size!! > 0){
                    findViewById<JazzBoldTextView>(R.id.complaintTitle)?.visibility=View.GONE
                    val formDetails = subcategoryItemList?.formFields?.formDetails
                    setupLovsAdapter(formDetails!!)
                }else{
                    // Free-text branch: both lists and the LOV wrapper are hidden, and the
                    // included submit form is shown.
                    findViewById<JazzBoldTextView>(R.id.complaintTitle)
                            ?.text = getString(R.string.please_following_details)
                    findViewById<View>(R.id.include_submit_complaint)?.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperThree)?.visibility = View.GONE
                }



            }
            // Read independently of the item key, so the request is picked up whichever layout was
            // chosen.
            if(extras.containsKey(KEY_INTENT_OBEJECT_COMPLAINT_ITEM)){
                submitComplaintIntentObject = extras.getParcelable(KEY_INTENT_OBEJECT_COMPLAINT_ITEM)
            }
        }catch (exp: Exception){}
    }

    /**
     * Shows the form-field list in place of the subcategory list and wires its own submit button.
     * The adapter takes an ArrayList, so the list is cast to one.
     */
    private fun setupLovsAdapter(formDetails: List<FormDetailsItem>){
        loaComplaintAdapter = ComplaintLovsAdapter(this,formDetails as ArrayList<FormDetailsItem>,object :
                ComplaintLovsAdapter.ComplaintActionListener{
            override fun onAction() {
                // Called by the adapter; scrolls to the last field, index size-1.
                findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.smoothScrollToPosition(formDetails.size-1)
            }

        })
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.adapter=loaComplaintAdapter
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.layoutManager= LinearLayoutManager(this)
        // Caching as many views as there are fields lets rows that scroll off-screen keep their
        // views instead of being rebound.
        if(formDetails.size>0){
            findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.setItemViewCacheSize(formDetails.size)
        }
        findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.addOnScrollListener(getRecyclerListener())
        findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperThree)?.visibility = View.VISIBLE
        // This button belongs to the LOV wrapper and only validates. The confirmation dialog
        // appears from validateFormFields only when the compiled string is valid.
        findViewById<Button>(R.id.complaint_submit_button_screenthree)?.setOnClickListener {
            detailCompiledList = ""
            validateFormFields()
        }



    }

    private fun initializingAdapter(subcategoryList: List<SubcategoryItem>) {
        val subcategoryClickListener:SubcategoryClickListener = object :
                SubcategoryClickListener {
            override fun onItemClick(subcategoryItem:SubcategoryItem) {
                // The popup opens only when showPopUp is valid and equals "1", ignoring case, and
                // dialogShown is false. Otherwise the click goes straight to filling the request.
                if (Tools.instance.isValidValue(subcategoryItem.showPopUp) &&
                        subcategoryItem.showPopUp.equals("1", true) && (!dialogShown!!)) {
                    JazzComplaintManagementDialog.showDialog(this@SubmitComplaintThreeActivity,
                            subcategoryItem.popUpMsg,subcategoryItem.popupButtonText,subcategoryItem.deeplink,
                            ComplaintManagementListener(this@SubmitComplaintThreeActivity,subcategoryItem)

                    )
                }else{
                    fillRequestFromSubcategory(subcategoryItem)
                }

            }
        }
        submitComplainAdapter= SubcategoryAdapter(this,subcategoryList,subcategoryClickListener)
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility=View.VISIBLE
        findViewById<RecyclerView>(R.id.complaint_recyclerview)?.adapter = submitComplainAdapter
    }

    /**
     * Copies the chosen subcategory into the request by one of two mappings, picked by
     * DataManager.isWarid(). In the Warid mapping a non-null title fills subArea, offerType and
     * summary, and code fills taskCode. In the other mapping each sr* field, code and title is
     * copied only when non-null, so values set by earlier screens are kept. For example, srArea
     * "X" with srSubarea null sets area and offerType to "X" and leaves subArea and summary
     * unchanged.
     */
    fun fillRequestFromSubcategory(subcategoryItem: SubcategoryItem) {
        if(Tools.instance.isValidValue(subcategoryItem.title)){
            submitComplaintIntentObject?.stepThidTitle = subcategoryItem.title
        }
        if(DataManager.getInstance().isWarid()) {
            if(subcategoryItem.title!=null) {
                submitComplaintIntentObject?.subArea = subcategoryItem.title
                submitComplaintIntentObject?.offerType = subcategoryItem.title
                submitComplaintIntentObject?.summary = subcategoryItem.title
                submitComplaintIntentObject?.taskCode = subcategoryItem.code
            }
        }else{
            if(subcategoryItem.srArea!=null) {
                submitComplaintIntentObject?.area = subcategoryItem.srArea
                submitComplaintIntentObject?.offerType = subcategoryItem.srArea
            }
            if(subcategoryItem.code!=null) submitComplaintIntentObject?.taskCode = subcategoryItem.code
            if(subcategoryItem.srSubarea!=null) {
                submitComplaintIntentObject?.subArea = subcategoryItem.srSubarea
                submitComplaintIntentObject?.summary = subcategoryItem.srSubarea
            }
            if(subcategoryItem.srType!=null) submitComplaintIntentObject?.type = subcategoryItem.srType
            if(subcategoryItem.title!=null) submitComplaintIntentObject?.title = subcategoryItem.title
        }
        // These keys are the ones screen four reads. 7005 is the request code that
        // onActivityResult checks.
        val bundle = Bundle()
        bundle.putParcelable("key.object.complaint.item.four",subcategoryItem)
        bundle.putParcelable("key.intent.object.complaint.item.four",
                submitComplaintIntentObject)
        startNewActivityForResult(this, SubmitComplaintFourActivity::class.java,
                7005, bundle)

    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onSubmitButtonClick(view: View) {
        showContinueDialog(0)
    }
    /**
     * Only request 7005 returning RESULT_OK with a valid "key.result.screen.four" extra closes
     * this screen. That passes the close back up through each screen of the flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // request code used when opening screen four
            7005->{
                if(resultCode == Activity.RESULT_OK){

                    try{

                        if(data?.getStringExtra("key.result.screen.four")!=null){
                            val strResult = data.getStringExtra("key.result.screen.four")
                            if (Tools.instance.isValidValue(strResult) ) {
                                settingIntentResult()
                                finish()

                            }
                        }

                    }catch (exp:Exception){
                        exp.printStackTrace()
                    }
                }

            }
        }
    }

    /**
     * Returns "close" under RESULT_KEY with RESULT_OK so the calling screen can close in turn,
     * then finishes.
     */
    fun settingIntentResult() {
        val intent = Intent()
        intent.putExtra(RESULT_KEY, "close")
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * A null or empty field list does nothing. The compiler reports problems through the listener:
     * "failed" shows the mandatory-fields message and "invalid_input" shows the invalid-input
     * message, both as local errors. The continue dialog opens only when the returned string
     * passes isValidValue.
     */
    private fun validateFormFields() {
        val values = loaComplaintAdapter?.getComplaintList()
        values?.let { formdetails->
            if(formdetails.size>0){
                detailCompiledList = validateAndCompileComplaint(formdetails, object : ComplaintListener {
                    override fun onStatusChanged(status: String) {
                        if(Tools.instance.isValidValue(status) && status.equals("failed",true)){
                            showError(getString(R.string.fill_mandatory_fields),true)
                        }else if(status.equals("invalid_input",true)){
                            showError(getString(R.string.invalid_input_text),true)
                        }
                    }
                })
                if (Tools.instance.isValidValue(detailCompiledList)) {
                    showContinueDialog(1)
                }
            }
        }

    }


    /**
     * Ties the free-text submit button's state to whether the text box has content.
     */
    private fun setupEditTextWatcher(){
        val complaintEditText = findViewById<EditText>(R.id.complaintEditText)
        complaintEditText?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text that passes isValidValue and is at least one character long enables the
                // button with white text on the red background. Anything else disables it with
                // black text on the unsubscribe background.
                if(Tools.instance.isValidValue(s.toString()) && s.length>=1){
                    findViewById<Button>(R.id.complaint_submit_button)?.isEnabled = true
                    findViewById<Button>(R.id.complaint_submit_button)?.setTextColor(ContextCompat.getColor(this@SubmitComplaintThreeActivity, R.color.colorWhite))
                    findViewById<Button>(R.id.complaint_submit_button)?.background =
                            ContextCompat.getDrawable(this@SubmitComplaintThreeActivity,
                                    R.drawable.red_square_button)

                }else{

                    findViewById<Button>(R.id.complaint_submit_button)?.isEnabled = false
                    findViewById<Button>(R.id.complaint_submit_button)?.setTextColor(ContextCompat.getColor(this@SubmitComplaintThreeActivity, R.color.colorBlack))
                    findViewById<Button>(R.id.complaint_submit_button)?.background =
                            ContextCompat.getDrawable(this@SubmitComplaintThreeActivity,
                                    R.drawable.un_subscribe_button)
                }
            }
        })
    }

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



    /**
     * With type 0, non-blank trimmed text from the text box is submitted and the method returns.
     * Blank text, or type 1, falls through to the trimmed detailCompiledList. For example, type 0
     * with "  " in the box submits the compiled details instead. The !! throws if
     * detailCompiledList is null at that point.
     */
    private fun submitWithDetails(isLovsType:Int) {
        if(isLovsType==0){
            if(Tools.instance.isValidValue(findViewById<EditText>(R.id.complaintEditText)?.text.toString().trim())) {
                submitComplaintThreeViewModel.submitComplaint(this,subcategoryItemList,
                        findViewById<EditText>(R.id.complaintEditText)?.text.toString().trim(),
                        submitComplaintIntentObject)
                return
            }
        }
        submitComplaintThreeViewModel.submitComplaint(this,subcategoryItemList,
                detailCompiledList?.trim()!!,submitComplaintIntentObject)

    }

    /**
     * Each non-null message from the view model opens the submitted dialog, whose buttons are
     * handled by ViewComplaintsDialogListener.
     */
    private fun observeSubmitComplaint() {
        submitComplaintThreeViewModel.getMessage().observe(this, Observer<String> { getSubmitComplaintResponse ->

            getSubmitComplaintResponse?.let {
                DialogHelper.instance.showComplaintSubmittedDialog(this@SubmitComplaintThreeActivity,
                        getSubmitComplaintResponse, ViewComplaintsDialogListener(this))

            }

        })
    }
    /**
     * The network and no-connectivity codes are replaced by local strings and shown as server-type
     * errors. Any other text is shown as it is, and as a local error when it contains one of the
     * complaint-limit messages. The !! throws on a null error.
     */
    private fun observeErrorText() {
        submitComplaintThreeViewModel.errorText.observe(this, Observer<String> { errorResp ->
            if (errorResp == AppConstants.networkErrorCode()) {
                showError(this@SubmitComplaintThreeActivity.resources.getString(R.string.error_msg_network),false)
            } else if (errorResp == AppConstants.noConnectivityErrorCode()) {
                showError(this@SubmitComplaintThreeActivity.resources.getString(R.string.error_msg_no_connectivity),false)
            } else {
                if (errorResp!!.contains(getString(R.string.submit_complaint_error,
                                SubmitComplaintOneActivity.submitComplaintLimit)) || errorResp.contains(getString(R.string.submit_complaint_error,
                                        SubmitComplaintOneActivity.submitComplaintLimitParent)) ||
                                errorResp.contains(getString(R.string.compl_limit_error_msg))) {
                    showError(errorResp, true)
                } else {
                    showError(errorResp,false)
                }

            }
        })
    }

    /**
     * isLocalError picks the dialog type, "0" for local and "-2" otherwise; a null message shows
     * nothing.
     */
    private fun showError(errorResp: String?,isLocalError:Boolean) {
        errorResp?.let { error->
            val type = if(isLocalError) "0" else "-2"
            DialogHelper.instance.showErrorDialog(this,error,type,NoOpDialogListener(),"")
        }

    }


}
