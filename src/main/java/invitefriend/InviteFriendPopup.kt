/*
 * Shows a bottom-sheet dialog where the user types or picks a phone number to invite, then hands
 * that number to the caller. The number and its validity live in a view model obtained with
 * viewModel(); the composable reads them on each composition and writes only through updateNumber.
 * Typed input reaches the model through filterNumberInput. A contact chosen in the picker, which
 * opens after a contacts permission request, is cleaned first. A remembered flag records which of
 * these two paths supplied the current number, and it is passed to onInvite together with the
 * number. The other top-level functions send single-entry analytics maps and choose the input text
 * colour.
 */
package invitefriend

import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import analytics.ContactPickedEvent
import analytics.SnackbarHostKt2
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import contacts.rememberContactPickerLauncher
import dimens.scaledDp
import dimens.scaledSp
import app.ui.common.customClickable
import extensions.logScreenViewEvent
import extensions.requestContactsPermission
import app.ui.theme.errorTextColor
import app.ui.theme.inputTextColor
import app.ui.theme.normalTextColor
import app.ui.theme.popupBackgroundColor
import app.util.AppUtils
import app.validation.ValidationPatterns

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galbenia.jazzworld.R

import java.util.HashMap

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders nothing unless isVisible is true. Closing is requested through isOpenDialog(false), both
 * from the dialog's dismiss request and from taps outside the sheet. onInvite receives the number
 * and whether it came from the contact picker.
 */
