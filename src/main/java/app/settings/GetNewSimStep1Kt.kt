/*
 * Renders the first step of a new-SIM form, with full name, date of birth and CNIC fields above a
 * Continue button. All field state lives in RedXFormViewModel. GetNewSimStep1Screen reads that
 * state and passes plain values down to the stateless GetNewSimStep1InfoContent. Edits go back
 * through the view model's change handlers, so a field only changes once the view model accepts
 * the new value. The view model's personal-details validity flow decides whether Continue is
 * enabled, and the back arrow clears focus before calling onBack.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dimens.scaledDp
import dimens.scaledSp
import app.presentation.components.mediumBoldText
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.ui.theme.inputTextColor
import app.util.AppUtils
import app.validation.ValidationPatterns
import app.widgets.CustomOutlineTextNewSimCnicFiledBorder
import app.widgets.CustomSpacer
import app.widgets.OutlineTextFieldWithBorder
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R

/**
 * Entry point for navigation, which passes the view model and both callbacks straight to the
 * screen without changing them.
 */
@Composable
fun GetNewSimStep1Route(
    getNewSimViewModel: RedXFormViewModel,
    onNewSimStep1ContinueClicked: () -> Unit,
    onBack: () -> Unit = {}
) {
    GetNewSimStep1Screen(getNewSimViewModel, onNewSimStep1ContinueClicked, onBack)
}

@Composable
fun GetNewSimStep1Screen(
    getNewSimViewModel: RedXFormViewModel,
    onNewSimStep1Continue: () -> Unit,
    onBack: () -> Unit = {}
) {
    // remember keeps the flow returned by getFullNameState() across recompositions, so
    // collectAsState stays subscribed to one flow instead of calling the getter again on each
    // recomposition.
    val fullName by remember { getNewSimViewModel.getFullNameState() }.collectAsState()
    val dateOfBirth by remember { getNewSimViewModel.getDateOfBirthState() }.collectAsState()
    // Read through property delegation without collecting, so getCnicFieldState() is called again
    // on every recomposition and its value must come from an object with a getValue operator.
    val cnicState by getNewSimViewModel.getCnicFieldState()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // latest value decides whether the Continue button is enabled.
    val isPersonalDetailsValid by getNewSimViewModel.getPersonalDetailsValidFlow()
        .collectAsStateWithLifecycle()

    GetNewSimStep1InfoContent(
        fullName = fullName,
        dateOfBirth = dateOfBirth,
        cnic = cnicState,
        viewModel = getNewSimViewModel,
        continueEnabled = isPersonalDetailsValid,
        onBack = onBack,
        onContinue = { onNewSimStep1Continue() },
    )
}

