/*
 * Defines two composable icon lambdas for a top header: a back arrow and a close cross. Both use
 * the Color.iconTint colour and take their content descriptions from string resources, so screen
 * readers can announce them.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

/**
 * ComposableSingletonsTopHeader.kt
 * 
 * Composable singletons for the top header icons.
 */

internal val topHeaderLambda1 = @Composable {
    // The back icon's label comes from R.string.back.
    Icon(
        painter = painterResource(R.drawable.sp_ic_arrow_back),
        contentDescription = stringResource(R.string.back),
        tint = Color.iconTint
    )
}

internal val topHeaderLambda2 = @Composable {
    // The close icon uses the cross drawable and the R.string.close label.
    Icon(
        painter = painterResource(R.drawable.sp_ic_cross),
        contentDescription = stringResource(R.string.close),
        tint = Color.iconTint
    )
}
