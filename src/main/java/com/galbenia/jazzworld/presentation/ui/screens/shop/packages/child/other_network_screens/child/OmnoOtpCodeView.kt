/*
 * Shows one centered, hint-colored line of instruction text asking for a verification code sent to
 * the given number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.hintTextColor

import dimens.scaledDp

/**
 * The number is passed as a format argument, so it appears only where the resource text has a
 * placeholder. The horizontal padding keeps wrapped, centered lines away from the screen edges.
 */
@Composable
fun renderOmnoOtpCode(jazzNumber: String) {
    customNormalText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(30), vertical = 0.dp),
        textAlign = TextAlign.Center,
        color = hintTextColor(),
        text = stringResource(
            id = R.string.please_enter_the_4_digit_code_sent_to_to_verify_your_account,
            jazzNumber
        )
    )
}