@Composable
private fun GetNewSimStep1InfoContent(
    fullName: String,
    dateOfBirth: String,
    cnic: TextFieldValue,
    viewModel: RedXFormViewModel,
    continueEnabled: Boolean,
    onBack: () -> Unit = {},
    onContinue: () -> Unit,
) {
    val showBackBtnDialog = remember { mutableStateOf(false) }
    // Captured here so the back-arrow click can drop focus from whichever text field currently
    // holds it.
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.scaledDp, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this scrolling column all the height left over after the spacer and
        // button, so the Continue button stays at the bottom and never scrolls away with the
        // fields.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.scaledDp, horizontal = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // mirrorForRtl flips the arrow so that it points the right way in right-to-left
                // layouts.
                Image(
                    painter = painterResource(id = R.drawable.ic_back_black),
                    contentDescription = "ic_back",
                    modifier = Modifier
                        .mirrorForRtl()
                        .align(Alignment.CenterStart)
                        .customClickable {
                            showBackBtnDialog.value = false
                            // Focus is cleared before onBack runs, so no text field is still
                            // focused while the screen is being left.
                            focusManager.clearFocus()
                            onBack()
                        }
                        .semantics(mergeDescendants = false) {
                            contentDescription = "signupbuttonback"
                        }
                )
                mediumBoldText(
                    stringResource(R.string.get_a_new_sim_new),
                    modifier = Modifier.align(Alignment.TopCenter),
                    textContentDescription = "signuptextgetanewsimtitle",
                    fontSize = 16.scaledSp
                )
            }
            Spacer(modifier = Modifier.height(10.scaledDp))

            // The shown text always comes from the view model's full-name state. An edit that
            // fails the name pattern is never passed on, so the field stays as it was; for
            // example, a typed character the pattern rejects simply does not appear.
            OutlineTextFieldWithBorder(
                modifier = Modifier.fillMaxWidth(),
                value = fullName,
                onValueChange = {
                    // Input that doesn't match the allowed name pattern is ignored
                    if (ValidationPatterns.getNamePattern().matches(it))
                        viewModel.onFullNameChanged(it)
                },
                label = stringResource(R.string.full_name),
                placeholder = stringResource(R.string.text_placeholder_name),
                textContentDescription = "signuptextfullname",
                fieldContentDescription = "signupfeildfullname",
                minLines = 2,
                backgroundColor = Color.White,
                labelFontWeight = FontWeight.Bold,
                textFontWeight = FontWeight.Normal,
                fontSize = 21.scaledSp,
                textColor = inputTextColor,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
            Spacer(modifier = Modifier.height(20.scaledDp))

            // readOnly stops typing from changing this field, so the date shown only changes when
            // the view model's date-of-birth state changes. The placeholder gives the expected
            // display format.
            OutlineTextFieldWithBorder(
                modifier = Modifier.fillMaxWidth(),
                value = dateOfBirth,
                onValueChange = { viewModel.onDateOfBirthChanged(it) },
                label = stringResource(R.string.date_of_birthday),
                placeholder = "1 Jan 2000",
                textContentDescription = "signuptextdateofbirth",
                fieldContentDescription = "signupfeilddateofbirth",
                backgroundColor = Color.White,
                labelFontWeight = FontWeight.Bold,
                textFontWeight = FontWeight.Normal,
                fontSize = 22.scaledSp,
                textColor = inputTextColor,
                isError = false,
                readOnly = true,
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            )
            Spacer(modifier = Modifier.height(20.scaledDp))

            // The CNIC field works with a TextFieldValue rather than a String, so cursor and
            // selection travel with the text. The pattern is checked against the text alone, and a
            // rejected edit leaves both the text and the cursor as they were. The maximum length
            // comes from AppUtils.getMaxCounter().
            CustomOutlineTextNewSimCnicFiledBorder(
                modifier = Modifier.fillMaxWidth(),
                textFieldValue = cnic,
                onValueChange = {
                    if (ValidationPatterns.getCnicPattern().matches(it.text))
                        viewModel.onCnicChanged(it)
                },
                label = "CNIC #",
                placeholder = "35000-0000000-9",
                keyboardType = KeyboardType.Number,
                textContentDescription = "signuptextcnic",
                fieldContentDescription = "signupfeildcnic",
                imeAction = ImeAction.Done,
                maxLength = AppUtils.getMaxCounter(),
                minLines = 1,
                backgroundColor = Color.White,
                labelFontWeight = FontWeight.Bold,
                textFontWeight = FontWeight.Normal,
                fontSize = 22.scaledSp,
                textColor = inputTextColor
            )
        }
        // Keeps at least a 10-unit gap between the scrolling fields and the button.
        CustomSpacer(minHeight = 10)
        // Placed outside the scrolling column, so the button is always visible. It can only be
        // pressed while continueEnabled is true.
        roundedGradiantButtonCustom(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.scaledDp, vertical = 20.scaledDp),
            text = stringResource(R.string.continues),
            onClick = { onContinue() },
            isButtonEnabled = continueEnabled,
            btnContentDescription = "signupbuttoncontinue"
        )
    }
}
