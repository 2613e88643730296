/*
 * Shows a bottom sheet where the user enters or picks a JazzCash account number for a recharge,
 * then continues. JazzCashAccountContactDialog gathers number, validity and completeness from
 * RechargeViewModel as lifecycle-aware state and clears the stored number when the sheet opens. It
 * also listens to the view model's contact events, which can show a progress dialog. ContactUi
 * draws the form, the Continue button and the app download link. TopBarAndEnterJazzConntact and
 * JazzIconAndType draw the header, the recharge summary chip and the number field.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.CustomOutlinePhoneTextFeild
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.scratch_card.getLocalizeText
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.presentation.utils.customModifier
import com.galbenia.jazzworld.shared.analytics.ScreenNames
import com.galbenia.jazzworld.shared.get_contact.contactPickerLauncher
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import kotlinx.coroutines.flow.collectLatest

@Composable
fun JazzCashAccountContactDialog(
    jazzCashAccountContactDialog: Boolean,
    dashboardViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onJazzCashContactClick: (String) -> Unit,
) {
    // Everything below runs only while the flag is true; when it turns false the remembered state
    // and both effects leave composition and start fresh the next time the sheet opens.
    if (jazzCashAccountContactDialog) {
        // remember keeps the same flow across recompositions, so the view model is not asked for a
        // new flow each frame; collection pauses while the lifecycle is below STARTED.
        val isNumberValid = remember { dashboardViewModel.numberValidState() }.collectAsStateWithLifecycle()
        val phoneNumber = remember { dashboardViewModel.phoneNumberState() }.collectAsStateWithLifecycle()
        val isNumberComplete = remember { dashboardViewModel.numberCompleteState() }.collectAsStateWithLifecycle()
        // Holds whether the progress dialog is shown; the event observer receives this same state
        // object, so it can switch the dialog on and off.
        val showProgressDialog = remember { mutableStateOf(false) }
        val context = LocalContext.current
        if (showProgressDialog.value) {
            progressDialog()
        }

        // With a Unit key this runs once per opening, so a number left from an earlier visit is
        // cleared before the user types.
        LaunchedEffect(Unit) {
            dashboardViewModel.updatePhoneNumber("")
        }

        // Collect JazzCash contact events
        LaunchedEffect(Unit) {
            // collectLatest cancels the handling of one event when a newer one arrives. The
            // observer gets the phoneNumber State rather than its value, so it can read the number
            // current at event time.
            dashboardViewModel.contactEvents()
                .collectLatest(
                    JazzCashContactEventObserver(
                        showProgressDialog,
                        onJazzCashContactClick,
                        phoneNumber
                    )
                )
        }

        // Closing the sheet by gesture or scrim calls onDisMiss; whether the sheet actually goes
        // away depends on the caller switching the flag off.
        CustomBottomSheetDialog(onDismiss = onDisMiss, skipPartiallyExpanded = false) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // The three handler objects are built again on every recomposition of this block,
                // each taking the view model, context or number state it needs.
                ContactUi(
                    rechargeUiData = rechargeUiData,
                    onDisMiss = onDisMiss,
                    isNumberValid = isNumberValid.value,
                    isNumberComplete = isNumberComplete.value,
                    phoneNumber = phoneNumber.value,
                    onValueChange = JazzCashNumberSaver(
                        dashboardViewModel
                    ),
                    onJazzCashClick = JazzCashContactLinkOpener(context),
                    onContinueClicked = JazzCashOtpRequester(
                        dashboardViewModel,
                        context,
                        phoneNumber
                    )
                )

            }
        }
        // Placed inside the flag check, so the screen view is reported only while the sheet is
        // shown.
        TrackScreenView(ScreenNames.jazzCashAccountContact())
    }
}

@Composable
private fun ContactUi(
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    phoneNumber: String,
    onValueChange: (String) -> Unit,
    onJazzCashClick: () -> Unit = {},
    onContinueClicked: () -> Unit,
) {
    // Seeded once from the incoming number; rememberSaveable keeps it across configuration
    // changes, and later changes to phoneNumber do not update it.
    val phoneNo = rememberSaveable { mutableStateOf(phoneNumber) }
    val isFocused = rememberSaveable { mutableStateOf(phoneNumber.isNotEmpty()) }
    val focusManager = LocalFocusManager.current
    val isKeyBoardShow = remember { mutableStateOf(true) }
    val context = LocalContext.current
    // Called with the field's focus changes. Losing focus also clears focus from the whole screen
    // through the focus manager.
    val onTextBoxClicked: (Boolean) -> Unit = { focused ->
        if (phoneNo.value.isEmpty()) isFocused.value = focused
        if (!focused) focusManager.clearFocus()
        isKeyBoardShow.value = !focused
    }
    // The cleaned, whitespace-free form is used only to decide whether the picked contact has a
    // usable number. The raw number string is what gets forwarded, so any further formatting is
    // left to onValueChange.
    val contactLauncher = contactPickerLauncher { _, number ->
        val cleanedMobile = Tools.cleanNumber(number).filterNot { it.isWhitespace() }
        if (Tools.hasValue(cleanedMobile)) {
            onValueChange(number)
        }
    }
    // When the permission request reports a grant, the contact picker is opened.
    rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            contactLauncher.launch()
        }
    }

    TopBarAndEnterJazzConntact(
        rechargeUiData = rechargeUiData,
        isNumberValid = isNumberValid,
        phoneNumber = phoneNumber,
        onValueChange = onValueChange,
        onTextBoxClicked = onTextBoxClicked,
        onDisMiss = onDisMiss
    )
    // Continue is enabled only when the number is complete; isNumberValid affects only how the
    // field is drawn.
    CustomSpacer(heightDp = 18)
    // Continue button
    RoundedGradientButton(
        text = stringResource(R.string.continues),
        onClick = onContinueClicked,
        enabled = isNumberComplete
    )
    CustomSpacer(heightDp = 20)
    CustomBoldText(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.don_t_have_a_jazzcash_account),
        fontSize = Dimens.sp(9)
    )

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Builds one string from two styled spans: a normal-weight sentence in the primary color,
        // an unstyled space, then the app name in bold, underlined link color.
        val annotatedText = buildAnnotatedString {
            pushStyle(
                SpanStyle(
                    color = ThemeColors.primaryTextColor(),
                    fontSize = Dimens.sp(8)
                    ,fontWeight = FontWeight.Normal
                )
            )
            append(stringResource(R.string.create_an_account_by_downloading_the_jazzcash_app))
            // pop ends the first style so the space and the link text do not inherit it.
            pop()
            append(" ")
            pushStyle(
                SpanStyle(
                    color = ThemeColors.linkTextColor(),
                    textDecoration = TextDecoration.Underline,
                    fontSize = Dimens.sp(8)
                    ,fontWeight = FontWeight.Bold
                )
            )
            append(context.getString(R.string.jazzcash_app))
            toAnnotatedString()
        }

        // The click handler covers the whole text, not only the underlined app name, so tapping
        // anywhere in the sentence calls onJazzCashClick.
        Text(
            text = annotatedText,
            color = ThemeColors.primaryTextColor(),
            modifier = Modifier
                .fillMaxWidth()
                .customClickable { onJazzCashClick() },
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            textAlign = TextAlign.Center,
            style = TextStyle(textDirection = TextDirection.Content)

        )
    }

}

@Composable
private fun TopBarAndEnterJazzConntact(
    rechargeUiData: RechargeUiData,
    isNumberValid: Boolean,
    phoneNumber: String,
    onValueChange: (String) -> Unit,
    onTextBoxClicked: (Boolean) -> Unit,
    onDisMiss: () -> Unit,
) {
    // Uses a full-width Box so the title can be centered on the sheet while the back icon sits at
    // the start edge.
    Box(
        modifier = Modifier
            .fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        CustomBoldText(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.recharge),
            fontSize = Dimens.sp(20)
        )
        // The back icon closes the sheet through the same onDisMiss used for dismissing the bottom
        // sheet.
        Image(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = "payviajazzcashbuttonback",
            modifier = Modifier
                .customClickable { onDisMiss() }
                .align(Alignment.CenterStart)
                .customModifier()
                .semantics { }
        )
    }
    // Shows what is being recharged above the input, so the user sees operator, plan type and
    // payment method while entering the account.
    JazzIconAndType(rechargeUiData)
    Spacer(modifier = Modifier.height(Dimens.dp(20)))
    // Number TextField
    CustomOutlinePhoneTextFeild(
        isValid = isNumberValid,
        isFocused = phoneNumber.isNotEmpty(),
        hint = ThemeColors.hintColor(),
        value = phoneNumber,
        droptText = stringResource(R.string.enter_jazzcash_account_number),
        placeHolder = "03XX XXXXXXX",
        onValueChanged = onValueChange,
        onTextBoxClicked = onTextBoxClicked,
        keyboardType = KeyboardType.Phone,
        textColor = ThemeColors.inputTextColor(),
        fontSize = Dimens.sp(19),
        fontWeight = FontWeight.Medium,
        enterListenerDes =  "payviajazzcashtextenteryourjazzcashaccountnumbersubtitle",
        clickListenerDes = "payviajazzcashfeildmobilenumber",
    )
}

@Composable
private fun JazzIconAndType(rechargeUiData: RechargeUiData) {
    // Modifier order matters: the first top padding is applied outside the white pill, making a
    // gap above it, while the later padding sits inside the background around the content.
    Row(
        modifier = Modifier
            .padding(top = Dimens.dp(20))
            .background(Color.White, CircleShape)
            .padding(horizontal = Dimens.dp(10), vertical = Dimens.dp(3)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(rechargeUiData.iconRes()),
            contentDescription = null,
            modifier = Modifier.height(Dimens.dp(20))
        )
        CustomBoldText(
            text = rechargeUiData.title(),
            modifier = Modifier.padding(start = Dimens.dp(5)),
            fontSize = Dimens.sp(10)
        )
        CustomSpacer(widthDp = 2)

        // Only an exact match with the string form of RechageSelection.Postpaid shows the postpaid
        // label; any other type value, including an unexpected one, shows prepaid.
        customNormalText(
            text = if (rechargeUiData.type() == RechageSelection.Postpaid.toString())
                stringResource(R.string.postpaid)
            else stringResource(R.string.prepaid),
            fontSize = Dimens.sp(10)
        )

        CustomBoldText(
            text = stringResource(R.string.via),
            modifier = Modifier.padding(start = Dimens.dp(5))
        )
        CustomSpacer(widthDp = 2)

        // If the payment method has no localized text, an empty string is shown, so the chip ends
        // after "via".
        customNormalText(
            text = rechargeUiData.payViaCard().getLocalizeText()
                ?: "",
            fontSize = Dimens.sp(10)
        )

        // A small trailing spacer keeps the last text off the pill's rounded edge.
        CustomSpacer(widthDp = 4)
    }
}
