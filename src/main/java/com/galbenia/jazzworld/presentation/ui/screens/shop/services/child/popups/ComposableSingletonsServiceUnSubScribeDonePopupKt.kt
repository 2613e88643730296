/*
 * Holds two composable lambdas as mutable properties of a singleton object: one renders the text
 * "Show Dialog" inside a row, the other draws the black back icon.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.modifierPadding

object ComposableSingletonsServiceUnSubScribeDonePopupKt {
    var `lambda-1`: @Composable RowScope.() -> Unit = {
        customNormalText(text = "Show Dialog")
    }

    /**
     * The contentDescription is null, so screen readers skip this icon, and unlike
     * ServiceDetailBackIcon it has no click handler.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier.modifierPadding(),
            tint = Color.Black
        )
    }
}
