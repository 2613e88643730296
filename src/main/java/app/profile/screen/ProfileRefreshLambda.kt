/*
 * A suspend function object that, when invoked with a coroutine scope, asks EditProfileViewModel2
 * to reset its image.
 */
package app.profile.screen

import kotlinx.coroutines.CoroutineScope

internal class ProfileRefreshLambda(
    private val viewModel: EditProfileViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resetImage()
    }
}
