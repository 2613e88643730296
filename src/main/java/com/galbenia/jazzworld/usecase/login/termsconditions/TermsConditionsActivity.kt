/*
 * Shows terms and conditions loaded through TermConditionViewModel and switches between the
 * content and two error panels. init binds the view model and activity to the layout, sets the
 * toolbar, starts the request, and only then attaches observers to the view model's title,
 * error-text and two network-flag LiveData; LiveData still delivers the latest value once the
 * activity is active. Retry and refresh both re-issue the same request, and onDestroy disposes the
 * view model's disposable.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import contract.ActivityContract
import databinding.ActivityTermsconditionsBinding
import dialogs.DialogHelper
import android.widget.ImageView
import android.widget.TextView
import viewmodel.TermConditionViewModel

class TermsConditionsActivity : BaseActivity<ActivityTermsconditionsBinding>(), ActivityContract {
    /**
     * Assigned in init, and every observer and click handler reads it, so any use before init
     * throws.
     */
    lateinit var termConditionViewModel: TermConditionViewModel
    /**
     * Each getter calls findViewById on every access, and !! throws if the id is missing, so the
     * later ?. calls never see null.
     */
    private val descrption get() = findViewById<TextView>(R.id.descrption)!!
    private val refresh get() = findViewById<View>(R.id.refresh)!!
    private val retry get() = findViewById<View>(R.id.retry)!!
    private val scrollView get() = findViewById<View>(R.id.scrollView)!!
    private val error_response_wrapper get() = findViewById<View>(R.id.error_response_wrapper)!!
    private val error_internet_wrapper get() = findViewById<View>(R.id.error_internet_wrapper)!!
    private val back_img get() = findViewById<ImageView>(R.id.back_img)!!
    private val toolbar_title get() = findViewById<TextView>(R.id.toolbar_title)!!

    override fun setLayout(): Int {
        return R.layout.activity_termsconditions
    }

    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes.
        termConditionViewModel=
            ViewModelProviders.of(this).get(TermConditionViewModel::class.java)


        // If the binding is null these assignments are skipped silently; lifecycleOwner lets
        // LiveData in layout expressions update the views.
        mDataBinding?.termConditionViewModel = termConditionViewModel
        mDataBinding?.activity = this
        mDataBinding?.lifecycleOwner = this
        setupToolbar()
        termConditionViewModel.requestTermsAndConditions(this)

        TecAnalytics.trackScreen(AnalyticsEvents2.termsAndConditionsScreen())
        observeTitle()
        subscribeFailureCase()
        observeNetworkStates()
        setupRetryButton()
        setupRefreshButton()
        // LinkMovementMethod makes clickable spans in the description text respond to taps.
        descrption.movementMethod = LinkMovementMethod.getInstance()

    }


    private fun setupRefreshButton() {
        refresh.setOnClickListener {
            onRefreshClick(it)

        }
    }

    private fun setupRetryButton() {
        retry.setOnClickListener {
            onRetryClick(it)

        }
    }

    private fun observeNetworkStates() {
        observeInternetState()
        observeNoResponseState()
    }

    /**
     * Shows the no-internet wrapper in place of the content while the view model reports it.
     */
    private fun observeInternetState() {

        val internetObserver = object:Observer<Boolean?> {
            override fun onChanged(shownInternetWrapper: Boolean?) {

                try {


                    // Null leaves the views as they are. True hides the content and the response
                    // error; false hides only this wrapper and leaves the scroll view hidden until
                    // a valid title arrives.
                    if (shownInternetWrapper !=null  && shownInternetWrapper) {
                        scrollView?.visibility = View.GONE
                        error_response_wrapper?.visibility = View.GONE
                        error_internet_wrapper?.visibility = View.VISIBLE
                    }
                    if(shownInternetWrapper !=null  && !shownInternetWrapper) {
                        error_internet_wrapper?.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    // Exceptions while changing visibility are printed and swallowed.
                    e.printStackTrace()
                }

            }
        }
        termConditionViewModel.showInternetError.observe(this,internetObserver)
    }

    /**
     * Shows the no-response wrapper in place of the content while the view model reports it.
     */
    private fun observeNoResponseState() {

        val noResponseObserver = object:Observer<Boolean?> {
            override fun onChanged(shownNoResponseWrapper: Boolean?) {

                // Mirrors the internet observer, with the response wrapper taking the visible slot
                // instead.
                if (scrollView!=null && shownNoResponseWrapper !=null  && shownNoResponseWrapper) {
                    scrollView?.visibility = View.GONE
                    error_response_wrapper?.visibility = View.VISIBLE
                    error_internet_wrapper?.visibility = View.GONE
                }
                if(shownNoResponseWrapper !=null  && !shownNoResponseWrapper) {
                    error_response_wrapper?.visibility = View.GONE
                }

            }
        }
        termConditionViewModel.showNoResponseError.observe(this, noResponseObserver)

    }


    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Exceptions from dispose are printed and swallowed, so destruction always completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (termConditionViewModel?.disposable != null) {
                termConditionViewModel?.disposable?.dispose()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupToolbar() {
        // The back control shows a cross icon, and the title stays the string resource until
        // termsTitle supplies one.
        back_img?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_cross, null))
        toolbar_title?.text = getString(R.string.terms_conditions)
    }

    private fun observeTitle() {
        val titleObserver = object: Observer<String?>{
            override fun onChanged(title: String?) {
                // This is the only place that makes the scroll view visible again, and it does so
                // only when Tools.isValidValue accepts the title.
                if (Tools.isValidValue(title)){
                    toolbar_title?.text = title
                    scrollView?.visibility = View.VISIBLE
                }
            }
        }
        termConditionViewModel.termsTitle.observe(this, titleObserver)
    }



    /**
     * Retry and refresh both call the same request; the observers decide which views reappear.
     */
    override fun onRetryClick(view: View) {
        termConditionViewModel.requestTermsAndConditions(this)
    }

    private fun onRefreshClick(view: View) {
        termConditionViewModel.requestTermsAndConditions(this)
    }

    /**
     * Maps known error codes to localized messages before showing them.
     */
    private fun subscribeFailureCase() {
        val errorObserver = object: Observer<String?>{
            override fun onChanged(errorText: String?) {
                // Exact, case-sensitive match against the error codes. For example, text equal to
                // networkErrorCode() shows the localized network message. A null errorText falls
                // through to showPopUp(null), which shows nothing.
                if (errorText.equals(AppConstants.networkErrorCode(), ignoreCase = false)) {
                    showPopUp(resources?.getString(R.string.error_msg_network))
                } else if (errorText.equals(AppConstants.noConnectivityErrorCode(), ignoreCase = false)) {
                    showPopUp(resources?.getString(R.string.error_msg_no_connectivity))
                } else {
                    showPopUp(errorText)
                }

            }
        }
        termConditionViewModel.errorText.observe(this,errorObserver )

    }

    /**
     * showPopUp: show pop up alert
     */
    private fun showPopUp(error: String?) {

        // A null message shows no dialog; the listener ignores both button callbacks.
        error?.let {
            DialogHelper.showPopup(this, it, "-2",  PopUpButtonListener(), "")
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()

    }


}
