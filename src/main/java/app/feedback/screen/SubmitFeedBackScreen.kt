/*
 * Builds a feedback form screen. The route wraps the screen in showCustomSnack and sends system
 * back to onBackClick. The screen gets FeedbackViewModel through Hilt and collects two of its
 * streams: issuesState fills the issue dropdown and toggles a progress dialog, and submitState
 * turns a successful submission into success dialog state. The user picks an issue, types details
 * that must pass a validation regex, and the submit button passes both values to submitFeedback.
 * The success popup reads successUiState from the view model, and either of its buttons clears
 * showDialog1 and then calls onContinue.
 */
package app.feedback.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import app.util.AppLogger
import app.ui.theme.iconTintColor
import app.ui.theme.hintTextColor
import app.ui.theme.focusBorderColor
import app.ui.common.clearFocusOnKeyboardDismiss
import app.ui.common.customClickable
import app.widgets.CustomSpacer
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.roundedGradiantButtonCustom
import app.widgets.onCompletedPopup
import app.startup.progressDialog
import app.ui.textcertificate.DropDownMenuFeedback
import dimens.scaledDp
import dimens.scaledSp
import app.validation.ValidationRules

@Composable
fun SubmitFeedBackRoute(
    onBackClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // The screen is composed as the trailing content of showCustomSnack, so everything it draws is
    // inside that wrapper.
    showCustomSnack {
        SubmitFeedBackScreen(
            onBackClick = onBackClick,
            onFocusChanged = onFocusChanged,
            onContinue = onContinue
        )
    }
    // The system back gesture and the top bar's back arrow both call onBackClick, so the two exits
    // behave the same.
    BackHandler {
        onBackClick()
    }
}

