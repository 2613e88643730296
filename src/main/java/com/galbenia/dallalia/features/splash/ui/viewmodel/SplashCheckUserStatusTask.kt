package com.galbenia.dallalia.features.splash.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs [SplashViewModel.doCheckUserStatus] on the given scope.
 */
internal class SplashCheckUserStatusTask(
    private val model: SplashViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the work runs on whatever scope invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.doCheckUserStatus()
    }
}
