/*
 * Draws the two action buttons of a feedback popup: a gradient share button and a plain close
 * button of the same scaled size. Each label comes from PopUpData when it gives one, or from a
 * string resource otherwise, and each click goes to a caller lambda.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.feedback

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import app.ui.theme.ThemeColors
import dimens.toScaledDp
import dimens.toScaledSp
import java.util.Locale

@Composable
fun ShareFeedbackPopupButtons(popUpData: PopUpData?, onDismissRequest: () -> Unit, onShareRequest: () -> Unit = {}) {
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(246.toScaledDp())
            .height(40.toScaledDp()),
        text = popUpData?.shareButtonText()?.uppercase(Locale.ENGLISH) ?: stringResource(R.string.try_again).uppercase(
            Locale.ENGLISH),
        fontWeight = FontWeight.ExtraBold,
        onClick = { onShareRequest() }
    )

    CustomSpacer(height = 10)

    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(246.toScaledDp())
            .height(40.toScaledDp()),
        text = popUpData?.closeButtonText()?.uppercase(Locale.ENGLISH) ?: stringResource(R.string.close).uppercase(),
        isGradientBackground = false,
        textColor = ThemeColors.secondaryButtonTextColor(),
        textFontWeight = FontWeight.ExtraBold,
        textSize = 13.toScaledSp(),
        onClick = { onDismissRequest() }
    )
}
