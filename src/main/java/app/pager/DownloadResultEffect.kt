/*
 * Turns each download state into a screen-state update. InProgress changes nothing, while Failed,
 * Completed and Ready each hide the download progress dialog. Completed also runs the dismiss
 * callback. Ready first records a read flag and loads Quran data.
 */
package app.pager

import android.content.Context
import androidx.compose.runtime.State
import app.quran.dialog.QuranScreenStates
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager

internal class DownloadResultEffect(
    private val viewModel: QuranViewModel,
    private val screenStates: State<QuranScreenStates>,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val keyState: State<String?>,
    private val tile: LeaderBoardActionButtons
) : suspend (DownloadManager.DownloadState) -> Unit {

    override suspend fun invoke(result: DownloadManager.DownloadState) {
        when (result) {
            // InProgress leaves the progress dialog as it is and touches no state.
            DownloadManager.DownloadState.InProgress -> {
            }
            DownloadManager.DownloadState.Failed -> {
                // A failed download dismisses the progress dialog.
                viewModel.setScreenState(screenStates.value.copy(showQuranDownloadProgressDialog = false))
            }
            DownloadManager.DownloadState.Completed -> {
                // Copying from screenStates.value at this moment keeps every other screen flag at
                // its current value.
                viewModel.setScreenState(screenStates.value.copy(showQuranDownloadProgressDialog = false))
                onDismiss()
            }
            DownloadManager.DownloadState.Ready -> {
                PrefUtils.saveReadSurah(context, "true")
                // Loading runs only for a non-null key, using the tile's language code. With null,
                // loading is skipped, but the dialog is still hidden below.
                keyState.getStringValue()?.let {
                    viewModel.loadQuranData(
                        it,
                        tile.getLanguageCode()
                    )
                }
                viewModel.setScreenState(screenStates.value.copy(showQuranDownloadProgressDialog = false))
            }
        }
    }
}
