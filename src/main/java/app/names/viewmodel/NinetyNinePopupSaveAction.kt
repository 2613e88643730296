package app.names.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the names for the identifier of the given popup.
 */
class NinetyNinePopupSaveAction(
    private val viewModel: AllNamesViewModel,
    private val popupData: NinetyNinePopupData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The identifier is passed through unchecked; an empty one, the default, is still sent to
        // loadAllNames.
        viewModel.loadAllNames(popupData.idendtifier)
    }
}
