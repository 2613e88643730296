package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.features.profile.ui.components.header.ProfileStatsRow
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState

/**
 * Stats row between two spacers, 16dp above and 20dp below. Counts show 0 while the profile is
 * null.
 */
internal class ProfileStatsItem(
    private val uiState: ProfileUiState,
    private val onNavigateToFollowers: (Int, String, Int, Int, Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.Companion.height(16.dp))
        ProfileStatsRow(
            postsCount = uiState.userProfile?.postsCount ?: 0,
            followersCount = uiState.userProfile?.followersCount ?: 0,
            followingCount = uiState.userProfile?.followingCount ?: 0,
            // Third argument selects the list: 0 = followers, 1 = following
            onFollowersClick = remember(uiState, onNavigateToFollowers) { {
                // With no loaded profile the tap does nothing. Otherwise both counts go along,
                // e.g. followers 120 and following 45 travel with list selector 0.
                uiState.userProfile?.let { user ->
                    onNavigateToFollowers(user.id, user.displayName, 0, user.followersCount, user.followingCount)
                }
                // Unit is returned explicitly because the lambda must produce Unit, not the
                // nullable result of let.
                Unit
            } },
            onFollowingClick = remember(uiState, onNavigateToFollowers) { {
                uiState.userProfile?.let { user ->
                    onNavigateToFollowers(user.id, user.displayName, 1, user.followersCount, user.followingCount)
                }
                Unit
            } }
        )
        Spacer(modifier = Modifier.Companion.height(20.dp))
    }
}
