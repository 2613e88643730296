package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sends every navigation event from the view model to the collector until the
 * scope is cancelled.
 */
internal class AuthNavGraphLoginNavigationEffect(
    private val googleAuthViewModel: GoogleAuthViewModel,
    private val navController: NavHostController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the flow stays active, so nothing after it runs while
        // events keep coming.
        googleAuthViewModel.navigationEvent.collect(GoogleAuthNavigationCollector(navController))
    }
}
