/*
 * Collects the last details of a complaint and submits them through SubmitComplaintFiveViewModel.
 * init binds the view model and then reads the intent extras, which choose between a list of form
 * fields and a single free-text box. The free-text button confirms with type 0 and the form button
 * confirms with type 1 after validation; both paths then reach submitComplaint. Two LiveData
 * observers react to the outcome. A success string opens a "submitted" dialog that ends the screen
 * with an OK result, and an error string opens an error dialog whose mode depends on its text.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint
import app.ui.common.ComplaintListener
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import config.DashboardIdentifiers
import contract.ActivityContract
import contract.SubmitButtonListener
import databinding.SubmitComplaintBinding
import dialogs.DialogHelper
import viewmodels.SubmitComplaintFiveViewModel
import com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter.ComplaintLovsAdapter
import adapters.SubcategoryAdapter

class SubmitComplaintFifthActivity  : BaseActivityBottomGrid<SubmitComplaintBinding>(), ActivityContract, SubmitButtonListener {

var submitComplaintFiveViewModel: SubmitComplaintFiveViewModel? = null

/**
 * Parcelable read under KEY_OBEJECT_COMPLAINT_ITEM; its formFields decide which input the screen
 * shows, and it is passed unchanged to every sendComplaint call.
 */
var subcategoryItemList: SubcategoryItem? = null

var submitComplainAdapter: SubcategoryAdapter? = null

/**
 * Stays null when the extra is absent; it is forwarded as the last argument of sendComplaint
 * either way.
 */
var submitComplaintIntentObject: SubmitComplaintApiRequest? = null

/**
 * Assigned only in setupComplaintList, so on the free-text layout it stays null and
 * validateAndSubmit does nothing.
 */
var loaComplaintAdapter: ComplaintLovsAdapter? = null

/**
 * isLovsType 0 means the free-text box and 1 means the compiled form fields; Cancel leaves
 * everything as it was, and Continue hides the keyboard before sending.
 */
private fun showConfirmDialog(isLovsType: Int) {
DialogHelper.showConfirmationDialog(
this,
"",
getString(R.string.do_you_want_to_continue),
"3",
object : DialogHelper.DialogButtonListener {
override fun ContinueButtonClick() {
    Tools.hideKeyboard(this@SubmitComplaintFifthActivity)
    submitComplaint(isLovsType)
}
override fun CancelButtonClick() {}
},
getString(R.string.continue_cap)
)
}

companion object {

const val KEY_OBEJECT_COMPLAINT_ITEM = "key.object.complaint.item.five"
const val IS_CLOSE_SCREEN = "is.close.screen.five"
const val KEY_INTENT_OBEJECT_COMPLAINT_ITEM = "key.intent.object.complaint.item.five"
/**
 * Carries the value "close" in the result intent built by settingIntentResult.
 */
const val RESULT_KEY = "key.result.screen.five"
const val RESULT_CODE = 7006

}

/**
 * Each non-null response string is shown as the message of the submitted dialog; the observer is
 * registered only when the view model returns a LiveData.
 */
