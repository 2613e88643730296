package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import locale.LanguageHelper

class MultipleTypeAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CardClickListener, AdClickCallback, CarouselActionListener, AdapterLifecycleCallbacks {

    private lateinit var widgetModel: WidgetModel


    /**
     * Fills the three usage slots. Postpaid shows data, credit limit and call. Prepaid shows data,
     * call and sms, and swaps sms for the free balance when that has a formatted remaining value.
     * A slot whose details are null is hidden as INVISIBLE.
     */
    private fun bindUsageSections(
        dashboardData: Data?,
        usage_section_title: TextView?,
        usage_first_section_total2: TextView?,
        usage_second_section_total2: TextView?,
        usage_third_section_total2: TextView?,
        usage_remaining_inner: LinearLayout?,
        firstUsageMainView: LinearLayout?,
        usage_first_section_title: TextView?,
        usage_first_section_total: TextView?,
        usage_first_section_payg: LinearLayout?,
        usage_first_section_nonpayg: LinearLayout?,
        usage_first_section_unlimited: LinearLayout?,
        usage_first_section_remaining_payg: TextView?,
        usage_first_section_unit_payg: TextView?,
        dynamicArcView1: DecoView?,
        dynamicArcView2: DecoView?,
        dynamicArcView3: DecoView?,
        usage_first_section_remaining_nonpayg: TextView?,
        usage_first_section_unit_nonpayg: TextView?,
        secondUsageMainView: LinearLayout?,
        usage_second_section_title: TextView?,
        usage_second_section_total: TextView?,
        usage_second_section_payg: LinearLayout?,
        usage_second_section_nonpayg: LinearLayout?,
        usage_second_section_unlimited: LinearLayout?,
        usage_second_section_remaining_payg: TextView?,
        usage_second_section_unit_payg: TextView?,
        usage_second_section_remaining_nonpayg: TextView?,
        usage_second_section_unit_nonpayg: TextView?,
        thirdUsageMainView: LinearLayout?,
        usage_third_section_title: TextView?,
        usage_third_section_total: TextView?,
        usage_third_section_payg: LinearLayout?,
        usage_third_section_nonpayg: LinearLayout?,
        usage_third_section_unlimited: LinearLayout?,
        usage_third_section_remaining_payg: TextView?,
        usage_third_section_unit_payg: TextView?,
        usage_third_section_remaining_nonpayg: TextView?,
        usage_third_section_unit_nonpayg: TextView?
    ) {
        // Each slot holds a reference to response data, or to the credit-limit details for
        // postpaid. A null slot hides its section.
        var usageData_First: UsageDetails? = null
        var usageData_Second: UsageDetails? = null
        var usageData_Third: UsageDetails? = null

        val tools = Tools

        // Set when the free balance takes the place of the third section
        var isFreeResourceAvailable = false

        if (DataManager.instance.isPostpaid()) {
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.usageTitle))
                    usage_section_title?.text = dashboardData?.postpaid?.cumulativeUsage?.usageTitle
            }

            usageData_First = dashboardData?.postpaid?.cumulativeUsage?.data
            // Postpaid's second section is built by buildCreditLimitDetails rather than read from
            // cumulativeUsage.
            usageData_Second = buildCreditLimitDetails()
            usageData_Third  = dashboardData?.postpaid?.cumulativeUsage?.call

            bindUsageTotals(
                usageData_First, usageData_Second, usageData_Third,
                usage_first_section_total2, usage_second_section_total2, usage_third_section_total2
            )

            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.remaining))
                    // Each user property is written only when its value passes isValidValue.
                    // context!! throws if the adapter was built without a context.
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getDataRemainingKey(), dashboardData?.postpaid?.cumulativeUsage?.data?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getDataTotalKey(), dashboardData?.postpaid?.cumulativeUsage?.data?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getMinutesRemainingKey(), dashboardData?.postpaid?.cumulativeUsage?.call?.remaining!!)
            }
            // This reads the prepaid call total, while its neighbours in this branch read postpaid
            // values.
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getMinutesTotalKey(), dashboardData?.prepaid?.cumulativeUsage?.call?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getSmsRemainingKey(), dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getSmsTotalKey(), dashboardData?.postpaid?.cumulativeUsage?.sms?.total!!)
            }

            // Postpaid has no free balance
            isFreeResourceAvailable = false
        } else {
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.usageTitle))
                    usage_section_title?.text = dashboardData?.prepaid?.cumulativeUsage?.usageTitle
            }

            usageData_First = dashboardData?.prepaid?.cumulativeUsage?.data
            usageData_Second = dashboardData?.prepaid?.cumulativeUsage?.call
            usageData_Third  = dashboardData?.prepaid?.cumulativeUsage?.sms

            // Totals are bound before the free-balance swap below. So the third total view gets
            // the sms details even when the third section later shows the free balance.
            bindUsageTotals(
                usageData_First, usageData_Second, usageData_Third,
                usage_first_section_total2, usage_second_section_total2, usage_third_section_total2
            )

            // A free balance with a remaining value replaces the third section
            try {
                val fb = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                val show = fb != null && tools.isValidValue(fb.formatedRemaining)

                // The swap needs a free balance whose formatedRemaining passes isValidValue. With
                // it, the third section shows the free balance and the flag is true. Without it,
                // or if anything here throws, sms stays in place and the flag is false.
                if (show) usageData_Third = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                isFreeResourceAvailable = show
            } catch (_: Exception) {
                isFreeResourceAvailable = false
            }

            // Prepaid writes the same six properties as postpaid, then the two free-balance ones
            // below.
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getDataRemainingKey(), dashboardData?.prepaid?.cumulativeUsage?.data?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getDataTotalKey(), dashboardData?.prepaid?.cumulativeUsage?.data?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getMinutesRemainingKey(), dashboardData?.prepaid?.cumulativeUsage?.call?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getMinutesTotalKey(), dashboardData?.prepaid?.cumulativeUsage?.call?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getSmsRemainingKey(), dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.getSmsTotalKey(), dashboardData?.prepaid?.cumulativeUsage?.sms?.total!!)
            }

            // Free balance analytics
            try {
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining))
                    TecAnalytics.setUserProperty(context!!,
                        TecAnalytics.getFreeBalanceRemainingKey(),
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining!!
                    )
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total))
                    TecAnalytics.setUserProperty(context!!,
                        TecAnalytics.getFreeBalanceTotalKey(),
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total!!
                    )
            } catch (_: Exception) { /* ignore */ }
        }

        // First Section
        usage_remaining_inner?.visibility = View.VISIBLE

        if (usageData_First != null) {
            firstUsageMainView?.visibility = View.VISIBLE
            usage_first_section_title?.text = usageData_First.title
            // Null totalTitle and formatedTotal are replaced with "" on the model itself, so the
            // formatted total never shows "null". The change stays on the shared details object.
            if (usageData_First.totalTitle == null) usageData_First.totalTitle = ""
            if (usageData_First.formatedTotal == null) usageData_First.formatedTotal = ""
            usage_first_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usageData_First.totalTitle,
                Tools.formatAmountWithCommas(usageData_First.formatedTotal)
            )

            // The icon is set only when the context is a live MainActivity. In right-to-left
            // languages it goes on the end side, otherwise on the start side. Otherwise the
            // title's compound drawables are left as they were.
            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_first_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usageData_First.type), 0)
                    else
                        usage_first_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usageData_First.type), 0, 0, 0)
                }
            }

            // Payg arcs use this fixed slate grey. Non-payg ones take getProgressColor from
            // remaining and total, which also colours the remaining text.
            val premiumColor = ResourcesCompat.getColor(context!!.resources, R.color.slate_Grey, null)

            // usageType is compared case-sensitively to "payg". A null or any other value takes
            // the non-payg layout.
            if (usageData_First.usageType.equals("payg")) {
                usage_first_section_payg?.visibility = View.VISIBLE
                usage_first_section_nonpayg?.visibility = View.GONE
                usage_first_section_unlimited?.visibility = View.GONE

                usage_first_section_remaining_payg?.text =
                    Tools.formatAmountWithCommas(usageData_First.formatedRemaining)
                usage_first_section_unit_payg?.text =
                    usageData_First.formatedRemainingUnit

                updateUsageArc(dynamicArcView1, premiumColor, usageData_First, true)
            } else {
                usage_first_section_payg?.visibility = View.GONE
                usage_first_section_nonpayg?.visibility = View.VISIBLE
                usage_first_section_unlimited?.visibility = View.GONE

                usage_first_section_remaining_nonpayg?.text =
                    Tools.formatAmountWithCommas(usageData_First.formatedRemaining)
                usage_first_section_unit_nonpayg?.text = usageData_First.formatedRemainingUnit

                // The same color drives the remaining text and the arc, so both always match.
                val progressBarColor = getProgressColor(usageData_First.remaining, usageData_First.total)
                usage_first_section_remaining_nonpayg?.setTextColor(progressBarColor)
                updateUsageArc(dynamicArcView1, progressBarColor, usageData_First, false)
            }

            // This check runs after the payg/non-payg choice so it can override it. It hides both
            // layouts and replaces the total text with the unlimited label. Only the exact string
            // "1" counts.
            if (usageData_First.isUnlimited.equals("1")) {
                usage_first_section_payg?.visibility = View.GONE
                usage_first_section_nonpayg?.visibility = View.GONE
                usage_first_section_unlimited?.visibility = View.VISIBLE
                usage_first_section_total?.text = context!!.resources.getString(R.string.unlimited)
            }
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the other sections stay in
            // their positions.
            firstUsageMainView?.visibility = View.INVISIBLE
        }

        // Second Section
        if (usageData_Second != null) {
            secondUsageMainView?.visibility = View.VISIBLE
            usage_second_section_title?.text = usageData_Second.title
            if (usageData_Second.totalTitle == null) usageData_Second.totalTitle = ""
            if (usageData_Second.formatedTotal == null) usageData_Second.formatedTotal = ""
            usage_second_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usageData_Second.totalTitle,
                Tools.formatAmountWithCommas(usageData_Second.formatedTotal)
            )

            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_second_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usageData_Second.type), 0)
                    else
                        usage_second_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usageData_Second.type), 0, 0, 0)
                }
            }

            val premiumColor = ResourcesCompat.getColor(context!!.resources, R.color.slate_Grey, null)

            // This asks isPrepaid, whereas the branch above asked isPostpaid. A subscriber type
            // that is neither gets the prepaid details above but the fixed payg layout below.
            if (DataManager.instance.isPrepaid()) {
                if (usageData_Second.usageType.equals("payg")) {
                    usage_second_section_payg?.visibility = View.VISIBLE
                    usage_second_section_nonpayg?.visibility = View.GONE
                    usage_second_section_unlimited?.visibility = View.GONE

                    usage_second_section_remaining_payg?.text =
                        Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                    usage_second_section_unit_payg?.text =
                        usageData_Second.formatedRemainingUnit

                    updateUsageArc(dynamicArcView2, premiumColor, usageData_Second, true)
                } else {
                    usage_second_section_payg?.visibility = View.GONE
                    usage_second_section_nonpayg?.visibility = View.VISIBLE
                    usage_second_section_unlimited?.visibility = View.GONE

                    usage_second_section_remaining_nonpayg?.text =
                        Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                    usage_second_section_unit_nonpayg?.text = usageData_Second.formatedRemainingUnit

                    val progressBarColor = getProgressColor(usageData_Second.remaining, usageData_Second.total)
                    usage_second_section_remaining_nonpayg?.setTextColor(progressBarColor)
                    updateUsageArc(dynamicArcView2, progressBarColor, usageData_Second, false)
                }

                if (usageData_Second.isUnlimited.equals("1")) {
                    usage_second_section_payg?.visibility = View.GONE
                    usage_second_section_nonpayg?.visibility = View.GONE
                    usage_second_section_unlimited?.visibility = View.VISIBLE
                    // Prepaid second section only: unlimited overrides the layout chosen just
                    // above.
                    usage_second_section_total?.text = context?.resources!!.getString(R.string.unlimited)
                }
            } else {
                // The postpaid second section always uses the payg layout. Unlike the other payg
                // cases, it is coloured by getProgressColor rather than slate grey, and the arc is
                // told it is not payg.
                usage_second_section_payg?.visibility = View.VISIBLE
                usage_second_section_nonpayg?.visibility = View.GONE
                usage_second_section_unlimited?.visibility = View.GONE

                val progressBarColor = getProgressColor(usageData_Second.remaining, usageData_Second.total)
                usage_second_section_remaining_payg?.setTextColor(progressBarColor)

                usage_second_section_remaining_payg?.text =
                    Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                usage_second_section_unit_payg?.text = usageData_Second.formatedRemainingUnit

                updateUsageArc(dynamicArcView2, progressBarColor, usageData_Second, false)
            }
        } else {
            secondUsageMainView?.visibility = View.INVISIBLE
        }

        // Third Section
        if (usageData_Third != null) {
            thirdUsageMainView?.visibility = View.VISIBLE
            // A val copy gives the lambdas below a fixed non-null reference to the third section's
            // details.
            val usage: UsageDetails = usageData_Third
            usage_third_section_title?.text = usage.title

            if (usage.totalTitle == null) usage.totalTitle = ""
            if (usage.formatedTotal == null) usage.formatedTotal = ""

            usage_third_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usage.totalTitle,
                Tools.formatAmountWithCommas(usage.formatedTotal)
            )

            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_third_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usage.type), 0)
                    else
                        usage_third_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usage.type), 0, 0, 0)
                }
            }

            val premiumColor = ResourcesCompat.getColor(context?.resources!!, R.color.slate_Grey, null)

            if (usage.usageType.equals("payg")) {
                usage_third_section_payg?.visibility = View.VISIBLE
                usage_third_section_nonpayg?.visibility = View.GONE
                usage_third_section_unlimited?.visibility = View.GONE

                // Only the third section tries formatNumber first. If that throws, it falls back
                // to the comma formatting used by the first two sections.
                usage_third_section_remaining_payg?.let {
                    try { it.text = Tools.formatNumber(usage.formatedRemaining) }
                    catch (e: Exception) { it.text = Tools.formatAmountWithCommas(usage.formatedRemaining) }
                }
                usage_third_section_unit_payg?.text = usage.formatedRemainingUnit

                // Only the payg branch of the third section passes the free-balance flag to the
                // arc. The non-payg branch draws the arc the same way as the other sections.
                updateUsageArcWithFreeBalance(dynamicArcView3, premiumColor, usage, true, isFreeResourceAvailable)

            } else {
                usage_third_section_payg?.visibility = View.GONE
                usage_third_section_nonpayg?.visibility = View.VISIBLE
                usage_third_section_unlimited?.visibility = View.GONE

                usage_third_section_remaining_nonpayg?.text =
                    Tools.formatAmountWithCommas(usage.formatedRemaining)
                usage_third_section_unit_nonpayg?.text = usage.formatedRemainingUnit

                val progressBarColor = getProgressColor(usage.remaining, usage.total)
                usage_third_section_remaining_nonpayg?.setTextColor(progressBarColor)

                updateUsageArc(dynamicArcView3, progressBarColor, usage, false)
            }

            if (usage.isUnlimited.equals("1")) {
                usage_third_section_payg?.visibility = View.GONE
                usage_third_section_nonpayg?.visibility = View.GONE
                usage_third_section_unlimited?.visibility = View.VISIBLE
                // As in the other sections, unlimited wins over the payg or non-payg layout and
                // replaces the total text.
                usage_third_section_total?.text = context?.resources!!.getString(R.string.unlimited)
            }
        } else {
            thirdUsageMainView?.visibility = View.INVISIBLE
        }
    }

}
