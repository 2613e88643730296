/*
 * Builds the feedback form screen, where the user picks an issue type from a dropdown, types
 * details and submits both through a Hilt view model. SubmitFeedBackRoute wraps the screen in
 * showCustomSnack and sends system back presses to the same callback as the top bar. The screen
 * keeps its form state in remembered Compose state and fills the dropdown from the view model's
 * issuesFlow. Submitting hands the selected issue and the text to the view model. Each value on
 * resultFlow is copied into the view model's success state, which opens a dialog whose dismissal
 * calls onDone.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.SuccessDialog
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.textcertificate.dropDownMenuFeedBack
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.presentation.utils.onEditStateChange
import app.ui.theme.hintTextColor
import app.ui.theme.iconTintColor
import app.ui.theme.textFieldTextColor
import dimens.scaledDp
import dimens.scaledSp

/**
 * Entry point for navigation: callers pass the back and completion callbacks here rather than
 * calling SubmitFeedBackScreen directly.
 */
@Composable
fun SubmitFeedBackRoute(
    onBackClick: () -> Unit,
    onTextFieldClick: (Boolean) -> Unit = {},
    onDone: () -> Unit = {}
) {
    // The whole screen is passed as the content lambda of showCustomSnack, so it is composed
    // inside that wrapper.
    showCustomSnack {
        SubmitFeedBackScreen(
            onBackClick = onBackClick,
            onTextFieldClick = onTextFieldClick,
            onDone = onDone
        )
    }
    // Sends the system back gesture to onBackClick, so it does the same thing as the top bar's
    // back arrow.
    BackHandler {
        onBackClick()
    }
}

