/*
 * Shows the app logo scaled to fit inside the caller's modifier bounds, with a fixed content
 * description for accessibility.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.galbenia.dallalia.AppResources

/**
 * There is no default modifier, so every caller must pass one.
 */
@Composable
fun Logo(modifier: Modifier) {
    Image(
        painter = painterResource(AppResources.drawable.app_logo),
        contentDescription = "Social Plus",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
