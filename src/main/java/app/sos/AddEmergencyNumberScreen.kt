/*
 * Collects a phone number and a name for an emergency contact, either blank for a new contact or
 * prefilled from an existing PersonalNumber for editing. Typed, edited and contact-picked values
 * all pass through onNumberChange, which holds the Continue button's enabled state in sync with
 * the other state holders. Picking from contacts first goes through a permission request and then
 * through the contact picker launcher, whose result reaches onContactPicked. Continue hands the
 * current number and name to onSaveEmergencyNumber.
 */
package app.sos

import app.analytics.CustomFirebaseEvents
import app.contacts.contactPickerLauncher
import app.presentation.components.RoundOutlineButton
import app.presentation.components.RoundedGradientButton
import app.ui.common.logScreenViewEvent
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.ui.common.requestContactsPermission
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.accentColor
import app.ui.theme.errorTextColor
import app.ui.theme.hintTextColor
import app.util.AppLogger
import app.util.AppUtils
import app.validation.ValidationPatterns.InputPatterns
import app.widgets.HintText
import app.widgets.LabelText
import app.widgets.TopBarCenter
import app.widgets.VerticalSpacer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.response.PersonalNumber
import kotlinx.coroutines.delay
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

@Composable
fun AddEmergencyNumberScreen(
    number: PersonalNumber? = null,
    onBackClick: () -> Unit,
    onSaveEmergencyNumber: (number: String?, name: String?) -> Unit
) {
    BackHandler {
        onBackClick()
    }

    val context = LocalContext.current
    // With no existing number this starts as the cleaned empty string; in edit mode it is
    // overwritten again by the LaunchedEffect below.
    val emergencyContactNumber = remember { mutableStateOf(AppUtils.cleanNumber(number?.emergencyContactMsisdn ?: "")) }
    val emergencyContactName = remember { mutableStateOf(number?.emergencyContactName) }
    // Both flags start false, and the LaunchedEffect sets only the validity flag, so in edit mode
    // Continue stays disabled until the user changes the number or the name.
    val isValidPhoneNumber = remember { mutableStateOf(false) }
    val isEnableContinueButton = remember { mutableStateOf(false) }

    // launch effect for prefill data

    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the screen enters composition; after the pause the
        // prefilled number is replaced by its normalized form.
        delay(50)
        if (number!=null){
            val contact = number.emergencyContactMsisdn
            when {

                // A null msisdn does not match this branch, because null == true is false; it is
                // then checked as "" and is passed on as null to normalizeMsisdn.
                contact?.isEmpty()== true -> {
                    emergencyContactNumber.value = ""
                    isValidPhoneNumber.value = false
                }

                AppUtils.isValidPakistaniNumber(contact?:"") -> {

                    emergencyContactNumber.value =  AppUtils.normalizeMsisdn(contact)
                    isValidPhoneNumber.value = true

                }
                else -> {
                    emergencyContactNumber.value =  AppUtils.normalizeMsisdn(contact)
                    isValidPhoneNumber.value = false
                }
            }
        }

    }
    
    // Every path that changes the number or the name ends here, so the enabled state of Continue
    // is always recomputed from the latest number, name and validity.
    fun onNumberChange(newNumber: String) {

        when {
            newNumber.isEmpty() -> {
                isValidPhoneNumber.value = false
                emergencyContactNumber.value = ""
            }
            AppUtils.isValidPakistaniNumber(newNumber) -> {
                isValidPhoneNumber.value = true
                emergencyContactNumber.value = newNumber
            }
            else -> {
                isValidPhoneNumber.value = false
                emergencyContactNumber.value = newNumber
            }
        }
        // Typed input is capped at getMsisdnLength(), so a typed number enables Continue only at
        // exactly that length; a picked number skips the cap and may be longer.
        isEnableContinueButton.value =
                isValidPhoneNumber.value && !emergencyContactName.value.isNullOrEmpty() && emergencyContactNumber.value.length >= AppUtils.getMsisdnLength()
        AppLogger.log("onNumberChange", "number $newNumber isValidNumber ${isValidPhoneNumber.value}")
        AppLogger.log("onNumberChange", "isEnableContinueButton ${isEnableContinueButton.value}")

        // Disable continue when the number and name are unchanged
        if ((AppUtils.normalizeMsisdn(number?.emergencyContactMsisdn) == (emergencyContactNumber.value)) && number !=null) {
            number.emergencyContactName?.let { name->
                if (name == emergencyContactName.value){
                    isEnableContinueButton.value = false
                }
            }
        }
        AppLogger.log("onNumberChange", "isEnableContinueButton ${isEnableContinueButton.value}")
    }
    
    // A picked contact whose cleaned number fails isMobileNumber is dropped silently, and neither
    // field changes.
    fun onContactPicked(pName: String, number: String) {
        if (AppUtils.isMobileNumber(AppUtils.cleanNumber(number))) {
            // The name is set before onNumberChange runs so the enable check sees it; for example
            // "Ali-2 Khan" becomes "Ali Khan", and this stripping does not go through nameRegex.
            emergencyContactName.value = pName.replace(Regex("[^a-zA-Z\\s]"), "").trim()
            // The cleaned picked number is passed on. It skips the length and digit filter that
            // typed input goes through.
            onNumberChange(AppUtils.cleanNumber(number))
        }
    }

    // A single launch point, shared by the permission result callback and the callback passed to
    // requestContactsPermission.
    fun launchContactPicker(permissionIntent: ManagedActivityResultLauncher<Void?, *>) {
        permissionIntent.launch()
    }

    // The local function reference lets the picker result write straight into this screen's state
    // holders.
    val contactPickerIntent: ManagedActivityResultLauncher<Void?, *> =
        contactPickerLauncher(
            ::onContactPicked // Extract contact details
        )

    // A denied permission does nothing here, so the user stays on the screen with no message.
    val permissionIntent = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGranted ->
        if (permissionGranted) {
            // Permission granted, proceed with getting contacts
            launchContactPicker(contactPickerIntent)
        }
    }

    // The field is controlled, so input that fails nameRegex is ignored and the old name stays
    // shown.
    fun onNameChange(newName: String) {
        if (InputPatterns.nameRegex.matches(newName)) {
            emergencyContactName.value = newName;
            // Changing the name can make Continue enabled or disabled, so the current number is
            // run through the same check again.
            onNumberChange(emergencyContactNumber.value)
        }
    }

    fun onSelectFromContacts() {
        // Both the callback given here and the permission result above lead to the same picker
        // launch.
        requestContactsPermission(context, permissionIntent) {
            launchContactPicker(contactPickerIntent)
        }
    }

    // Add Emergency Number Screen Layout
    Box {

        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .noRippleClickable { }
                                .paint(
                                        painterResource(R.drawable.ic_app_background),
                                        contentScale = ContentScale.FillBounds
                                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // A non-null number marks edit mode and picks the edit title; otherwise the add title
            // is shown.
            TopBarCenter(
                title =
                stringResource(
                    if (number !=null) R.string.edit_emergency_contact_title else R.string.add_emergency_contact_title
                ),
                backButtonTestTag = "sosAddContact_backButton",
                titleTestTag = "sosAddContact_titleText",

                content = {
                    Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier =
                                    Modifier.padding(
                                            vertical =
                                                    scaledDp(
                                                            20
                                                    ),
                                            horizontal =
                                                    scaledDp(
                                                            23
                                                    )
                                            )
                    ) {
                        LabelText(text = stringResource(id = R.string.mobile_number),
                            textSize = scaledSp(
                                    11
                            ))

                        VerticalSpacer(height = 5)

                        // Number input
                        RoundBasicField(
                                value = emergencyContactNumber.value,
                                onValueChange = {
                                    if(it.length<= AppUtils.getMsisdnLength() && InputPatterns.numberRegex.matches(it)){
                                        onNumberChange(it)
                                    }
                                },
                                textColor = if (isValidPhoneNumber.value) Color.Black else errorTextColor(),
                                keyboardType = KeyboardType.Phone,
                                placeholder = "0300 0000000",
                                contentDescription = "sosAddContact_numberTextField"
                        )
                        VerticalSpacer(height = 10)

                        LabelText(text = stringResource(id = R.string.label_name),
                                textSize = scaledSp(
                                        11
                                ))
                        VerticalSpacer(height = 5)

                        // Name input
                        RoundBasicField(
                            value = emergencyContactName.value?:"",
                            onValueChange = {
                                onNameChange(it)
                            },
                            textColor = Color.Black,
                            keyboardType = KeyboardType.Text,
                            placeholder = "",
                            contentDescription = "sosAddContact_nameTextField"
                        )

                        // The weighted box takes up the space left in the column, which pushes the
                        // two buttons to the bottom.
                        Box(
                                modifier = Modifier.fillMaxWidth().weight(1f)
                        ) {
                            Column(
                                    modifier = Modifier.align(Alignment.BottomCenter)
                            ) {
                                Spacer(modifier = Modifier.height(scaledDp(10)))
                                RoundOutlineButton(
                                    onButtonClicked = {
                                        onSelectFromContacts()
                                    },
                                    text = stringResource(id = R.string.select_from_contacts),
                                    borderColor = accentColor(),
                                    fontSize = scaledSp(
                                            12
                                    ),
                                    textColor = accentColor(),
                                    contentDescription = "sosAddContact_selectFromContactButton"
                                )
                                Spacer(modifier = Modifier.height(scaledDp(12)))

                                // Only isEnableContinueButton gates this button, and it sends the
                                // values exactly as they are held, with no further checks or
                                // normalizing.
                                RoundedGradientButton(
                                    onClick = {
                                        onSaveEmergencyNumber(
                                                emergencyContactNumber.value,
                                                emergencyContactName.value
                                        )
                                    },
                                    text = stringResource(id = R.string.continues),
                                    enabled = isEnableContinueButton.value,
                                    contentDescription = "sosAddContact_continueButton"
                                )
                                Spacer(modifier = Modifier.height(scaledDp(10)))
                            }
                        }
                    }
                },
                onBackClick = {
                    onBackClick()
                }
            )

        }

    }

    // This is called from the composable body, so it runs on each composition pass of this screen.
    logScreenViewEvent(CustomFirebaseEvents.SCREEN_CALL_TO_DETECT_EMERGENCY)
}

