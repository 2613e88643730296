/*
 * Flips the flag at its index and clears every other flag, so at most one item stays expanded.
 */
package app.faq

import androidx.compose.runtime.MutableState

internal class ToggleItem(
    private val state: MutableState<List<Boolean>>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val list = getStateList(state)
        val target = index
        setStateList(
            state,
            list.mapIndexed { index, value -> index == target && !value }
        )
    }
}
