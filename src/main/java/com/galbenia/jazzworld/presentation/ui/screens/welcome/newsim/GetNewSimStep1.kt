/*
 * Builds the first step of a new-SIM form, where the user enters a full name, a date of birth and
 * a CNIC, and gates the Continue button on the view model's validity flag. GetNewSimStep1Route
 * passes its arguments straight to GetNewSimStep1Screen. The screen reads the current values from
 * GetNewSimViewModel and hands plain values to GetNewSimStep1InfoContent. Each edit goes back to
 * the view model, so every field shows whatever the view model holds. Back and Continue only
 * invoke the caller's callbacks, so navigation stays outside this code.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.CustomTextNew
import com.galbenia.jazzworld.presentation.components.widgets.CustomButton
import com.galbenia.jazzworld.presentation.components.widgets.CustomTextField
import com.galbenia.jazzworld.presentation.components.widgets.CustomTextFieldWithValue
import app.widgets.VerticalSpacer
import com.galbenia.jazzworld.presentation.utils.applyIconStyle
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.inputTextColor
import patterns.AmountInputPatterns
import dimens.scaledDp
import dimens.scaledSp

/**
 * Adds nothing of its own: it renames the continue callback, and onBack defaults to a no-op when
 * the caller gives none.
 */
@Composable
fun GetNewSimStep1Route(
    getNewSimViewModel: GetNewSimViewModel,
    onNewSimStep1ContinueClicked: () -> Unit,
    onBack: () -> Unit = {},
) {
    GetNewSimStep1Screen(
        getNewSimViewModel = getNewSimViewModel,
        onNewSimStep1Continue = onNewSimStep1ContinueClicked,
        onBack = onBack
    )
}

@Composable
fun GetNewSimStep1Screen(
    getNewSimViewModel: GetNewSimViewModel,
    onNewSimStep1Continue: () -> Unit,
    onBack: () -> Unit = {},
) {
    // Wrapping the flow lookup in remember keeps the first flow reference across recompositions,
    // so collectAsState does not restart collection each time the screen recomposes.
    val fullName by remember { getNewSimViewModel.fullNameFlow }.collectAsState()
    val dateOfBirth by remember { getNewSimViewModel.dateOfBirthFlow }.collectAsState()
    // Reading cnicState through the delegate subscribes this composable to it. It holds a
    // TextFieldValue rather than a String, so the cursor and selection in the CNIC field survive
    // updates.
    val cnic by getNewSimViewModel.cnicState
    // Unlike the two fields above, this flow is collected with lifecycle awareness, so collection
    // pauses while the lifecycle is below STARTED.
    val isValid by getNewSimViewModel.confirmEnabledState.collectAsStateWithLifecycle()
    GetNewSimStep1InfoContent(
        mFullName = fullName,
        mDateOfBirth = dateOfBirth,
        mCNIC = cnic,
        viewModel = getNewSimViewModel,
        isDataValid = isValid,
        onBack = onBack,
        onContinueClicked = { onNewSimStep1Continue() },
    )
}

