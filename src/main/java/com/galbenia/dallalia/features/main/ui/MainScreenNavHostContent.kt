/*
 * Wraps the main screen's navigation host as a composable function object, so it can be passed
 * wherever a @Composable () -> Unit is expected. Each invocation forwards the stored controller,
 * callbacks, session and guest flag to MainScreenNavHost, adding one login-prompt callback built
 * from the view model.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.main.navigation.MainScreenNavHost

internal class MainScreenNavHostContent(
    private val navController: NavHostController,
    private val onLogout: () -> Unit,
    private val onAccountDeleted: () -> Unit,
    private val onSocialIconClick: () -> Unit,
    private val onCreateCommunityClick: () -> Unit,
    private val onCreateAudioCircleClick: () -> Unit,
    private val onCreateAudioCircleFromCommunity: (Int) -> Unit,
    private val onEditAudioCircle: (Int, Int?) -> Unit,
    private val onNavigateToModeratorTools: (Int) -> Unit,
    private val onCreatePostForCommunity: (Int) -> Unit,
    private val userSession: UserSession?,
    private val isGuest: Boolean,
    private val mainScreenViewModel: MainScreenViewModel?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keyed on the view model keeps the same lambda across recompositions and
        // rebuilds it only when the view-model reference changes. With a null view model, the
        // prompt does nothing.
        val loginPromptAction: () -> Unit = remember(mainScreenViewModel) { { mainScreenViewModel?.requestLoginPrompt() } }
        // Arguments are passed by position, so their order must match MainScreenNavHost's
        // parameter list exactly.
        MainScreenNavHost(
            navController,
            onLogout,
            onAccountDeleted,
            onSocialIconClick,
            onCreateCommunityClick,
            onCreateAudioCircleClick,
            onCreateAudioCircleFromCommunity,
            onEditAudioCircle,
            onNavigateToModeratorTools,
            onCreatePostForCommunity,
            userSession,
            isGuest,
            loginPromptAction
        )
    }
}
