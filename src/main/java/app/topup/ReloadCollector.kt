package app.topup

import kotlinx.coroutines.CoroutineScope

/** Resets the view model's states, then triggers the reload callback. */
class ReloadCollector(
    private val viewModel: RechargeViewModel,
    private val onReload: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // States are reset before onReload so the reload never sees a stale Success or Error.
        viewModel.emitInitialStates()
        onReload()
    }
}
