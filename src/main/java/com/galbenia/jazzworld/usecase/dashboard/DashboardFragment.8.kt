package com.galbenia.jazzworld.usecase.dashboard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import islamic.FiqhDialogs
import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.FeedbackRatingKeys
import com.galbenia.jazzworld.analytics.FiqhEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.support.feedback.ShareFeedBackActivity
import com.galbenia.jazzworld.utils.AnalyticsStrings
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.DashboardIdentifiers
import feedback.ActivityHelper
import listeners.CardClickListener
import org.jetbrains.anko.doAsync
import databinding.DashboardBinding
import java.util.concurrent.atomic.AtomicReference

class DashboardFragment : BaseFragment<DashboardBinding>(), DashboardView, CardClickListener, ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    private var viewModel: DashboardViewModel? = null
    private var bannerDelay = 0
    private var tilesList: ArrayList<TilesListItem>? = null
    private var isInitialized = false
    private lateinit var cachedMessage: String
    private lateinit var thirdSectionUsage: UsageDetails

    private var isAlertToggleChecked: Boolean = false

    /*
        Requests what's new content when the list of tiles contains the what's new tile
    */
    private fun checkTileAndLoad() {
        var tileFound = false
        // A null or empty list means the tile is not found, so no request is made.
        if (!(tilesList.isNullOrEmpty())) {
            for (i in 0..tilesList!!.size - 1) {
                // Matches the what's new identifier case-sensitively. The first match stops the
                // scan.
                if (tilesList!![i] != null && tilesList!![i].identifier.equals(DashboardIdentifiers.getWhatsNewIdentifier(), false)) {
                    tileFound = true
                    break
                }
            }
        }

        if (tileFound) {
            if (Tools.isActivityAlive(activity)) {
                // Non-Jazz and Jazz logins currently make the same request.
                if ((DataManager.instance.isNonJazzLogin())) {
                    if (viewModel != null)
                        // The cast throws if the host activity is not an OldDashboardActivity.
                        viewModel!!.requestWhatsNew((activity as OldDashboardActivity?)!!) // when user is non jazz
                } else {
                    if (viewModel != null)
                        viewModel!!.requestWhatsNew((activity as OldDashboardActivity?)!!)
                }
            }
        }
    }


    private fun updateUsageArc(usageDetails: UsageDetails?, isPayG: Boolean, dynamicArcView: DecoView, progressColor: Int, isfreeBalanceUseCase: Boolean) {
        // A missing or unparsable total becomes -1 through toFloatOrMinusOne, and the remaining
        // amount is handled the same way.
        val total = Tools.toFloatOrMinusOne(usageDetails?.total)
        val remaining = Tools.toFloatOrMinusOne(usageDetails?.remaining)
        // Only the exact string "1" marks a bundle as unlimited. A null usageDetails yields false.
        val isUnlimited = usageDetails?.isUnlimited.equals("1", false)
        // Pay-as-you-go, and a total of zero, draw against a fixed scale of 10 so the arc never
        // has a zero maximum. The free balance case always uses the real total, even when it is
        // zero or -1.
        var arcMaxTotal = if (!isfreeBalanceUseCase && (isPayG || total == 0F)) 10F else total
        setupArcView(requireActivity(), dynamicArcView, arcMaxTotal, remaining, ResourcesCompat.getColor(resources, R.color.bg_color, null),
            progressColor, true, isPayG, isUnlimited, isfreeBalanceUseCase)

    }

    fun logFiqhChange(fiqhSelected: String?, fiqhChangeFrom: String?) {
        try {
            val firebaseAnalytics = HashMap<String, String>()
            // A missing previous fiqh is logged as "-".
            if (Tools.isValidValue(fiqhChangeFrom)) {
                firebaseAnalytics.put(FiqhEventKeys.changedFromKey(), fiqhChangeFrom!!)
            } else {
                firebaseAnalytics.put(FiqhEventKeys.changedFromKey(), "-")
            }

            if (Tools.isValidValue(fiqhSelected)) {
                // Any selection containing "Jaf", in any case, is logged as the jafri value. Every
                // other valid selection is logged as the other value.
                if (fiqhSelected!!.contains("Jaf", true)) {
                    firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), FiqhEventKeys.jafriValue())
                } else {
                    firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), FiqhEventKeys.otherFiqhValue())
                }
            } else {
                firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), "-")
            }


            // Any failure while building or sending the event is swallowed, so the event is
            // dropped quietly.
            LogEvents.sendTrackedEvent(firebaseAnalytics)
        } catch (e: Exception) {
        }

    }

    fun updateAddNumberIcon() {
        // The dropdown icon appears only when there is more than one linked account. A single
        // account or none shows the add icon.
        if (DataManager.instance.getUserData()?.getLinkedAccounts() != null && DataManager.instance.getUserData()?.getLinkedAccounts()!!.size > 1) {
            requireView().findViewById<ImageView>(R.id.add_icon).setImageResource(R.drawable.adown)
        } else {
            requireView().findViewById<ImageView>(R.id.add_icon).setImageResource(R.drawable.add)

        }

    }

    fun showShareFeedback(context: Context) {
        // The pending flag is cleared before showing the dialog, so it appears at most once for
        // each time the flag is set.
        if (Tools.isActivityAlive(activity) && AppStateHolder.instance.isFeedbackDialogPending()) {
            AppStateHolder.instance.setFeedbackDialogPending(false)

            ActivityHelper.showFeedbackDialog(context, object : ActivityHelper.Callback {
                override fun onFeedbackSelected() {
                    if (Tools.isActivityAlive(activity))
                        (activity as OldDashboardActivity).startNewActivity(activity!!, ShareFeedBackActivity::class.java)
                }

                override fun onRatingSelected() {

                    logRatingGiven(FeedbackRatingKeys.ratingValue())

                }

            })


        }
    }

    override fun onLinkedNumbersChanged(isAfterAddedNumner: Boolean) {
        updateAddNumberIcon()
        // After a number is added, the switch list opens so the new number can be picked.
        if (isAfterAddedNumner) {
            showSwitchNumberList()
        }
    }

    fun observeIslamicSettings() {

        viewModel?.getIslamicCityList()?.observe(this, object : Observer<List<IslamicCityModel?>> {
            override fun onChanged(prayerList: List<IslamicCityModel?>?) {

                var model = IslamicSettingsStore.getIslamicSettings(activity)
                // Starts from a fresh model and copies only the non-null stored fields, so a
                // missing stored value keeps the model default. The same reference is handed to
                // the callback, which sees later changes made through it.
                val settingsDeliverable = AtomicReference<IslamicSettingsModel?>(IslamicSettingsModel())
                if (model?.fiqahName != null) {
                    settingsDeliverable.get()!!.fiqahName = model?.fiqahName
                }
                if (model?.fiqh != null) {
                    settingsDeliverable.get()!!.fiqh = model?.fiqh
                }
                if (model?.cityModel != null) {
                    settingsDeliverable.get()!!.cityModel = model?.cityModel
                }

                if (model != null && model.isPrayerAlertOn != null) {
                    settingsDeliverable.get()!!.isPrayerAlertOn = model.isPrayerAlertOn!!
                }
                if (model != null && model.isSehtIftarAlertOn != null) {
                    settingsDeliverable.get()!!.isSehtIftarAlertOn = model.isSehtIftarAlertOn!!
                }
                if (model != null && model.alarmPrayerIdForNotification != null) {
                    settingsDeliverable.get()!!.alarmPrayerIdForNotification = model.alarmPrayerIdForNotification!!
                }
                val settings = settingsDeliverable.get()
                // The dialog is shown only while the toggle exists in the current layout.
                // Otherwise the emitted city list is ignored.
                if (view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle) != null) {
                    val oldCheckValue = AtomicReference<Boolean?>(false)
                    val cachedCityMapMayBeExpired = AtomicReference<Boolean?>(false)
                    var loadingDefaultValues = false
                    try {
                        oldCheckValue.set(false)
                        cachedCityMapMayBeExpired.set(false)
                        // Records the toggle state before it is forced on below. A missing view
                        // throws on the !! and is swallowed, which leaves false.
                        if (view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.isChecked!!) {
                            oldCheckValue.set(true)
                        }
                    } catch (e: Exception) {
                    }
                    val isTimeOnly = AtomicReference<Boolean?>(false)
                    var isNotSetByDefault = false

                    try {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                        cachedCityMapMayBeExpired.set(true)
                        // During Ramzan ("1"), when both prayer and sehr/iftar alerts are off,
                        // both are switched on and the result is treated as loaded defaults. Any
                        // other flag value, or a null alert field, leaves the settings untouched.
                        if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1", false) && settings != null && settings.isSehtIftarAlertOn != null && settings.isPrayerAlertOn != null && !(settings.isPrayerAlertOn || settings.isSehtIftarAlertOn)) {
                            settings.isSehtIftarAlertOn = true
                            settings.isPrayerAlertOn = true
                            loadingDefaultValues = true
                        } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("0", false) &&
                                settings != null && settings.isPrayerAlertOn != null) {
                            settings.isSehtIftarAlertOn = false
                            settings.isPrayerAlertOn = true
                            isNotSetByDefault = true
                        }
                    } catch (e: Exception) {
                    }

                    // only changed defaults are saved
                    if (loadingDefaultValues || isNotSetByDefault) {
                        try {
                            IslamicSettingsStore.saveIslamicSettings(activity, settings)
                        } catch (e: Exception) {
                        }
                    }

                    view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    cachedCityMapMayBeExpired.set(true)
                    val isAuto = AtomicReference<Boolean?>(false)

                    // The cast requires the stored city collection to be an ArrayList. A null or
                    // any other type throws here, and that throw is not caught.
                    FiqhDialogs.showFiqhDialog(activity, AppStateHolder.instance.getIslamicCities() as ArrayList<IslamicCityModel>, model, loadingDefaultValues, isNotSetByDefault, IslamicSettingsCallback(isTimeOnly, this@DashboardFragment, settingsDeliverable, isAuto, cachedCityMapMayBeExpired, oldCheckValue, model))

                }


            }
        })

    }

    override fun applyIslamicToggleState(mainActivity: MainActivity) {

        try {
            var settings = view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)
            settings?.let {
                if (settings.visibility == View.VISIBLE) {
                    val model = IslamicSettingsStore.getIslamicSettings(activity)

                    // The checks run in order: prayer alerts during Ramzan, then sehr/iftar alerts
                    // under any flag, then prayer alerts outside Ramzan. The toggle is unchecked
                    // only when none of them match. The whole check is skipped unless the toggle
                    // is visible.
                    if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1", false) && model != null && model?.isPrayerAlertOn != null && model?.isPrayerAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else if (model != null && model.isSehtIftarAlertOn != null && model.isSehtIftarAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("0", false) && model != null && model?.isPrayerAlertOn != null && model?.isPrayerAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(false)
                    }

                }
            }
        } catch (e: Exception) {

        }


    }

    /**
     * Returns a colour for the share of the amount left. For example "1,500" of "2,000" is 75%,
     * which gives slate_Grey. Above 50 gives slate_Grey, over 25 up to 50 gives colorAccent, and
     * 25 or below gives colorPrimaryMid. Commas are stripped before parsing, and a null on either
     * side counts as 0 and gives colorPrimaryMid.
     */
    fun getProgressColor(currentAmount: String?, totalAmount: String?): Int {
        try {
            val arcProgress = if (currentAmount != null && totalAmount != null) {
                (currentAmount.replace(",", "").toFloat() / totalAmount.replace(",", "").toFloat()).times(100)
            } else {
                0F
            }
            return when {
                (arcProgress > 50F) -> ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
                (arcProgress <= 50F && arcProgress > 25F) -> ResourcesCompat.getColor(resources, R.color.colorAccent, null)
                (arcProgress <= 25F) -> ResourcesCompat.getColor(resources, R.color.colorPrimaryMid, null)
                else -> ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
            }
        } catch (e: Exception) {
            return ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
        }
    }


    override fun onHeaderClicked(view: View) {
        if (Tools.isActivityAlive(activity)) {
            viewModel?.handleHeaderClick((activity as OldDashboardActivity))
        }
    }

    /**
     * Titles match case-insensitively. An unknown or null title falls back to the data icon.
     */
    fun getTileIcon(title: String?): Int {
        return when {
            title.equals("Call", true) || title.equals(AnalyticsStrings.callsTitle(), true) -> R.drawable.ic_line_call
            title.equals("SMS", true) -> R.drawable.ic_line_sms
            title.equals("Credit Limit", true) -> R.drawable.ic_line_limit
            title.equals("Data", true) -> R.drawable.ic_line_data
            else -> R.drawable.ic_line_data
        }
    }

    fun setSelectedFiqh(s: String) {
        cachedMessage = s
    }

    companion object {
        /**
         * This is held in the companion, so it is shared by every instance and outlives any single
         * fragment.
         */
        private var cachedData: Data? = null
        fun getData(): Data? {
            return cachedData
        }
        fun setData(data: Data) {
            cachedData = data
        }
    }


    override fun onCreateDashboard(savedInstanceState: Bundle?) {


        // Observers and first-time setup run only on a fresh creation. After a restore, viewModel
        // stays null here and the null-checked calls elsewhere do nothing.
        if (savedInstanceState == null) {
            viewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)

            getBinding()?.let {
                it.setViewModel(viewModel)
                it.setFragment(this)
            }

            observeLoading()
            observeDashboardData()
            observeErrorText()
            observeOfferFailure()
            setUsageClickListeners()
            observeForcedRefresh()

            try {
                observeRecommendedSections()
            } catch (e: Exception) {
            }



            try {

                    observeSuccessPopUp()

                    observeAppendedMessage()


            } catch (e: Exception) {
            }


            observeSehrAftar()
            observePrayerTimes()
            observeUnreadCount()
            observeUserDetails()
            refreshUsageData()
            updateAddNumberIcon()
            // The saved amount is reset to zero each time the dashboard is freshly created.
            AppStateHolder.instance.setSavedAmount(0.0)

            applyDashboardType(cachedData?.dashboardType)



            try {
                doAsync {
                }

            } catch (e: Exception) {
            }


            observeFixtures()
            observeRewardStatus()


        }
        // Cached tiles are applied on every creation, including restores.
        if (AppStateHolder.instance.getDashboardTiles() != null && AppStateHolder.instance.getDashboardTiles()?.size!! > 0) {
            updateTiles(AppStateHolder.instance.getDashboardTiles()!!)
        }


        // This runs on every creation. After a restore, viewModel is null and nothing is observed.
        observeIslamicSettings()

        try {
            AppStateHolder.instance.setDashboardFragment(this@DashboardFragment)
        } catch (e: Exception) {
        }

        observeNumberDeletion()
        observeSymeBex()
        setupSymeBexClick()
    }



}
