/*
 * Shows a list of Ramzan content items supplied by RamzanUpdateViewModel and opens a details
 * screen for the items marked clickable. init gets the view model, binds it to the layout,
 * attaches this activity as its contract, and registers one observer for the response and one for
 * error text. When a response arrives, the toolbar title is set and a RecyclerView adapter is
 * built from the content list. Error keys are turned into localized messages and shown in a popup.
 * A tapped item is passed on as a Parcelable to RamzanUpdateDetailsActivity.
 */
package com.galbenia.jazzworld.usecase.ramzanupdate

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.ItemClickListener
import databinding.ActivityRamzanUpdateBinding
import dialogs.DialogHelper
import ramzanlist.RamzanContentAdapter

class RamzanUpdateActivity : BaseActivityBottomGrid<ActivityRamzanUpdateBinding>(), ActivityContract {

    /**
     * Set in init; every use goes through a safe call, so while it is null the observers and
     * contract calls do nothing.
     */
    var ramzanUpdateViewModel: RamzanUpdateViewModel? = null

    /**
     * Hides the back-button wrapper when extras exist and the back-button key reads 0.
     * Bundle.getInt also returns 0 when the key is absent, so extras without that key hide it too;
     * with no extras the wrapper is shown. Exceptions are swallowed.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null && intent.extras!=null && intent.extras?.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =
                    View.INVISIBLE
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        }catch (ex:Exception){

        }
    }
    /**
     * The network key maps to error_msg_network and the no-connectivity key to
     * error_msg_no_connectivity; any other text is shown as it is. All of them are shown as
     * non-local errors.
     */
    private fun observeErrorText() {
        val errorTextObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(errorText: String) {
                if (errorText.equals(AppConstants.networkErrorKey())) showErrorMessage(
                    resources.getString(R.string.error_msg_network),
                    false
                )
                else if (errorText.equals(AppConstants.noConnectivityErrorKey())) showErrorMessage(
                    resources.getString(R.string.error_msg_no_connectivity),
                    false
                ) else showErrorMessage(errorText, false)

            }
        }
        ramzanUpdateViewModel?.errorText?.observe(this, errorTextObserver)
    }

    private fun observeRamzanContent(){
        val ramzanUpdateResponseObserver: Observer<RamzanUpdateResponse?> = object : Observer<RamzanUpdateResponse?> {
            override fun onChanged(ramzanUpdateResponse: RamzanUpdateResponse?) {
                // A null response is ignored. The title changes only when pageTitle is valid. An
                // empty content list leaves the RecyclerView as the layout set it.
                if (ramzanUpdateResponse != null ) {
                    try {
                        //Refresh UI
                       if (Tools.instance.isValidValue(ramzanUpdateResponse.data?.pageTitle)){
                           findViewById<JazzBoldTextView>(R.id.toolbar_title)?.setText(ramzanUpdateResponse.data?.pageTitle)

                       }
                        ramzanUpdateResponse.data?.ramdanContent?.let { if (it.size > 0) initializingAdapter(it) }
                    }catch (ex:Exception){

                    }
                }
            }
        }

        ramzanUpdateViewModel?.getRamzanUpdateResponse()?.observe(this, ramzanUpdateResponseObserver)
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * A null error shows nothing. Local errors pass code "0" and others pass "-2"; both popup
     * buttons do nothing.
     */
    private fun showErrorMessage(error: String?, isLocalError: Boolean) {
        if (error != null) DialogHelper.instance.showPopup(this@RamzanUpdateActivity, error, if (isLocalError) "0" else "-2", object : DialogHelper.DialogButtonListener {
            override fun ContinueButtonClick() {}
            override fun CancelButtonClick() {}
        }, "")
    }

    /**
     * Each call builds a new adapter and replaces the previous one, then makes the list visible.
     */
    private fun initializingAdapter(ramzanContentList : List<RamdanContentItem>){
        val adapter = RamzanContentAdapter(this, ramzanContentList, object: ItemClickListener {
            override fun onItemClick(ramzanItem: RamdanContentItem) {
                // Only a valid clickable value equal to "true", ignoring case, opens details. For
                // example "TRUE" opens the screen, while "false" or null does nothing.
                if (Tools.instance.isValidValue(ramzanItem.clickable)
                    && ramzanItem.clickable != null
                    && ramzanItem.clickable.equals("true",ignoreCase = true)){
                    val ramzanDetailsIntent = Bundle()
                    // The key must match the one RamzanUpdateDetailsActivity reads in
                    // loadItemFromExtras, or the details screen shows nothing.
                    ramzanDetailsIntent.putParcelable(RamzanUpdateDetailsActivity.getIntentKey(), ramzanItem)
                    startNewActivity(this@RamzanUpdateActivity, RamzanUpdateDetailsActivity::class.java, ramzanDetailsIntent)
                }
            }
        } )
        findViewById<RecyclerView>(R.id.ramzan_recyclerView)?.layoutManager =
            LinearLayoutManager(this)
        findViewById<View>(R.id.ramzan_recyclerView)?.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.ramzan_recyclerView)?.adapter = adapter
    }


    /**
     * The view model is obtained before the observers are registered; otherwise observe would run
     * on null and nothing would ever be observed.
     */
    override fun init(savedInstanceState: Bundle?) {
        ramzanUpdateViewModel = ViewModelProviders.of(this).get(RamzanUpdateViewModel::class.java)
        val mBinding = mDataBinding
        if (mBinding != null) {
            mBinding.setViewModel(ramzanUpdateViewModel)
            // Setting the lifecycle owner lets the bound layout follow LiveData changes from the
            // view model.
            mBinding.setLifecycleOwner(this)
        }
        ramzanUpdateViewModel?.attachContract(this)
        observeRamzanContent()
        observeErrorText()
        TecAnalytics.instance?.trackScreen(AnalyticsEventNames.AnalyticsEvents.ramzanUpdateScreenName())
        backButtonCheck()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_ramzan_update)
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

    override fun onDestroy() {
        super.onDestroy()
    }
}
