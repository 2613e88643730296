package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Quick-tap toggle: without an existing reaction this adds Loved, otherwise it removes whichever
 * reaction is present.
 */
internal class ProfilePostLikeClickHandler(
    private val feed: Feed,
    private val viewModel: ProfileViewModel
) : Function0<Unit> {
    override fun invoke() {
        if (feed.reactionPayload?.reactionType == null) {
            viewModel.reactToFeed(feed.id, ReactionType.Loved)
        } else {
            viewModel.deleteReaction(feed.id)
        }
    }
}