private fun observeSubmitResponse() {
val submitComplaintResponseObserver = Observer<String> { submitComplaintResponse ->
if (submitComplaintResponse != null) {
    DialogHelper.showComplaintSubmittedDialog(
        this,
        submitComplaintResponse,
        object : DialogHelper.DialogResultListener {
            // Opens the complaints list, sets the OK result and finishes this screen.
            override fun onConfirm() {
                startNewActivity(this@SubmitComplaintFifthActivity!!, ViewComplaintsActivity::class.java)
                settingIntentResult()
                finish()
            }

            override fun onDismiss() {
                // Any exception thrown while checking or building MessageDialog is swallowed, so
                // the screen then stays open with no result set.
                try {
                    // Two separate MessageDialog instances are built only to query hasPendingPopup and
                    // hasPendingMessage; when both are false the screen closes with a result instead
                    // of showing the dialog.
                    if (!MessageDialog(this@SubmitComplaintFifthActivity, DashboardIdentifiers.getSupportIdentifier(), false)
                            .hasPendingPopup(DashboardIdentifiers.getSupportIdentifier()) &&
                        !MessageDialog(this@SubmitComplaintFifthActivity, DashboardIdentifiers.getSupportIdentifier(), false)
                            .hasPendingMessage(DashboardIdentifiers.getSupportIdentifier())
                    ) {
                        settingIntentResult()
                    } else if (Tools.isActivityAlive(this@SubmitComplaintFifthActivity)) {
                        MessageDialog(this@SubmitComplaintFifthActivity, DashboardIdentifiers.getSupportIdentifier())
                    }
                } catch (e: Exception) {
                }
            }
        }
    )
}
}
if (submitComplaintFiveViewModel?.getSubmitResponse() != null) {
submitComplaintFiveViewModel!!.getSubmitResponse()!!.observe(
this,
submitComplaintResponseObserver
)
}
}

/**
 * Exceptions are swallowed here, so a failure in the first block also skips reading
 * KEY_INTENT_OBEJECT_COMPLAINT_ITEM and leaves submitComplaintIntentObject null.
 */
private fun readIntentExtras(bundle: Bundle) {
try {
if (bundle.containsKey(KEY_OBEJECT_COMPLAINT_ITEM)) {
subcategoryItemList = bundle.getParcelable(KEY_OBEJECT_COMPLAINT_ITEM)
// If the item has subcategories, nothing changes. If it has form details, the title is hidden and
// the field list is built. Otherwise the free-text include is shown with a prompt title and both
// lists are hidden. Because this runs after setupTitles, these title changes win.
if (subcategoryItemList != null && subcategoryItemList!!.subcategory != null &&
subcategoryItemList!!.subcategory!!.size > 0) {
} else if (subcategoryItemList?.formFields?.formDetails != null &&
subcategoryItemList?.formFields?.formDetails!!.size > 0) {

findViewById<JazzBoldTextView>(R.id.complaintTitle)!!.visibility = View.GONE
setupComplaintList(subcategoryItemList?.formFields?.formDetails!!)
} else {
findViewById<JazzBoldTextView>(R.id.complaintTitle)!!.text = getString(R.string.please_following_details)
findViewById<View>(R.id.include_submit_complaint)!!.visibility = View.VISIBLE
findViewById<RecyclerView>(R.id.complaint_recyclerview)!!.visibility = View.GONE
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility = View.GONE
findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperFive)?.visibility = View.GONE
}
}

if (bundle.containsKey(KEY_INTENT_OBEJECT_COMPLAINT_ITEM)) {
submitComplaintIntentObject = bundle.getParcelable(KEY_INTENT_OBEJECT_COMPLAINT_ITEM)
}
} catch (ex: Exception) {
}
}

/**
 * Error codes are compared case-sensitively. A network or no-connectivity code is swapped for a
 * local message and shown with action false. Text containing either complaint-limit message or
 * compl_limit_error_msg is shown as is with action true, and any other text is shown as is with
 * action false.
 */
private fun observeErrors() {
val errorTextObserver = Observer<String> {
if (it.equals(AppConstants.networkErrorCode(), false))
showError(
getString(R.string.error_msg_network),
false
) else if (it.equals(AppConstants.noConnectivityErrorCode(), false))
showError(
getString(R.string.error_msg_no_connectivity),
false
) else if (!it.contains(
this@SubmitComplaintFifthActivity.getString(
R.string.submit_complaint_error,
SubmitComplaintOneActivity.submitComplaintLimitParent
)
) && !it.contains(
getString(
R.string.submit_complaint_error,
SubmitComplaintOneActivity.submitComplaintLimit
)
) && !it.contains(getString(R.string.compl_limit_error_msg))
)
showError(
it,
false
) else
showError(
it,
true
)
}
if (submitComplaintFiveViewModel?.getErrorText() != null) {
submitComplaintFiveViewModel!!.getErrorText().observe(this, errorTextObserver)
}
}

