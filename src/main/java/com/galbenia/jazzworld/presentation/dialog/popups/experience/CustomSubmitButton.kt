/*
 * Submit button that hands the enabled flag and the click callback unchanged to
 * RoundedGradientButton.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.experience

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import app.presentation.components.RoundedGradientButton

import java.util.Locale

@Composable
fun CustomSubmitButton(onSubmit: () -> Unit, isEnabled: Boolean) {
    // The label is the localized submit string in upper case. Locale.ROOT keeps the case mapping
    // the same whatever the device locale is.
    RoundedGradientButton(
        text = stringResource(id = R.string.submit).uppercase(Locale.ROOT),
        isEnabled = isEnabled,
        onClick = onSubmit
    )
}
