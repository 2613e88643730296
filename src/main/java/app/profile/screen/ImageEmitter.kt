/*
 * Suspend block that, when invoked, emits the given image response as a success on the view
 * model's image-upload state.
 */
package app.profile.screen

import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import kotlinx.coroutines.CoroutineScope

class ImageEmitter(
    private val viewModel: EditProfileViewModel2,
    private val response: ImageResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._imageUploadState.emit(DataState.Success(response))
    }
}