/**
 * Round TextField
 */
@Composable
private fun RoundBasicField(
        value: String,
        onValueChange: (String) -> Unit,
        textColor: Color = Color.Black,
        keyboardType: KeyboardType = KeyboardType.Text,
        placeholder: String = "",
        contentDescription:String = ""
) {
    // A fixed-height white pill with padding, which both input fields on this screen use.
    Row(
            modifier =
                    Modifier.height(scaledDp(40))
                            .background(Color.White, CircleShape)
                            .padding(
                                    vertical = scaledDp(5),
                                    horizontal = scaledDp(10)
                            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
    ) {
        Row {
            // The value comes from the caller and every edit is only passed on, so the caller
            // decides whether an edit is kept.
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxWidth().semantics{
                    // The same strings used as test tags on other widgets are given here as the
                    // content description.
                    this.contentDescription = contentDescription
                },
                textStyle = TextStyle(
                    color = textColor,
                    fontSize = scaledSp(12),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr
                ),
                keyboardOptions =
                    KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                    ) {
                        // Display placeholder if the input is empty
                        if (value.isEmpty()) {
                            // The hint is drawn only while the value is empty, and innerTextField
                            // is still placed next to it in the decoration box.
                            HintText(
                                    title = placeholder,
                                    textSize = scaledSp(
                                            12
                                    ),
                                    color = hintTextColor()
                            )
                        }

                    }
                    innerTextField()
                }
            )

        }

    }
}
