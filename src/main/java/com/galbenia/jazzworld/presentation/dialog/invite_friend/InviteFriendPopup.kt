/*
 * Shows a full-screen Compose dialog whose bottom sheet lets the user type a phone number or pick
 * one from the device contacts, then continue with it. The number text and its validity live in
 * PhoneNumberInputViewModel. A remembered flag records whether the current number came from the
 * contact picker. The text-field handler, the contact callback and the continue handler each
 * receive both the view model and that flag. Picking a contact starts with a permission launcher,
 * and only a grant opens the contact picker, whose cleaned result is fed back into the view model.
 * Small top-level helpers log two analytics events, read and write the flag, choose the field's
 * border colour and gate a submit callback on a pattern and length check.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.utils.dismissOnOutsideClick
import com.galbenia.jazzworld.presentation.utils.trackScreenView
import com.galbenia.jazzworld.shared.analytics.ContactEventParams
import com.galbenia.jazzworld.shared.analytics.DialogEventParams
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.get_contact.contactPickerLauncher
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import app.validation.ValidationPatterns
import invitefriend.PhoneNumberInputViewModel

import java.util.HashMap

/**
 * Composes nothing unless isDialogEnabled is true. A system dismiss request reports closing
 * through isOpenDialog(false), and the outside-click handler is given the same callback.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InviteFriendPopupUi(
    isDialogEnabled: Boolean, isOpenDialog: (Boolean) -> Unit,
    onBackPressed: () -> Unit = {},
    onContinueClick: (String, Boolean) -> Unit = { _, _ -> }
) {
    // viewModel() is called outside the Dialog, so it resolves against the caller's
    // ViewModelStoreOwner. The typed number therefore outlives recomposition and the dialog
    // closing and reopening while that owner lives.
    val inviteFriendPopupViewModel: PhoneNumberInputViewModel = viewModel()
    // Reading .value here subscribes this composable, so each edit in the view model recomposes it
    // with the new text and validity.
    val textValue = inviteFriendPopupViewModel.numberInputState.value
    val isNumberValid = inviteFriendPopupViewModel.isValid.value
    // Held only in remember, so it resets whenever InviteFriendPopupUi leaves composition, while
    // the view-model text does not.
    val isNumberSelectedFromContact = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Contact picker
    val contactLauncher =
        contactPickerLauncher { name, number ->
            val cleaned = Tools.cleanNumber(number)
            // A picked number that cleans down to nothing is ignored, leaving both the field and
            // the flag as they were.
            if (Tools.hasValue(cleaned)) {
                inviteFriendPopupViewModel.onNumberChanged(cleaned)
                setNumberSelected(isNumberSelectedFromContact, true)
                // A number that fails the Pakistani check is still placed in the field and flagged
                // as picked. The failure is only logged as a dialog event, and the Continue button
                // still follows the view model's isValid.
                if (!Tools.isValidPakistaniNumber(cleaned.trim())) {
                    trackDialogEvent()
                }
            }
        }

    // Permission request launcher
    val launcherPermissions = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Denial does nothing. The request itself is started by
            // InviteFriendSelectContactClickHandler, which receives both this launcher and the
            // contact launcher.
            contactLauncher.launch()
        }
    }

    if (isDialogEnabled) {
        // usePlatformDefaultWidth = false lets the content span the whole window. That way the
        // transparent outer box can cover the screen for outside taps, and the sheet can reach
        // both edges.
        Dialog(
            onDismissRequest = { isOpenDialog(false) }, properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent)
                    .dismissOnOutsideClick(InviteFriendOutsideClickHandler(isOpenDialog))
            ) {
                // The empty tap detector marks taps on the sheet as consumed. An outer detector
                // that skips consumed events then won't treat them as outside clicks.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter)
                        .pointerInput(Unit) { detectTapGestures { } }
                ) {
                    // imePadding lifts the sheet above the soft keyboard, and statusBarsPadding
                    // keeps a tall sheet clear of the status bar.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .imePadding()
                            .statusBarsPadding()
                            .background(
                                color = ThemeColors.white,
                                shape = RoundedCornerShape(
                                    topStart = Dimens.dp(30),
                                    topEnd = Dimens.dp(30)
                                )
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        CustomSpacer(myHeight = 30)
                        Row(
                            modifier = Modifier.fillMaxWidth(), // Span full width
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomSpacer(myWidth = 30)

                        }
                        CustomSpacer(myHeight = 20)
                        CustomBoldText(
                            text = stringResource(R.string.invite_a_friend),
                            fontSize = Dimens.sp(20),
                            testTag = "inviteafreindtextinviteafreind"
                        )
                        CustomSpacer(myHeight = 20)
                        // The focused border uses getContinueButtonColor: an invalid entry longer
                        // than one character gets the active colour, and anything else gets the
                        // inactive one.
                        CustomOutlineTextFiledBorder(
                            inputText = textValue,
                            onValueChange = InviteFriendNumberInputHandler(
                                inviteFriendPopupViewModel,
                                isNumberSelectedFromContact
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.dp(30))
                                .semantics { testTagsAsResourceId = true },
                            labelText = stringResource(R.string.enter_number_to_invite),
                            placeholderText = "03XX XXXXXXX",
                            textFontWeight = FontWeight.Medium,
                            textFontSize = Dimens.sp(18),
                            focusedBorderColor = getContinueButtonColor(isNumberValid, textValue),
                            textFieldType = KeyboardType.Phone,
                            imeAction = ImeAction.Done,
                            textFieldTestTag = "inviteafreindtextenternumber",
                            leadingTextView = {
                                Text(
                                    text = stringResource(R.string.strPakistanPrefix),
                                    color = ThemeColors.black,
                                    style = TextStyle(
                                        color = ThemeColors.black,
                                        fontSize = Dimens.sp(16),
                                        fontWeight = FontWeight.Medium,
                                    )
                                )
                            },
                            shape = RoundedCornerShape(Dimens.dp(30))
                        )
                        CustomSpacer(myHeight = 20)

                        // Select Contact Button
                        Button(
                            onClick = InviteFriendSelectContactClickHandler(
                                context,
                                launcherPermissions,
                                contactLauncher
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(Dimens.dp(45))
                                .padding(horizontal = Dimens.dp(30))
                                .semantics { testTagsAsResourceId = true },
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            border = BorderStroke(Dimens.dp(1), color = Color.Black)
                        ) {
                            Text(
                                text = stringResource(id = R.string.select_contact),
                                fontSize = Dimens.sp(18),
                                color = Color.Black,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )
                        }
                        CustomSpacer(myHeight = 10)

                        // Enabled only when the view model reports a valid number and the text is
                        // at least getPrefixLength() long. The click handler is rebuilt on every
                        // recomposition with the current textValue, so a click always sees the
                        // latest text and flag state.
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(Dimens.dp(45))
                                .padding(horizontal = Dimens.dp(30)),
                            buttonText = stringResource(R.string.continue_cap),
                            btnEnable = isNumberValid && textValue.length >= Tools.getPrefixLength(),
                            onClickCallback = InviteFriendContinueClickHandler(
                                scope,
                                onContinueClick,
                                textValue,
                                isNumberSelectedFromContact,
                                inviteFriendPopupViewModel
                            ),
                            testTag = "inviteafreindbuttoncontinue",
                        )

                        CustomSpacer(myHeight = 20)
                    }

                }
                // Both images use the same drawable at 100 and 130 dp. Their negative y offsets
                // move them above the top of this box, and the opposite x offsets spread them 22
                // dp left and right of centre.
                Box(
                    modifier = Modifier.align(Alignment.TopCenter)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.inviter_friend_top_ic),
                        contentDescription = "inviteafreindiconinviteafreind",
                        modifier = Modifier
                            .size(Dimens.dp(100))
                            .offset(y = Dimens.dp(-70), x = Dimens.dp(-22))
                            .semantics { testTagsAsResourceId = true },
                        contentScale = ContentScale.FillBounds,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.inviter_friend_top_ic),
                        contentDescription = "inviteafreindiconinviteafreind",
                        modifier = Modifier
                            .size(Dimens.dp(130))
                            .offset(y = Dimens.dp(-100), x = Dimens.dp(22))
                            .semantics { testTagsAsResourceId = true },
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
            // Called inside the Dialog content, so the screen view is tracked only while the
            // dialog is shown.
            trackScreenView(ShopEventNames.screenName())
            // With Unit as the key, the block starts once when the dialog content enters
            // composition and is cancelled when the dialog closes. Reopening the dialog runs it
            // again.
            LaunchedEffect(Unit, InviteFriendContactEventTracker())
        }
    }

}

/**
 * Builds a fresh single-entry map from DialogEventParams on each call and sends it through
 * logEventD. Nothing is kept between calls.
 */
