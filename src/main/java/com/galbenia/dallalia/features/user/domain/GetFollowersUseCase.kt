/*
 * Domain wrapper that forwards follower and following queries unchanged to UserRepository and
 * returns its ApiResult. Invoking the object itself fetches followers, while getFollowing and
 * asParticipants cover the other two views of the same relationship.
 */
package com.galbenia.dallalia.features.user.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.model.FollowersAsParticipantsPage
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.data.model.FollowersPage
import com.galbenia.dallalia.features.user.data.model.FollowingPage
import javax.inject.Inject

class GetFollowersUseCase @Inject constructor(
    private val repository: UserRepository
) {
    suspend operator fun invoke(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        page: Int? = null,
        search: String? = null
    ): ApiResult<FollowersPage> = repository.getFollowers(userId, pageSize, lastSeenId, page, search)

    suspend fun getFollowing(
        userId: Int,
        pageSize: Int? = null,
        page: Int? = null,
        search: String? = null
    ): ApiResult<FollowingPage> = repository.getFollowing(userId, pageSize, page, search)

    /**
     * This is the same followers query without a search term. The repository returns it as a page
     * shaped for audio circle participants.
     */
    suspend fun asParticipants(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        page: Int? = null
    ): ApiResult<FollowersAsParticipantsPage> = repository.getFollowersAsParticipants(userId, pageSize, lastSeenId, page)
}
