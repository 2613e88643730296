/*
 * Shows a full-screen dialog that lists linked numbers and lets the user delete one or move on to
 * adding one. The main composable gets a Hilt view model, fills its account list from the passed
 * user data once, and turns the view model's events into loading and completed flags through
 * ResultCollector. A delete request saves the row's msisdn and name and opens a confirm dialog.
 * Choosing yes asks the view model to delete the number, and the success popup then runs the
 * caller's callbacks, closing the dialog when the linked state is true.
 */
package app.switchnumber.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import app.resources.ManageNumbersKeys
import app.ui.common.customClickable
import app.ui.common.capitalizeFirst
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import app.ui.theme.nameTextColor
import app.ui.theme.numberTextColor
import app.startup.progressDialog
import app.switchnumber.addnumber.addNumberUi
import app.widgets.CustomGradiantTopBar
import app.widgets.normalText
import app.widgets.customBoldText
import app.widgets.onCompletedPopup
import app.analytics.AppEvents
import alert.CustomAlertDialog
import dimens.scaledDp
import dimens.scaledSp
import java.util.Locale
import ui.dialog.ScaffoldHelper

@Composable
fun ManageNumberFullScreenDialog(
    onDisMiss:()->Unit,
    onAddNumberClick:()->Unit,
    userDataModel: UserDataModel?,
    onOwnNumberDeleted: ()->Unit,
    onNumberDeletedSuccess:() ->Unit
) {
    val viewModel: ManageNumbersViewModel = hiltViewModel()
    val conatoctList= viewModel.accounts
    // The flow is wrapped in remember so the same flow is collected on every recomposition.
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // popup callbacks read the value current at the moment a button is pressed.
    val switchNumberSuccessModel by remember { viewModel.linkedState }.collectAsStateWithLifecycle()
    val isLoading = remember { mutableStateOf(false) }
    var showDeleteSwitchNumberDialog by remember { mutableStateOf(false) }
    var msisdn by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    val isCompleted = remember { mutableStateOf(false) }

    // A null item or a null field resets the stored value to an empty string, so values from an
    // earlier tap never carry into the dialog. With an empty msisdn, onYesClick skips the delete
    // call.
    val onDeleteClick: (DataItem?) -> Unit = { item ->
        item?.msisdn?.let {
            msisdn = it
        }?:run{
            msisdn=""
        }
        item?.name?.let {
            name = it
        }?:run{
            name=""
        }
        showDeleteSwitchNumberDialog = true
    }

    // isLoading is changed only by ResultCollector as events arrive, so the spinner follows the
    // view model's requests.
    if (isLoading.value) {
        progressDialog()
    }


//------------------------------- Dialog For Delete Number ----------------------

    CustomAlertDialog(
        show = showDeleteSwitchNumberDialog,
        title = stringResource(R.string.delete_number),
        yesTitle = stringResource(R.string.delete),
        noTitle = stringResource(R.string.cancel).uppercase(Locale.ENGLISH),
        msisdn = msisdn,
        name = name,
        message = stringResource(R.string.do_you_want_to_delete_number),
        onDismiss = {
            showDeleteSwitchNumberDialog = false
        },
        onYesClick = {
            showDeleteSwitchNumberDialog = false
            if (AppUtils.isNotEmptyString(msisdn))
                viewModel.deleteNumber(msisdn)
        },
        yesTag = ManageNumbersKeys.manageNumberDelete,
        noTag  = ManageNumbersKeys.manageNumbersCancel
    )

    // Keyed on Unit, this runs once when the dialog enters composition and not on recomposition,
    // so a later change to userDataModel does not reload the list. A null user or null
    // linkedAccounts is passed through as null.
    LaunchedEffect(Unit){
        viewModel.updateAccounts(userDataModel?.linkedAccounts)
    }

    // This is a separate effect because collect suspends until the dialog leaves composition, and
    // sharing one coroutine would block the update call above.
    LaunchedEffect(Unit){
        // Collect view model events into the loading and completed states
        viewModel.events.collect(ResultCollector(isLoading, isCompleted))
    }

    ScaffoldHelper(onDisMiss, 0, 0, backgroundColor = Color.Transparent) {
        CustomGradiantTopBar(
            title = stringResource(R.string.manage_numbers),
            onCloseClick = onDisMiss,
            contentDescription_BackButton = ManageNumbersKeys.manageNumbersBackButton,
            contentDescription_TextTitle = ManageNumbersKeys.manageNumbersTextTitle
        ) {
            //------------------------- Main Body Container ---------------------------------------------
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = scaledDp(30), vertical = scaledDp(25)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LinkedNumbersList(
                    list = conatoctList,
                    onAddNumberClick = onAddNumberClick,
                    onDeleteClick = onDeleteClick,
                    onDisMiss = onDisMiss
                )
            }
        }
    }

    // Both buttons hide the popup first. When the linked state is true they report the own-number
    // deletion and close this dialog, and only Continue also calls onNumberDeletedSuccess.
    onCompletedPopup(
        showDialog = isCompleted.value,
        onDismiss = { isCompleted.value = false
            if(switchNumberSuccessModel){
                onOwnNumberDeleted()
                onDisMiss()
            }
        },
        onContinue = {
            isCompleted.value = false
            if(switchNumberSuccessModel){
                onOwnNumberDeleted()
                onDisMiss()
            }
            onNumberDeletedSuccess()
        },
        title = stringResource(R.string.successful),
        message = stringResource(R.string.number_delete_conformation_body),
        yesButtonText = stringResource(R.string.continue_cap),
        singleButton = false

    )

    logScreenViewEvent(AppEvents.MANAGE_OWN_NUMBERS_LIST)
}