internal fun trackDialogEvent() {
    val event = HashMap<String, Any>()
    event[DialogEventParams.key()] = DialogEventParams.value()
    TecAnalytics.logEventD(event)
}

/**
 * Same shape as trackDialogEvent, but it uses ContactEventParams and logEventE, and it is public
 * rather than internal.
 */
fun trackContactEvent() {
    val event = HashMap<String, Any>()
    event[ContactEventParams.key()] = ContactEventParams.value()
    TecAnalytics.logEventE(event)
}

/**
 * Reads the flag without remembering anything itself. Calling it during composition subscribes the
 * caller to later changes.
 */
internal fun getNumberSelected(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing the MutableState schedules recomposition of anything that read the flag during
 * composition, including the handlers rebuilt inside InviteFriendPopupUi.
 */
internal fun setNumberSelected(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The first argument is a validity flag, not an enabled state as the name suggests. For example,
 * (false, "03") gives activeColor because the entry is invalid and longer than one character.
 * (false, "0") gives inactiveColor because it is too short. (true, any text) also gives
 * inactiveColor.
 */
internal fun getContinueButtonColor(
    continueEnabled: Boolean, number: String
): Color = if (!continueEnabled && number.length > 1)
    ThemeColors.activeColor else
    ThemeColors.inactiveColor

/**
 * Runs function only when the whole number matches numberRegex and is no longer than
 * getPrefixLength(). A matching number one character longer is rejected, and a non-matching one is
 * rejected whatever its length. The Continue button above, by contrast, needs at least that
 * length, so only a number of exactly getPrefixLength() characters would satisfy both.
 */
internal fun submitNumber(
    number: String, function: () -> Unit
) {
    if (number.matches(ValidationPatterns.InputPatterns.numberRegex) && number.length <= Tools.getPrefixLength()) function.invoke()
}
