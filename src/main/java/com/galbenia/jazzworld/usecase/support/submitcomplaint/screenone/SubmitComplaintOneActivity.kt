/*
 * Shows the first complaint screen: a list of problem categories fetched through
 * SubmitComplaintViewModel and chosen by whether the user is prepaid or postpaid. init binds the
 * view model, fires the request, then attaches observers for the response and for error text. The
 * response observer fills the RecyclerView, updates the complaint limits held in the companion
 * object and shows the popUpText dialog at most once per instance. Tapping a category either shows
 * a dialog that can route to a deep link or opens screen two with request code 7000, and a
 * non-empty result string from that screen finishes this one.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsButtonKeys
import com.galbenia.jazzworld.analytics.AnalyticsScreenEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.Data
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo.SubmitComplaintTwoActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.complaintmanage.JazzComplaintManagementDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import contract.ActivityContract
import databinding.ActivitySubmitComplaintOneBinding
import dialogs.DialogHelper
import listeners.SubcategoryClickListener
import org.jetbrains.anko.doAsync
import adapters.SubcategoryAdapter

class SubmitComplaintOneActivity : BaseActivityBottomGrid<ActivitySubmitComplaintOneBinding>(), ActivityContract {

    /**
     * Assigned in init before anything reads it; the observers and the data binding both depend on
     * it.
     */
    lateinit var submitComplaintViewModel: SubmitComplaintViewModel
    /**
     * Stays null until the response carries a non-empty list for the user's account type.
     */
    var submitComplainOneAdapter: SubcategoryAdapter?=null

    /**
     * Cleared once the restart dialog has been shown, so later emissions of the response do not
     * show it again for this instance.
     */
    var isjazzComplaintRestartDialog = true

    companion object {
        /**
         * Companion values are shared by every instance and start at 5 until a response supplies a
         * numeric value.
         */
        var submitComplaintLimit:Int=5
        var submitComplaintLimitParent:Int=5
    }

     override fun onBackButtonClick(view: View) {
         finish()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_submit_complaint_one)
    }

    /**
     * The request is fired before the observers are attached; a value already posted still reaches
     * them, because LiveData hands its latest value to a newly added active observer.
     */
    override fun init(savedInstanceState: Bundle?) {
        submitComplaintViewModel = ViewModelProviders.of(this).get(SubmitComplaintViewModel::class.java)
        mDataBinding?.let {
            it.viewModel = submitComplaintViewModel
            it.callback = this
        }
        setupTitles()
        submitComplaintViewModel.submitComplaint(this)
        observeComplaintResponse()
        observeErrorText()

        TecAnalytics.trackScreen(AnalyticsScreenEvents.complaintScreenEvent())
    }

    private fun observeComplaintResponse() {
        // Builds the list first, then updates both limits, then checks the popup, so a failure in
        // an earlier step skips the later ones through the catch below.
        val complaintResponseObserver = Observer<SubmitComplainNewResponse> { complaintManagemnetResponse: SubmitComplainNewResponse ->
            try {
                if (complaintManagemnetResponse != null) {
                    if (complaintManagemnetResponse.data != null) {
                        // The force-unwrap is covered by the null check just above.
                        setupComplaintList(settingComplaintListingFromResponse(complaintManagemnetResponse.data!!))

                        if (Tools.isValidValue(complaintManagemnetResponse.data?.submitComplaintLimit)){
                            // A non-numeric limit keeps the current one, so the remaining steps,
                            // including the popup, still run.
                            submitComplaintLimit = if(complaintManagemnetResponse.data != null && complaintManagemnetResponse.data!!.submitComplaintLimit != null) complaintManagemnetResponse.data!!.submitComplaintLimit!!.toIntOrNull() ?: submitComplaintLimit else null!!
                        }

                        // Same parsing as the limit above; for example, "12" gives 12, while "abc"
                        // keeps the current value, 5 by default.
                        if (Tools.isValidValue(complaintManagemnetResponse.data?.submitComplaintLimitParent)){
                            submitComplaintLimitParent = if(complaintManagemnetResponse.data != null && complaintManagemnetResponse.data!!.submitComplaintLimitParent != null) complaintManagemnetResponse.data!!.submitComplaintLimitParent!!.toIntOrNull() ?: submitComplaintLimitParent else null!!
                        }

                        //  show popup dialog if isjazzComplaintRestartDialog is true
                        if (isjazzComplaintRestartDialog && Tools.isValidValue(complaintManagemnetResponse.data?.popUpText) && !"-".equals(complaintManagemnetResponse.data?.popUpText,true)) {
                            showRestartDialog(complaintManagemnetResponse.data?.popUpText ?: null)
                            // The flag is cleared only when the dialog is actually shown; a blank
                            // or "-" popUpText, matched case-insensitively, leaves it set, so a
                            // later response can still show the popup.
                            isjazzComplaintRestartDialog = false
                        }
                    }
                }
            } catch (ex: Exception) {
                // A failure is only printed, leaving the screen in whatever state it reached.
                ex.printStackTrace()
            }
        }
        submitComplaintViewModel.getComplaintResponse().observe(this, complaintResponseObserver)
    }

    private fun observeErrorText() {

        // The two known error codes must match exactly, case included, to get their localised
        // messages; any other text is shown as it arrives.
        val errorObserver = Observer<String> { errorText ->
            if (errorText.equals(AppConstants.networkErrorCode(), false)) {
                showPopUp(resources.getString(R.string.error_msg_network))
            }else if(errorText.equals(AppConstants.noConnectivityErrorCode(), false)){
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            } else {
                showPopUp(errorText)
            }
        }
        submitComplaintViewModel.errorText.observe(this, errorObserver)
    }

    private fun setupComplaintList(subcategoryItemList: List<SubcategoryItem>?) {

        // A null or empty list changes nothing, so the RecyclerView keeps its earlier adapter and
        // visibility.
        if (!subcategoryItemList.isNullOrEmpty()) {
            submitComplainOneAdapter = SubcategoryAdapter(this, subcategoryItemList, object :
                SubcategoryClickListener {
                override fun onItemClick(subcategoryItem: SubcategoryItem) {
                    // Only showPopUp equal to "1", in any case, shows the dialog, built from the
                    // item's popup message, button text and deeplink.
                    if(Tools.isValidValue(subcategoryItem.showPopUp) && subcategoryItem.showPopUp.equals("1", true)){
                        JazzComplaintManagementDialog.showDialog(this@SubmitComplaintOneActivity, subcategoryItem.popUpMsg, subcategoryItem.popupButtonText, subcategoryItem.deeplink, object : JazzComplaintManagementDialog.ComplaintDialogListener {
                            override fun onIdentifierSelected(identifier: String?) {
                                if(Tools.isValidValue(identifier)){
                                    // A valid identifier is handled as a deep-link search; an
                                    // invalid one opens screen two with the tapped item.
                                    this@SubmitComplaintOneActivity.processOnDeeplinkResult(SearchData(identifier,"","", AppConfig.SEARCH_TYPE_DEEP_LINK), ScreenTypes.getDefaultScreen())
                                }
                                else{
                                    openComplaintScreenTwo(subcategoryItem)
                                }
                            }
                            // Cancelling does nothing, leaving the user on this list.
                            override fun onCancel() {
                            }
                        })
                    }
                    else if (subcategoryItem.title != null) {
                        openComplaintScreenTwo(subcategoryItem)
                    }
                }
            })

            // The view is looked up on each call, and each call is null-safe, so a missing view
            // just skips that step.
            findViewById<RecyclerView>(R.id.complaint_recyclerview)?.layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.complaint_recyclerview)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.complaint_recyclerview)?.adapter = submitComplainOneAdapter
        }
    }

    /**
     * The item travels as a Parcelable under "key.object.complaint.item"; request code 7000 must
     * match the case in onActivityResult.
     */
    internal fun openComplaintScreenTwo(subcategoryItem: SubcategoryItem) {
        val bundle = Bundle().apply {
            putParcelable("key.object.complaint.item", subcategoryItem)
        }

        startNewActivityForResult(this, SubmitComplaintTwoActivity::class.java, 7000, bundle)

    }

    /**
     * Shows the response's popUpText with an OK button and an empty fourth argument; confirming
     * and cancelling each log their own button status.
     */
    private fun showRestartDialog(description: String?) {
        JazzComplaintManagementDialog.displayDialog(this@SubmitComplaintOneActivity, description, this@SubmitComplaintOneActivity.getString(R.string.ok), "" , object : JazzComplaintManagementDialog.ComplaintDialogListener {
            override fun onIdentifierSelected(identifier: String?) {
                logEventForFirstLevel(AnalyticsButtonKeys.confirmStatus())
            }

            override fun onCancel() {
                logEventForFirstLevel(AnalyticsButtonKeys.cancelStatus())
            }
        })
    }

    /**
     * doAsync runs the logging off the main thread; exceptions are printed and not rethrown to the
     * caller.
     */
    fun logEventForFirstLevel(buttonStatus :String){
        doAsync {
            try{
                LogEvents.logButtonStatus(buttonStatus)
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null message shows no alert; both button callbacks are empty, so pressing either runs no
     * code here.
     */
    private fun showPopUp(error: String?) {
        error?.let {
            DialogHelper.showAlert(this, error, "-2", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {}

                override fun CancelButtonClick() {}
            }, "")
        }
    }

    /**
     * Both titles come from string resources and are skipped without error if their views are
     * absent.
     */
    private fun setupTitles() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.apply {
            this.text = getString(R.string.complaint_registration)
        }
        findViewById<JazzBoldTextView>(R.id.complaintTitle)?.apply {
            this.text = getString(R.string.what_problems_are_you_facing)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result stops here, so only RESULT_OK reaches the request-code check.
        if(resultCode==Activity.RESULT_CANCELED) return

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                7000 -> {
                    if (data != null) {
                        try {
                            // Only a non-empty "key.result.screen.two" string finishes this
                            // screen; a missing or blank one leaves the list open.
                            if (data.getStringExtra("key.result.screen.two") != null) {
                                val message = data.getStringExtra("key.result.screen.two")
                                if (Tools.isValidValue(message)) {
                                    finish()
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepaid is checked before postpaid; an account that is neither, or a null or empty list,
     * yields an empty list, which setupComplaintList ignores. For example, a postpaid user whose
     * postpaidList has 3 items gets those 3 items.
     */
    fun settingComplaintListingFromResponse(data: Data): List<SubcategoryItem>{
        return if(DataManager.instance.isPrepaid()){
            if(data.prepaidList!=null && data.prepaidList?.size!!>0) data.prepaidList as ArrayList<SubcategoryItem> else ArrayList()
        }else if(DataManager.instance.isPostpaid()){
            if(data.postpaidList!=null && data.postpaidList?.size!!>0) data.postpaidList as ArrayList<SubcategoryItem> else ArrayList()
        }else{
            ArrayList()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
}
