package app.faith.fitrana

import app.names.viewmodel.AllNamesViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that asks the view model to load the names for [name].
 */
internal class LoadNamesSuspendLambda(
    private val viewModel: AllNamesViewModel,
    private val name: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused, so the load runs in whatever coroutine the caller launched
     * this block in.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadAllNames(name)
    }
}
