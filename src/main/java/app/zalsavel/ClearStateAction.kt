package app.zalsavel

import kotlinx.coroutines.CoroutineScope

internal class ClearStateAction(private val viewModel: ZalsaVelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(flow: CoroutineScope) {
        // Replaces the whole state with defaults, so every field
        // returns to its default too.
        viewModel.updateZalsaVelState(ZalsaVelState()) /* Reset state */
    }
}
