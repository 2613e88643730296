package lansalor

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi
import app.faith.lansalor.CreateNewLansalorDialog
import app.faith.lansalor.LansalorMenuDialog
import app.util.AppLogger
import app.widgets.setSnackState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import faith.FaithPopups
import faith.FaithViewModel

@Composable
fun LansalorMainUiContents(
    uiState: FaithUiState,
    faithViewModel: FaithViewModel,
    faithPopups: FaithPopups
) {
    // Holds the lansalor the create dialog opens with: a blank model for a new one, or the picked
    // model when editing. It survives recomposition only, not process death.
    val lansalorModel = remember {
        mutableStateOf(LansalorModel())
    }
    val lansalorList = faithViewModel.getLansalorItems()

    // remember keeps the same flow across recompositions, so collection is not restarted each time
    // the screen redraws.
    val errorMessage by remember { faithViewModel.errorMessage }.collectAsStateWithLifecycle()
    // Keyed on the message text, so the same text arriving twice in a row does not fire again
    // unless it was cleared in between.
    LaunchedEffect(errorMessage) {
        if (errorMessage.isNotEmpty()) {
            setSnackState(message = errorMessage)
            // Clearing after the snackbar resets the flow to empty, which lets a later identical
            // error show again.
            faithViewModel.clearErrorMessage()
        }
    }

    val context = LocalContext.current

    // Stores the lansalor to delete in the popup state along with the confirmation texts, because
    // the OK callback reads it back from there and not from this argument.
    fun onLansalorDelete(lansalor: LansalorModel) {
        faithViewModel.setFaithPopupState(
            faithPopups.copy(
                tryAgainPopupData = faithPopups.tryAgainPopupData.copy(
                    title = context.resources.getString(R.string.confirmation),
                    description = context.resources.getString(R.string.doyou_wanna_delete_lansalor),
                    firstButtonTitle = context.resources.getString(R.string.yes),
                    secondButtonTitle = context.resources.getString(R.string.cancel_capital),
                    showTryAgainPopup = true
                ),
                lansalorModel = lansalor
            )
        )
    }

    // Replaces the popup data with a fresh hidden one, which drops the confirmation texts instead
    // of only flipping isShown.
    fun dismissConfirmation() {
        faithViewModel.setFaithPopupState(
            faithPopups.copy(
                tryAgainPopupData = TryAgainPopupData(showTryAgainPopup = false)
            )
        )
    }

    // Reads the target from faithPopups, so it deletes whatever onLansalorDelete stored last. The
    // popup is hidden right after the delete is requested.
    fun deleteLansalor() {
        AppLogger.d("TAG_DELETE", "LansalorMainUiContents on Delete: ${faithPopups.lansalorModel}")
        faithViewModel.deleteLansalor(faithPopups.lansalorModel, context)
        faithViewModel.setFaithPopupState(
            faithPopups.copy(
                tryAgainPopupData = TryAgainPopupData(showTryAgainPopup = false)
            )
        )
    }

    // Always composed. Whether it shows depends only on tryAgainPopupData.isShown.
    TryAgainPopupUi(
        popupData = faithPopups.tryAgainPopupData,
        firstAction = {
            dismissConfirmation()
        },
        secondAction = { deleteLansalor() },
        isBackEnabled = true
    )

    /*Showing Menu Dialog*/
    if (faithPopups.lansalorMenuDialog) {
        LansalorMenuDialog(
            myLansalorList = lansalorList,
            serverLansalorList = uiState.serverLansalorList,
            onDismiss = {
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(lansalorMenuDialog = false)
                )
            },
            openLansalorDetail = { lansalor, position ->
                faithViewModel.updateLansalorCounter(lansalor)
            },
            openServerLansalorDetail = { serverModel, position ->
                faithViewModel.updateLansalorCounter(with(faithViewModel) { serverModel.toLansalorModel() })
            },
            onCreateNewLansalor = {
                lansalorModel.value = LansalorModel(
                    title = "",
                    total = ""
                )
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(
                        lansalorMenuDialog = false,
                        lansalorCreateDialog = true
                    )
                )
            },
            onItemEdit = { lansalorEdit ->
                lansalorModel.value = lansalorEdit
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(
                        lansalorMenuDialog = false,
                        lansalorCreateDialog = true
                    )
                )
            },
            onItemDelete = { lansalorDelete ->
                onLansalorDelete(lansalorDelete)
            }
            )
    }

    // Show the dialog
    CreateNewLansalorDialog(
        lansalorEditModel = lansalorModel.value,
        showDialog = faithPopups.lansalorCreateDialog,
        onDismiss = {
            faithViewModel.setFaithPopupState(
                faithPopups.copy(
                    lansalorMenuDialog = true,
                    lansalorCreateDialog = false
                )
            )
        },
        onContinueClick = {
            if (lansalorModel.value.title.isNullOrEmpty()) {
                // Chosen by whether the dialog opened on a picked model (editing) or a blank one. An edit also passes the
                // stored pre-edit model so the view model can tell which entry to replace.
                faithViewModel.addLansalor(it, context)
            } else faithViewModel.updateLansalor(it, lansalorModel.value, context)
        }
    )
}
