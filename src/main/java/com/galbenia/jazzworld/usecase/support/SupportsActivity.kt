/*
 * Drives the support menu screen. init attaches the activity-scoped view model and this activity,
 * as click listener and activity contract, to the data binding, then sets the toolbar title, logs
 * a screen-view event and shows or hides the back button from the launching extras. Each menu
 * click starts another screen with 1 stored under the back button key, the convention
 * backButtonCheck reads here. Viewing complaints is refused with a confirmation dialog for
 * non-Jazz logins. Every resume builds a MessageDialog for the dashboard identifier while the
 * activity is alive.
 */
package com.galbenia.jazzworld.usecase.support

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.ScreenNameEventKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.faqs.FaqsActivity
import com.galbenia.jazzworld.usecase.feedback.FeedbackActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateActivity
import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView

import config.AppConfig

import contract.ActivityContract

import databinding.SupportActivityBinding

import supportmodel.SupportClickListener
import com.galbenia.jazzworld.usecase.support.SupportViewModel

class SupportsActivity : BaseActivityBottomGrid<SupportActivityBinding>(), ActivityContract, SupportClickListener {

    override fun setLayout() {
        setContentView(R.layout.activity_support)
    }

    lateinit var supportViewModel: SupportViewModel
    override fun init(bundle: Bundle?) {
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // is returned across configuration changes.
        supportViewModel = ViewModelProviders.of(this).get(SupportViewModel::class.java)
        // If the binding is null, the view model and listeners are not attached, but the title,
        // analytics and back-button steps below still run.
        mDataBinding?.let {
            it.setSupportViewModel(supportViewModel)
            it.setSupportListener(this)
            it.setActivityContract(this)
        }

        setToolbarTitle()
        TecAnalytics.trackScreen(AnalyticsEventNames.supportScreen())
        backButtonCheck()
    }

    /**
     * Any exception here is swallowed, leaving the wrapper's visibility as it was.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.getExtras() != null) {
                val extras = intent.getExtras()

                // a value of 0 under the back button key hides the back button
                if (extras?.getInt(BaseActivityBottomGrid.getBackButtonKey()) != null && extras.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0) {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                    return
                }
            }
            // Reached with no intent, no extras or a nonzero value; INVISIBLE above keeps the
            // wrapper's layout space, while this restores it.
            findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
        } catch (ex: Exception) {
        }
    }

    override fun onBackButtonClick(view: View) {
        // Back only closes this screen; no result is returned to the caller.
        finish()
    }

    override fun openViewComplaintActivity(view: View) {
        // Only this entry checks the login type; the dialog replaces navigation entirely.
        if (DataManager.getInstance().isNonJazzLogin()) {
            Tools.showConfirmDialog(this, ScreenNameEventKeys.nonJazzUser(), false)
            return
        }
        val bundle = Bundle()
        // A nonzero value means, under the rule backButtonCheck applies, that the opened screen
        // should show its back button.
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivity(this, ViewComplaintsActivity::class.java, bundle)
    }

    override fun openSubmitComplaintActivity(view: View) {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivity(this, SubmitComplaintOneActivity::class.java, bundle)
    }

    override fun onFeedbackClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivity(this, FeedbackActivity::class.java, bundle)
    }

    override fun onTaxCertificateClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivity(this, TaxCertificateActivity::class.java, bundle)
    }

    override fun openFaqActivity(view: View) {
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        startNewActivity(this, FaqsActivity::class.java, bundle)
    }

    private fun setToolbarTitle() {
        // A missing toolbar_title view is skipped by the safe call, leaving no title.
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text=getString(R.string.support)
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
        try {
            // The dialog is built on every resume, not just the first, but only while the activity
            // is still alive.
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, AppConfig.getDashboardIdentifier())
            }
        } catch (ex: Exception) {

        }
    }
}
