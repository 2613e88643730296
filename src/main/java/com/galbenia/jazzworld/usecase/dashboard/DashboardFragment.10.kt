package com.galbenia.jazzworld.usecase.dashboard

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys7
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.usageRatesDetails.UsageRatesActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.AppConfig
import contract.CardClickListener
import databinding.DashboardBinding
import locale.LanguageHelper

class DashboardFragment : BaseFragment<DashboardBinding>(), DashboardView, CardClickListener , ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {
    private var viewModel: DashboardViewModel? = null

    companion object {
        /**
         * Shared across fragment instances, so usage rates come from whichever dashboard data was
         * cached last.
         */
        var cachedData: Data? = null
    }

    private var driftSortedList: ArrayList<String>? = null
    private var tilesList: ArrayList<TilesListItem?>? = null

    /**
     * Only the first tile whose identifier matches the segmentation identifier is refreshed; its
     * index in tilesList is assumed to match the adapter position.
     */
    fun refreshSegmentation(){
        if(tilesList!=null && tilesList!!.size>0)
        {
            val size = tilesList!!.size
            for(i in 0 until size)
            {
                if(tilesList!![i]!=null && Tools.isValidValue(tilesList!![i]?.identifier))
                {
                    if(tilesList!![i]?.identifier.equals(AppConfig.segmentationIdentifier))
                    {
                        // If the segmentation list has no adapter yet there is nothing to redraw,
                        // and the loop still stops at the match.
                        if(binding.root.findViewById<RecyclerView>(R.id.recyclerviewSegmentation).adapter!=null){
                            val adapter = binding.root.findViewById<RecyclerView>(R.id.recyclerviewSegmentation).adapter
                            if (adapter != null) {
                                adapter.notifyItemChanged(i)
                            }
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Sends the given rating as a single-key service event under the rating key.
     */
    fun trackRating(ratingGiven: String) {
        val values = HashMap<String, String>()
        values[AnalyticsKeys7.ratingKey] = ratingGiven
        TecAnalytics.trackServiceEvent(values)
    }

    /**
     * Prepaid users get the prepaid usage rates from cachedData and everyone else gets the
     * postpaid ones; a null cachedData sends a null parcelable.
     */
    override fun openUsageRates(view: View) {
        if (!Tools.isActivityAlive(activity)) return
        val userData = DataManager.getInstance().userData
        // A null user or type compares unequal, so it falls into the postpaid branch.
        if (userData?.type.equals(AppConstants.prepaidType, ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", cachedData?.prepaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(
                (activity as OldDashboardActivity),
                UsageRatesActivity::class.java,
                bundle
            )
        } else {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", cachedData?.postpaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(
                (activity as OldDashboardActivity),
                UsageRatesActivity::class.java,
                bundle
            )
        }

    }


    fun updateBanner(position: Int) {
        // The wrapper is shown only when the banner at this position carries the alert toggle
        // identifier; every other case hides it. The size check guards only an empty list, so
        // position must still be within range.
        if (AppStateHolder.instance.recommendedSections != null && AppStateHolder.instance.recommendedSections!!.size > 0 &&
            Tools.isValidValue(AppStateHolder.instance.recommendedSections?.get(position)?.banner?.toggleIdentifier) && AppStateHolder.instance.recommendedSections?.get(
                position
            )?.banner?.toggleIdentifier!!.equals(
                AppConfig.alertToggleIdentifier, ignoreCase = true
            )
        ) {
            // Exceptions from view lookups or casts are swallowed so a banner change never crashes
            // the dashboard; the switch is then left in its previous state.
            try {
                // The margins are read through context!!, so the activity must still be attached
                // and not finishing.
                if ((activity != null) && !requireActivity().isFinishing) {
                    if (Tools.isValidValue(AppStateHolder.instance.recommendedSections?.get(
                            position)?.banner?.showToggle) && AppStateHolder.instance.recommendedSections?.get(
                            position)?.banner?.showToggle.equals(
                            AppConstants.islamicShowToggle, ignoreCase = true
                        ) && Tools.isValidValue(AppStateHolder.instance.recommendedSections?.get(position)?.banner?.toggleIdentifier)
                    ) {
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                            View.VISIBLE
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Gravity is right plus vertically centred, and only the right margin is
                        // ever set, so spacing from the right edge is what changes per position.
                        layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        // the right margin depends on the banner's position and the layout direction
                        if (position == 0) {
                            if (LanguageHelper.isRightToLeft(requireContext())) {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_first_right)
                                        .toInt(),
                                    0
                                )
                            } else {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_initial_right)
                                        .toInt(),
                                    0
                                )
                            }
                        } else if (position > 0 && position < AppStateHolder.instance.recommendedSections!!.size - 1) {
                            layoutParams.setMargins(
                                0,
                                0,
                                context!!.resources.getDimension(R.dimen.banner_mid_right)
                                    .toInt(),
                                0
                            )
                        } else if (position == AppStateHolder.instance.recommendedSections!!.size - 1) {
                            if (LanguageHelper.isRightToLeft(requireContext())) {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_initial_right)
                                        .toInt(),
                                    0
                                )
                            } else {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_first_right)
                                        .toInt(),
                                    0
                                )

                            }
                        }
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.layoutParams =
                            layoutParams

                        // A blank toggle title keeps the text already shown instead of clearing
                        // it.
                        if (Tools.isValidValue(AppStateHolder.instance.recommendedSections?.get(position)?.banner?.toggleTitle)) {
                            (getCachedView(R.id.alert_title) as JazzRegularTextView?)?.text =
                                AppStateHolder.instance.recommendedSections?.get(
                                    position
                                )?.banner?.toggleTitle
                        }

                    } else {
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                            View.GONE
                    }

                } else {
                    (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                        View.GONE
                }
            } catch (ex: Exception) {
            }

