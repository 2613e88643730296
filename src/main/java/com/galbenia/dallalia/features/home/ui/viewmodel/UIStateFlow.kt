package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.common.constants.FeedType

/**
 * The home screen's own state: which feed tab (Discover or For You) is shown. Discover is shown
 * first.
 */
data class UIStateFlow(
    val feedType: FeedType = FeedType.DISCOVER
)
