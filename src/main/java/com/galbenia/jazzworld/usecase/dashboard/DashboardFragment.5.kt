package com.galbenia.jazzworld.usecase.dashboard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.DashboardType
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.switchnumber.ManageNumberActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import databinding.DashboardBinding
import contract.CardClickListener
import contract.SwitchNumberListener
import dialogs.DialogHelper
import dialogs.SwitchNumberDialogs
import locale.LanguageHelper
import helpers.DashboardHelper

class DashboardFragment :
    BaseFragment<DashboardBinding>(),
    DashboardView,
    CardClickListener,
    ViewPager.OnPageChangeListener,
    LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.AdvanceDialogListener {

    private var isBannerReversed = false
    private var selectedPosition = 0
    private var cachedMessage : String? = null

    companion object {

        /**
         * Shared by all instances through the companion object.
         */
        private var interval = 10000

        /**
         * This is shared by every instance through the companion object, so it keeps the last
         * value assigned for as long as the process lives.
         */
        var dashData: Data = Data()
    }

    private fun updateSymeBexViews() {
        // Everything here is skipped while the fragment has no context.
        context?.let {
            if (getCachedView(R.id.include_jazz_advance) != null) {
                getCachedView(R.id.include_jazz_advance)?.findViewById<JazzRegularTextView>(R.id.txtSymeBex)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            }
            val appPreferences = AppPreferences
            // The corner icon is loaded from the configured URL when one is valid; otherwise the
            // bundled star is used and its side follows the layout direction.
            if(appPreferences.instance.symeBexConfiguration !== null && Tools.isValidValue(appPreferences.instance.symeBexConfiguration?.cornerIconURL)) {
                loadTileImage(
                    appPreferences.instance.symeBexConfiguration?.cornerIconURL!!,
                    getCachedView(R.id.include_jazz_advance)?.findViewById(R.id.imgSymeBexCorner)!!
                )
            } else {
                // The include is only made visible on the fallback path; the URL path leaves its
                // visibility as it is.
                if (getCachedView(R.id.include_jazz_advance)?.visibility != View.VISIBLE) {
                    getCachedView(R.id.include_jazz_advance)?.visibility = View.VISIBLE
                }

                if (LanguageHelper.isRightToLeft(requireContext())){
                    getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexCorner)
                        ?.setImageResource(R.drawable.ic_jazz_advance_star_left_enable)
                } else {
                    getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexCorner)
                        ?.setImageResource(R.drawable.ic_jazz_advance_star_right_enable)
                }
            }

            // The background follows the same rule as the corner icon and is decided separately
            // from it, so one can be remote and the other bundled.
            if (appPreferences.instance.symeBexConfiguration !== null && Tools.isValidValue(appPreferences.instance.symeBexConfiguration?.buttonBackgroundURL)) {
                loadTileImage(
                    appPreferences.instance.symeBexConfiguration?.buttonBackgroundURL!!,
                    getCachedView(R.id.include_jazz_advance)?.findViewById(R.id.imgSymeBexBackground)!!
                )
            } else {
                if (getCachedView(R.id.include_jazz_advance)?.visibility != View.VISIBLE) {
                    getCachedView(R.id.include_jazz_advance)?.visibility = View.VISIBLE
                }
                getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexBackground)
                    ?.setImageResource(R.drawable.ic_bg_symebex_enable)

            }
        }
    }


    private fun populateDashboard(dashboardData: Data) {
        // Any exception while binding is swallowed, so a partial response leaves the dashboard
        // partly filled rather than crashing.
        try {
            // Nothing is bound once the activity is gone, so a late response does not touch
            // detached views.
            if (Tools.isActivityAlive(activity)) {

                // The let blocks add nothing, so each field is the prepaid balance or postpaid
                // bill itself, or null when that part of the response is absent.
                val userBalanceModel = UserBalanceModel(
                    dashboardData.prepaid?.balance?.let { dashboardData.prepaid?.balance } ?: null,
                    dashboardData.postpaid?.bill?.let { dashboardData.postpaid?.bill } ?: null
                )
                // The balance is stored before the analytics property is set and the balance views
                // are refreshed, since both run right after this assignment.
                DataManager.getInstance().userBalance = userBalanceModel
                TecAnalytics.setBalanceProperty(activity)
                loadProfileImage()
                updateBalanceViews()
                bindUsageData(dashboardData)
                // The notification count is only pushed to the hosting activity for non-Jazz
                // logins; the activity is cast to OldDashboardActivity and a different host throws
                // here.
                if (DataManager.getInstance().isNonJazzLogin) {
                    (activity as OldDashboardActivity).setNotificationCount(dashboardData.notificationsCount)
                }

            }
        } catch (e: Exception) {

        }
    }


    private fun showSwitchNumberList() {
        var list = ArrayList<DataItem>()
        if (DataManager.getInstance().userData?.linkedAccounts != null) {
            list = ArrayList(DataManager.getInstance().userData?.linkedAccounts!!)
        }
        // Pad the linked accounts with empty entries so the dialog shows the free slots
        if (list.size <= 5 && list.size > 0) {
            // Fills the list up to exactly five rows; with 2 linked accounts this adds 3 blank
            // entries, and with 5 it adds none.
            for (i in 0 until 5 - list.size) {
                list.add(
                    DataItem(
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                )
            }
        } else if (list.size < 5) {
            // An empty linked-account list gets four blank entries, one fewer than the five-row
            // fill used when accounts exist. These blanks carry one field fewer than the padding
            // above.
            for (i in 0..3) {
                list.add(
                    DataItem(
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                )
            }
        }

        if (Tools.isActivityAlive(activity)) {

            SwitchNumberDialogs.showSwitchNumberDialog(
                activity,
                list,
                object : SwitchNumberListener {
                    override fun onSwitchNumberSelected(switchNumberListnerObject: DataItem?) {
                        // The dialog can outlive the activity, so the activity is checked again
                        // when the callback fires before it is cast or used.
                        if (Tools.isActivityAlive(activity)
                        ) {
                            // A row with no valid msisdn, such as a blank padding entry, is
                            // treated as a request to add a number and opens number verification
                            // instead of switching.
                            if (switchNumberListnerObject !== null && Tools.isValidValue(
                                    switchNumberListnerObject.msisdn
                                )
                            ) {
                                // Switching is only attempted with a connection; otherwise an
                                // error dialog is shown and the selection is dropped.
                                if (Tools.isNetworkConnected(activity!!)) {
                                    switchNumber(switchNumberListnerObject)
                                } else {
                                    DialogHelper.showErrorDialog(
                                        getString(R.string.error_msg_no_connectivity), activity!!
                                    )
                                }
                            } else {
                                TecAnalytics.trackSource(
                                    AnalyticsEvents.default
                                )

                                val extras = Bundle()
                                extras.putString(
                                    "request_otp_type",
                                    VerifyPinActivity.getOtpType()
                                )
                                (activity as OldDashboardActivity).startNewActivityForResult(
                                    activity as OldDashboardActivity,
                                    VerifyNumberActivity::class.java,
                                    6600,
                                    extras
                                )
                            }
                        }
                    }

                    override fun onAddNumberClicked() {
                        if (Tools.isActivityAlive(activity)) {

                            (activity as OldDashboardActivity).startNewActivityForResult(
                                activity as OldDashboardActivity,
                                ManageNumberActivity::class.java,
                                8000
                            )
                        }
                    }
                })
        }
    }

    private fun applyDashboardType(dashboardType: DashboardType?) {

        // A type is only applied when it names a non-empty dashboard type; a null or blank type
        // leaves the banner and style untouched.
        if (Tools.isActivityAlive(activity) && dashboardType != null && Tools.isValidValue(dashboardType.dashboardType)) {
            if (Tools.isValidValue(dashboardType.bannerImage)) {
                (getCachedView(R.id.banner_image_view) as ImageView).setImageResource(R.drawable.bg_default_user)
                Tools.loadImageWithPlaceholder(
                    requireActivity(),
                    dashboardType.bannerImage!!,
                    getCachedView(R.id.banner_image_view) as ImageView,
                    R.drawable.bg_default_user
                )
            }
            if (Tools.isValidValue(dashboardType.title)) {
                trackTitleAnalytics(dashboardType.title)
            }
            // The secondary type keeps the current style; every other value, including the banner
            // tag, gets the banner style.
            when (dashboardType.dashboardType) {
                DASHBOARD_TYPE_SECONDARY -> {
                    // no banner style for this type
                }
                BANNER_TAG -> DashboardHelper.applyBannerStyle(context)
                else -> DashboardHelper.applyBannerStyle(context)
            }
        }
    }
}
