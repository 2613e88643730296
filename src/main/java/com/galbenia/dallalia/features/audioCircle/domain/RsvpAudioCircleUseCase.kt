/*
 * Sends an RSVP for a room to the repository and returns its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.RsvpResponse
import javax.inject.Inject

class RsvpAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Both true and false for rsvp go through the same repository call.
     */
    suspend operator fun invoke(roomId: Int, rsvp: Boolean): ApiResult<RsvpResponse> {
        return repository.rsvpAudioCircle(roomId, rsvp)
    }
}