@Composable
fun SubmitFeedBackScreen(
    onBackClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // Declared outside the top bar content so the progress dialog is drawn at screen level; both
    // collectors below write to it.
    val isLoading = remember { mutableStateOf(false) }
    // hiltViewModel() resolves the view model from the current ViewModelStoreOwner, so
    // recompositions reuse the same instance and its state.
    val submitFeedBackViewModel: FeedbackViewModel = hiltViewModel()

    // The progress dialog stays composed while isLoading is true; Loading sets it, and Success,
    // Error and any submit result clear it.
    if (isLoading.value) {
        progressDialog()
    }

    CustomGradiantTopBar(
        title = stringResource(id = R.string.feed_back), onBackClick = onBackClick
    ) {
        // screen content
        val issueList = remember { mutableStateOf<List<String?>>(emptyList()) }
        // These holders use remember rather than rememberSaveable, so the open menu, selection and
        // typed text reset when the composable is recreated.
        val isDropdownExpanded = remember { mutableStateOf(false) }
        // Starts false and is changed only by an accepted text edit, so the button stays disabled
        // until the user types.
        val isEnabled = remember { mutableStateOf(false) }
        val selectedIssue = remember { mutableStateOf("") }
        val feedbackDetails = remember { mutableStateOf("") }
        // remember keeps the same flow reference across recompositions, and
        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
        val state = remember { submitFeedBackViewModel.successUiState }.collectAsStateWithLifecycle()

        // Keyed on the flow object, so collection restarts only if the view model exposes a
        // different instance, and it is cancelled when this content leaves composition.
        LaunchedEffect(submitFeedBackViewModel.issuesState) {
            submitFeedBackViewModel.issuesState.collect { issuesState ->
                when (issuesState) {
                    is RequestState.Loading -> {
                        // Issue loading shares isLoading with submission, so either one shows the
                        // same progress dialog.
                        isLoading.value = true
                    }

                    is RequestState.Success -> {
                        isLoading.value = false
                        // A null payload or a null list both become an empty list. Entries may
                        // themselves be null, which is why the list type is List<String?>.
                        issueList.value = issuesState.data?.feedbackDrpdwnList ?: emptyList()
                        selectedIssue.value = issueList.value.firstOrNull() ?: ""
                    }

                    is RequestState.Error -> {
                        // An error only hides the progress dialog; issueList and selectedIssue
                        // keep whatever values they had before.
                        isLoading.value = false
                    }
                }
            }
        }

        LaunchedEffect(submitFeedBackViewModel.submitState) {
            // Null emissions are skipped. A non-null value is handled as a Result, with success
            // and failure handled separately below.
            submitFeedBackViewModel.submitState.collect { submitResult ->
                submitResult?.let { result ->
                    result.onSuccess {
                        isLoading.value = false
                        // Only resultData == 1 opens the popup; any other value hides the progress
                        // dialog and shows nothing. A non-null message fills both title and
                        // description, otherwise each gets its own fallback string. copy keeps the
                        // other fields of the current state.
                        if (it.resultData == 1) {
                            submitFeedBackViewModel.updateSuccessUiState(
                                state.value.copy(
                                    title = it.message ?: StringHelper.getString(R.string.thanks_text),
                                    description = it.message ?: StringHelper.getString(R.string.sub_heading_text_feedback_success),
                                    showDialog1 = true,
                                    showDialog2 = false
                                )
                            )

                        }
                    }.onFailure {
                        // A failed submit only hides the progress dialog; the form keeps its text
                        // and selection, so the user can submit again.
                        isLoading.value = false
                    }
                }
            }
        }

        // The outer box fills the screen, and the 20 bottom padding lifts the bottom-aligned
        // submit button off the edge while the form column stays at the top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = scaledDp(20)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = scaledDp(30)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                CustomSpacer(height = 25)
                customBoldText(text = stringResource(id = R.string.what_is_your_issue_related_to))
                // This box stacks the form column and the dropdown, so the menu draws over the
                // form instead of pushing it down. The menu's 80 offset places it below the
                // selector row.
                Box(Modifier) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        CustomSpacer(height = 30)
                        normalText(text = stringResource(id = R.string.please_select_issue))
                        CustomSpacer(height = 5)

                        // Tapping anywhere on the row flips isDropdownExpanded, so a second tap
                        // closes a menu that is open.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .customClickable { isDropdownExpanded.value = !isDropdownExpanded.value }
                                .background(Color.White, RoundedCornerShape(scaledDp(17)))
                                .padding(horizontal = scaledDp(20), vertical = scaledDp(10)),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // Shows the current selection. It is blank while selectedIssue is "",
                            // for example before the issues load or when the list is empty.
                            customMediumText(
                                text = selectedIssue.value,
                                fontWeight = FontWeight.Bold
                            )

                            Icon(
                                painter = painterResource(id = R.drawable.arrow_down),
                                contentDescription = "arrow down",
                                tint = iconTintColor,
                            )

                        }

                        CustomSpacer(height = 20)
                        CustomOutlineTextFiledBorder(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = scaledDp(5))
                                .clearFocusOnKeyboardDismiss { focusState ->
                                    AppLogger.debug("TAG", "SubmitFeedBackScreen: focusState $focusState")
                                    // The flag from clearFocusOnKeyboardDismiss is inverted before
                                    // it reaches onFocusChanged, so the caller gets the opposite
                                    // of the value passed in.
                                    onFocusChanged(!focusState)
                                },
                            value = feedbackDetails.value,
                            onValueChanged = {
                                if (ValidationRules.feedbackTextRegex().matches(it)) {
                                    // Only edits where the whole new text matches
                                    // feedbackTextRegex are stored. A rejected keystroke leaves
                                    // the field showing its previous value.
                                    feedbackDetails.value = it
                                    // Recomputed on each accepted edit. For example, with an empty
                                    // selection, typing "a" leaves the button disabled, and a
                                    // later accepted edit after an issue is chosen enables it.
                                    isEnabled.value = selectedIssue.value.isNotEmpty()
                                }
                            },
                            label = stringResource(id = R.string.issue_details),
                            placeholder = stringResource(id = R.string.please_add_relevant_details),
                            placeholderColor = hintTextColor,
                            focusedColor = Color.Black,
                            labelFontWeight = FontWeight.Normal,
                            labelFontSize = scaledSp(14),
                            shape = RoundedCornerShape(scaledDp(17)),
                            mulitiline = true,
                            enabled = true,
                            normalFocusColor = focusBorderColor,
                            keyBoardType = KeyboardType.Text,
                            textFontSize = scaledSp(13),
                            textFontWeight = FontWeight.Normal,
                            textDirection = TextDirection.Ltr,
                            fontFamily = FontFamily(Font(R.font.poppins_regular))
                        )

                    }
                    // onItemClick only changes selectedIssue. In this code isExpanded turns false
                    // only through onDismissRequest or another tap on the row, and isEnabled is
                    // not recomputed when the selection changes.
                    DropDownMenuFeedback(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = scaledDp(80)),
                        items = issueList.value,
                        shape = RoundedCornerShape(bottomStart = scaledDp(10), bottomEnd = scaledDp(10)),
                        isExpanded = isDropdownExpanded.value,
                        onDismissRequest = {
                            isDropdownExpanded.value = false
                        },
                        onItemClick = {
                            selectedIssue.value = it
                        },
                        border = BorderStroke(scaledDp(0), Color.White),
                    )

                }

            }

            // Sends the current selection and details straight to the view model. The button is
            // clickable only while isEnabled is true, and the result comes back through
            // submitState above.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(scaledDp(40))
                    .padding(horizontal = scaledDp(30)),
                text = stringResource(id = R.string.submit).uppercase(),
                isEnabled = isEnabled.value,
                onClick = {
                    submitFeedBackViewModel.submitFeedback(selectedIssue.value, feedbackDetails.value)
                }
            )

        }


        // dialog section
        onCompletedPopup(
            showPopup = state.value.showDialog1,
            onCancelButtonPress = { // cancel
                submitFeedBackViewModel.updateSuccessUiState(
                    state.value.copy(showDialog1 = false)
                )
                onContinue()
            },
            onOkButtonPress = { // continue
                submitFeedBackViewModel.updateSuccessUiState(
                    state.value.copy(showDialog1 = false)
                )
                onContinue()
            },
            title = stringResource(id = R.string.successful),
            text = state.value.title,
            okButtonText = stringResource(id = R.string.continue_cap),
            showCancelButton = false
        )
    }
}
