package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel
import kotlinx.coroutines.CoroutineScope

internal class MainScreenNavCommunityPostCreatedEffect(
    private val communityViewModel: CommunityProfileViewModel,
    private val backStackEntry: NavBackStackEntry,
    private val postCreated: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a true flag triggers a refresh; resetting it to false prevents reloading again when
        // this screen returns without a new post.
        if (postCreated.value) {
            communityViewModel.refreshPosts()
            backStackEntry.savedStateHandle["postCreated"] = false
        }
    }
}
