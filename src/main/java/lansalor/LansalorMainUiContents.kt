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
import faith.FaithPopupsState
import faith.FaithViewModel

@Composable
fun LansalorMainUiContents(
    uiState: FaithUiState,
    faithViewModel: FaithViewModel,
    faithPopups: FaithPopupsState
) {
    // Holds the lansalor the create dialog opens with: a blank model for a new one, or the picked
    // model when editing. It survives recomposition only, not process death.
    val lansalorModel = remember {
        mutableStateOf(LansalorModel())
    }
    val lansalorList = faithViewModel.lansalorItems

    // remember keeps the same flow across recompositions, so collection is not restarted each time
    // the screen redraws.
    val errorMessage by remember { faithViewModel.errorMessage }.collectAsStateWithLifecycle()
    // Keyed on the message text, so the same text arriving twice in a row does not fire again
    // unless it was cleared in between.
    LaunchedEffect(errorMessage) {
        if (errorMessage.isNotEmpty()) {
            setSnackState(text = errorMessage)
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
                    okBtnTitle = context.resources.getString(R.string.yes),
                    cancelBtnTitle = context.resources.getString(R.string.cancel_capital),
                    isShown = true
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
                tryAgainPopupData = TryAgainPopupData(isShown = false)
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
                tryAgainPopupData = TryAgainPopupData(isShown = false)
            )
        )
    }

    // Always composed. Whether it shows depends only on tryAgainPopupData.isShown.
    TryAgainPopupUi(
        data = faithPopups.tryAgainPopupData,
        onCancelClick = {
            dismissConfirmation()
        },
        onOkClick = { deleteLansalor() },
        isWithGradient = true
    )

    /*Showing Menu Dialog*/
    if (faithPopups.isLansalorMenuDialog) {
        LansalorMenuDialog(
            lansalorList = lansalorList,
            serverLansalorList = uiState.serverLansalorList,
            onDismissRequest = {
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(isLansalorMenuDialog = false)
                )
            },
            lansalorOnClick = { lansalor, position ->
                faithViewModel.updateLansalorCounter(lansalor)
            },
            serverLansalorOnClick = { serverModel, position ->
                faithViewModel.updateLansalorCounter(serverModel.toLansalorModel())
            },
            addLansalorOnClick = {
                lansalorModel.value = LansalorModel(
                    title = "",
                    count = ""
                )
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(
                        isLansalorMenuDialog = false,
                        isLansalorCreateDialog = true
                    )
                )
            },
            editLansalor = { lansalorEdit ->
                lansalorModel.value = lansalorEdit
                faithViewModel.setFaithPopupState(
                    faithPopups.copy(
                        isLansalorMenuDialog = false,
                        isLansalorCreateDialog = true
                    )
                )
            },
            deleteLansalor = { lansalorDelete ->
                onLansalorDelete(lansalorDelete)
            }
            )
    }

    // Show the dialog
    CreateNewLansalorDialog(
        lansalor = lansalorModel.value,
        showDialog = faithPopups.isLansalorCreateDialog,
        onDismiss = {
            faithViewModel.setFaithPopupState(
                faithPopups.copy(
                    isLansalorMenuDialog = true,
                    isLansalorCreateDialog = false
                )
            )
        },
        onLansalorCreate = {
            if (!it.isEdit) {
                // Chosen by the isEdit flag on the callback's model. An edit also passes the
                // stored pre-edit model so the view model can tell which entry to replace.
                faithViewModel.addLansalor(it, context)
            } else faithViewModel.updateLansalor(it, lansalorModel.value, context)
        }
    )
}
