/*
 * Lets the user type or pick from contacts a mobile number to add to the account, then asks the
 * view model for an OTP for that number. AddNumberRoute adds back handling and a snackbar host
 * around AddNumberScreen. AddNumberScreen turns the view model's validity, completeness and number
 * flows into state and passes them to AddNumberInfoContent. Every edit, typed or picked from
 * contacts, goes back through onNumberChanged. AddNumberScreen also collects the view model's UI
 * events to drive a loading dialog, an error popup or the success callback. Before any request,
 * the number is checked against the linked accounts in DataManager's user data.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.widgets.CustomButton
import com.galbenia.jazzworld.presentation.components.RoundOutlineButton
import com.galbenia.jazzworld.presentation.components.CustomOutlineLoginTextFeild
import com.galbenia.jazzworld.presentation.components.widgets.ComposeWithSnackbar
import com.galbenia.jazzworld.presentation.components.widgets.ToolbarScaffold
import app.startup.LoadingDialog
import app.analytics.AnalyticsTracker
import dialogs.DialogHelper
import events.WelcomeEvent
import androidx.compose.ui.platform.testTag
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome.TermAnCondition
import app.ui.common.requestContactsPermission
import com.galbenia.jazzworld.shared.get_contact.contactPickerLauncher
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.AccentColor
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.flow.collectLatest
import uitags.continueButtonTag
import uitags.phoneNumberFieldTag
import uitags.phoneNumberLabelTag
import uitags.selectContactsButtonTag
import uitags.termsTextTag

/**
 * Entry point for this screen. The system back gesture and the toolbar back arrow both call the
 * same onBackPress.
 */
@Composable
fun AddNumberRoute(onTermsConditionClicked: () -> Unit, addNumberViewModel : AddNumberViewModel, onBackPress :()-> Unit, onAddNumberSuccess: (OtpUiData) -> Unit)
{
    BackHandler( onBack = onBackPress)
    ComposeWithSnackbar {
        AddNumberScreen(onTermsConditionClicked,addNumberViewModel,onBackPress,onAddNumberSuccess)
    }
}

/**
 * Holds the screen-level state and reacts to view model events. It also decides on Continue
 * whether to reject the number as already linked or to request an OTP for it.
 */
