/*
 * Uploads the given URI through the request when invoked and sends the outcome to one of two
 * callbacks. An error shows a red snackbar and then calls onFailure. A success passes its data to
 * onSuccess.
 */
package app.profile.screen

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.Color
import app.widgets.setSnackStateWithDefaults
import app.files.ErrorState2
import imageupload.ImageUploadRequest
import imageupload.ResultState
import imageupload.upload
import kotlinx.coroutines.CoroutineScope

internal class ProfileImageSaveHandler(
    private val request: ImageUploadRequest,
    private val uri: Uri,
    private val context: Context,
    private val onFailure: () -> Unit,
    private val onSuccess: (Any) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        request.upload(
            uri,
            context
        ).let { resultState ->
            when (resultState) {
                // Idle fires neither callback, so the caller gets no completion signal in that
                // case.
                ResultState.Idle -> Unit
                is ErrorState2 -> {
                    setSnackStateWithDefaults(
                        backgroundColor = Color.Red,
                        message = "Error cannot "
                    )
                    // The snackbar is set before onFailure runs.
                    onFailure()
                }


                is ResultState.Success -> {
                    onSuccess(resultState.data)
                }
            }
        }
    }
}
