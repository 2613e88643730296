package com.galbenia.jazzworld.usecase.vasDetails

import android.view.View

/** The VAS details screen's subscribe and unsubscribe buttons (bound by its layout). */
interface VasDetailsListener {
    fun onSubscribeClick(view: View)
    fun onUnsubscribeClick(view: View)
}
