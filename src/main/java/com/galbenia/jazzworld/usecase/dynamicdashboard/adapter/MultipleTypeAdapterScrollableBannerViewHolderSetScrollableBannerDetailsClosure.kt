/*
 * Reacts to a banner ad failure by giving the pager adapter a copy of the banner list without
 * items whose adType is "3" and reattaching it to the holder's pager. The work runs in a new
 * coroutine on the main dispatcher, reading both shared references at that moment.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class MultipleTypeAdapterScrollableBannerViewHolderSetScrollableBannerDetailsClosure internal constructor(
    private val bannerList: AtomicReference<java.util.ArrayList<WidgetCarousalModel>?>,
    private val bannerAdapter: AtomicReference<BannerPagerAdapter?>,
    private val holder: MultipleTypeAdapter.ScrollableBannerViewHolder
) : BannerPagerAdapter.AdFailedListener {
    override fun onAdFailed() {
        // Drops items of ad type 3 and rebinds the pager on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // A null or empty banner list leaves the pager untouched.
            if (bannerList.get()?.isNotEmpty() == true) {
                val tempList = java.util.ArrayList<WidgetCarousalModel>()
                for (i in 0 until bannerList.get()!!.size) {
                    // The match ignores case, and an item with a null adType is kept because
                    // "3".equals(null, true) is false.
                    if (!"3".equals(bannerList.get()!![i].adType, true)) {
                        tempList.add(bannerList.get()!![i])
                    }
                }
                // bannerList itself is not changed, so each later failure filters from the full
                // list again.
                bannerAdapter.get()?.updateBannerList(tempList)
                holder.bannerViewPager?.adapter = bannerAdapter.get()
            }
        }

    }
}
