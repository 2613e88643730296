/*
 * Hides the package confirmation popup by pushing a copy of the given popup model with that flag
 * cleared and its other fields unchanged, then confirms the saved bundle with the context.
 */
package app.britelio

import android.content.Context
import app.popup.PopUpOpenCloseAndDataModel
import kotlinx.coroutines.CoroutineScope

class ShowLoadingLambda(
    private val viewModel: ByobViewModel,
    private val popUp: PopUpOpenCloseAndDataModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updatePopUpOpenClose(
            popUp.copy(
                isShowConfirmationPopupForPackages = false
            )
        )
        viewModel.onSavedBundleConfirm(context)
    }
}
