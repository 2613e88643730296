/*
 * Walks the user through a server-defined list of questionnaire steps, one pager page per step,
 * and keeps running per-type totals of the chosen answers. Data arrives through the view model's
 * LiveData; the observer caches it in bundleResponse and in FontManager.getInstance(), then builds
 * the pages and tabs. Answer selections reach onClick, the BundleFragments.OnBundleClickListener
 * callback, which enables the next button and moves the step's value into the type totals through
 * updateSelectedValue. Next advances the pages and, past the last step, opens
 * RecommendedBundlesActivity for a result; a RESULT_OK return wipes answers and totals and
 * rebuilds the pager.
 */
package com.galbenia.jazzworld.usecase.bundlecalculator.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.FormSubmissionTracker
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorDataResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.offers.adapter.OffersPagerAdapter
import com.galbenia.jazzworld.usecase.bundlecalculator.ViewPagerNoSwipe
import kotlinx.android.synthetic.main.activity_bundle_calculator.*
import org.jetbrains.anko.doAsync
import app.util.AppUtils
import utils.ErrorMessages
import utils.FontManager
import dialogs.DialogHelper
import databinding.ActivityBundleCalculatorBinding
import callbacks.ActivityCallbacks
import callbacks.ActivityInitializer
import fragments.BundleFragments
import adapters.BundleTabsAdapter
import viewmodels.BundleCalculatorViewModel

