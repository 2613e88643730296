/*
 * Shows a full-screen dialog for managing the phone numbers linked to a user. It lists them, lets
 * non-primary ones be deleted after a confirmation, and offers an add-number row while fewer than
 * five are linked. ManageNumberFullScreenDialog seeds the view model once from the model's linked
 * accounts, then turns view-model events into progress and success dialogs. A delete goes through
 * these steps: tapping a row stores its number and name and opens the alert, confirming calls
 * deleteNumber, and a Success event opens the success dialog. Closing that dialog also closes the
 * screen when deleteResult reports that the user's own number was removed.
 */
package com.galbenia.jazzworld.presentation.dialog.switch_number.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomDialogScreen
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.SuccessDialog
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.dialog.switch_number.AddNumberUi
import com.galbenia.jazzworld.presentation.dialog.popups.alert.CustomAlertDialog
import com.galbenia.jazzworld.presentation.utils.capitalize
import com.galbenia.jazzworld.presentation.utils.clickableItem
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import resources.UiStrings
import dimens.scaledDp
import dimens.scaledSp

import java.util.Locale

import kotlinx.coroutines.flow.collectLatest

import events.WelcomeEvent

@Composable
fun ManageNumberFullScreenDialog(
    onDisMiss: () -> Unit,
    onAddNumberClick: () -> Unit,
    model: UserDataModel?,
    onOwnNumberDeleted: () -> Unit,
) {
    // Obtained through Hilt, so the same instance serves both LaunchedEffects, the alert's confirm
    // action and the success dialog across recompositions.
    val viewModel: ManageNumbersViewModel = hiltViewModel()

    val linkedNumbersList = viewModel.linkedAccounts
    // The flow is wrapped in remember so the same object is collected on every recomposition; its
    // value is read only when the success dialog closes, to decide whether the whole screen closes
    // too.
    val isOwnNumberDeleted = remember { viewModel.deleteResult }.collectAsStateWithLifecycle()

    var showProgressDialog by remember { mutableStateOf(false) }
    var showAlertDialog by remember { mutableStateOf(false) }
    // deleteNumber and deleteUsername carry the tapped row from the tap to the alert's confirm
    // action; they are overwritten on every tap.
    var deleteNumber by remember { mutableStateOf("") }
    var deleteUsername by remember { mutableStateOf("") }
    var showDeleteConformationDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when the dialog enters composition; a null model passes null
    // through to the view model.
    LaunchedEffect(Unit) {
        viewModel.replaceLinkedAccounts(model?.linkedAccounts)
    }

    LaunchedEffect(Unit) {
        // Collects for as long as this composable stays composed; Error only hides the spinner,
        // and no error message is shown from here.
        viewModel.events.collectLatest { event ->
            when (event) {
                is WelcomeEvent.Loading -> showProgressDialog = true
                is WelcomeEvent.Error -> showProgressDialog = false
                is WelcomeEvent.Success -> {
                    showProgressDialog = false
                    // Every successful load result opens the success dialog, so this assumes
                    // events only reports Success after a delete, not after loading the list.
                    showDeleteConformationDialog = true
                }
                else -> {}
            }
        }
    }

    if (showProgressDialog) {
        progressDialog()
    }


    // Always composed and visible only while showAlertDialog is true; the Cancel label is
    // uppercased with Locale.ENGLISH so the result does not depend on the device locale.
    CustomAlertDialog(
        alertDialog = showAlertDialog,
        title = stringResource(R.string.delete_number),
        firstButtonText = stringResource(R.string.delete),
        secondButtonText = stringResource(R.string.cancel).uppercase(
            Locale.ENGLISH
        ),
        description = stringResource(R.string.do_you_want_to_delete_number),
        linkedUserName = deleteUsername,
        numberToBeDeleted = deleteNumber,
        onDismiss = { showAlertDialog = false },
        onConfirm = {
            showAlertDialog = false
            if (Tools.hasValue(deleteNumber)) {
                // The delete request is sent only when Tools.hasValue accepts the stored number;
                // the alert is already hidden before the request starts.
                viewModel.deleteNumber(deleteNumber)
            }
        }
    )

    CustomDialogScreen(onDisMiss, 0, 0, bgColor = Color.Transparent) {
        customGradiantTopBar(
            title = stringResource(R.string.manage_numbers),
            onDisMiss,
            closeIconContentDescription = UiStrings.closeContentDescription(),
            navigateBackContentDescription = UiStrings.backContentDescription(),
            content = {
            LinkedNumbersList(
                linkedNumbersList = linkedNumbersList,
                onAddNumberClick = onAddNumberClick,
                onDeleteClick = { user ->
                    deleteNumber = user?.msisdn ?: ""
                    deleteUsername = user?.name ?: ""
                    showAlertDialog = true
                },
                onDisMiss = onDisMiss
            )
        })
    }

    // Dismissing and pressing the primary button behave the same way: the dialog hides, and if the
    // own number was deleted the caller is notified before this screen is dismissed.
    SuccessDialog(
        showDialog = showDeleteConformationDialog,
        onDismiss = {
            showDeleteConformationDialog = false
            if (isOwnNumberDeleted.value) {
                // onOwnNumberDeleted runs before onDisMiss, so the caller learns of the deletion
                // while this screen is still open.
                onOwnNumberDeleted()
                onDisMiss()
            }
        },
        onPrimaryClick = {
            showDeleteConformationDialog = false
            if (isOwnNumberDeleted.value) {
                onOwnNumberDeleted()
                onDisMiss()
            }
        },
        title = stringResource(R.string.successful),
        message = stringResource(R.string.number_delete_conformation_body),
        primaryButtonText = stringResource(R.string.continue_cap),
        isCheckImg = false
    )

}


