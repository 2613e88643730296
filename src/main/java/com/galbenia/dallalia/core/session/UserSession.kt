/*
 * Keeps the current user's profile and guest flag in observable state flows shared by one injected
 * instance. The guest flag is seeded from secure storage at construction and saved back on every
 * setGuest call, while the profile is kept only in memory and also sets the analytics user id.
 * clear() returns both to a signed-out, non-guest state and deletes the stored session keys.
 */
package com.galbenia.dallalia.core.session

import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.security.SecureStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Singleton holder for user session data.
 */
@Singleton
class UserSession @Inject constructor(
    private val secureStorage: SecureStorage
) {
    private val _userProfile = MutableStateFlow<UserProfileData?>(null)
    val userProfile: StateFlow<UserProfileData?> = _userProfile.asStateFlow()

    /**
     * Only the exact stored string "true" counts as guest, so a missing key starts the session as
     * non-guest.
     */
    private val _isGuest = MutableStateFlow(secureStorage.get("isGuest") == "true")
    val isGuest: StateFlow<Boolean> = _isGuest.asStateFlow()

    fun setGuest(isGuest: Boolean) {
        _isGuest.value = isGuest
        secureStorage.save("isGuest", isGuest.toString())
    }

    fun setProfile(profile: UserProfileData) {
        _userProfile.value = profile
        DallaLiaAnalytics.setUserId(profile.id.toString())
    }

    fun clear() {
        _userProfile.value = null
        DallaLiaAnalytics.setUserId(null)

        // Removing the stored isGuest key below keeps the next launch non-guest as well.
        _isGuest.value = false

        // Remove all persisted session keys
        secureStorage.remove("accessToken")
        secureStorage.remove("refreshToken")
        secureStorage.remove("userId")
        secureStorage.remove("pendingSimosaUsername")
        secureStorage.remove("cachedInterestIds")
        secureStorage.remove("isGuest")
    }

    val currentUser: UserProfileData?
        get() = _userProfile.value

    val isGuestUser: Boolean
        get() = _isGuest.value

    /** Same as [isGuestUser], for the callers that ask it as a call. */
    @JvmName("isGuestUserNow")
    fun isGuestUser(): Boolean = isGuestUser
}