@Composable
fun SubmitFeedBackScreen(
    onBackClick: () -> Unit,
    onTextFieldClick: (Boolean) -> Unit = {},
    onDone: () -> Unit = {}
) {
    // Kept outside the top bar content so both the effects inside it and the progress dialog check
    // above the bar read the same flag.
    var isLoading by remember { mutableStateOf(false) }
    // Resolved through Hilt and scoped to the nearest ViewModelStoreOwner, so recomposition reuses
    // one instance instead of creating a new one.
    val viewModel = hiltViewModel<SubmitFeedBackViewModel>()
    if (isLoading) progressDialog()

    customGradiantTopBar(title = stringResource(R.string.feed_back), onBackClick = onBackClick, content = {
        var issueOptions by remember { mutableStateOf(emptyList<String>()) }
        var isDropdownOpen by remember { mutableStateOf(false) }
        var isSubmitEnabled by remember { mutableStateOf(false) }
        var selectedIssue by remember { mutableStateOf("") }
        var issueDetails by remember { mutableStateOf("") }
        val successState by remember { viewModel.getSuccessStateFlow() }.collectAsStateWithLifecycle()

        LaunchedEffect(viewModel.issuesFlow) {
            // Runs for as long as the effect stays in composition. It restarts only if issuesFlow
            // returns a different instance.
            viewModel.issuesFlow.collect { options ->
                issueOptions = options
                // Every non-empty emission resets the selection to the first option. For example,
                // if the user picked "B" from ["A","B"] and the same list is emitted again, the
                // selection goes back to "A". An empty list leaves the previous selection
                // unchanged.
                if (issueOptions.isNotEmpty()) selectedIssue = issueOptions.first()
                // Recomputed here because loading options can change selectedIssue while the
                // details text stays the same. The button enables only when both are non-empty.
                isSubmitEnabled = selectedIssue.isNotEmpty() && issueDetails.isNotEmpty()
                isLoading = false
            }
        }

        LaunchedEffect(viewModel.resultFlow) {
            // Each result message from the view model is turned into an open success dialog.
            // Duplicate messages each reopen it, if resultFlow emits them.
            viewModel.resultFlow.collect { statusDescription ->
                isLoading = false
                // successState is a delegated local, so reading it inside this long-lived
                // collector gets the current state, not a copy frozen when the effect started.
                // Only message and showDialog change. The SuccessDialog below clears showDialog
                // through the same update call and then calls onDone, whether the user dismisses
                // it or presses continue.
                viewModel.updateSuccessState(
                    successState.copy(message = statusDescription, showDialog = true)
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = scaledDp(20))
        ) {
            // Pinned to the top of the outer Box, so the submit button at the bottom does not move
            // with the form's content height.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = scaledDp(30)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                CustomSpacer(height = 25)
                CustomBoldText(text = stringResource(R.string.what_is_your_issue_related_to))
                // The dropdown is emitted after the Column in this Box, so it draws on top of the
                // form. It overlaps the text field instead of pushing it down.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        CustomSpacer(height = 30)
                        CustomNormalText(text = stringResource(R.string.please_select_issue))
                        CustomSpacer(height = 5)
                        // Tapping the row toggles the menu. A second tap closes it, and so does
                        // the menu's own onDismiss.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .customClickable { isDropdownOpen = !isDropdownOpen }
                                .background(Color.White, shape = RoundedCornerShape(scaledDp(17)))
                                .padding(horizontal = scaledDp(20), vertical = scaledDp(10)),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Shows an empty label until the first non-empty issue list arrives.
                            CustomMediumText(
                                text = selectedIssue,
                                fontWeight = FontWeight.Bold
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.arrow_down),
                                contentDescription = "arrow down",
                                tint = iconTintColor
                            )
                        }
                        CustomSpacer(height = 20)
                        // onEditStateChange reports focus changes to onTextFieldClick, so the
                        // caller can react to the text field being edited.
                        CustomOutlineTextFiledBorder(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = scaledDp(5))
                                .onEditStateChange(isInEdit = { onTextFieldClick(it) }),
                            inputText = issueDetails,
                            labelText = stringResource(R.string.issue_details),
                            placeholderText = stringResource(R.string.please_add_relevant_details),
                            placeholderColor = hintTextColor,
                            onValueChange = { newValue: String ->
                                issueDetails = newValue
                                isSubmitEnabled = selectedIssue.isNotEmpty() && newValue.isNotEmpty()
                            },
                            fontSizeParam = scaledSp(14),
                            fontWeight = FontWeight.Normal,
                            textFieldType = KeyboardType.Text,
                            textDirection = TextDirection.Ltr,
                            shape = RoundedCornerShape(scaledDp(17)),
                            maxLines = Int.MAX_VALUE,
                            textFontSize = scaledSp(13),
                            textFontWeight = FontWeight.Normal
                        )
                    }
                    // The offset of 80 scaled dp moves the menu down from the top of this Box so
                    // it opens below the selector row. Choosing an option updates only
                    // selectedIssue and does not recompute isSubmitEnabled.
                    dropDownMenuFeedBack(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = scaledDp(80)),
                        listOfOptions = issueOptions,
                        shape = RoundedCornerShape(bottomStart = scaledDp(10), bottomEnd = scaledDp(10)),
                        isOpen = isDropdownOpen,
                        onDismiss = { isDropdownOpen = false },
                        onValueChange = { selectedIssue = it },
                        border = BorderStroke(scaledDp(0), Color.White)
                    )
                }
            }
            // Aligned to the bottom of the outer Box, which reserves 20 scaled dp of bottom
            // padding. A click passes the current selection and text to the view model, and the
            // outcome comes back through resultFlow.
            RoundedGradiantButtonCustom(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(scaledDp(40))
                    .padding(horizontal = scaledDp(30)),
                text = stringResource(R.string.submit).uppercase(),
                isEnabled = isSubmitEnabled,
                onClick = {
                    viewModel.submitFeedback(selectedIssue, issueDetails)
                }
            )
        }
        SuccessDialog(
            showDialog = successState.showDialog,
            onDismiss = {
                viewModel.updateSuccessState(successState.copy(showDialog = false))
                onDone()
            },
            onPrimaryClick = {
                viewModel.updateSuccessState(successState.copy(showDialog = false))
                onDone()
            },
            title = stringResource(R.string.successful),
            message = successState.message,
            primaryButtonText = stringResource(R.string.continue_cap)
        )
    })
}
