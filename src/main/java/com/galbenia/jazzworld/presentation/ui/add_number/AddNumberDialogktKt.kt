/*
 * Shows a full-screen panel for entering a phone number to add, then asks for an OTP for it.
 * AddNumberDialog composes nothing until its flag is true, then gets an AddNumberViewModel and
 * renders AddNumberUIScreen. That screen reads number, validity and completeness flows from the
 * view model and passes them down to the stateless AddNumberInfoContent. Edits and contact picks
 * go back through updatePhoneNumber, so the view model holds the single copy of the number. Two
 * long-running effects collect the OTP and terms responses into observers that share the screen's
 * progress-dialog flag.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.PhoneNumberOutlinedTextField
import com.galbenia.jazzworld.presentation.components.RoundOutlineButton
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.toolbar.CustomToolbar
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome.TermAnCondition
import com.galbenia.jazzworld.presentation.utils.addNumberContactPermissionAction
import com.galbenia.jazzworld.shared.get_contact.rememberContactPicker
import com.galbenia.jazzworld.shared.utils.Tools
import dimens.scaledDp
import kotlinx.coroutines.flow.collectLatest

/**
 * While the flag is false nothing is composed, so no view model is fetched and no back handler is
 * registered.
 */
@Composable
fun AddNumberDialog(
    onTermsConditionClicked: () -> Unit,
    onBackPress: () -> Unit,
    onAddNumberSuccess: (dialogData: OtpUiData) -> Unit,
    showAddNumberDialog: Boolean
) {
    if (showAddNumberDialog) {
        // checkNotNull throws IllegalStateException with this message when no ViewModelStoreOwner
        // is in the composition, instead of passing null to hiltViewModel.
        val model: AddNumberViewModel = hiltViewModel(checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })
        // The caller is notified first and the number is cleared after, so the panel opens empty
        // next time.
        BackHandler(onBack = {
            onBackPress()
            model.updatePhoneNumber("")
        })

        showCustomSnack {
            AddNumberUIScreen(
                onTermsConditionClicked, model, onBackPress, onAddNumberSuccess
            )
        }

    }
}


/**
 * The shown number always comes from the phoneNumber argument, and every edit is reported through
 * onValueChange rather than stored here; title is accepted as a parameter.
 */
@Composable
private fun AddNumberInfoContent(
    title: String,
    phoneNumber: String,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
    onTermsConditionClicked: () -> Unit,
    isKeyBoardShow: (Boolean) -> Unit = {}
) {
    // rememberSaveable captures phoneNumber only on first composition and keeps it across
    // configuration changes; later values of phoneNumber do not replace it.
    val state =
        rememberSaveable {
            mutableStateOf(phoneNumber)
        }

    // Starts true when the panel opens with a number already present.
    val focusState = rememberSaveable {
        mutableStateOf(
            phoneNumber.isNotEmpty()
        )
    }

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current


    // Only the picked number is used; it is forwarded unchanged, but only if Tools.cleanNumber
    // leaves a value that Tools.hasValue accepts.
    val contactLauncher = rememberContactPicker { _, number ->
        if (Tools.hasValue(Tools.cleanNumber(number))) {
            onValueChange(number)
        }
    }

    // If permission is granted the contact picker opens at once; if it is denied nothing further
    // happens.
    val launcherPermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isAllowed ->
        if (isAllowed) {
            contactLauncher.launch()
        }
    }

    // Reacts to the text box gaining or losing focus
    val onTextBoxClicked: (Boolean) -> Unit = { focused ->
        if (state.value.isEmpty()) {
            // Focus is tracked only while the saved text is empty.
            focusState.value = focused
        }
        if (!focused) {
            // Clearing focus through the focus manager also drops focus from the field itself, not
            // just this flag.
            focusManager.clearFocus()
        }
        isKeyBoardShow(!focused)
    }

    // Modifier order matters: the shadow and rounded top background are drawn first, and the
    // padding then insets the content inside that background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .shadow(
                elevation = scaledDp(20),
                ambientColor = Color(0x40000000),
                spotColor = Color(0x40000000)
            )
            .background(
                color = MaterialTheme.colorScheme.onPrimary, RoundedCornerShape(
                    topStart = scaledDp(25), topEnd = scaledDp(25)
                )
            )
            .padding(horizontal = scaledDp(30), vertical = scaledDp(30))
    ) {

        Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
            // Showing the view-model number, not local state, means each keystroke makes a round
            // trip through updatePhoneNumber and back into the flow before it is displayed.
            PhoneNumberOutlinedTextField(
                isNumberValid,
                true,
                phoneNumber,
                stringResource(R.string.enter_the_mobile_number_you_wish_to_add),
                "03XX XXXXXXX",
                onValueChange,
                onTextBoxClicked,
                KeyboardType.Phone
            )
            // The alert icon is overlaid at the start of the field only while the number is
            // flagged invalid.
            if (!isNumberValid) {
                Image(painter = painterResource(com.galbenia.jazzworld.R.drawable.ic_alert),
                    contentDescription = "ic_back",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(scaledDp(16)))
            }
        }


        // Anchored to the bottom while the field is anchored to the top, so the buttons stay at
        // the foot of the panel.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(scaledDp(10)))
            RoundOutlineButton(stringResource(R.string.select_from_contacts),
                {
                    // Both launchers go to addNumberContactPermissionAction, with the picker
                    // wrapped in AddNumberContactPickerLauncher.
                    addNumberContactPermissionAction(
                        context,
                        launcherPermissions,
                        AddNumberContactPickerLauncher(contactLauncher)
                    )
                })
            Spacer(modifier = Modifier.height(scaledDp(12)))
            // Enablement depends only on completeness; validity is not checked here.
            RoundedGradientButton(
                stringResource(R.string.continues), enabled = (isNumberComplete), onClick = onContinueClicked)

            Spacer(modifier = Modifier.height(scaledDp(16)))
            TermAnCondition(
                onTermsConditionClicked, com.galbenia.jazzworld.R.string.by_continuing_you_agree_to_our
            )
        }

    }
}


