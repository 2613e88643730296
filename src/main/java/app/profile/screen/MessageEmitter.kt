/*
 * Suspend block that emits its message as an error on the image-upload state that ImageEmitter
 * fills with successes.
 */
package app.profile.screen

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class MessageEmitter(
    private val viewModel: EditProfileViewModel2,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._imageUploadState.emit(DataState.Error(message))
    }
}
