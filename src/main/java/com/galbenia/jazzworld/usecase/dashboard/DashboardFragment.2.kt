package com.galbenia.jazzworld.usecase.dashboard

import adapters.BannerPagerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import bindings.DashboardBinding
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ErrorConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import dialogs.DialogHelper
import locale.LanguageHelper
import listeners.CardClickListener
import java.util.Collections

class DashboardFragment : BaseFragment<DashboardBinding>(),
    DashboardView, CardClickListener, ViewPager.OnPageChangeListener,
    LoaderShowHideListner, SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    companion object {
        private var AUTO_SCROLL_DELAY = 10000
        var data: Data = Data()
    }

    private var isDataLoaded = false
    private var bannerAdapter: BannerPagerAdapter? = null
    private var viewModel: DashboardViewModel? = null
    private var eventValues: ArrayList<String> = ArrayList()
    private var isScrolling = false

    private fun setupBannerSlider() {
        val linearLayout = view?.findViewById<LinearLayout>(R.id.islamAlertSwitchViewWraper)
        linearLayout?.visibility = View.GONE
        try {
            val viewPager = view?.findViewById<RtlViewPager>(R.id.scrollable_banner_viewPager)
            // Clearing the adapter first drops the banner fragments from any earlier setup before
            // new ones are built, so a reload does not reuse stale pages.
            viewPager!!.adapter = null
            viewModel?.recommendedSections?.value?.let {
                AppPreferences.getInstance().setRecommendedSections(
                    ArrayList(viewModel?.recommendedSections?.value!!)
                )
                // A missing first element or a null shuffleFlag throws here and is swallowed,
                // leaving the banners in their saved order.
                try {
                    if (Tools.isValidValue(
                            viewModel?.recommendedSections?.value?.get(0)?.shuffleFlag)) {
                        // Only the flag on the first section decides whether the whole list is
                        // shuffled; the flag on later sections is ignored.
                        if (viewModel?.recommendedSections?.value?.get(0)?.shuffleFlag?.equals("true")!!) {
                            if (AppPreferences.getInstance().getRecommendedSections().size > 0) {
                                // The shuffle mutates the list the preference getter returns, so
                                // it changes the saved order only if that getter hands back the
                                // stored list rather than a copy; every later read of
                                // getRecommendedSections() in this method depends on that.
                                Collections.shuffle(AppPreferences.getInstance().getRecommendedSections())
                            }

                        }
                    }
                } catch (e: Exception) {
                }
                // With more than one banner, the padding on the trailing side plus a negative page
                // margin lets the next banner peek in; the padding goes on the right for
                // left-to-right languages and on the left for right-to-left ones.
                if (AppPreferences.getInstance().getRecommendedSections().size > 1) {
                    viewPager.pageMargin = -10
                    viewPager.clipToPadding = false
                    if (LanguageHelper.isLtrLanguage(requireContext())) {
                        viewPager.setPadding(0, 0, 90, 0)
                    }else if (LanguageHelper.isRtlLanguage(requireContext())) {
                        viewPager.setPadding(90, 0, 0, 0)
                    }
                } else viewPager.setPadding(0, 0, 0, 0);

                val listOfFragment: MutableList<BannerFragment> =
                    ArrayList()
                for (i in AppPreferences.getInstance().getRecommendedSections().indices) {
                    // Null entries are skipped, so the pager can hold fewer pages than the list
                    // has entries.
                    if (AppPreferences.getInstance()
                            .getRecommendedSections().get(i) != null
                    ) listOfFragment.add(
                        BannerFragment.newInstance(
                            AppPreferences.getInstance()
                                .getRecommendedSections()[i]
                        )
                    )
                }
                bannerAdapter = BannerPagerAdapter(childFragmentManager, listOfFragment)
                viewPager.adapter = bannerAdapter
                // Keeping every banner offscreen means a page is not recreated when auto scroll
                // comes back to it.
                viewPager.offscreenPageLimit =
                    AppPreferences.getInstance().getRecommendedSections().size
                // This listener is added again on every call while the pager view lives, so page
                // callbacks can fire more than once after a reload.
                viewPager.addOnPageChangeListener(this)
                val arrayList = AppPreferences.getInstance().getRecommendedSections()
                if (arrayList?.size != null) {
                    viewPager.offscreenPageLimit = AppPreferences.getInstance().getRecommendedSections()?.size!!
                }

                setupBannerIndicator()
                // Auto scroll only makes sense with at least two banners; a failure to start it is
                // ignored so the banners still show.
                if (AppPreferences.getInstance().getRecommendedSections() != null
                    && AppPreferences.getInstance().getRecommendedSections().size > 1) {
                    try {
                        startAutoScroll()
                    } catch (e: Exception) {
                    }
                }

                // The first banner is shown right away, so its event is tracked here
                if (AppPreferences.getInstance().getRecommendedSections()?.get(0) != null) {
                    if (Tools.isValidValue(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue)) {
                        trackBannerImpression(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue)
                        // The recorded value lets later page changes tell which banner impressions
                        // have already been tracked.
                        eventValues.add(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue!!)
                    }
                }
                // Page 0 is set up directly because selecting the first page on a fresh adapter
                // does not raise a page-change callback.
                updateBanner(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleRechargeClick() {
        try {
            val linkedAccounts = DataManager.getInstance().userData?.linkedAccounts
            // With more than one linked account the user picks a number to recharge; otherwise the
            // number has to be verified first.
            if (linkedAccounts != null && linkedAccounts.size > 1) {
                showSwitchNumberList()
            } else if (Tools.isActivityAlive(activity)) {
                DialogHelper.showVerifyNumberDialog(activity, object : DialogHelper.ConfirmListener {
                    override fun onConfirm() {
                        if (Tools.isActivityAlive(activity)) {
                            TecAnalytics.trackSource(AnalyticsEvents.sourceName())
                            val bundle = Bundle()
                            // The request code 6600 lets the activity tell this verification
                            // result apart from other results.
                            bundle.putString("request_otp_type", VerifyPinActivity.getOtpRequestType())
                            (activity as OldDashboardActivity).startNewActivityForResult(
                                activity as OldDashboardActivity, VerifyNumberActivity::class.java, 6600, bundle
                            )

                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    private fun updateRechargeButton() {
        val rechargeBtn = view?.findViewById<JazzButton>(R.id.dashboard_recharge_button)
        // The width is reset to the fixed dimension on each call, because
        // showFullWidthRechargeButton may have set it to match parent earlier.
        rechargeBtn?.layoutParams?.width = context?.resources?.getDimension(R.dimen.selfcare_recharge_button_width)?.toInt()!!
        val symeBexConfig = Tools.checkSymeBexEligibility()

        // Shown and eligible gives the active tile, shown but not eligible gives the dimmed tile,
        // and not shown hides the tile and lets the recharge button take the whole row.
        if (symeBexConfig.isSymeBexShown) {
            if (symeBexConfig.isSymeBexEligible) {
                updateSymeBexViews()
            } else {
                showDisabledSymeBex()
            }
        } else {
            showFullWidthRechargeButton()
        }
    }

    private fun observeOfferFailure() {
        viewModel?.offerFailure?.observe(this, Observer { offerObject: OfferObject ->
            SymeBexDialogs.showOfferFailureDialog(context, offerObject, this)
        })
    }

    private fun showFullWidthRechargeButton() {
        view?.findViewById<View>(R.id.include_jazz_advance)?.visibility = View.GONE
        view?.findViewById<JazzButton>(R.id.dashboard_recharge_button)?.layoutParams?.width =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun showDisabledSymeBex() {
        // Nothing is updated once the fragment is detached from its context.
        context?.let {
            val symeBexLayout = view?.findViewById<View>(R.id.include_jazz_advance)
            symeBexLayout?.findViewById<JazzRegularTextView>(R.id.txtSymeBex)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.jazzadvancedimtext)
            )

            val config = AppPreferences.getInstance().getSymeBexConfiguration()
            // Remote images from the configuration take priority; the bundled disabled drawables
            // are the fallback, picked by layout direction for the corner icon.
            if (config != null && Tools.isValidValue(config.disableCornerIconURL)) {
                loadTileImage(config.disableCornerIconURL!!, symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)!!)
            } else {
                if (symeBexLayout?.visibility != View.VISIBLE) symeBexLayout?.visibility = View.VISIBLE;
                if (LanguageHelper.isLtrLanguage(requireContext())) {
                    symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)?.setImageResource(R.drawable.ic_jazz_advance_star_left_disable)
                } else {
                    symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)?.setImageResource(R.drawable.ic_jazz_advance_star_right_disable)
                }
            }

            if (config != null && Tools.isValidValue(config.disableButtonBackgroundURL)) {
                loadTileImage(config.disableButtonBackgroundURL!!, symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexBackground)!!)
            } else {
                if (symeBexLayout?.visibility != View.VISIBLE) symeBexLayout?.visibility = View.VISIBLE;
                val backgroundImage = symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexBackground)

                backgroundImage?.setImageResource(R.drawable.ic_bg_symebex_disable)
            }
        }
    }

    private fun onSymeBexClick(view: View?) {
        val symeBexConfig = Tools.checkSymeBexEligibility()
        // Only an eligible user who has availed Jazz Advance sees the info dialog; every other
        // case shows the already-availed dialog.
        if (symeBexConfig.isSymeBexEligible) {
            if (symeBexConfig.isUserAvailedSymeBex) {
                showSymeBexInfoDialog()
            } else {
                SymeBexDialogs.showAlreadyAvailedDialog(context)
            }
        } else {
            SymeBexDialogs.showAlreadyAvailedDialog(context)
        }
    }

    private fun observeErrorText() {
        viewModel?.errorText?.observe(this, Observer { errorText ->
            when (errorText) {
                ErrorConstants.getNetworkError() ->
                    showErrorPopup(resources.getString(R.string.error_msg_network), "-2")
                ErrorConstants.getNoConnectivityError() ->
                    showErrorPopup(resources.getString(R.string.error_msg_no_connectivity), "-2")
                else -> showErrorPopup(errorText, "-2")
            }
        })
    }

}