@Composable
fun AddNumberScreen(onTermsConditionClicked: () -> Unit, addNumberViewModel : AddNumberViewModel, onBackPress :()-> Unit, onAddNumberSuccess: (OtpUiData) -> Unit)
{
    // remember keeps the same flow instance across recompositions, so collection is not restarted
    // on each one. Collection pauses while the lifecycle is below STARTED.
    val isNumberValid by remember { addNumberViewModel.validFlow }.collectAsStateWithLifecycle()
    val isNumberComplete by remember { addNumberViewModel.completeState }.collectAsStateWithLifecycle()
    val phoneNumber by remember { addNumberViewModel.numberFlow }.collectAsStateWithLifecycle()
    // Receives the value passed back by AddNumberInfoContent's keyboard callback, which is the
    // negation of the field's focus flag.
    var isKeyBoardShow = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val showProgressDialog = remember { mutableStateOf(false) }
    // Holds the number as it was when Continue was pressed, so the success event builds its data
    // from that number even if the field is edited later.
    val requestedNumber = remember { mutableStateOf("") }


    // Shown from a ShowLoading event until a ShowError or Success event turns it off.
    if(showProgressDialog.value)
    {
        LoadingDialog()
    }
    // Keyed on Unit, so it starts once and keeps collecting for as long as this composable stays
    // in the composition. It is not restarted on recomposition.
    LaunchedEffect(key1 = Unit, block = {
        addNumberViewModel.uiEventFlow.collectLatest{
            // Any other WelcomeEvent type is ignored here.
            when(it)
            {
                is WelcomeEvent.ShowError -> {
                    // The request ends here: the dialog goes off and the failure shows as a popup.
                    showProgressDialog.value = false
                    AnalyticsTracker.logEvent("ManageAC_AddNumberOTPNotice_Failure", emptyMap())
                    DialogHelper.showErrorPopup(context, it.message, null, null, null)
                }
                is WelcomeEvent.Success -> {
                    showProgressDialog.value = false
                    AnalyticsTracker.logEvent("ManageAC_AddNumberOTPNotice", emptyMap())
                    // The phone number comes from requestedNumber formatted by Tools.formatMsisdn,
                    // not from the live field value. The title is read from resources through the
                    // context.
                    val dataObj= OtpUiData(
                        phoneNumber = Tools.formatMsisdn(requestedNumber.value),
                        requestType = GenerateOTPApi.REQUEST_OTP_ADD_NUMBER,
                        isOpen = true,
                        title = context.getString(R.string.number_management))
                    // Passes the OTP data to the caller. Nothing else happens on this screen after
                    // success.
                    onAddNumberSuccess(dataObj)
                }
                is WelcomeEvent.ShowLoading->
                {
                    showProgressDialog.value = true
                }
                else -> {}
            }

        }

    })

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(painterResource(id = R.drawable.ic_app_background),
                    contentScale = ContentScale.FillBounds),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolbarScaffold(
                title =
                stringResource(R.string.add_number),
                onBack = onBackPress,
                content =  {
                    AddNumberInfoContent(
                        title = stringResource(R.string.add_a_number),
                        phoneNumber = phoneNumber,
                        isNumberValid = isNumberValid,
                        isNumberComplete = isNumberComplete,
                        modifier = Modifier
                            .fillMaxWidth(),
                        onValueChange = {
                            addNumberViewModel.onNumberChanged(it)
                        },
                        onContinueClicked = {
                            // A number that is already linked to the account is not requested again
                            if (isLinkedAccount(phoneNumber)) {
                                // No request is made in this case, so no loading dialog appears
                                // and no event follows.
                                DialogHelper.showErrorPopup(context, context.getString(R.string.number_already_linked), null, null, null)
                            } else {
                                // Set before requestOtp so the value is in place before any
                                // Success event can arrive for this request.
                                requestedNumber.value = phoneNumber
                                addNumberViewModel.requestOtp(context, phoneNumber, GenerateOTPApi.REQUEST_OTP_ADD_NUMBER)
                            }
                        },

                        onTermsConditionClicked = {
                            onTermsConditionClicked()

                        }
                    ){keyboardOpen ->
                        isKeyBoardShow.value = keyboardOpen
                    }

                })
        }

    }
}


/**
 * Draws the number field, the alert icon, the contacts button, Continue and the terms text. It
 * holds no number of its own: the field shows phoneNumber, and every change goes out through
 * onValueChange.
 */