@Composable
fun LinkedNumbersList(
    linkedNumbersList: List<DataItem>,
    onAddNumberClick: () -> Unit,
    onDeleteClick: (DataItem) -> Unit,
    onDisMiss: () -> Unit
) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.scaledDp())) {
        // An empty list skips the rows entirely, leaving only the add item.
        if (linkedNumbersList.isNotEmpty()) {
            items(linkedNumbersList) { user ->
                DeleteSwitchNumberItemUi(user) {
                    onDeleteClick(user)
                }
            }
        }
        // The add row appears only while fewer than five numbers are linked: with 4 linked it
        // follows the four rows, with 5 it is omitted.
        if (linkedNumbersList.size < 5) {
            item {
                LinkedNumbersListAddItem(
                    onAddNumberClick,
                    onDisMiss = onDisMiss
                )
            }
        }
    }
}

@Composable
fun DeleteSwitchNumberItemUi(
    item: DataItem?,
    onItemClick: () -> Unit
) {
    // A null item or null fields fall back to empty strings, which gives a blank name and a
    // subtitle showing only the separator.
    val name = item?.name.orEmpty()
    val number = item?.msisdn.orEmpty()
    val type = item?.type.orEmpty()
    // Primary status is a string comparison with "1"; any other value, including null, marks the
    // row as deletable.
    val isPrimary = item?.isPrimary == "1"

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(remember(isPrimary, onItemClick) {
                {
                    // the primary number cannot be deleted
                    if (!isPrimary) onItemClick()
                }
            }),
        shape = RoundedCornerShape(18.scaledDp())
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 18.scaledDp(), vertical = 12.scaledDp())
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                CustomBoldText(
                    text = name,
                    fontSize = 10.scaledSp(),
                    textColor = ThemeColors.primaryText(),
                    contentDescription = UiStrings.numberTypeLabel()
                )

                // The subtitle joins the spaced phone format and the capitalized type with a
                // bullet, for example the formatted number followed by "• Prepaid" for type
                // "prepaid".
                customNormalText(
                    text = "${Tools.formatPhoneSpaced(number)} • ${type.capitalize()}",
                    fontSize = 8.scaledSp(),
                    textColor = ThemeColors.secondaryText(),
                    contentDescription = UiStrings.numberSubtitle()
                )
            }

            // Primary rows show the shield icon and other rows show the delete icon; the same
            // description is set both as the image's contentDescription and in its semantics.
            val iconRes = if (isPrimary) R.drawable.ic_shield_user else R.drawable.ic_delete
            val contentDes = if (isPrimary)
                UiStrings.primaryNumberDescription()
            else
                UiStrings.deleteNumberDescription()
            // Icon
            Image(
                painter = painterResource(iconRes),
                contentDescription = contentDes,
                contentScale = ContentScale.None,
                modifier = Modifier
                    .size(26.scaledDp())
                    .align(Alignment.CenterEnd)
                    .semantics { this.contentDescription = contentDes }
            )
        }
    }
}

/** The add-number row under the linked numbers: starts adding a number and closes this screen. */
@Composable
fun LinkedNumbersListAddItem(onAddNumberClick: () -> Unit, onDisMiss: () -> Unit) {
    // The caller's add action runs first and this screen is dismissed after it.
    AddNumberUi(onAddNumberClick = {
        onAddNumberClick()
        onDisMiss()
    }, manageNumberScreen = true)
}
