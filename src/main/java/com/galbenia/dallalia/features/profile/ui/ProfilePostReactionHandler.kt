package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function1

/**
 * Applies the reaction type picked by the user to the captured feed item.
 */
internal class ProfilePostReactionHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed
) : Function1<ReactionType, Unit> {
    override fun invoke(reaction: ReactionType) {
        viewModel.reactToFeed(feed.id, reaction)
    }
}
