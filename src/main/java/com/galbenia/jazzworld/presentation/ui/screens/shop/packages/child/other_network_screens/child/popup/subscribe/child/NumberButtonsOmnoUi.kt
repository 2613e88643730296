/*
 * Renders the number-entry part of a payment popup: a phone field bound to the shop view model's
 * number flow, a phonebook button shown only when isJazzCashMode() is true, a primary action
 * button, and a tappable line that opens an external app. Typed text and picked contacts both go
 * through one length-checked handler. That handler writes the number back to the view model and
 * recomputes the trailing icon. The view model's progress flow drives a loading dialog. In
 * isJazzCashMode the action button hands the view model an updated popup model carrying the
 * number; otherwise it asks the view model to request an OTP for that number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child.popup.subscribe.child

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomOutlineFieldWithOutTrailingIcon
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.TransparentOutlineButtonWithIcon
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.clickableWithoutRipple
import com.galbenia.jazzworld.presentation.utils.openContactPicker
import com.galbenia.jazzworld.presentation.utils.openJazzCashApp
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import com.galbenia.jazzworld.shared.get_contact.contactPickerLauncher
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens

import resources.BundlePopupDefaults

import models.ShopOmnoPopUpUpdateModel

import kotlinx.coroutines.flow.collectLatest

@Composable
fun NumberButtonsOmnoUi(
    shopViewModel: ShopViewModel,
    shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel
) {
    val context = LocalContext.current

    // Loading dialog visibility
    val showProgress = remember { mutableStateOf(false) }
    // The dialog is composed inline whenever showProgress is true, so it appears and disappears on
    // recomposition as the progress collector below flips the flag.
    if (showProgress.value) progressDialog()

    // Each flow getter is wrapped in remember so the same flow instance is collected across
    // recompositions. collectAsStateWithLifecycle pauses collection while the lifecycle is below
    // STARTED.
    val packageNumber = remember { shopViewModel.numberFlow }.collectAsStateWithLifecycle()
    // Despite its name, this highlight flow only picks the field's text colour. The flow on the
    // next line is what enables the action button.
    val isButtonEnabledMut = remember { shopViewModel.getHighlightFlow() }.collectAsStateWithLifecycle()
    val isButtonEnableMut = remember { shopViewModel.getButtonEnabledFlow() }.collectAsStateWithLifecycle()

    // These are remembered with the model as key, so a new model passed to the same instance
    // recomputes them.
    val btnText = remember(shopOmnoPopUpUpdateModel) { buttonTextFor(shopOmnoPopUpUpdateModel, context) }
    val placeholder = remember(shopOmnoPopUpUpdateModel) { placeholderFor(shopOmnoPopUpUpdateModel, context) }
    // Unlike btnText and placeholder, this has no key. It is computed once from the first model
    // and afterwards changed only by onValueChange, so a new model does not reset it.
    val trailingIcon = remember {
        androidx.compose.runtime.mutableStateOf(trailingIconResFor(shopOmnoPopUpUpdateModel))
    }

    // Clear the shared number on first composition when the popup is cancellable
    LaunchedEffect(true) {
        // With a constant key, this runs once each time the composable enters composition, not on
        // every recomposition.
        clearNumberIfCancellable(shopViewModel, shopOmnoPopUpUpdateModel)
    }

    // Text longer than Tools.getPrefixLength() is dropped. The view model keeps the previous
    // value, and the field, bound to numberFlow, keeps showing it. With a limit of n characters,
    // typing character n+1 has no effect.
    val onValueChange: (String) -> Unit = { raw ->
        if (raw.length <= Tools.getPrefixLength()) {
            shopViewModel.onNumberChanged(raw)
            trailingIcon.value = computeTrailingIcon(shopOmnoPopUpUpdateModel, raw)
        }
    }

    // The cleaned number decides whether to accept the pick and is what gets passed on, so it
    // still has to pass the same length check in onValueChange.
    val contactLauncher = contactPickerLauncher { _, phoneNumber ->
        val cleaned = Tools.cleanNumber(phoneNumber)
        // A pick is ignored when Tools.hasValue rejects the cleaned number. A cleaned number that
        // is too long is also dropped by onValueChange, leaving the field unchanged.
        if (Tools.hasValue(cleaned)) onValueChange(cleaned ?: "")
    }

    // This launcher is passed to openContactPicker as its permission-request launcher. When the
    // result is a grant, it opens the contact picker; a denial does nothing.
    val launcherPermissions =
        androidx.activity.compose.rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                contactLauncher.launch()
            }
        }

    // The Unit key starts this collector once for the composable's lifetime. Each emitted loading
    // flag is copied into showProgress.
    LaunchedEffect(Unit) {
        shopViewModel.getProgressFlow().collectLatest { isLoading ->
                showProgress.value = isLoading
            }
    }

    CustomSpacer(height = 15)

    CustomOutlineFieldWithOutTrailingIcon(
        value = packageNumber.value,
        placeholder = placeholder,
        keyboardType = KeyboardType.Phone,
        maxLines = 1,
        defaultText = "03XX XXXXXXX",
        onValueChange = onValueChange,
        textColor = if (isButtonEnabledMut.value) MaterialTheme.colorScheme.primary else ThemeColors.inactiveColor(),
        borderColor = ThemeColors.borderColor(),
        testTag = "${BundlePopupDefaults.numberPrefix()}$placeholder",
    )

    CustomSpacer(height = 14)

    // The phonebook button and its spacer exist only in this mode.
    if (shopOmnoPopUpUpdateModel.isJazzCashMode()) {
        TransparentOutlineButtonWithIcon(
            text = stringResource(id = R.string.find_in_phonebook),
            textColor = ThemeColors.outlineColor(),
            modifier = Modifier.height(Dimens.scaledDp(43)),
            containerColor = Color.Transparent,
            testTag = BundlePopupDefaults.contactHint(),
            onClick = {
                openContactPicker(
                    context = context,
                    readContactsPermissionResultLauncher = launcherPermissions
                ) {
                    // This trailing lambda is openContactPicker's way to open the picker directly.
                    // It takes the same action the permission callback takes on a grant.
                    contactLauncher.launch()
                }
            }
        )
        CustomSpacer(height = 10)
    }

    RoundedGradiantButtonCustom(
        text = btnText.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.scaledDp(43)),
        enabled = isButtonEnableMut.value,
        onClick = {
            if (shopOmnoPopUpUpdateModel.isJazzCashMode()) {
                // The number is read at click time from the collected state, so it is whatever
                // numberFlow last emitted.
                val number = packageNumber.value
                // The copy turns subscribeJazzCashMode off, sets isHidePromo, and stores the
                // number in packageDetails. If this composable then receives that model, the
                // model-keyed remembers recompute btnText and placeholder.
                shopViewModel.setShopPopUpUpdateModel(
                    shopOmnoPopUpUpdateModel.copy(
                        subscribeJazzCashMode = false,
                        isHidePromo = true,
                        packageDetails = number
                    )
                )
            } else {
                // The raw field value is passed unchanged; any cleaning or validation of it is
                // left to requestOtp.
                shopViewModel.requestOtp(
                    context = context,
                    rawNumber = packageNumber.value,
                    requestType = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
                    analyticsEventName = ShopEventNames.jazzCashEvent()
                )
            }
        },
        testTag = "${BundlePopupDefaults.payPrefix()}$btnText"
    )

    CustomSpacer(height = 10)

    CustomBoldText(
        text = stringResource(id = R.string.don_t_have_a_jazzcash_account),
        fontSize = Dimens.scaledSp(8),
        textColor = ThemeColors.primaryTextColor(),
        textAlign = TextAlign.Center,
        modifier = Modifier.offset(0.dp, 5.dp)
    )

    // Linkified download text
    val annotatedString = buildAnnotatedString {
        // This style is pushed and popped around the plain sentence only, so the space appended
        // after it is unstyled.
        pushStyle(SpanStyle(ThemeColors.primaryTextColor(), Dimens.scaledSp(8), FontWeight.Normal))
        append(stringResource(id = R.string.create_an_account_by_downloading_the_jazzcash_app))
        pop()
        append(" ")
        // This bold, underlined style is left open, so it covers everything appended after it,
        // which is the app name.
        pushStyle(
            SpanStyle(
                ThemeColors.highlightTextColor(),
                Dimens.scaledSp(9),
                FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        )
        append(context.getString(R.string.jazzcash_app))
        toAnnotatedString()
    }

    Text(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithoutRipple {
                // The click modifier sits on the whole Text, so tapping anywhere on the line opens
                // the app, not just the underlined name.
                openJazzCashApp(context, ShopEventNames.jazzCashEvent())
            }
            .semantics {
                // Screen readers get a fixed description and a button role for the clickable line.
                this.contentDescription = "More information about JazzCash Application"
                this.role = Role.Button
            },
        textAlign = TextAlign.Center,
        color = ThemeColors.primaryTextColor(),
    )

    CustomSpacer(height = 10)
}

/* ------------------------- tiny helpers ------------------------- */

