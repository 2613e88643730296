/*
 * Does the same loading-flag mapping as FailureDialogCollector but stays silent on errors: the
 * flag is true only for Loading and false for Success, Idle and Error.
 */
package app.britelio

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import kotlin.jvm.internal.Ref

internal class LoadingFlagCollector(
    private val loadingFlag: Ref.ObjectRef<MutableState<Boolean>>,
) {
    suspend operator fun invoke(dataState: DataState) {
        val flag = this@LoadingFlagCollector.loadingFlag.element
        when (dataState) {
            is DataState.Loading -> flag.value = true
            is DataState.Success -> flag.value = false
            DataState.Idle -> flag.value = false
            is DataState.Error -> flag.value = false
        }
    }
}