@Composable
fun InviteFriendPopupUi(
    isVisible: Boolean,
    isOpenDialog: (Boolean) -> Unit,
    onDismiss: () -> Unit = { },
    onInvite: (String, Boolean) -> Unit = { _, _ -> }
) {
    // number and isNumberValid are read once per composition, so the lambdas below use the values
    // from the composition in which they were created.
    val viewModel: DailyRewardNoticeDialog = viewModel()
    val number = viewModel.phoneNumber.value
    val isNumberValid = viewModel.isNumberValid.value
    // Declared outside the isVisible check, so the flag keeps its value while the dialog is hidden
    // and shown again, as long as this composable stays in composition.
    var isOpenForCalled by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val contactPickerLaunch = rememberContactPickerLauncher(
        onContactPicked = { name, number ->

            val cleanNumber = AppUtils.cleanNumber(number)
            if (AppUtils.isNotEmptyString(cleanNumber)) {
                viewModel.updateNumber(cleanNumber)
                isOpenForCalled = true
                // A picked number that fails this check is still stored and still marks the flag;
                // the only extra effect is the analytics event. The Continue button stays gated by
                // the model's own isNumberValid.
                if (!AppUtils.isValidPakistaniNumber(cleanNumber.trim())) {
                    registerLabels()
                }
            }
        }
    )
    // When permission is granted the picker opens. On denial nothing happens and the dialog stays
    // open with its current number.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                contactPickerLaunch.launch()
            }
        }
    )
    if (isVisible) {
        // usePlatformDefaultWidth = false lets the content span the full window, so the full-size
        // transparent Box below can catch taps around the sheet.
        Dialog(
            onDismissRequest = { isOpenDialog(false) },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // A tap anywhere outside the sheet asks the caller to close through
            // isOpenDialog(false); onDismiss is not called here.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .customClickable { isOpenDialog(false) }

            ) {

                // The empty detectTapGestures consumes taps on the sheet, so they don't reach the
                // outer box's close handler.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .pointerInput(Unit) { detectTapGestures { } }
                ) {
                    // imePadding lifts the sheet above the soft keyboard, and statusBarsPadding
                    // keeps a tall sheet below the status bar.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .imePadding()
                            .statusBarsPadding()
                            .background(
                                color = popupBackgroundColor,
                                shape = RoundedCornerShape(
                                    topStart = 30.scaledDp(),
                                    topEnd = 30.scaledDp()
                                )
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CustomSpacer(height = 30)

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            CustomSpacer(width = 30)

                        }
                        CustomSpacer(height = 20)
                        customBoldText(
                            text = stringResource(R.string.invite_a_friend),
                            fontSize = 20.scaledSp(),
                            testTag = "inviteafreindtextinviteafreind"
                        )
                        CustomSpacer(height = 20)

                        // A controlled field: its value is always the model's number, and a
                        // keystroke rejected by filterNumberInput is never written, so the text
                        // does not change.
                        CustomOutlineTextFiledBorder(
                            hintText = stringResource(R.string.enter_number_to_invite),
                            value = number,
                            onValueChange = {
                                filterNumberInput(it) {
                                    viewModel.updateNumber(it)
                                    // Any manual edit, even of a picked number, clears the flag,
                                    // so onInvite then reports the number as typed.
                                    isOpenForCalled = false
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 30.scaledDp())
                                .semantics { contentDescription = "inviteafreindtextfeildnumber" },
                            labelBGColor = popupBackgroundColor,
                            fontSizeHeader = 18.scaledSp(),
                            isLableShow = true,
                            keyboardType = KeyboardType.Phone,
                            keyboardImeAction = ImeAction.Done,
                            fontSize = 17.scaledSp(),
                            mHint = Color.Black,
                            textColor = inputTextColor,
                            error = "03XX XXXXXXX",
                            testTag = "inviteafreindtextenternumber",
                            fontWeightHeader = FontWeight.Medium,
                            clr = getNumberTextColor(isNumberValid, number),
                            shape = RoundedCornerShape(30.scaledDp()),
                            isSingleLine = true,
                            fontWeight = FontWeight.Normal,
                            textDirection = TextDirection.Ltr,
                            trailingIcon = { })
                        CustomSpacer(height = 20)
                        // The permission launcher and a direct picker launch are both handed to
                        // requestContactsPermission. Either way, the picked contact comes back
                        // through contactPickerLaunch's onContactPicked above.
                        Button(
                            onClick = {
                                requestContactsPermission(
                                    context,
                                    permissionLauncher,
                                    { contactPickerLaunch.launch() })
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(45.scaledDp())
                                .padding(horizontal = 30.scaledDp())
                                .semantics { contentDescription = "inviteafreindbuttonselectfromcontacts" },
                            border = BorderStroke(1.scaledDp(), Color.Black),
                            colors = ButtonDefaults.buttonColors(Color.Transparent),
                        ) {
                            Text(
                                text = stringResource(R.string.select_contacts),
                                fontSize = 17.scaledSp(),
                                fontWeight = FontWeight.W400,
                                color = Color.Black,
                            )
                        }

                        CustomSpacer(height = 10)


                        // The button is enabled only when the model says the number is valid and
                        // its length is at least AppUtils.getPrefixType(). filterNumberInput
                        // already caps typed input at that same length, so a typed number enables
                        // the button only at exactly that length. Picked numbers skip that filter.
                        roundedGradiantButtonCustom(
                            text = stringResource(R.string.continue_cap),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(45.scaledDp())
                                .padding(horizontal = 30.scaledDp()),
                            onClick = {
                                coroutineScope.launch {
                                    // onInvite runs in a coroutine after a 10 ms delay, not inside
                                    // the click handler itself.
                                    delay(10)
                                    onInvite(number, isOpenForCalled)
                                }.invokeOnCompletion {
                                    // invokeOnCompletion also fires on cancellation. If the scope
                                    // is cancelled during the delay, the field is still cleared
                                    // but onInvite is skipped.
                                    viewModel.updateNumber("")
                                }
                            },
                            testTag = "inviteafreindbuttoncontinue",
                            isButtonEnabled = isNumberValid && number.length >= AppUtils.getPrefixType(),
                        )


                        CustomSpacer(height = 20)
                    }

                    // This overlay sits on the sheet's top edge. Its images use negative y
                    // offsets, so they are drawn above the rounded corners.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                    ) {
                        // The smaller copy, 100 by 100, is shifted 22 left and 70 up, all in
                        // scaled dp.
                        Image(
                            painter = painterResource(id = R.drawable.inviter_friend_top_ic),
                            contentDescription = "inviteafreindiconinviteafreind",
                            modifier = Modifier
                                .size(100.scaledDp())
                                .offset(x = (-22).scaledDp(), y = (-70).scaledDp())
                                .semantics { contentDescription = "inviteafreindiconinviteafreind" },
                            contentScale = ContentScale.FillBounds
                        )
                        // The larger copy of the same drawable, 130 by 130, is shifted 22 right
                        // and 100 up, so the two images overlap at different depths.
                        Image(
                            painter = painterResource(id = R.drawable.inviter_friend_top_ic),
                            contentDescription = "inviteafreindiconinviteafreind",
                            modifier = Modifier
                                .size(130.scaledDp())
                                .offset(x = 22.scaledDp(), y = (-100).scaledDp())
                                .semantics {
                                    contentDescription = "inviteafreindiconinviteafreind"
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }
            // The helper logs from its own LaunchedEffect(Unit), so once per opening.
            logScreenViewEvent(AppConfig.inviteFriendScreenName)

            LaunchedEffect(Unit) {

            }
        }
    }
}

/**
 * Sends a map with one entry, ContactPickedEvent's key and value, through trackX0Event. In this
 * file it is called only when a picked number fails the validity check.
 */
private fun registerLabels() {
    val map: HashMap<String, String> = HashMap()
    map[ContactPickedEvent.key] = ContactPickedEvent.value
    AnalyticsTracker.trackX0Event(map)

}

/**
 * Same shape as registerLabels, but with SnackbarHostKt2's key and value sent through
 * trackB0Event.
 */
fun registerMessages() {
    val map: HashMap<String, String> = HashMap()
    map[SnackbarHostKt2.key] = SnackbarHostKt2.value
    AnalyticsTracker.trackB0Event(map)

}

/**
 * Returns the colour as a Long theme value. An invalid value shows the error colour only from two
 * characters on. For example, an invalid "0" (length 1) stays normalTextColor, while an invalid
 * "03" gets errorTextColor. A valid value is always normalTextColor.
 */
fun getNumberTextColor(
    isNumberValid: Boolean,
    textValue: String
): Long {
    return if (!isNumberValid && textValue.length > 1) {
        errorTextColor
    } else {
        normalTextColor
    }
}

// Runs onMatch only when the input fits the number pattern and is not longer than the allowed length.
fun filterNumberInput(
    value: String,
    onMatch: () -> Unit
) {
    // Both conditions must hold. With a limit L from getPrefixType, an input of length L + 1 is
    // rejected even if it matches numberRegex. Deleting characters shortens the input, so it still
    // passes the length check and is written only if the shorter text matches the regex.
    if (ValidationPatterns.numberRegex.matches(value) && value.length <= AppUtils.getPrefixType()) {
        onMatch()
    }
}
