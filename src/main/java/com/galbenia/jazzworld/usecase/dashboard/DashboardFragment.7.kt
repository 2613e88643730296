package com.galbenia.jazzworld.usecase.dashboard

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.CardClickListener
import databinding.DashboardBinding
import kotlinx.android.synthetic.main.dashboard.*
import locale.LanguageHelper

class DashboardFragment : BaseFragment<DashboardBinding>(),
    DashboardView, CardClickListener, ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    companion object {

        var data: Data = Data()
    }

    private var firstSectionUsage: UsageDetails? = null
    private var secondSectionUsage: UsageDetails? = null
    private var thirdSectionUsage: UsageDetails? = null

    /**
     * Binds the cumulative usage of the dashboard response to the three usage sections
     * and reports the usage values as analytics user properties.
     */
    private fun bindUsageData(dashboardData: Data?) {
        // All three sections are cleared first, so a section left null by this response is hidden
        // rather than showing values from an earlier binding.
        firstSectionUsage = null
        secondSectionUsage = null
        thirdSectionUsage = null
        // Only the prepaid free-balance path sets this to true.
        var isFreeBalanceUseCase = false
        val tools = Tools
        if (DataManager.getInstance().isPostpaid()) {
            firstSectionUsage = dashboardData?.postpaid?.cumulativeUsage?.data
            // The postpaid layout orders the sections as data, the built postpaid usage, then
            // calls; postpaid SMS usage is sent to analytics but never bound to a section.
            secondSectionUsage = createPostpaidUsage()
            thirdSectionUsage = dashboardData?.postpaid?.cumulativeUsage?.call
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.usageTitle))
                // The title is changed only when the response gives a valid one; otherwise the
                // title from the layout or an earlier binding stays.
                usage_section_title?.text = dashboardData?.postpaid?.cumulativeUsage?.usageTitle
            // Each analytics property is set only when its value passes isValidValue, so the
            // non-null assertion that follows relies on that check rejecting null.
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.data?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.data?.total!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.call?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.call?.total!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.sms?.total!!
                )
        } else {
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.usageTitle))
                usage_section_title?.text = dashboardData?.prepaid?.cumulativeUsage?.usageTitle
            firstSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.data
            secondSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.call
            thirdSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.sms
            // A free balance with a remaining value takes the place of the SMS usage in the third section
            try {
                if (dashboardData?.prepaid?.cumulativeUsage?.freeBalance != null) {
                    // A free balance replaces the SMS usage only when its formatted remaining
                    // value is valid; otherwise the third section keeps the SMS usage set just
                    // above.
                    if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.formatedRemaining)) {
                        thirdSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                        isFreeBalanceUseCase = true
                    } else {
                        isFreeBalanceUseCase = false
                    }
                } else {
                    isFreeBalanceUseCase = false
                }
            }catch (e: Exception){
                isFreeBalanceUseCase = false
            }

            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.data?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.data?.total!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.call?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.call?.total!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.sms?.total!!
                )
            // A failure while reporting the free-balance properties is ignored so it cannot
            // interrupt the binding of the sections below.
            try{
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining))
                    TecAnalytics.setUserProperty(
                        requireContext(),
                        TecAnalytics.freeBalanceRemainingKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining!!
                    )
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total))
                    TecAnalytics.setUserProperty(
                        requireContext(),
                        TecAnalytics.freeBalanceTotalKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total!!
                    )
            }catch (e:Exception){}
        }

        // The usage container is made visible every time, even when all three sections end up
        // hidden.
        usage_remaining_inner.visibility = View.VISIBLE
        if (firstSectionUsage != null) {
            firstUsageMainView.visibility = View.VISIBLE
            usage_first_section_title.text = firstSectionUsage?.title
            // Null total title and total are replaced with empty strings before formatting, so the
            // total text never shows a literal "null".
            if (firstSectionUsage?.totalTitle == null) {
                firstSectionUsage?.totalTitle = ""
            }
            if (firstSectionUsage?.formatedTotal == null) {
                firstSectionUsage?.formatedTotal = ""
            }
            usage_first_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                firstSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(firstSectionUsage?.formatedTotal)
            )

            // The tile icon is placed only while the activity is alive, since requireActivity
            // would throw once the fragment is detached.
            if(tools.isActivityAlive(activity)) {
                // In right-to-left layouts the icon goes in the end slot of the compound
                // drawables, otherwise in the start slot, so it always sits before the title in
                // reading order.
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_first_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(firstSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_first_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(firstSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            // Payg arcs use a fixed slate grey, while non-payg arcs and remaining text take the
            // colour computed from remaining against total.
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            if (firstSectionUsage?.usageType.equals("payg")) {
                usage_first_section_payg.visibility = View.VISIBLE
                usage_first_section_nonpayg.visibility = View.GONE
                usage_first_section_unlimited.visibility = View.GONE

                usage_first_section_remaining_payg?.text =
                    tools.formatAmountWithCommas(firstSectionUsage?.formatedRemaining)
                usage_first_section_unit_payg?.text = firstSectionUsage?.formatedRemainingUnit
                animateUsageArc(dynamicArcView1,color,firstSectionUsage,true)
            } else {
                usage_first_section_payg.visibility = View.GONE
                usage_first_section_nonpayg.visibility = View.VISIBLE
                usage_first_section_unlimited.visibility = View.GONE

                usage_first_section_remaining_nonpayg?.text =
                    tools.formatAmountWithCommas(firstSectionUsage?.formatedRemaining)
                usage_first_section_unit_nonpayg?.text = firstSectionUsage?.formatedRemainingUnit
                // The same colour is used for the remaining text and the arc so both show the same
                // usage level.
                val progressColorInt = getProgressColor(firstSectionUsage?.remaining, firstSectionUsage?.total)
                usage_first_section_remaining_nonpayg.setTextColor(progressColorInt)
                animateUsageArc(dynamicArcView1,progressColorInt,firstSectionUsage,false)
            }

            // The unlimited check runs after the payg and non-payg branch and overrides its
            // visibility, so an unlimited usage always ends with only the unlimited view shown and
            // the total text replaced.
            if (firstSectionUsage?.isUnlimited.equals("1")) {
                usage_first_section_payg.visibility = View.GONE
                usage_first_section_nonpayg.visibility = View.GONE
                usage_first_section_unlimited.visibility = View.VISIBLE
                usage_first_section_total.text = resources.getString(R.string.unlimited)
            }

        } else {
            // INVISIBLE rather than GONE keeps the empty section's space, so the remaining
            // sections stay in their positions.
            firstUsageMainView.visibility = View.INVISIBLE
        }
        if (secondSectionUsage != null) {
            secondUsageMainView.visibility = View.VISIBLE
            usage_second_section_title?.text = secondSectionUsage?.title
            if (secondSectionUsage?.totalTitle == null) {
                secondSectionUsage?.totalTitle = ""
            }
            if (secondSectionUsage?.formatedTotal == null) {
                secondSectionUsage?.formatedTotal = ""
            }
            usage_second_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                secondSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(secondSectionUsage?.formatedTotal)
            )

            if(tools.isActivityAlive(activity)) {
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_second_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(secondSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_second_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(secondSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            // The payg, non-payg and unlimited handling applies only to prepaid. Postpaid always
            // shows the payg view for the second section, coloured by how much remains.
            if(DataManager.getInstance().isPrepaid()) {

                if (secondSectionUsage?.usageType.equals("payg")) {
                    usage_second_section_payg.visibility = View.VISIBLE
                    usage_second_section_nonpayg.visibility = View.GONE
                    usage_second_section_unlimited.visibility = View.GONE

                    usage_second_section_remaining_payg?.text =
                        tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                    usage_second_section_unit_payg?.text = secondSectionUsage?.formatedRemainingUnit
                    animateUsageArc(dynamicArcView2,color,secondSectionUsage,true)
                } else {
                    usage_second_section_payg.visibility = View.GONE
                    usage_second_section_nonpayg.visibility = View.VISIBLE
                    usage_second_section_unlimited.visibility = View.GONE

                    usage_second_section_remaining_nonpayg?.text =
                        tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                    usage_second_section_unit_nonpayg?.text =
                        secondSectionUsage?.formatedRemainingUnit
                    val progressColorInt = getProgressColor(secondSectionUsage?.remaining, secondSectionUsage?.total)
                    usage_second_section_remaining_nonpayg.setTextColor(progressColorInt)
                    animateUsageArc(dynamicArcView2,progressColorInt,secondSectionUsage,false)
                }

                // As in the first section, the unlimited check must stay after the payg and
                // non-payg branch so it overrides the visibility set there.
                if (secondSectionUsage?.isUnlimited.equals("1")) {
                    usage_second_section_payg.visibility = View.GONE
                    usage_second_section_nonpayg.visibility = View.GONE
                    usage_second_section_unlimited.visibility = View.VISIBLE
                    usage_second_section_total?.text = resources.getString(R.string.unlimited)
                }
            } else {
                // For postpaid the second section comes from createPostpaidUsage rather than from
                // the response, and its remaining text is coloured by progress even though the
                // payg view is used.
                usage_second_section_payg.visibility = View.VISIBLE
                usage_second_section_nonpayg.visibility = View.GONE
                usage_second_section_unlimited.visibility = View.GONE
                val progressColorInt = getProgressColor(secondSectionUsage?.remaining, secondSectionUsage?.total)
                usage_second_section_remaining_payg.setTextColor(progressColorInt)
                usage_second_section_remaining_payg?.text =
                    tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                usage_second_section_unit_payg?.text = secondSectionUsage?.formatedRemainingUnit
                animateUsageArc(dynamicArcView2,progressColorInt,secondSectionUsage,false)
             }
        } else {
            secondUsageMainView.visibility = View.INVISIBLE
        }
        if (thirdSectionUsage != null) {
            thirdUsageMainView.visibility = View.VISIBLE
            usage_third_section_title?.text = thirdSectionUsage?.title
            if (thirdSectionUsage?.totalTitle == null) {
                thirdSectionUsage?.totalTitle = ""
            }
            if (thirdSectionUsage?.formatedTotal == null) {
                thirdSectionUsage?.formatedTotal = ""
            }
            usage_third_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                thirdSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(thirdSectionUsage?.formatedTotal)
            )

            if(tools.isActivityAlive(activity)) {
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_third_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(thirdSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_third_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(thirdSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            if (thirdSectionUsage?.usageType.equals("payg")) {
                usage_third_section_payg.visibility = View.VISIBLE
                usage_third_section_nonpayg.visibility = View.GONE
                usage_third_section_unlimited.visibility = View.GONE
                // formatNumber is tried first for the third section's payg value; if it throws,
                // the value falls back to the comma-formatted amount used by the other sections.
                try {
                    usage_third_section_remaining_payg?.text =
                        tools.formatNumber(thirdSectionUsage?.formatedRemaining)
                }catch (e: Exception){
                    usage_third_section_remaining_payg?.text =
                        tools.formatAmountWithCommas(thirdSectionUsage?.formatedRemaining)
                }
                usage_third_section_unit_payg?.text = thirdSectionUsage?.formatedRemainingUnit
                // The flag set in the prepaid branch travels with the third section, so the arc
                // animation can treat a free balance differently from SMS usage; it is always
                // false for postpaid.
                animateUsageArcWithFreeBalance(dynamicArcView3,color,thirdSectionUsage,true,isFreeBalanceUseCase)
            } else {
                usage_third_section_payg.visibility = View.GONE
                usage_third_section_nonpayg.visibility = View.VISIBLE
                usage_third_section_unlimited.visibility = View.GONE

                usage_third_section_remaining_nonpayg?.text =
                    tools.formatAmountWithCommas(thirdSectionUsage?.formatedRemaining)
                usage_third_section_unit_nonpayg?.text = thirdSectionUsage?.formatedRemainingUnit
                val progressColorInt = getProgressColor(thirdSectionUsage?.remaining, thirdSectionUsage?.total)
                usage_third_section_remaining_nonpayg.setTextColor(progressColorInt)
                animateUsageArc(dynamicArcView3,progressColorInt,thirdSectionUsage,false)
            }

            // The unlimited override must come last for the same reason as in the other sections.
            if (thirdSectionUsage?.isUnlimited.equals("1")) {
                usage_third_section_payg.visibility = View.GONE
                usage_third_section_nonpayg.visibility = View.GONE
                usage_third_section_unlimited.visibility = View.VISIBLE
                usage_third_section_total?.text = resources.getString(R.string.unlimited)
            }

        } else {
            thirdUsageMainView.visibility = View.INVISIBLE
        }
    }
}
