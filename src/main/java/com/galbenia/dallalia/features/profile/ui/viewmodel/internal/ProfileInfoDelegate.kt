/*
 * Loads a user profile into the shared profile state through the mutator and reduces three follow
 * flags to one value. fetchUserProfile launches on the mutator's scope and chains each new load
 * after the previous Job, so results are applied in call order. refreshFromOrchestrator is a
 * suspending variant that applies only successful results. The target id and ownership are read
 * through lambdas at each use, so every read sees the current values.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import android.util.Log
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ProfileInfoDelegate(
    private val getProfileUseCase: GetProfileUseCase,
    private val userSession: UserSession, // Inject UserSession
    private val mutator: ProfileStateMutator,
    private val targetUserId: () -> Int,
    private val isMyProfile: () -> Boolean
) {

    fun clearToast() = mutator.update { it.copy(toastMessage = null) }

    /** The latest load: a later load and a follow wait for it, so its answer never lands after theirs. */
    var load: Job? = null
        private set

    fun fetchUserProfile() {
        val target = targetUserId()
        Log.d("profile", "Fetching profile for userId: $target, isMyProfile: ${isMyProfile()}")
        // A zero id means there is no target: the method returns without launching anything, and
        // load keeps its previous job.
        if (target == 0) return

        // The earlier job is captured before load is replaced, so the new job can wait for it.
        // With two quick calls, the second waits until the first has finished, whether it
        // succeeded or failed, before setting isLoading.
        val earlier = load
        load = mutator.scope.launch {
            earlier?.join()
            mutator.update { it.copy(isLoading = true, error = null, isMyProfile = isMyProfile()) }

            // The use case's second argument is true when the profile belongs to someone else.
            val other = !isMyProfile()
            when (val result = getProfileUseCase(target, other)) {
                is ApiResult.Success -> {
                    Log.d("profile", "Profile fetched successfully: ${result.data}")
                    val data = result.data

                    // If any of the three flags is true, the user counts as followed. Both
                    // isAlreadyFollowing and isFollowing are then set to that one value, so later
                    // reads agree.
                    val following = data.isAlreadyFollowing
                            || data.isFollowed || data.isFollowing

                    mutator.update { state ->
                        val profile = data.copy(
                            isAlreadyFollowing = following,
                            isFollowing = following
                        )
                        val isMine = isMyProfile()

                        state.copy(
                            userProfile = profile,
                            isLoading = false,
                            profileNotFound = false,
                            posts = state.posts.map { p ->
                                if (p.userId == target && p.user != null) {
                                    p.copy(
                                        user = p.user.copy(
                                            isAlreadyFollowing = following,
                                            isFollowing = following
                                        )
                                    )
                                } else p
                            },
                            isMyProfile = isMine
                        )
                    }
                }

                is ApiResult.Error -> {
                    // Fallback for my own profile on error
                    val fallbackUser = if (isMyProfile()) {
                        userSession.currentUser?.let {
                            User(
                                id = it.id,
                                fullName = it.fullName,
                                userName = it.userName,
                                profilePic = it.profilePic
                            )
                        }
                    } else {
                        null
                    }

                    val isHttpError = (result.code == 404)
                    // A 404 with no fallback marks the profile as not found and shows no error. On
                    // your own profile, a 404 with a session user shows that user instead. Any
                    // other error on someone else's profile shows the message.
                    val shouldMarkAsBlocked = isHttpError && fallbackUser == null

                    mutator.update { state ->
                        state.copy(
                            userProfile = fallbackUser ?: state.userProfile,
                            error = if (!shouldMarkAsBlocked && fallbackUser == null) result.message else null,
                            profileNotFound = state.profileNotFound || shouldMarkAsBlocked,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine without joining load. It leaves isLoading and error as they
     * are, and an error result leaves the state unchanged.
     */
    suspend fun refreshFromOrchestrator() {
        val target = targetUserId()
        if (target == 0) return

        val other = !isMyProfile()
        val result = getProfileUseCase(target, other)

        if (result is ApiResult.Success) {
            val data = result.data
            val following = data.isAlreadyFollowing
                    || data.isFollowed || data.isFollowing

            mutator.update { state ->
                val profile = data.copy(
                    isAlreadyFollowing = following,
                    isFollowing = following
                )
                state.copy(userProfile = profile, profileNotFound = false, isMyProfile = isMyProfile())
            }
        }
    }
}
