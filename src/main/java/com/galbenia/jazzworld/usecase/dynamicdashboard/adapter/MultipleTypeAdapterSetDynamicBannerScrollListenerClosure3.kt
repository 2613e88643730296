/*
 * Page-change listener for a dynamic banner carousel in an RtlViewPager. On each selection it sets
 * peek padding from the reading direction and page position, then logs a card-widget analytics
 * event for the selected banner's title the first time that title is seen. The first banner's
 * adType decides whether padding applies to the whole carousel. Logging runs through Anko doAsync
 * with the adapter's dynamic widget model, and the adapter keeps the titles across selections.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import java.util.ArrayList

class MultipleTypeAdapterSetDynamicBannerScrollListenerClosure3(private var adapter: MultipleTypeAdapter, private var pager: RtlViewPager?,
                                  private var bannerItems: ArrayList<WidgetCarousalModel>?): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        try {
            if (adapter.adapterContext() != null && pager != null) {
                if (!bannerItems.isNullOrEmpty() && bannerItems!!.size > 0) {
                    // Pad the side(s) facing neighbouring pages so they peek in, except for ad type "3"
                    if (LanguageHelper.isRtl(adapter.adapterContext()!!)) {
                        // Only the first item's adType is checked, so a value of "3" there turns
                        // padding off for every page. RTL example with 4 banners: page 0 pads 90
                        // on the right, page 3 pads 90 on the left, and pages 1 and 2 pad 45 on
                        // each side.
                        if (bannerItems!![0].adType != "3") {
                            when (position) {
                                0 -> pager?.setPadding(0,0, 90, 0)
                                bannerItems!!.size-1 -> pager?.setPadding(90,0, 0, 0)
                                else -> pager?.setPadding(45, 0, 45, 0)
                            }
                        }
                    } else if (LanguageHelper.isLtr(adapter.adapterContext()!!)) {
                        // LTR mirrors RTL with left and right swapped. A list with one banner hits
                        // the position 0 branch.
                        if (bannerItems!![0].adType != "3") {
                            when (position) {
                                0 -> pager?.setPadding(90,0, 0, 0)
                                bannerItems!!.size-1 -> pager?.setPadding(0,0, 90, 0)
                                else -> pager?.setPadding(45, 0, 45, 0)
                            }
                        }
                    }
                }
            }

            // get(position) throws for a position past the list end, and the outer catch then ends
            // the call without logging.
            if (bannerItems?.get(position) != null) {
                if (bannerItems?.get(position)?.title != null) {
                    // Log each banner title only once
                    if (!adapter.isBannerTracked(bannerItems?.get(position)?.title!!)) {
                        // The lambda captures bannerItems and position and reads the title again
                        // on the background thread. It therefore reports whatever the list holds
                        // at that index when it runs.
                        doAsync {
                            try {
                                LogEvents.logCardWidgetScreen(AppConstants.Settings.currentScreenName(),
                                        bannerItems?.get(position)?.title,
                                        adapter.dynamicWidgetModel()?.widgetId,
                                        adapter.dynamicWidgetModel()?.widgetType,
                                        adapter.dynamicWidgetModel()?.widgetHeading)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The title is added to the adapter's banner titles straight after
                        // scheduling, whether or not the background log later succeeds.
                        adapter.bannerTitles().add(bannerItems?.get(position)?.title!!)
                    }
                }
            }
        } catch (e: Exception) { }
    }
}
