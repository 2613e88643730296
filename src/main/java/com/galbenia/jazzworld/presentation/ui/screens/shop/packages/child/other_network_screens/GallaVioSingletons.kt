/*
 * Keeps the toolbar title and filter label as composable lambdas on one object, so every caller
 * gets the same lambda instance; each reads its string resource and color only when it runs inside
 * a composition.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.R
import app.widgets.CustomToolBarText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText

import labels.ContentLabels

@Suppress("ktlint:standard:annotation")
object GallaVioSingletons {
    // Toolbar title of the other network packages screen
    @JvmField
    val otherNetworkPackagesTitle: @Composable () -> Unit = {
        CustomToolBarText(
            text = stringResource(R.string.other_network_packages),
            color = ContentLabels.titleColor(),
            textAlign = TextAlign.Start,
        )
    }

    // Label of the filter action
    @JvmField
    val filterLabel: @Composable () -> Unit = {
        customNormalText(
            txtText = stringResource(R.string.filter),
            color = ContentLabels.labelColor(),
            textAlign = TextAlign.Start,
        )
    }
}
