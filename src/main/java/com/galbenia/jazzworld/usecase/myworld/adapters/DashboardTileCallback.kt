package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.ScrollableBannerListener

/**
 * A banner page coming to the front needs no action here (My World's own page listener moves the
 * pager); the callback is a no-op.
 */
class DashboardTileCallback: ScrollableBannerListener {
    override fun startTimer() {
        // nothing to do here
    }

}
