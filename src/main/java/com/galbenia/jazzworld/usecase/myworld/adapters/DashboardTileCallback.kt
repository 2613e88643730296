package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.BannerPagerAdapter

/**
 * An ad failure needs no action here; the callback is a no-op.
 */
class DashboardTileCallback: BannerPagerAdapter.AdFailedListener {
    override fun onCallbackAction() {
        // nothing to do here
    }

}
