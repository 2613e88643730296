/*
 * Defines two reusable composable lambdas for the custom bundle screen. The first draws a
 * transparent, full-width header row containing the localized bundle name in white. The second has
 * a RowScope receiver, so it can be passed wherever Row-scoped content is expected, and it draws
 * the subscribe title in bold at 14 sp without wrapping. Both are vars, so they can be reassigned
 * at runtime.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer

import r4.Dimens

/**
 * Only groups the lambdas, so callers reach them as ComposableSingletons.CustomBundleUiKt.lambda1
 * and lambda2.
 */
internal object ComposableSingletons {

    object CustomBundleUiKt {
        // Header row showing the bundle name, centered between two spacers
        var lambda1: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The two equal 30-wide spacers keep the name visually centred under
                // Arrangement.Center.
                CustomSpacer(width = 30)
                CustomNormalText(
                    text = stringResource(R.string.bundle_name),
                    color = Color.White
                )
                CustomSpacer(width = 30)
            }
        }

        // Content of the subscribe button
        var lambda2: @Composable RowScope.() -> Unit = {
            CustomBoldText(
                text = stringResource(R.string.subscribe_title),
                fontSize = Dimens.sp(14),
                softWrap = false
            )
        }
    }
}
