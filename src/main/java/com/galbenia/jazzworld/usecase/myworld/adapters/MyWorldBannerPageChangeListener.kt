/*
 * Reacts to page changes in a banner carousel in two steps: it re-pads the pager for the selected
 * page, then records an analytics view the first time each banner title is seen. The adapter's
 * cachedTitles, checked through containsTitle, is the shared state that keeps a title from being
 * logged twice. This listener adds to that cache itself. The scroll-state and scroll-offset
 * callbacks do nothing.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class MyWorldBannerPageChangeListener(
    private val adapter: MyWorldMultiListAdapter,
    private val pager: RtlViewPager?,
    private val list: ArrayList<WidgetCarousalModel>?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Padding is skipped when the host activity or pager is missing or the list is empty, but
        // the analytics step below still runs.
        if (adapter.activity != null && pager != null) {
            if (list != null && list.size > 0) {
                // Edge pages show their neighbour on one side only, mirrored for the layout direction
                if (LanguageHelper.isRtl(adapter.activity!!)) {
                    // With n items, page 0 and page n-1 get 90 on one side only, and middle pages
                    // get 45 on each side, so every page has 90 of horizontal padding in total.
                    // With a single item, position 0 matches the first branch.
                    when (position) {
                        0 -> {
                            pager.setPadding(0, 0, 90, 0)
                        }
                        (list.size - 1) -> {
                            pager.setPadding(90, 0, 0, 0)
                        }
                        else -> {
                            pager.setPadding(45, 0, 45, 0)
                        }
                    }
                } else if (LanguageHelper.isLtr(adapter.activity!!)) {
                    when (position) {
                        0 -> {
                            pager.setPadding(90, 0, 0, 0)
                        }
                        (list.size - 1) -> {
                            pager.setPadding(0, 0, 90, 0)
                        }
                        else -> {
                            pager.setPadding(45, 0, 45, 0)
                        }
                    }
                }
            }
        }
        // A title is logged only when it is non-null and not already known to the adapter. It goes
        // into cachedTitles on this thread right after the log is queued, not when the background
        // call finishes.
        if (list?.get(position) != null && list[position].title != null && !adapter.containsTitle(list[position].title!!)) {
            doAsync {
                try {
                    LogEvents.instance.logCardWidgetScreen(
                        AppConstants.AnalyticsSettings.currentSessionId(),
                        list[position].title,
                        adapter.primaryWidgetModel?.widgetId,
                        adapter.primaryWidgetModel?.widgetType,
                        adapter.primaryWidgetModel?.widgetHeading
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            adapter.cachedTitles.add(list[position].title!!)
        }
    }
}