private fun buttonTextFor(
    model: ShopOmnoPopUpUpdateModel, context: android.content.Context
): String = if (model.isJazzCashMode()) context.getString(R.string.pay_with_jazzcash)
else context.getString(R.string.verify_account)

private fun placeholderFor(
    model: ShopOmnoPopUpUpdateModel, context: android.content.Context
): String = if (model.isJazzCashMode()) model.getAccountNumber()
else context.getString(R.string.enter_jazzcash_account_number)

/**
 * This sets the starting icon: a cross for cancellable popups, none otherwise. Later changes come
 * from computeTrailingIcon.
 */
private fun trailingIconResFor(model: ShopOmnoPopUpUpdateModel): Int? =
    if (model.isCancellable()) R.drawable.ic_cross_simple else null

/** Map number length to an icon only for cancellable popups. */
private fun computeTrailingIcon(
    model: ShopOmnoPopUpUpdateModel, value: String
): Int? {
    // Non-cancellable popups never show an icon, whatever the length.
    if (!model.isCancellable()) return null
    // Branches are checked in order. For a cancellable popup, empty text gives the cross, one
    // character gives the edit icon, and text of exactly the prefix length gives the tick. Any
    // other length gives null. If getPrefixLength() returned 0 or 1, the earlier branch would win.
    return when (value.length) {
        0 -> R.drawable.ic_cross_simple
        1 -> R.drawable.ic_edit
        Tools.getPrefixLength() -> R.drawable.copy_tick
        else -> null
    }
}

/** Clear shared number if the popup is cancellable. */
private fun clearNumberIfCancellable(
    shopViewModel: ShopViewModel,
    model: ShopOmnoPopUpUpdateModel
) {
    // For a non-cancellable popup, any number already held in the shared flow stays in the field.
    if (model.isCancellable()) shopViewModel.onNumberChanged("")

}
