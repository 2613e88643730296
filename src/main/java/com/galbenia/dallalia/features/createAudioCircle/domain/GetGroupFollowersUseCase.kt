/*
 * Loads one page of a group's followers, shaped as circle participants, from the community
 * repository through an injectable suspend callable.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.model.FollowersAsParticipantsPage

import javax.inject.Inject

class GetGroupFollowersUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    /**
     * Both paging arguments default to null and are forwarded by name, so leaving them out sends
     * nulls and the repository picks size and start.
     */
    suspend operator fun invoke(
        groupId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null
    ): ApiResult<FollowersAsParticipantsPage> {
        return repository.getGroupFollowers(
            groupId = groupId,
            pageSize = pageSize,
            lastSeenId = lastSeenId
        )
    }
}
