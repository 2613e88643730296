/*
 * Lists the user's complaints in two tabs built from one Data result. init gets the
 * ViewComplaintsViewModel, wires the binding's listeners and registers observers on its errorText
 * and complaints LiveData. It then asks the view model to load. Each complaints update rebuilds
 * both fragments and the pager adapter, then restores the tab held in the companion object. Error
 * text is shown in a pop-up dialog. A "no internet" error also hides the tab strip. Retry and
 * refresh both re-run the same load.
 */
package com.galbenia.jazzworld.usecase.viewComplaints

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewComplaints.response.Data
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import adapters.ComplaintsTabAdapter

import complaints.ComplaintsKeys

import config.DashboardIdentifiers

import contract.ActivityContract
import contract.ActivityContract2

import databinding.ViewComplaintsBinding

import dialogs.DialogHelper

class ViewComplaintsActivity :
    BaseActivityBottomGrid<ViewComplaintsBinding>(),
    ActivityContract, ActivityContract2 {
    var viewComplaintsViewModel: ViewComplaintsViewModel? = null
    private var pagerAdapter: ComplaintsTabAdapter? = null
    var fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    /**
     * The tab position lives in the companion object, so every instance shares it. It survives a
     * pager rebuild within the activity and is reset to 0 in onDestroy.
     */
    companion object {
        private var currentTabPosition = 0
        fun getCurrentTabPosition() = Companion.currentTabPosition
        fun setCurrentTabPosition(tabPosition: Int) {
            currentTabPosition = tabPosition
        }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here makes the next instance of this screen open on the first tab.
        setCurrentTabPosition(0)
    }

    override fun onRefereshClick(view: View) {
        viewComplaintsViewModel?.loadComplaints(this)
    }

    override fun onResume() {
        super.onResume()
        try {
            val context = this@ViewComplaintsActivity
            // Posted 300 ms after resume on a new Handler; showNetworkErrorIfOffline checks that
            // the activity is still alive when the delay runs.
            Handler().postDelayed({ showNetworkErrorIfOffline(context) }, 300L)
        } catch (error: Exception) {
        }
    }

    override fun onRetryClick(view: View) {
        viewComplaintsViewModel?.loadComplaints(this)
    }

    private fun setToolbarTitle() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.your_complains_text)
    }

    /**
     * Runs a short delay after onResume; does nothing once the activity is no longer usable.
     */
    private fun showNetworkErrorIfOffline(context: ViewComplaintsActivity) = try {
        // A MessageDialog is built with the support identifier only while Tools.isActivityAlive
        // reports the activity alive. Both the dead case and any exception evaluate to Unit.
        if (Tools.isActivityAlive(context)) {
            MessageDialog(
                context,
                DashboardIdentifiers.getSupportIdentifier()
            )
        } else Unit
    } catch (error: Exception) {
    }

    private fun populateFragments(complainHistoryData: Data?) {
        // A fresh list is created on each update, so fragments from an earlier load are not
        // reused. The open tab is added first (index 0) and the closed tab second (index 1), and
        // that order matches the tab text chosen in onTabSelected.
        fragmentList = ArrayList<Fragment>()
        with(ComplaintsKeys) {
            fragmentList.add(buildFragment(openTabKey(), complainHistoryData))
            fragmentList.add(buildFragment(closedTabKey(), complainHistoryData))
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // A new adapter is built on the support fragment manager every time data arrives.
        pagerAdapter = ComplaintsTabAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.container)?.adapter = pagerAdapter
        findViewById<ViewPager>(R.id.container)?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs)))
        findViewById<TabLayout>(R.id.tabs)?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Stores the selected tab so that a later rebuild of the pager can reselect it.
                setCurrentTabPosition(tab!!.position)
                // Position 0 is the open tab and gets the "no active complaints" text; any other
                // position gets the "no closed complaints" text.
                if (tab != null && tab!!.getPosition() == 0)
                    findViewById<JazzRegularTextView>(R.id.no_data_found)?.text =
                        resources.getString(R.string.error_msg_no_active_complaints)
                else
                    findViewById<JazzRegularTextView>(R.id.no_data_found)?.text =
                        resources.getString(R.string.error_msg_no_closed_complaints)
            }
        })
        // Reapplies the stored position, so a refresh keeps the user on the tab they were viewing.
        findViewById<ViewPager>(R.id.container)?.setCurrentItem(getCurrentTabPosition())
    }

    private fun observeErrorText() {
        val observer = object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                when {
                    // Matches are exact and case-sensitive. Known network messages are replaced by
                    // localised strings, and any other non-null text is shown as received.
                    errorText.equals(AppStrings.getNetworkErrorMessage(), false) -> this@ViewComplaintsActivity.showPopUp(
                        this@ViewComplaintsActivity.resources.getString(R.string.error_msg_network)
                    )
                    errorText.equals(AppStrings.noInternetMessage(), false) -> {
                        this@ViewComplaintsActivity.showPopUp(
                            this@ViewComplaintsActivity.resources.getString(R.string.error_msg_no_connectivity)
                        )
                        // Only the no-connectivity case hides the tabs; the other error branches
                        // leave them as they are.
                        if (this@ViewComplaintsActivity.findViewById<TabLayout>(R.id.tabs) != null) {
                            this@ViewComplaintsActivity.findViewById<TabLayout>(R.id.tabs)?.visibility = View.GONE
                        }
                    }
                    // A null error text, for example before any error has been posted, shows
                    // nothing.
                    errorText == null -> {
                        Unit
                    }
                    else -> this@ViewComplaintsActivity.showPopUp(errorText)
                }
            }
        }
        // The observer is bound to this activity's lifecycle, so callbacks stop when the activity
        // is destroyed.
        viewComplaintsViewModel?.errorText?.observe(this, observer)
    }

    private fun observeComplaintData() {
        val observer = object : Observer<Data?> {
            override fun onChanged(complainHistoryData: Data?) {
                populateFragments(complainHistoryData)
            }
        }
        viewComplaintsViewModel?.complaints?.observe(this, observer)
    }

    override fun init(savedInstanceState: Bundle?) {
        viewComplaintsViewModel =
            ViewModelProviders.of(this)[ViewComplaintsViewModel::class.java]
        with(mDataBinding) {
            this?.setViewModel(viewComplaintsViewModel)
            this?.setRetryClickListener(this@ViewComplaintsActivity)
            this?.setBackClickListener(this@ViewComplaintsActivity)
        }
        setToolbarTitle()
        observeErrorText()
        observeComplaintData()
        // Both observers are already registered here, before the first load is requested.
        viewComplaintsViewModel?.loadComplaints(this)
        initNoDataViews()
        // The page listener moves the tab indicator when the user swipes. The tab listener below
        // moves the pager when a tab is tapped, which keeps the two in step in both directions.
        findViewById<ViewPager>(R.id.container)?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                findViewById<TabLayout>(R.id.tabs)
            )
        )
        findViewById<TabLayout>(R.id.tabs)?.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(R.id.container))
        )
    }

    /**
     * Starts with the icon and the "sorry" text hidden and the message set to the open-tab text,
     * since tab 0 is shown first.
     */
    private fun initNoDataViews() {
        findViewById<ImageView>(R.id.no_data_icon)?.visibility = View.GONE
        findViewById<JazzRegularTextView>(R.id.no_data_found)?.text = resources.getString(R.string.error_msg_no_active_complaints)
        findViewById<JazzBoldTextView>(R.id.sorryText)?.visibility = View.GONE
    }

    private fun showPopUp(error: String?) {
        // A null message is ignored, so no dialog opens.
        error?.let {
            DialogHelper.showPopupDialog(
                this, it, "-2",
                PopUpCallbackAdapter(), ""
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setLayout() {
        setContentView(R.layout.view_complaints_activity)
    }
}
