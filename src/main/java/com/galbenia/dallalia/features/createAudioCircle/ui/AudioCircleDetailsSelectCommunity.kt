/*
 * Wraps the view model's community selection as a plain function value, so UI code expecting a
 * (UserCommunityItem) -> Unit callback can take this object.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

internal class AudioCircleDetailsSelectCommunity(
    private val viewModel: CreateAudioCircleViewModel,
) : (UserCommunityItem) -> Unit {
    override fun invoke(community: UserCommunityItem) {
        viewModel.selectCommunity(community)
    }
}
