package app.ui.textcertificate

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/**
 * Used as a suspend block that puts the first list entry into the state; nothing happens for a
 * null or empty list.
 */
internal class FirstItemSetter(
    private val list: List<String?>?,
    private val state: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Ensure the list is not null and not empty
        if (!list.isNullOrEmpty()) {
            val firstItem = list.getOrNull(0)
            // Update the state with the first item
            updateYearState(state, firstItem ?: "")
        }
    }
}
