/*
 * Holds the subscribe button's content as one shared lambda with a RowScope receiver, so it can go
 * straight into a button's row content slot.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.galbenia.jazzworld.R
import app.widgets.CustomMediumText
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * The lambda builds a new FontFamily from the bundled poppins_medium font each time it composes,
 * with a text size of 12 taken from Dimens.
 */
@Suppress("ktlint:standard:annotation")
object SingleOmnoOfferUiSingletons {
    // Content of the subscribe button
    @JvmField
    val subscribeButtonContent: @Composable RowScope.() -> Unit = {
        CustomMediumText(
            txtText = stringResource(R.string.subscribe),
            fontSize = Dimens.textSize(12),
            fontColor = ThemeColors.buttonTextColor(),
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
        )
    }
}
