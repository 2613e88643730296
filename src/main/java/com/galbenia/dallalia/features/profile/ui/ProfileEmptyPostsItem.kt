package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.NoPostsCard
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState

/**
 * Empty-state card. The message differs for the viewer's own profile and another user's profile.
 */
internal class ProfileEmptyPostsItem(
    private val uiState: ProfileUiState
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        NoPostsCard(
            modifier = Modifier.Companion.padding(top = 16.dp),
            title = stringResource(R.string.no_posts_yet),
            description = stringResource(
                if (uiState.isMyProfile)
                    R.string.no_posts_description
                else
                    R.string.no_posts_description_other
            )
        )
    }
}
