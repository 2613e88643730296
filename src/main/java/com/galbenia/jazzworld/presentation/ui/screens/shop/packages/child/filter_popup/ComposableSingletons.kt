/*
 * Holds two reusable composable lambdas for the filter popup. One draws a padded back-arrow image.
 * The other draws a white close icon sized at Dimens.dimen(15). Both pass a null content
 * description, so accessibility services announce nothing for them.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.padModifier
import dimens.Dimens

/**
 * The properties are declared with var, so any code can swap in a different lambda, and every
 * later read gets the replacement.
 */
object ComposableSingletons {
    // Back arrow shown in the filter popup header
    var lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier.padModifier(),
        )
    }

    // White close icon
    var lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_btn),
            contentDescription = null,
            modifier =
                Modifier.size(
                    Dimens.dimen(15),
                ),
            tint = Color.White,
        )
    }
}
