/*
 * Suspending callback that resets the selection state to one false flag per list entry. For
 * example, three entries give [false, false, false].
 */
package app.faq

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class InitSelection(
    private val list: List<Any>,
    private val state: MutableState<List<Boolean>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = list.size
        val list = java.util.ArrayList<Boolean>(size)
        repeat(size) { list += false }
        state.value = list
    }
}
