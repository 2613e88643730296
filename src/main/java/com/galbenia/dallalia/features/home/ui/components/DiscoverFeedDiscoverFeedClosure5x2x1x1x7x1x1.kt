package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to HomeViewModel::loadFeedAd
internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x7x1x1(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    HomeViewModel::class.java,
    "loadFeedAd",
    "loadFeedAd(I)V",
    0
), (Int) -> Unit {
    /**
     * Bound reference that loads an ad for the given feed item id on the captured HomeViewModel
     * receiver.
     */
    override fun invoke(feedItemId: Int) {
        (receiver as HomeViewModel).loadFeedAd(feedItemId)
    }
}