/**
 * onAction smooth-scrolls to the last field. For example, with 5 fields it scrolls to position 4.
 */
private fun setupComplaintList(complaintList: List<FormDetailsItem>) {
loaComplaintAdapter = ComplaintLovsAdapter(this, complaintList as ArrayList<FormDetailsItem>, object :
ComplaintLovsAdapter.ComplaintActionListener {
override fun onAction() {
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)
?.smoothScrollToPosition(complaintList.size - 1)
}
})
findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility = View.GONE
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.visibility = View.VISIBLE
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.adapter = loaComplaintAdapter
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.layoutManager = LinearLayoutManager(this@SubmitComplaintFifthActivity!!)
if (complaintList.size > 0) {
// Lets the list keep up to one cached off-screen row view per field instead of rebinding them.
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.setItemViewCacheSize(complaintList.size)
}
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)
?.addOnScrollListener(getRecyclerListener())
// Jumps to the last row and then, 10 ms later, back to row 0. With 5 fields that is position 4,
// then 0.
moveToBottom(complaintList.size - 1)
findViewById<ConstraintLayout>(R.id.lovcomplaintWrapperFive)?.visibility = View.VISIBLE

//Submit button click
val submitButton = findViewById<Button>(R.id.complaint_submit_button_screenfive)
if (submitButton != null) {
// Cleared first so that a compiled string from an earlier attempt can't be confirmed and sent when
// this validation produces nothing.
submitButton.setOnClickListener { v: View? ->
detailCompiledList = ""
validateAndSubmit()
}
}
}

/**
 * Compiled form text sent by submitComplaint. It is also the fallback when a type 0 submit has
 * blank free text.
 */
var detailCompiledList: String? = ""

override fun setLayout() {
setContentView(R.layout.activity_submit_complaint_five)
}

/**
 * The view model must exist before the binding receives it, and titles are set before the extras
 * are read so that readIntentExtras can override them. Observers are attached last.
 */
override fun init(savedInstanceState: Bundle?) {
submitComplaintFiveViewModel =
    ViewModelProviders.of(this).get(
        SubmitComplaintFiveViewModel::class.java)
    val binding = mDataBinding
    if (binding != null) {
        binding.setViewModel(submitComplaintFiveViewModel)
        binding.setActivityContract(this)
        binding.setSubmitListener(this)
    }
    setupTitles()
    if (intent?.extras != null) {
        readIntentExtras(intent?.extras!!)
    }
    setupInputWatcher()
    observeSubmitResponse()
    observeErrors()
}

private fun setupTitles() {
val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
toolbarTitle?.let {
it.text = getString(R.string.complaint_registration)
}
val complaint_title = findViewById<TextView>(R.id.complaintTitle)
complaint_title?.let {
it.text = getString(R.string.what_is_your_issue_related_to)
}
}

/**
 * A null error shows nothing. action true passes "0" and false passes "-2" to the dialog, and both
 * dialog buttons do nothing here.
 */
private fun showError(error: String?, action: Boolean) {
    if (error != null) {
        DialogHelper.showErrorDialog(
            this,
            error,
            if (action) "0" else "-2",
            object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {}
                override fun CancelButtonClick() {}
            },
            ""
        )
    }
}

/**
 * Does nothing when there is no adapter or the field list is empty. The listener turns status
 * "failed" into the mandatory-fields dialog and "invalid_input" into the invalid-input dialog. The
 * confirmation appears only when the compiled string passes Tools.isValidValue.
 */
