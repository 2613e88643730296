/*
 * A Compose modal bottom sheet for adding a member by phone number, where the caller owns both the
 * number and the visibility flag. AddMemberBottomSheet composes the sheet only while isVisible is
 * true. It passes its callbacks and a remembered coroutine scope to SheetContent, which lays out a
 * title row with a close button, a phone field, a contacts button and a continue button. Every
 * user action is reported back through a callback rather than stored here. The continue button is
 * enabled only when the number passes isValidPhoneNumber and is at least AppUtils.prefixType
 * characters long.
 */
package app.quasario.component

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp

import app.analytics.AppConfig
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.isValidPhoneNumber
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless entry point: the caller must flip isVisible to false, usually from onDismiss, because
 * neither the sheet nor its close button changes visibility itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddMemberBottomSheet(
    phoneNumber: String,
    isVisible : Boolean,
    onDismiss: () -> Unit = {},
    onSelectContacts: (Boolean) -> Unit = {},
    onPhoneNumberChanged : (String) -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope lives as long as AddMemberBottomSheet stays in composition, so coroutines
    // launched from the continue button are cancelled when it leaves.
    val scope = rememberCoroutineScope()

    // When isVisible becomes false, ModalBottomSheet is dropped from composition outright, so it
    // disappears without using sheetState to animate a hide.
    if (isVisible) {
        // The empty dragHandle lambda removes the default handle. The content lambda has a
        // ColumnScope receiver, which is what lets the SheetContent extension be called here.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            dragHandle = { },
            content = {
                SheetContent(
                    phoneNumber,
                    onPhoneNumberChanged,
                    onSelectContacts,
                    scope,
                    onContinue,
                    onDismiss
                )
            }
        )
    }

}

/**
 * onBack receives the parent's onDismiss, so the close icon and a swipe or outside tap both go
 * through the same callback.
 */
@Composable
private fun ColumnScope.SheetContent(
    phoneNumberField: String,
    onPhoneNumberChanged: (String) -> Unit,
    onSelectContacts: (Boolean) -> Unit,
    scope: CoroutineScope,
    onContinue: () -> Unit,
    onBack: () -> Unit
) {
    // Only the top corners are rounded, at 30 scaled dp, to match a sheet rising from the bottom
    // edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                ColorPalette.backgroundColor(),
                RoundedCornerShape(topStart = 30.scaledDp, topEnd = 30.scaledDp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        CustomSpacer(height = 15)
        // The title is centred across the full width while the close button is pinned to the start
        // edge, so the button does not push the title off centre.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            customBoldText(text = stringResource(id = R.string.add_member), fontSize = 20.sp)
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .semantics { contentDescription = "addFamilyContact_backButton" }
            ) { Icon(painterResource(id = R.drawable.ic_close_arrow), contentDescription = null) }
        }

        CustomSpacer(height = 33)
        // The field is controlled: it shows phoneNumberField from the caller, so typed text
        // appears only after the caller updates phoneNumber in response to onPhoneNumberChanged.
        CustomOutlineTextFiledBorder(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.scaledDp)
                .semantics { contentDescription = "inviteafreindtextfeildnumber" },
            inputText = phoneNumberField,
            onValueChange = { newText -> onPhoneNumberChanged(newText) },
            isDigitsOnly = true,
            labelText = stringResource(id = R.string.enter_number_bundle),
            textFieldType = KeyboardType.Phone,
            imeAction = ImeAction.Done,
            fontWeight = FontWeight.Medium,
            textFontSize = 18.scaledSp,
            placeholderText = "03XX XXXXXXX",
            fontSizeParam = 17.scaledSp,
            shape = RoundedCornerShape(30.scaledDp),
            textFieldTestTag = "inviteafreindtextenternumber",
            textDirection = TextDirection.Ltr,
        )
        CustomSpacer(height = 10)
        // This button always passes true to onSelectContacts.
        Button(
            onClick = { onSelectContacts(true) },
            modifier = Modifier
                .fillMaxWidth()
                .height(45.scaledDp)
                .padding(horizontal = 30.scaledDp)
                .semantics { contentDescription = "inviteafreindbuttonselectfromcontacts" },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            border = BorderStroke(1.scaledDp, Color.Black)
        ) { Text("+ Select from contacts") }
        CustomSpacer(height = 20)
        // Both checks must pass to enable the button, so a number that isValidPhoneNumber accepts
        // but that is shorter than AppUtils.prefixType keeps it disabled. A click launches
        // onContinue in the remembered scope instead of calling it directly in the click handler.
        roundedGradiantButtonCustom(
            text = stringResource(id = R.string.continue_cap),
            modifier = Modifier
                .fillMaxWidth()
                .height(45.scaledDp)
                .padding(horizontal = 30.scaledDp),
            enabled = isValidPhoneNumber(phoneNumberField) && phoneNumberField.length >= AppUtils.prefixType,
            contentDescription = "addFamilyContact_continueButton",
            onClick = { scope.launch { onContinue() } }
        )
        CustomSpacer(height = 20)
    }
    // This call sits in the composable body, so it runs each time SheetContent executes, including
    // on recomposition.
    logScreenViewEvent(AppConfig.addMemberScreenName())
    LaunchedEffect(Unit){

    }
}
