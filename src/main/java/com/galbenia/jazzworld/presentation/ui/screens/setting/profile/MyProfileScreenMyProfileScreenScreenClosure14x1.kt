/*
 * Suspending block for a coroutine launch that asks the given MyProfileViewModel to load the
 * profile.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import kotlinx.coroutines.CoroutineScope

internal class MyProfileScreenMyProfileScreenScreenClosure14x1(
    private val viewModel: MyProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadProfile()
    }
}
