/*
 * Turns a CommunityScheduledAudioCirclesViewModel into an (Int) -> Unit callback, so each call
 * passes the given circle id to rsvpCircle.
 */
package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel

internal class RsvpCircleHandler(
    private val viewModel: CommunityScheduledAudioCirclesViewModel
) : (Int) -> Unit {
    override fun invoke(audioCircleId: Int) {
        viewModel.rsvpCircle(audioCircleId)
    }
}
