package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithPopupState
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithViewModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter.LansalorCounterDialog
import com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter.LansalorCounterViewModel
import app.util.AppLogger

@Composable
fun LansalorMainUiContents(
    faithViewModel: FaithViewModel,
    faithPopups: FaithPopupState,
    onResetClicked: () -> Unit = { },
) {


    val counterViewModel: LansalorCounterViewModel = hiltViewModel()


    var lansalorServerModel by remember { mutableStateOf<LansalorServerModel?>(LansalorServerModel()) }
    var lansalorModel by remember { mutableStateOf<LansalorModel?>(LansalorModel()) }
    var lansalorEditModel by remember { mutableStateOf<LansalorModel>(LansalorModel()) }
    val menuItems = faithViewModel.menuItems()
    // The flow is obtained once per composition lifetime so recomposition does not call
    // toastFlow() again.
    val toastFlow = remember {
        faithViewModel.toastFlow()
    }
    val showToastMessage by toastFlow.collectAsStateWithLifecycle()
    // Keyed on the message, so the same text in a row shows only one snackbar; an empty string
    // shows nothing.
    LaunchedEffect(showToastMessage) {
        if (showToastMessage.isNotEmpty()) {
            showSnackBar(message = showToastMessage)
        }
    }
    val context= LocalContext.current
    // Index of the lansalor chosen in the menu; -1 until a custom or remote lansalor is picked.
    var position by remember {
        mutableStateOf(-1)
    }
    val dialogData = LansalorModel()

    // The confirm popup deletes faithPopups.selectedLansalor, which the menu's delete handler
    // stores along with the popup texts. Both confirm and dismiss reset tryAgain to a fresh
    // TryAgainPopupData, so the texts do not carry over to the next popup.
    TryAgainPopupUi(
        data = faithPopups.tryAgain, onDismissRequest = {
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    tryAgain = TryAgainPopupData(showOnlyPositiveBtn = false)
                )
            )
        }, onConfirmClick = {
            AppLogger.log("TAG_DELETE", "LansalorMainUiContents on Delete: ${faithPopups.selectedLansalor}")
            faithViewModel.deleteLansalor(
                lansalorModel = faithPopups.selectedLansalor,
                context=context
            )
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    tryAgain = TryAgainPopupData(showOnlyPositiveBtn = false)
                )
            )
        }, true
    )

    // The menu is only composed while showMenu is true; each choice sets showMenu false and opens
    // exactly one of the counter or create dialogs, and their dismiss handlers set showMenu back
    // to true.
    if (faithPopups.showMenu) {
        lansalorMenuDialog(menuItems = menuItems, dismiss = {
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = false
                )
            )
        }, onCustomLansalorClick = { model, pos ->
            lansalorModel = model
            lansalorServerModel = null
            position = pos
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = false,
                    showCounter = true
                ) )

        }, onRemoteLansalorClick = { model, pos ->
            lansalorServerModel = model
            lansalorModel = null
            position = pos
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = false,
                    showCounter = true
                ) )

        }, onAddNewLansalorClick = {
            lansalorEditModel = LansalorModel("", "")
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = false,
                    showCreate = true
                ) )

        }, onEditLansalorClick = {
            lansalorEditModel = it
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = false,
                    showCreate = true
                ) )

        }, onDeleteLansalorClick = {
            val tryAgainData = faithPopups.tryAgain.copy(
                title = context.resources.getString(R.string.confirmation),
                description = context.resources.getString(R.string.doyou_wanna_delete_lansalor),
                positiveLabel = context.resources.getString(R.string.yes),
                negativeLabel = context.resources.getString(R.string.cancel_capital),
                showOnlyPositiveBtn = true
            )
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    tryAgain = tryAgainData,
                    selectedLansalor = it
                )
            )
        })
    }
    
    // The counter dialog gets both customLansalor and lansalorModel; the menu handlers always null
    // one of them, so the non-null one tells the dialog which kind of lansalor is open. Before any
    // menu click both start as empty defaults, not null.
    LansalorCounterDialog(
        viewModel = faithViewModel,
        openDialog = faithPopups.showCounter,
        dismiss = {
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = true,
                    showCounter = false
                )
            )

        },
        onResetClicked = onResetClicked,
        customLansalor = lansalorModel,
        lansalorModel = lansalorServerModel, position = position,
        onEditClicked = {
            if (!it?.isEdit!!) {
                // A lansalor whose isEdit is false is added as new; the !! above throws if the
                // dialog passes a null model.
                faithViewModel.addLansalor(lansalorModel = it, context= context)
                AppLogger.log("TAG_EDIT","LansalorMainUiContents: Not Edited ${!it?.isEdit!!}")
            } else {
                // The edit replaces the model passed back with lansalorEditModel, which is only set
                // by the menu's edit or add-new handlers, so it may still hold the value from an
                // earlier menu action.
                faithViewModel.editLansalor(oldLansalor = it, newLansalor = lansalorEditModel, context=context)
                AppLogger.log("TAG_EDIT","LansalorMainUiContents: Edited ${!it?.isEdit!!}")
            }
        })

    // The create dialog is shared by add and edit: add-new passes LansalorModel with two empty
    // strings, edit passes the chosen lansalor, and isEdit on the submitted value picks the view
    // model call.
    CreateNewLansalorDialog(
        lansalor = lansalorEditModel,
        openDialog = faithPopups.showCreate,
        dismiss = {
            faithViewModel.updatePopups(
                popup = faithPopups.copy(
                    showMenu = true,
                    showCreate = false
                )
            )
        }, onSubmitClicked = { valuesReceived ->
            if (!valuesReceived.isEdit) {
                faithViewModel.addLansalor(lansalorModel = valuesReceived, context = context)
            } else {
                // Here lansalorEditModel, the value the create dialog was opened with, is used as
                // the old lansalor and valuesReceived as the new one.
                faithViewModel.editLansalor(oldLansalor = lansalorEditModel, newLansalor = valuesReceived, context= context)
            }
        }
    )
}