@Composable
private  fun AddNumberInfoContent(
    title: String,
    phoneNumber: String,
    isNumberValid:Boolean,
    isNumberComplete:Boolean,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
    onTermsConditionClicked: () -> Unit,
    isKeyBoardShow:(Boolean)->Unit = {}
    )
{
    // rememberSaveable reads phoneNumber only on the first composition. Later changes to the
    // parameter do not update this value.
    val phoneNo by rememberSaveable { mutableStateOf(phoneNumber) }
    // Starts true when a number is already present on first composition, and survives
    // configuration changes.
    val isFocused = rememberSaveable { mutableStateOf(phoneNumber.length > 0) }
    val focusManager = LocalFocusManager.current
    // The contact's number is cleaned first. It is forwarded only if Tools.hasValue accepts the
    // result, so an empty pick leaves the field unchanged.
    val contactLauncher = contactPickerLauncher { _, number ->
        val cleanedNumber = Tools.cleanNumber(number)
        if (Tools.hasValue(cleanedNumber)) {

            onValueChange(cleanedNumber)
        }
    }

    // The picker opens only if the permission is granted. A denial does nothing further.
    val launcherPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) contactLauncher.launch()
    }

    val context = LocalContext.current

    // The focus flag follows the text field only while no number has been entered
    val onTextBoxClicked: (Boolean) -> Unit = { isFocusedEntered ->
        if (phoneNumber.isEmpty()) {
            isFocused.value = isFocusedEntered
        }
        if(isFocusedEntered.not())
        {
            // Losing focus also clears it in the focus manager. The keyboard callback then
            // receives the negated flag, so a focused field reports false.
            focusManager.clearFocus()
        }
        isKeyBoardShow(!isFocusedEntered)

    }
    // White card with a shadow, rounded top corners only, and 30 scaled dp of padding on every
    // side. The field sits at its top and the buttons at its bottom.
    Box(modifier = modifier
        .fillMaxSize()
        .shadow(
            scaledDp(20),
            ambientColor = Color(0x40000000),
            spotColor = Color(0x40000000)
        )
        .background(
            MaterialTheme.colorScheme.onPrimary,
            RoundedCornerShape(
                topStart = scaledDp(25),
                topEnd = scaledDp(25)
            )
        )

        .padding(horizontal = scaledDp(30), vertical = scaledDp(30))
    ) {

        Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
            CustomOutlineLoginTextFeild(
                isNumberValid = isNumberValid,
                isFocused = isFocused.value,
                text = phoneNumber,
                label = stringResource(id = R.string.enter_the_mobile_number_you_wish_to_add),
                placeHolder = "03XX XXXXXXX",
                onValueChange = onValueChange,
                onClick = onTextBoxClicked,
                keyboardType = KeyboardType.Phone,
                textDirection = TextDirection.Ltr,
                semanticsText = phoneNumberLabelTag,
                semanticsTextField = phoneNumberFieldTag,
            )
            // When the number is invalid, an alert icon is drawn over the start of the field,
            // vertically centred.
            if(isNumberValid.not() )
            {
                Image(
                    painter = painterResource(R.drawable.ic_alert),
                    contentDescription = "ic_back",
                    modifier = Modifier.align(Alignment.CenterStart)
                        .size(scaledDp(16))
                        .semantics { testTag = "ErrorIcon" }
                )
            }

        }

        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(scaledDp(10)))
            RoundOutlineButton(
                text = stringResource(R.string.select_from_contacts)
                ,
                onButtonClicked = {
                    requestContactsPermission(context, launcherPermissions) {
                        contactLauncher.launch()
                    }
                },
                textColor= AccentColor
                    , textSize= scaledSp(12),
                 borderColor = AccentColor,
                semanticsTag = selectContactsButtonTag,
                )
            Spacer(modifier = Modifier.height(scaledDp(12)))
            // Continue is enabled only when the number is both valid and complete. A valid but
            // partial number keeps it disabled.
            CustomButton(modifier = Modifier.testTag(continueButtonTag), text = stringResource(id = R.string.continues), enabled = isNumberValid && isNumberComplete, onClick = onContinueClicked)
            Spacer(modifier = Modifier.height(scaledDp(18)))
            TermAnCondition(
                onClicked = onTermsConditionClicked,
                termsAndConditionText = R.string.by_continuing_you_agree_to_our,
                semanticsTag = termsTextTag
            )
        }
    }
}

/**
 * Returns false when there is no user data or no linked account list. The digit comparison itself
 * is left to Tools.last10DigitsEqual.
 */
private fun isLinkedAccount(number: String): Boolean {
    val linkedAccounts: List<DataItem>? = DataManager.getInstance().getUserData()?.linkedAccounts
    if (linkedAccounts != null) {
        for (i in linkedAccounts.indices) {
            // Stops at the first linked account whose msisdn matches.
            if (Tools.last10DigitsEqual(number, linkedAccounts[i].msisdn)) {
                return true
            }
        }
    }
    // Also reached when the list exists but is empty.
    return false
}
