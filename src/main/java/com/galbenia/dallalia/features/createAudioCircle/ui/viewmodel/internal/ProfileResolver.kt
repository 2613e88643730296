/*
 * Maps user IDs to circle participants, one result per ID that loaded, kept in the order of the
 * input list; missing names become empty strings, while the profile picture is passed through
 * unchanged.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Resolves a list of user IDs to [CircleParticipant] objects by fetching full profiles
 * in parallel. Users whose profile cannot be loaded are skipped.
 */
class ProfileResolver(private val profileRepository: ProfileRepository) {
    /**
     * Because of coroutineScope, an exception thrown by the repository (as opposed to an
     * ApiResult.Error) fails the whole call and cancels the other pending lookups.
     */
    suspend fun resolve(userIds: List<Int>): List<CircleParticipant> = coroutineScope {
        // A duplicate ID triggers its own request and, if it loads, appears twice in the result.
        userIds.map { id ->
            async {
                when (val result = profileRepository.getUserProfileById(id)) {
                    is ApiResult.Success -> {
                        val user = result.data
                        CircleParticipant(
                            userId = user.id,
                            fullName = user.fullName ?: "",
                            username = user.userName ?: "",
                            profilePic = user.profilePic,
                        )
                    }
                    is ApiResult.Error -> {
                        // Null marks a failed lookup so filterNotNull can drop it after awaitAll.
                        null
                    }
                }
            }
        }.awaitAll().filterNotNull()
    }
}
