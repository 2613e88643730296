package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galbenia.dallalia.features.profile.ui.components.header.ProfileHeaderSection
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Header row of the profile list. Missing profile fields fall back to an empty name and false
 * flags, so the header renders before the profile has loaded.
 */
internal class ProfileHeaderItem(
    private val uiState: ProfileUiState,
    private val showBackButton: Boolean,
    private val viewModel: ProfileViewModel,
    private val onNavigateBack: () -> Unit,
    private val onNotificationClick: () -> Unit,
    private val showOptionsSheet: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The follow and edit callbacks are remembered per viewModel, so the header receives the
        // same lambda across recompositions until the view model changes.
        ProfileHeaderSection(
            avatarUrl = uiState.userProfile?.profilePic,
            coverImageUrl = uiState.userProfile?.coverPhoto,
            fullName = uiState.userProfile?.displayName ?: "",
            rawUsername = uiState.userProfile?.userName,
            bio = uiState.userProfile?.bio,
            showEditProfile = uiState.isMyProfile,
            showTopBarOptions = showBackButton,
            isVerified = uiState.userProfile?.isVerified ?: false,
            isFollowing = uiState.userProfile?.isFollowing ?: false,
            onFollowClick = remember(viewModel) { { viewModel.followProfileUser() } },
            onEditProfileClick = remember(viewModel) {
                { viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToEditProfile) }
            },
            // Opens the profile options sheet
            onTopBarAction1 = remember { { showOptionsSheet.value = true } },
            onTopBarAction2 = onNavigateBack,
            onTopBarAction3 = onNotificationClick
        )
    }
}