@Composable
private fun AddNumberUIScreen(
    onTermsConditionClicked: () -> Unit,
    addNumberViewModel: AddNumberViewModel,
    onBackPress: () -> Unit,
    onAddNumberSuccess: (dialogData: OtpUiData) -> Unit
) {

    // remember keeps each flow object across recompositions, so collectAsStateWithLifecycle does
    // not restart collection on every pass.
    val isInputValidState by remember { addNumberViewModel.isNumberValidFlow() }.collectAsStateWithLifecycle()
    val numberCompleteState by remember { addNumberViewModel.isNumberCompleteFlow() }.collectAsStateWithLifecycle()
    // Kept as a State rather than a delegated value, so the lambdas below read phoneNumber.value
    // when they run, not when they were created.
    val phoneNumber = remember { addNumberViewModel.phoneNumberFlow() }.collectAsStateWithLifecycle()
    val isKeyBoardShow = remember { mutableStateOf(true) }
    val context = LocalContext.current

    val showProgressDialog = remember { mutableStateOf(false) }



    // The flag is owned here and shared with both response observers.
    if (showProgressDialog.value) {
        progressDialog()
    }


    // Runs once while the screen stays composed; any stale number is cleared before OTP responses
    // are collected. collectLatest cancels an observer call that is still running when a newer
    // response arrives.
    LaunchedEffect(Unit) {

        if (phoneNumber.value.isNotEmpty()) {
            addNumberViewModel.updatePhoneNumber("")
        }

        addNumberViewModel.otpResponseFlow().collectLatest(
            AddNumberOtpEventObserver(
                showProgressDialog, context, onAddNumberSuccess, addNumberViewModel, phoneNumber
            )
        )
    }


    // Kept as a separate effect because collecting the OTP flow suspends for the screen's
    // lifetime, so a second collect placed after it would never start.
    LaunchedEffect(Unit) {

        addNumberViewModel.termsResponseFlow().collectLatest(
            AddNumberTermsEventObserver(showProgressDialog, onTermsConditionClicked)
        )
    }


    Box(
        modifier = Modifier
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(com.galbenia.jazzworld.R.drawable.ic_app_background),
                    contentScale = ContentScale.FillBounds
                ),
            horizontalAlignment = Alignment.Start,
        ) {


            // This back path clears the number before calling onBackPress, the reverse of the
            // system back handler's order.
            CustomToolbar(

                toolbarTitle = stringResource(R.string.add_number),
                backClick = {
                    addNumberViewModel.updatePhoneNumber("")
                    onBackPress()
                },
                titleColor = Color.White)


            AddNumberInfoContent(
                title = stringResource(com.galbenia.jazzworld.R.string.add_a_number),
                phoneNumber = phoneNumber.value,
                isNumberValid = isInputValidState,
                isNumberComplete = numberCompleteState,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = { phoneNumber ->
                    addNumberViewModel.updatePhoneNumber(phoneNumber)
                },
                onContinueClicked = {
                    if (!phoneNumber.value.isLinkedNumber()) {
                        // A number that isLinkedNumber matches against the user's linked accounts
                        // shows a red snackbar instead of requesting an OTP; any other number is
                        // sent with GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.
                        addNumberViewModel.requestOtp(
                            context,
                            phoneNumber.value,
                            GenerateOTPApi.REQUEST_OTP_ADD_NUMBER
                        )
                    } else
                        showSnackBar(
                            snackMessage = context.getString(com.galbenia.jazzworld.R.string.already_added_number),
                            snackColor = Color.Red
                        )

                },
                onTermsConditionClicked = {
                    addNumberViewModel.fetchTermsAndConditions(context)
                },
                isKeyBoardShow = { keyboardshow ->
                    isKeyBoardShow.value = keyboardshow
                },
            )
        }
    }

}

/**
 * Reports whether this number matches, through Tools.last10DigitsEqual, any linked account of the
 * current user.
 */
private fun String.isLinkedNumber(): Boolean {

    // The safe calls skip the loop when there is no user data or no linked accounts, so the result
    // is false; the return inside forEach leaves the whole function at the first match.
    DataManager.getInstance().getUserData()?.linkedAccounts?.forEach {
        if (Tools.last10DigitsEqual(this, it.msisdn)) {
            return true
        }
    }

    return false
}
