/*
 * Reacts to page changes in the ad banner pager. It pads the edge pages so a neighbouring page
 * peeks in from the inner side, mirrored for right-to-left layouts. It also logs one card-widget
 * screen view per ad title, remembering logged titles in the activity's adSpaceEventsLog. Any
 * exception, such as a position beyond the ad list, is silently ignored.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.AppConstants
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class DailyRewardAdPageChangeListener(
    private val activity: DailyRewardActivity,
    private val vpBanner: RtlViewPager
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // No-op
    }

    override fun onPageScrollStateChanged(state: Int) {
        // No-op
    }

    override fun onPageSelected(position: Int) {
        try {
            // The first-page check wins, so with a single ad, position 0 gets first-page padding.
            // Example in LTR with 3 ads: position 0 gives (0,0,90,0), 1 gives (45,0,45,0), 2 gives
            // (90,0,0,0).
            if (activity.adSpaceDynamicValue != null && activity.adSpaceDynamicValue?.size!! > 0) {
                if (LanguageHelper.isLeftToRight(activity)) {
                    if (position == 0) {
                        vpBanner.setPadding(0, 0, 90, 0)
                    } else if (position == activity.adSpaceDynamicValue?.size!! - 1) {
                        vpBanner.setPadding(90, 0, 0, 0)
                    } else {
                        vpBanner.setPadding(45, 0, 45, 0)
                    }
                } else if (LanguageHelper.isRightToLeft(activity)) {
                    if (position == 0) {
                        vpBanner.setPadding(90, 0, 0, 0)
                    } else if (position == activity.adSpaceDynamicValue?.size!! - 1) {
                        vpBanner.setPadding(0, 0, 90, 0)
                    } else {
                        vpBanner.setPadding(45, 0, 45, 0)
                    }
                }
            }
            val adModel = activity.adSpaceDynamicValue?.get(position)
            if (adModel?.title != null) {
                // Already-logged titles are skipped, so reselecting a page does not log again.
                if (!activity.isIdentiferInAdSpaceLogs(activity.adSpaceDynamicValue?.get(position)?.title!!)) {
                    doAsync {
                        // The check runs inside the background block, so a null widget model skips
                        // only the logging.
                        if (activity.widgetModelForAdvertisement != null) {
                            try {
                                LogEvents.logCardWidgetScreen(
                                    com.galbenia.jazzworld.analytics.AnalyticsEvents2.dailyRewardScreen,
                                    activity.adSpaceDynamicValue?.get(position)?.title,
                                    activity.widgetModelForAdvertisement?.widgetId,
                                    activity.widgetModelForAdvertisement?.widgetType,
                                    activity.widgetModelForAdvertisement?.widgetHeading
                                )
                            } catch (exr: Exception) {
                                exr.printStackTrace()
                            }
                        }
                    }
                    // The title is recorded on the calling thread right after scheduling, even if
                    // the background logging is later skipped.
                    activity.adSpaceEventsLog?.add(activity.adSpaceDynamicValue?.get(position)?.title!!)
                }
            }
        } catch (exr: Exception) {
        }
    }
}
