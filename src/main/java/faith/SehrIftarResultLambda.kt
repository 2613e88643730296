/*
 * A coroutine block that applies a sehr and iftar response when AppUtils.isSpecialCode accepts its
 * codes. In that case the audio items are replaced by the timings, which also go to
 * applyStreamingList. Otherwise the hijri date flow gets an error.
 */
package faith

import app.dailyreward.events.DataState
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import kotlinx.coroutines.CoroutineScope

class SehrIftarResultLambda(
    private val response: SehrIftarResponse?,
    private val viewModel: FaithViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isSuccess = AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)
        if (isSuccess) {
            if (viewModel.getAudioItems().isNotEmpty()) viewModel.getAudioItems().clear()
            // Missing timings leave the audio items cleared, and success is still emitted.
            response?.data?.sehriftarTimings?.let {
                viewModel.getAudioItems().addAll(it)
                viewModel.applyStreamingList(it)
                AppLogger.logDebug("TAG_SEHR_IFTAR", "onSuccess: ${response?.data?.sehriftarTimings.toString()}")
            }
            viewModel.hijriDateFlow.emit(DataState.Success(""))
        } else {
            // The error text is whichever of msg and responseDesc firstValidOf picks.
            val msg = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
            viewModel.hijriDateFlow.emit(DataState.Error(msg))
        }
    }
}
