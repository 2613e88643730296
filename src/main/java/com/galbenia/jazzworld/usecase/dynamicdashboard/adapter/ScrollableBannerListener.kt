package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

/** Told by a banner pager when the shown page's time starts, so the list can move the pager on. */
interface ScrollableBannerListener {
    fun startTimer()
}
