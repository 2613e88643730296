/*
 * Hides the download Quran popup by copying the current screen state with only
 * showDownloadQuranPopup set to false and passing the copy to the view model.
 */
package app.pager

import androidx.compose.runtime.State
import app.quran.dialog.QuranScreenStates
import kotlinx.coroutines.CoroutineScope

internal class UpdateStateEffect(
    private val viewModel: QuranViewModel,
    private val screenStates: State<QuranScreenStates>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setScreenState(screenStates.value.copy(showDownloadQuranPopup = false))
    }
}
