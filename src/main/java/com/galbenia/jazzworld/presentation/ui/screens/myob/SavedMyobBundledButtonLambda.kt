package com.galbenia.jazzworld.presentation.ui.screens.myob

import accessibility.AccessibilityLabels
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Content of the subscribe button on the saved MYOB bundle screen.
 */
@Suppress("FunctionName")
internal val SavedMyobBundledButtonLambda: @Composable RowScope.() -> Unit = {
    customNormalText(
        text = stringResource(R.string.subscribe),
        fontSize = Dimens.scaledSp(12),
        textColor = ThemeColors.buttonTextColor(),
        showTransparent = false,
        contentDescription = AccessibilityLabels.subscribeDescription(),
    )
}
