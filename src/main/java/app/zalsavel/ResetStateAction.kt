package app.zalsavel

import kotlinx.coroutines.CoroutineScope

internal class ResetStateAction(private val viewModel: ZalsaVelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(flow: CoroutineScope) {
        // Replaces the whole state with defaults, so every field is
        // reset as well.
        viewModel.updateZalsaVelState(ZalsaVelState()) /* Reset state */
    }
}