@Composable
private fun GetNewSimStep1InfoContent(
    mFullName: String,
    mDateOfBirth: String,
    mCNIC: TextFieldValue,
    viewModel: GetNewSimViewModel,
    isDataValid: Boolean,
    onBack: () -> Unit = {},
    onContinueClicked: () -> Unit,
) {
    val isFocused = remember { mutableStateOf(false) }
    // Used by the back icon to drop keyboard focus before leaving the screen.
    val focusManager = LocalFocusManager.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.scaledDp)
    ) {
        // A weight of 1f with fill set to true gives this scrolling column all height the button
        // does not use, so the fields scroll while Continue stays pinned below them.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f, true)
                .verticalScroll(rememberScrollState()),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.scaledDp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back_black),
                    contentDescription = "ic_back",
                    modifier = Modifier
                        .applyIconStyle()
                        .align(Alignment.CenterStart)
                        .customClickable {
                            // Focus is cleared before onBack runs, so the keyboard is dismissed
                            // before the caller navigates away.
                            isFocused.value = false
                            focusManager.clearFocus()
                            onBack()
                        }
                        .semantics {
                            contentDescription = "ic_back"
                        },
                )
                CustomTextNew(
                    text = stringResource(id = R.string.get_a_new_sim_new),
                    modifier = Modifier.align(Alignment.TopCenter),
                    fontSize = 16.scaledSp,
                    contentDescription = "signuptextgetanewsimtitle"
                )
            }
            Spacer(modifier = Modifier.height(10.scaledDp))
            CustomTextField(
                modifier = Modifier.fillMaxWidth(),
                textValue = mFullName,
                onValueChange = {
                    // only accept input that matches the allowed name pattern
                    if (AmountInputPatterns.fullNamePattern().matches(it)) {
                        // The field shows mFullName from the view model. An edit that fails the
                        // pattern never reaches the view model, so the field keeps its previous
                        // text and the typed character is simply dropped.
                        viewModel.onFullNameChanged(it)
                    }
                },
                lines = 2,
                title = stringResource(id = R.string.full_name),
                hint = stringResource(id = R.string.text_placeholder_name),
                fontWeight = FontWeight.Bold,
                hintFontWeight = FontWeight.Normal,
                fontSize = 21.scaledSp,
                textColor = inputTextColor,
                keyboardType = KeyboardType.Text,
                imeActionType = ImeAction.Next,
                contentDescription = "signuptextfullname",
                testTag = "signupfeildfullname",
                backgroundColor = Color.White,
            )
            Spacer(modifier = Modifier.height(20.scaledDp))
            // Every edit is forwarded without a local check, so any validation of the date lies
            // with the view model. The phone keyboard is requested even though the hint mixes
            // letters and digits.
            CustomTextField(
                modifier = Modifier.fillMaxWidth(),
                textValue = mDateOfBirth,
                onValueChange = {
                    viewModel.onDateOfBirthChanged(it)
                },
                title = stringResource(id = R.string.date_of_birthday),
                hint = "1 Jan 2000",
                fontWeight = FontWeight.Bold,
                hintFontWeight = FontWeight.Normal,
                fontSize = 22.scaledSp,
                textColor = inputTextColor,
                keyboardType = KeyboardType.Phone,
                imeActionType = ImeAction.Done,
                singleLine = false,
                showClearAll = true,
                contentDescription = "signuptextdateofbirth",
                testTag = "signupfeilddateofbirth",
                backgroundColor = Color.White,
            )
            Spacer(modifier = Modifier.height(20.scaledDp))
            // Uses the TextFieldValue variant so the view model receives and returns selection as
            // well as text.
            CustomTextFieldWithValue(
                modifier = Modifier.fillMaxWidth(),
                textValue = mCNIC,
                onValueChange = {
                    // only accept input that matches the CNIC pattern
                    if (AmountInputPatterns.cnicPattern().matches(it.text)) {
                        // Only it.text is checked against the pattern, while the whole value,
                        // including selection, is stored. A rejected edit leaves both the text and
                        // the cursor as they were.
                        viewModel.onCnicChanged(it)
                    }
                },
                errorHintTitle = "CNIC #",
                hint = "35000-0000000-9",
                maxLength = Tools.getFallbackPrefixLength(),
                lines = 1,
                fontWeight = FontWeight.Bold,
                hintFontWeight = FontWeight.Normal,
                fontSize = 22.scaledSp,
                textColor = inputTextColor,
                keyboardType = KeyboardType.Number,
                imeActionType = ImeAction.Done,
                contentDescription = "signuptextcnic",
                testTag = "signupfeildcnic",
                backgroundColor = Color.White,
            )

        }


        // Sits outside the scrolling column, so this gap and the button below never scroll with
        // the fields.
        VerticalSpacer(vertical_margin = 10)
        // enabled follows confirmEnabledState from the view model. The click runs no checks of its
        // own and relies on the button being disabled while the data is invalid.
        CustomButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 20.scaledDp,
                    horizontal = 20.scaledDp
                ),
            text = stringResource(id = R.string.continues),
            enabled = isDataValid,
            onClick = {
                onContinueClicked()
            },
            contentDescription = "signupbuttoncontinue"
        )

    }
}
