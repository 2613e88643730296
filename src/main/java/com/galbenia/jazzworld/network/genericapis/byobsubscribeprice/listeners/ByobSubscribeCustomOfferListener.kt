package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.listeners

import android.app.Activity

/**
Interface to update subscribe price api callback
 */
interface ByobSubscribeCustomOfferListener {
    /**
     * The Activity is passed in so the callback can act on the screen that started the
     * subscription.
     */
    fun subscribeCustomOffer(activity: Activity)
}
