/*
 * Handles page selection on an RtlViewPager of advertisement spaces. It first sets the pager's
 * horizontal padding from the reading direction and page position, then schedules one analytics
 * log per advertisement title. The listener keeps the adapter, pager and ad list it was built
 * with. The adapter supplies the context and the list of tracked titles. The scroll-state and
 * scrolled callbacks do nothing.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import java.util.ArrayList

class MultipleTypeAdapterSetAdvertisementScrollListenerClosure3(private var adapter: MultipleTypeAdapter, private var pager: RtlViewPager?,
                                  private var adSpaces: ArrayList<AdSpaceModel>?): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        try {
            if (adapter.adapterContext() != null && pager != null) {
                if (!adSpaces.isNullOrEmpty() && adSpaces!!.size > 0) {
                    // Pad the side(s) facing neighbouring pages so they peek in
                    if (LanguageHelper.isRtl(adapter.adapterContext()!!)) {
                        // RTL example with 3 ads: page 0 pads 90 on the right, page 2 pads 90 on
                        // the left, and page 1 pads 45 on each side. With a single ad, the
                        // position 0 branch matches first.
                        when (position) {
                            0 -> pager?.setPadding(0,0, 90, 0)
                            adSpaces!!.size-1 -> pager?.setPadding(90,0, 0, 0)
                            else -> pager?.setPadding(45, 0, 45, 0)
                        }
                    } else if (LanguageHelper.isLtr(adapter.adapterContext()!!)) {
                        // LTR swaps the sides of the RTL case. If neither direction check passes,
                        // the padding is left unchanged.
                        when (position) {
                            0 -> pager?.setPadding(90,0, 0, 0)
                            adSpaces!!.size-1 -> pager?.setPadding(0,0, 90, 0)
                            else -> pager?.setPadding(45, 0, 45, 0)
                        }
                    }
                }
            }

            // Logging has its own try, so its failures are printed. A failure in the padding step
            // instead drops to the outer catch and skips logging.
            try {
                // The bounds check keeps get(position) from throwing for a page index past the
                // list end.
                if (adSpaces!=null && position < adSpaces!!.size) {
                    if (adSpaces?.get(position) != null) {
                        if (adSpaces?.get(position)?.title != null) {
                            // Log each advertisement title only once
                            if (!adapter.isAdvertisementTracked(adSpaces?.get(position)?.title!!)) {
                                // The task runs on a background thread. The title is added on the
                                // calling thread straight after scheduling, without waiting for
                                // the task.
                                doAsync(task = MultipleTypeAdapterAdvertisementPageViewLogger(adSpaces, position, adapter))
                                adapter.advertisementTitles().add(adSpaces?.get(position)?.title!!)
                            }
                        }
                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) { }
    }
}