/**
 * Draws one row card with the name, the formatted number followed by its capitalised type, and an
 * icon at the right end. A primary row ignores taps and shows the primary icon at 46, while any
 * other row shows the delete icon at 26.
 */
@Composable
fun DeleteSwitchNumberItemUi(
    item: DataItem?,
    onItemClick: () -> Unit
) {
    val name = item?.name ?: ""
    val msisdn = item?.msisdn ?: ""
    val numberType = item?.type ?: ""
    // Only the exact string "1" marks a row as primary. Values such as "0", "true" or null, or a
    // null item, all make the row deletable.
    val isPrimary = item?.isPrimary == "1"

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable {
                // This guard stops the primary number from opening the delete flow, even though
                // the whole card stays clickable.
                if (!isPrimary) onItemClick()
            },
        shape = RoundedCornerShape(scaledDp(18))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(vertical = scaledDp(12), horizontal = scaledDp(18))
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Name
                customBoldText(
                    text = name,
                    fontSize = scaledSp(10),
                    color = nameTextColor(),
                    contentDescription = ManageNumbersKeys.manageNumbersTextName
                )

                // Number + type
                normalText(
                    text = "${AppUtils.formatToXXX(msisdn)} \u2022 ${numberType.capitalizeFirst()}",
                    fontSize = scaledSp(8),
                    color = numberTextColor(),
                    contentDescription = ManageNumbersKeys.manageNumbersTextNumber
                )
            }

            // Icon on the right
            val resId =
                if (isPrimary) R.drawable.primary_number_ic
                else R.drawable.ic_delete

            // The same key is used both as the Image description and in the explicit semantics
            // block, so both report the same text.
            val iconDescription =
                if (isPrimary) ManageNumbersKeys.manageNumbersIconPhoneContact
                else ManageNumbersKeys.manageNumbersIconDelete

            Image(
                painter = painterResource(id = resId),
                contentDescription = iconDescription,
                modifier = Modifier
                    .size(if (isPrimary) scaledDp(46) else scaledDp(26))
                    .align(Alignment.CenterEnd)
                    .semantics {
                        contentDescription = iconDescription
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }

}

/**
 * Builds the scrolling list of linked numbers plus an optional add row. The bottom content padding
 * keeps the last entry clear of anything drawn over the lower edge.
 */
@Composable
fun LinkedNumbersList(
    list: List<DataItem>,
    onAddNumberClick: () -> Unit,
    onDeleteClick: (DataItem?) -> Unit,
    onDisMiss: () -> Unit
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(scaledDp(10)),
        contentPadding = PaddingValues(bottom = scaledDp(60))
    ) {
        // An empty list skips the items block, so only the add row is shown.
        if (list.isNotEmpty()) {
            // A null key makes the lazy list identify rows by their position. Both helper objects
            // get the same list, so the content type and the rendered row for each index come from
            // one source.
            items(
                count = list.size,
                key = null,
                contentType = IndexedItemMapper({ null }, list),
                itemContent = ItemContentRenderer(list, onDeleteClick)
            )
        }

        // The add row appears only while fewer than five numbers are linked. For example, four
        // numbers still show it and five hide it.
        if (list.size < 5) {
            item {
                // The click runs onAddNumberClick before onDisMiss, so the add flow is started and
                // then this dialog closes.
                addNumberUi(
                    data = stringResource(R.string.add_number),
                    onClick = {
                        onAddNumberClick()
                        onDisMiss()
                    },
                    enabled = true
                )
            }
        }
    }
}