            // update switch state
            val islamicSettingsManager = IslamicSettingsStore
            var slamicSettingsModel = islamicSettingsManager.loadSettings(activity)
            try {
                // The first time settings are loaded the switch is forced off and isFirst is saved
                // as false, so later calls fall through to the alert flags below.
                if ((slamicSettingsModel != null) && slamicSettingsModel.isFirst) {
                    slamicSettingsModel.isFirst = false
                    islamicSettingsManager.saveSettings(activity, slamicSettingsModel)
                    (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                        false
                } else {
                    // The || binds looser than the &&s, so an enabled Sehri/Iftar alert turns the
                    // switch on whatever the ramzanFlag is; with flag "1" the prayer alert also
                    // counts.
                    if (Tools.isValidValue(AppStateHolder.instance.islamicConfiguration?.ramzanFlag) &&
                        AppStateHolder.instance.islamicConfiguration!!.ramzanFlag.equals("1") &&
                        slamicSettingsModel != null && slamicSettingsModel.isPrayerAlertOn ||
                        slamicSettingsModel != null && slamicSettingsModel.isSehtIftarAlertOn
                    ) {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            true
                    } else if (Tools.isValidValue(AppStateHolder.instance.islamicConfiguration?.ramzanFlag) &&
                        AppStateHolder.instance.islamicConfiguration!!.ramzanFlag.equals("0") &&
                        slamicSettingsModel != null && slamicSettingsModel.isPrayerAlertOn
                    ) {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            true
                    } else {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            false
                    }
                }
            } catch (ex: Exception) {
            }

            // set islamic configuration to show popup here
            try {
                // The flag is cleared before the request so the cities request runs once per set,
                // even if this method is called again for another page.
                if (AppStateHolder.instance.showSuccessPopUp) {
                    AppStateHolder.instance.showSuccessPopUp = false
                    if (Tools.isActivityAlive(activity)) {
                        viewModel?.requestIslamicCities(activity as OldDashboardActivity)
                    }
                }
            } catch (ex: Exception) {
            }

        } else {
            (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                View.GONE
        }

    }

}
