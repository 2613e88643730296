/*
 * Keeps the ad-space pager's side padding in step with the selected page and records a view event
 * per ad title. On each selection it reads the activity's ad list and sets the padding by position
 * and layout direction: first and last pages get 90 pixels on one side, middle pages 45 on each.
 * For a title not yet logged, it then logs a card-widget screen event in the background and adds
 * the title to the activity's adSpaceEventsLog. The activity owns both the ad list and that set;
 * the scroll callbacks do nothing.
 */
package com.galbenia.jazzworld.usecase.recharge

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.AppConstants
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

internal class RechargeAdPageChangeListener(
    private val activity: RechargeActivity,
    private val pager: RtlViewPager
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        try {
            if (activity != null && pager != null) {
                // Padding is only set for a non-empty list, since the last page is found as
                // size-1.
                if (activity.rootAdSpaceDynamicValue != null && activity.rootAdSpaceDynamicValue?.size!=null && activity.rootAdSpaceDynamicValue?.size!!>0) {
                    // RTL mirrors LTR: with three ads in RTL, page 0 gets right padding 90, page 2
                    // left padding 90, page 1 45 on both sides. With one ad, page 0 takes the
                    // first-page branch.
                    if (LanguageHelper.isRtl(activity)) {
                        if (position == 0) {
                            pager.setPadding(0,0,90,0)
                        }else if(position == activity.rootAdSpaceDynamicValue!!.size-1){
                            pager.setPadding(90,0,0,0)
                        }else{
                            pager.setPadding(45,0,45,0)
                        }
                    } else if (LanguageHelper.isLtr(activity)){
                        if (position == 0) {
                            pager.setPadding(90,0,0,0)
                        } else if(position == activity.rootAdSpaceDynamicValue!!.size-1){
                            pager.setPadding(0,0,90,0)
                        }else{
                            pager.setPadding(45,0,45,0)
                        }
                    }
                }
            }

            // get(position) throws past the list's end; this inner catch prints that without
            // touching the padding already set.
            try {
                // Titles for which isIdentiferInAdSpaceLogs returns true are skipped; a logged
                // title is added to adSpaceEventsLog below.
                if (activity.rootAdSpaceDynamicValue?.get(position) != null && activity.rootAdSpaceDynamicValue?.get(position)?.title!=null && !activity.isIdentiferInAdSpaceLogs(activity.rootAdSpaceDynamicValue?.get(position)?.title!!)) {
                    // The task reads the ad list and widget model when it runs, not when it is
                    // scheduled.
                    doAsync {
                        if(activity.widgetModelForAdvertisement!=null) {
                            try {
                                LogEvents.logCardWidgetScreen(AppConstants.AnalyticsSettings.currentSessionId(), activity.rootAdSpaceDynamicValue?.get(position)?.title, activity.widgetModelForAdvertisement?.widgetId, activity.widgetModelForAdvertisement?.widgetType, activity.widgetModelForAdvertisement?.widgetHeading)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The title is added on the calling thread right after scheduling, whether or
                    // not the widget model exists or the log call succeeds.
                    activity.adSpaceEventsLog.add(activity.rootAdSpaceDynamicValue?.get(position)?.title!!)
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
