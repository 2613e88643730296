/*
 * Runs a feedback screen. On start it gets the view model, binds it and this activity into the
 * layout, asks for the issue list and registers observers on three view model streams. The issues
 * stream fills the complaint spinner and sets feedBackListFetched, which controls whether submit
 * goes ahead. The error stream turns error codes into dialogs, and the message stream shows the
 * success dialog and moves to the dashboard. Submission reads the edit text and the selected
 * spinner item straight from the views.
 */
package com.galbenia.jazzworld.usecase.support.feedback

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.ActivityShareFeedbackBinding
import contract.ActivityContract
import dialogs.DialogHelper
import contract.ActivityClickCallbacks

class ShareFeedBackActivity : BaseActivityBottomGrid<ActivityShareFeedbackBinding>(),
        ActivityContract, ActivityClickCallbacks {



    /**
     * Becomes true once a non-null issues list has been put into the spinner. Until then
     * onSubmitClick shows a network error instead of submitting.
     */
    private var feedBackListFetched = false
    lateinit var shareFeedBackViewModel: ShareFeedBackViewModel

    /**
     * Initializing viewmodel
     */
    override fun init(savedInstanceState: Bundle?) {
        // The view model is scoped to this activity, so later lookups against the same activity
        // return the same instance.
        shareFeedBackViewModel = ViewModelProviders.of(this).get(ShareFeedBackViewModel::class.java)

        mDataBinding?.let { binding ->
            binding.viewModel = shareFeedBackViewModel
            binding.clickCallbacks = this
            binding.contract = this

        }
        // The issues list is fetched with this activity as the context its failure reports to.
        shareFeedBackViewModel.fetchIssues(this)
        settingToolbarName()
        // Observers are registered after fetchIssues. This still works because LiveData hands an
        // observer its latest value once the activity is active.
        allObservers()
    }

    /**
     * Handling Back button click
     */
    override fun onBackButtonClick(view: View){
        finish()
    }


    /**
     * Handling the submit button click here
     */
    override fun onSubmitClick(view: View) {
        if(isFeedBackListFetchedSuccesfully()){
            // The complaint is trimmed, so text made only of spaces arrives as an empty string.
            // The spinner's selected item is sent as its string form.
            shareFeedBackViewModel.submitFeedBack(this,findViewById<EditText>(R.id.complaint_editText)?.text.toString().trim(),findViewById<AppCompatSpinner>(R.id.complaint_spinner)?.selectedItem.toString())
            Tools.hideKeyboard(this)
        } else {
            //show network error here
            showError(getString(R.string.error_msg_network),false)
        }
    }

    /**
     * Setting Toolbar Name From strings.xml
     */
    private fun settingToolbarName(){
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.let {
            it.text = getString(R.string.feed_back)
        }
    }


    /**
     * Get Issues list Observer
     */
    private fun observeIssues() {
        shareFeedBackViewModel.getIssuesResponse().observe(this, Observer<GetIssuesResponse> {getIssuesResponse ->
            try {
                // A response with null data or a null issues list leaves the spinner empty and
                // feedBackListFetched false, so an error is shown here and submit stays blocked.
                val issues = getIssuesResponse?.data?.issuesList
                if (issues != null) {
                    populateIssuesSpinner(issues)
                } else {
                    showError(getString(R.string.error_msg_network), false)
                }
            } catch (all: Exception) {}
        })
    }


    /**
     * Spiner creation
     */
    private fun populateIssuesSpinner(issues: List<String>) {
        // The first layout draws the closed spinner, and the drop-down layout set below draws each
        // row of the open list. An empty list still marks the feedback list as fetched.
        val adapter = ArrayAdapter<String>(this, R.layout.spinner_drop_down_submit_feedback, issues)
        adapter.setDropDownViewResource(R.layout.spinner_item_submit_feedback)
        findViewById<AppCompatSpinner>(R.id.complaint_spinner)?.adapter = adapter
        feedBackListFetched = true
    }


    /**
     * Observing the failure response here
     */
    private fun observeErrorText() {
        shareFeedBackViewModel.getErrorText().observe(this, Observer<String> { errorText ->
            when{
                // Matching is case-sensitive. Known codes map to localized messages, any other
                // text is shown as it is, and a null value falls to else, where showError ignores
                // it.
                errorText.equals(AppConstants.errorNetwork(),false) ->{
                    showError(resources.getString(R.string.error_msg_network),false)
                }
                errorText.equals(AppConstants.errorNoConnectivity(),false) ->{
                    showError(resources.getString(R.string.error_msg_no_connectivity),false)
                }
                else -> {
                    showError(errorText,false)
                }
            }

        })
    }

    /**
     * Showing the error in a dialog here
     */
    private fun showError(error: String?, isLocalError: Boolean) {
        // A null message shows nothing. Local errors pass "0" to the dialog and others pass "-2";
        // every call in this class passes false. Both button callbacks do nothing.
        error?.let {err->
            val showUnHidden = when(isLocalError){
                true -> "0"
                false -> "-2"
            }
            DialogHelper.showPopupDialog(
                    this@ShareFeedBackActivity,
                    err, showUnHidden, object : DialogHelper.DialogButtonListener {
                override fun CancelButtonClick() {
                }

                override fun ContinueButtonClick() {
                }
            }
                    , "")
        }
    }


    fun isFeedBackListFetchedSuccesfully(): Boolean{
        return feedBackListFetched
    }


    /**
     * Lets outside code set or clear the submit gate without a new fetch.
     */
    fun setFeedBackListFetchedSuccesfully(fetched: Boolean){
        feedBackListFetched = fetched
    }

    /**
     * These lifecycle overrides only delegate to super.
     */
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
     * Submit success
     */
    private fun observeSubmitResult() {
        // Runs for each message the view model posts. Pressing Continue on the success dialog
        // closes this activity.
        shareFeedBackViewModel.getMessage().observe(this, Observer<String> { submitFeedBackSuccess ->
            try {
                submitFeedBackSuccess?.let { feedBackSuccessString ->
                    DialogHelper.showPopupDialog(this@ShareFeedBackActivity, feedBackSuccessString, "1", object : DialogHelper.DialogButtonListener{
                        override fun ContinueButtonClick() {
                            finish()
                        }
                        override fun CancelButtonClick() {
                        }

                    }, "")
                }
                // Called right after the dialog is requested, and also when the message is null.
                goToDynamicDashboard(0)

            } catch (all: Exception) {
            }
        })
    }

    /**
     * Each observer is bound to this activity's lifecycle, so none needs removing in onDestroy.
     */
    fun allObservers(){
        observeIssues()
        observeErrorText()
        observeSubmitResult()
    }
    override fun setLayout(){
        setContentView(R.layout.activity_share_feedback)
    }
}
