/*
 * Searches candidate circle participants by text query through the audio circle repository as an
 * injectable suspend callable.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository

import javax.inject.Inject

class SearchParticipantsUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * groupId defaults to null, page to 1 and size to 20; all are passed positionally, so their
     * order must match the repository's parameters.
     */
    suspend operator fun invoke(
        query: String,
        groupId: Int? = null,
        page: Int = 1,
        size: Int = 20
    ): ApiResult<List<CircleParticipant>> =
        repository.searchParticipants(query, groupId, page, size)
}