private fun validateAndSubmit() {
val list = loaComplaintAdapter?.getComplaintList()
if (list != null && list.size > 0) {
val tools = Tools
detailCompiledList = validateAndCompileComplaint(
list,
object : ComplaintListener {
    override fun onStatusChanged(status: String) {
        if (Tools.isValidValue(status)) {
            if (status.equals("failed", ignoreCase = true)) {
                showError(getString(R.string.fill_mandatory_fields), true)
            } else if (status.equals("invalid_input", ignoreCase = true)) {
                showError(getString(R.string.invalid_input_text), true)
            }
        }
    }
}
)
if (tools.isValidValue(detailCompiledList)) {
showConfirmDialog(1)
}
}
}

fun moveToBottom(size: Int) {
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.scrollToPosition(size)
// Handler() binds to the calling thread's looper, which here is the UI thread, so moveToTop runs
// there.
val handler = Handler()
handler.postDelayed({
moveToTop()
}, 10)
}

fun moveToTop() {
findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)?.scrollToPosition(0)
}

/**
 * Type 0 with non-blank text sends the trimmed box content, so "  late bill " is sent as "late
 * bill". Type 1, or type 0 with blank text, sends the trimmed detailCompiledList.
 */
private fun submitComplaint(isLovsType: Int) {
if(isLovsType==0 && Tools.isValidValue(findViewById<EditText>(R.id.complaintEditText)?.text.toString().trim())) {
submitComplaintFiveViewModel?.sendComplaint(    this,
        subcategoryItemList,
        findViewById<EditText>(R.id.complaintEditText)?.text.toString().trim(),
        submitComplaintIntentObject)
} else {
submitComplaintFiveViewModel?.sendComplaint(    this,
        subcategoryItemList,
        detailCompiledList?.trim()!!,
        submitComplaintIntentObject)
}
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
 * Finishes without setting a result, unlike the paths that go through settingIntentResult.
 */
override fun onBackButtonClick(view: View) {
finish()
}

/**
 * Called through data binding, which init wires with setSubmitListener, for the free-text layout.
 */
override fun onSubmitButtonClick(view: View) {
showConfirmDialog(0)
}

/**
 * Finishes the activity itself, so callers need not finish afterwards.
 */
fun settingIntentResult() {
val backIntent = Intent()
backIntent.putExtra(RESULT_KEY, "close")
setResult(Activity.RESULT_OK, backIntent)
finish()
}

/**
 * Watches the free-text box and toggles complaint_submit_button, not the form's
 * complaint_submit_button_screenfive.
 */
private fun setupInputWatcher() {
findViewById<EditText>(R.id.complaintEditText)
?.addTextChangedListener(object : TextWatcher {
override fun afterTextChanged(s: Editable) {}
override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    // Typing "a" enables the button with white text on red_square_button. Deleting back to ""
    // disables it with black text on un_subscribe_button.
    if (Tools.isValidValue(s.toString()) && s.length >= 1) {
        findViewById<Button>(R.id.complaint_submit_button)!!.isEnabled = true
        findViewById<Button>(R.id.complaint_submit_button)!!
            .setTextColor(
                ContextCompat.getColor(
                    this@SubmitComplaintFifthActivity,
                    R.color.colorWhite
                )
            )
        findViewById<Button>(R.id.complaint_submit_button)!!
            .setBackground(
                ContextCompat.getDrawable(
                    this@SubmitComplaintFifthActivity,
                    R.drawable.red_square_button
                )
            )
    } else {
        findViewById<Button>(R.id.complaint_submit_button)!!.isEnabled = false
        findViewById<Button>(R.id.complaint_submit_button)!!
            .setTextColor(
                ContextCompat.getColor(
                    this@SubmitComplaintFifthActivity,
                    R.color.colorBlack
                )
            )
        findViewById<Button>(R.id.complaint_submit_button)!!
            .setBackground(
                ContextCompat.getDrawable(
                    this@SubmitComplaintFifthActivity,
                    R.drawable.un_subscribe_button
                )
            )
    }
}
})
}

}