class BundleCalculatorActivity : BaseActivityBottomGrid<ActivityBundleCalculatorBinding>(),
    ActivityCallbacks, BundleFragments.OnBundleClickListener, ActivityInitializer {


    private var viewModel: BundleCalculatorViewModel? = null
    /**
     * Last response delivered by the view model. Its step list is changed in place (visited flags,
     * selected values, answer checks), and the same list object is handed to the tabs adapter.
     */
    private var bundleResponse: BundleCalculatorDataResponse? = null
    var paggerAdapter: PagerAdapter? = null
    /**
     * Stays null until the first data response builds the pager, and onActivityResult skips its
     * reset while it is null.
     */
    private var tabsAdapter: BundleTabsAdapter? = null

    /**
     * Holds one BundleFragments page per step, indexed like BundleCalculatorList; its size bounds
     * the next button and the reset loop.
     */
    var pagerList: ArrayList<Fragment> = ArrayList()


    companion object {
        // onClick compares its value with this one, ignoring case, and skips updateSelectedValue
        // on a match. The tab listener passes this very value, so tab changes only toggle the next
        // button.
        var currentFragValueUpdated: String = "!!"

        // Request code for the RecommendedBundlesActivity launch, checked again in
        // onActivityResult.
        const val RESULT_CODE = 100
    }

    override fun setLayout() {
        setContentView(R.layout.activity_bundle_calculator)
    }

    /**
     * The totals are zeroed and the observers attached before fetchBundleData. That way the first
     * response is handled and the totals start from 0 for this visit.
     */
    override fun init(bundle: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(BundleCalculatorViewModel::class.java)
        mDataBinding?.run {
            this.setBaseViewModel(viewModel)
            this.setActcallbacks(this@BundleCalculatorActivity)
            this.setObserver(this@BundleCalculatorActivity)
        }
        settingToolbarName()
        setBundleCalculatorGlobalValues()
        bundleCalculatorDataResponseObserver()
        subscribeFailureCase()
        fetchBundleData()
        setupNextButton()
        doAsync(task = BundleCalculatorEventLogger)
    }

    /**
     * A new response re-runs the data observer, which rebuilds the pager from scratch.
     */
    override fun onRetryClick(view: View) {
        fetchBundleData()
    }

    override fun onRefereshClick(view: View) {

    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Setup next button action
     */
    private fun setupNextButton() {
        // Example with four steps (indexes 0 to 3): on page 2 the answer of step 2 is logged, the
        // pager moves to 3 and step 3 is marked visited. On page 3 the else branch opens the
        // recommendations instead.
        btn_next?.setOnClickListener {
            if (pagerList != null && viewpager_bundle_calculator != null && viewpager_bundle_calculator.currentItem < pagerList.size - 1) {
                // Logged before moving, so the event carries the step being left.
                logBundleEvents(viewpager_bundle_calculator.currentItem)
                viewpager_bundle_calculator?.currentItem =
                    viewpager_bundle_calculator.currentItem + 1
                bundleResponse?.data?.BundleCalculatorList?.get(viewpager_bundle_calculator.currentItem)?.isVisited =
                    true
                tabsAdapter?.notifyDataSetChanged()
            } else {
                val bundle = Bundle()
                // Passes 1 for the bottom tab key; RecommendedBundlesActivity hides its image
                // wrapper only when this value is 0.
                bundle.putInt(BaseActivityBottomGrid.getBottomTabKey(), 1)
                startNewActivityForResult(
                    this,
                    RecommendedBundlesActivity::class.java,
                    RESULT_CODE,
                    bundle
                )
            }

        }

    }


    private fun fetchBundleData() {
        this.viewModel?.requestBundleCalculatorData(this)
    }


    /**
     * Logs the current step's answer as an analytics event
     */
    private fun logBundleEvents(currentIndex: Int) {
        // Step, question and selected value must all be non-empty, so a step with no selection yet
        // is not logged. The background block reads the values again when it runs.
        if (AppUtils.isNonEmpty(bundleResponse?.data?.BundleCalculatorList?.get(currentIndex)?.step) && AppUtils.isNonEmpty(bundleResponse?.data?.BundleCalculatorList?.get(
                currentIndex
            )?.question) &&
            AppUtils.isNonEmpty(bundleResponse?.data?.BundleCalculatorList?.get(currentIndex)?.currentSelectedValue?.toString())
        ) {
            doAsync {
                try {
                    FormSubmissionTracker.trackFormSubmission(
                        bundleResponse?.data?.BundleCalculatorList?.get(
                            currentIndex
                        )?.step,
                        bundleResponse?.data?.BundleCalculatorList?.get(
                            currentIndex
                        )?.question,
                        bundleResponse?.data?.BundleCalculatorList?.get(
                            currentIndex
                        )?.currentSelectedValue?.toString()

                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * toBeEnabled must be non-null. A value that differs from currentFragValueUpdated is parsed
     * with Integer.valueOf, so it must be an integer string. It is applied to whichever page is
     * showing at the time of the call.
     */
    override fun onClick(toBeEnabled: Boolean?, selectedPositionValue: String?) {

        btn_next?.isEnabled = toBeEnabled!!
        if (AppUtils.isNonEmpty(selectedPositionValue) && toBeEnabled!!) {
            if (!selectedPositionValue?.equals(currentFragValueUpdated, true)!!)

                updateSelectedValue(viewpager_bundle_calculator.currentItem, Integer.valueOf(selectedPositionValue))

        }
    }


    /**
     * Replaces the previous answer of the given step with the new value in the running totals
     */
    private fun updateSelectedValue(position: Int, value: Int) {

        // Example: a type "1" step holding 3 that now gets 5 changes type1Total from T to T - 3 +
        // 5. The old value is subtracted only when it is above 0 and the type is non-empty. Types
        // outside "0" to "4" change no total but still store the value.
        val appUtils = FontManager
        val bundleCalculatorDataResponse = appUtils.getInstance().bundleCalculatorDataResponse

        if (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.currentSelectedValue != null) {
            if ((bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                    position
                )?.currentSelectedValue)!! > 0
            ) {
                if (AppUtils.isNonEmpty(bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                        position
                    )?.type)
                ) {

                    when (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.type) {
                        "0" -> {
                            appUtils.getInstance().type0Total -=
                                (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                                    position
                                )?.currentSelectedValue)!!
                        }
                        "1" -> {
                            appUtils.getInstance().type1Total -=
                                (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                                    position
                                )?.currentSelectedValue)!!
                        }
                        "2" -> {
                            appUtils.getInstance().type2Total -=
                                (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                                    position
                                )?.currentSelectedValue)!!
                        }
                        "3" -> {
                            appUtils.getInstance().type3Total -=
                                (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                                    position
                                )?.currentSelectedValue)!!
                        }
                        "4" -> {
                            appUtils.getInstance().type4Total -=
                                (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(
                                    position
                                )?.currentSelectedValue)!!
                        }
                    }
                    bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.currentSelectedValue =
                        0
                }
            }
        }



        FontManager.getInstance()
            .bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.currentSelectedValue =
            value

        if (AppUtils.isNonEmpty(bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.type)) {
            when (bundleCalculatorDataResponse?.data?.BundleCalculatorList?.get(position)?.type) {
                "0" -> {
                    appUtils.getInstance().type0Total += value
                }
                "1" -> {
                    appUtils.getInstance().type1Total += value
                }
                "2" -> {
                    appUtils.getInstance().type2Total += value
                }
                "3" -> {
                    appUtils.getInstance().type3Total += value
                }
                "4" -> {
                    appUtils.getInstance().type4Total += value
                }
            }
        }


    }

    /**
     * Runs on every data emission and after the reset in onActivityResult. When the list is null
     * nothing is built and pagerList stays empty after the clear.
     */
    private fun setupViewPager() {

        pagerList.clear()
        if (bundleResponse?.data?.BundleCalculatorList?.size != null) {
            for (i in 0 until bundleResponse?.data?.BundleCalculatorList?.size!!) {
                // Page i is created with index i, matching position i of BundleCalculatorList.
                pagerList.add(BundleFragments.newInstance(i))
            }

            paggerAdapter = OffersPagerAdapter(supportFragmentManager, pagerList);
            viewpager_bundle_calculator.setAdapter(paggerAdapter);

            // The first step counts as visited from the start; later steps are marked by the next
            // button.
            bundleResponse?.data?.BundleCalculatorList?.firstOrNull()?.isVisited = true

            tabsAdapter = BundleTabsAdapter(
                this@BundleCalculatorActivity,
                this@BundleCalculatorActivity.bundleResponse?.data?.BundleCalculatorList!!
            )
            rv_bundle_tabs?.adapter = tabsAdapter

            // The TabLayout follows the pager both ways: tab taps move the pager, and page changes
            // move the selected tab.
            tablayout?.setupWithViewPager(viewpager_bundle_calculator, true)
            viewpager_bundle_calculator.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(tablayout)
            )

            // Set a listener that will be invoked when a tab item is selected, unselected and reselected.
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Called when the tab is re-selected.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                // Called when a tab enters the selected state.
                override fun onTabSelected(tab: TabLayout.Tab?) {

                    // Enables next only when the step now showing already holds a value above 0,
                    // so a revisited answered step can be left without answering again.
                    if (bundleResponse?.data?.BundleCalculatorList?.get(
                            viewpager_bundle_calculator.currentItem
                        )?.currentSelectedValue != null &&
                        (bundleResponse?.data?.BundleCalculatorList?.get(
                            viewpager_bundle_calculator.currentItem
                        )?.currentSelectedValue!!) > 0
                    ) {
                        onClick(
                            true,
                            currentFragValueUpdated
                        )
                    } else {
                        onClick(
                            false,
                            currentFragValueUpdated
                        )
                    }
                }


                // Called when a tab exits the selected state.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })

            // Keeps every page's fragment alive, so earlier pages keep their views when the user
            // goes back.
            viewpager_bundle_calculator.offscreenPageLimit = pagerList.size
        }

    }


    private fun settingToolbarName() {
        toolbar_title?.text = resources.getString(R.string.bundle_calculator_title)
    }


    /**
     * Show error PopUp.
     *
     * @param stringError String?
     */
    private fun showPopUp(stringError: String?) {
        // A null message shows nothing.
        stringError?.let {
            DialogHelper.showErrorPopup(
                this, stringError,
                "-2",
                EmptyDialogListener(), ""
            )
        }
    }

    /**
     * Subscribe failure case.
     *
     */
    private fun subscribeFailureCase() {
        // Known error keys map to localized texts, and anything else, including server text, is
        // shown as it is. A null value that reaches the else branch is dropped by showPopUp.
        val errorObserver = Observer<String?> { stringError ->
            run {
                when {
                    stringError.equals(ErrorMessages.networkError, false) -> showPopUp(resources.getString(R.string.error_msg_network))
                    stringError.equals(ErrorMessages.noConnectivityError, false) -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                    stringError.equals(ErrorMessages.invalidNumberError, false) -> showPopUp(resources.getString(R.string.error_msg_invalidnumber))
                    else -> showPopUp(stringError)
                }
            }
        }

        this.viewModel?.errorText?.observe(this, errorObserver)
    }


    /**
     * Observes the bundle calculator data response
     */
    fun bundleCalculatorDataResponseObserver() {
        // Each emission replaces the cached response in both places and rebuilds the pager; the
        // totals are not reset here.
        val bundleDataObserver = Observer { t: BundleCalculatorDataResponse? ->
            this@BundleCalculatorActivity.bundleResponse = t
            FontManager.getInstance().bundleCalculatorDataResponse = t
            setupViewPager()
        }
        this.viewModel?.bundleCalculatorDataResponse?.observe(this, bundleDataObserver)

    }


    /*To set Bundle Calculator values  */
    fun setBundleCalculatorGlobalValues() {

        // Zeroes the five totals that updateSelectedValue adds answers to and removes them from.
        FontManager.getInstance().type0Total = 0
        FontManager.getInstance().type1Total = 0
        FontManager.getInstance().type2Total = 0
        FontManager.getInstance().type3Total = 0
        FontManager.getInstance().type4Total = 0


    }

    /**
     * on ActivityResult execution called
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only when the recommendations screen returns RESULT_OK for RESULT_CODE.
        // RecommendedBundlesActivity sets RESULT_OK in its init, so a normal return from it starts
        // the questionnaire over.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (RESULT_OK == resultCode && RESULT_CODE == requestCode) {
                if (RESULT_OK != resultCode)
                    return
                if (tabsAdapter != null) {
                    // Every step goes back to unanswered with no checked answers, and all but the
                    // first lose the visited flag. This matches the state setupViewPager creates.
                    for (position in 0 until pagerList.size) {
                        if (position > 0)
                            bundleResponse?.data?.BundleCalculatorList?.get(position)?.isVisited =
                                false
                        bundleResponse?.data?.BundleCalculatorList?.get(position)?.currentSelectedValue =
                            0
                        if (bundleResponse?.data?.BundleCalculatorList?.get(position)?.answer?.size != null) {
                            for (i in 0 until bundleResponse?.data?.BundleCalculatorList?.get(
                                position
                            )?.answer?.size!!) {
                                bundleResponse?.data?.BundleCalculatorList?.get(position)?.answer?.get(
                                    i
                                )?.isChecked = false
                            }
                        }
                    }
                    // The totals are zeroed before the pager is rebuilt, so they agree with the
                    // cleared selections.
                    setBundleCalculatorGlobalValues()
                    setupViewPager()
                    tabsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBackPressed() {

        // The step being left is marked unvisited before moving back, so pressing next marks it
        // visited again. On the first page this also runs before the activity closes.
        bundleResponse?.data?.BundleCalculatorList?.get(viewpager_bundle_calculator?.currentItem!!)?.isVisited =
            false
        tabsAdapter?.notifyDataSetChanged()
        if (viewpager_bundle_calculator != null && viewpager_bundle_calculator.currentItem > 0)
            viewpager_bundle_calculator?.currentItem =
                viewpager_bundle_calculator.currentItem - 1
        else
            super.onBackPressed()
    }

    /**
     * Both buttons do nothing, so the error popup only informs.
     */
    class EmptyDialogListener : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }

    }

}
