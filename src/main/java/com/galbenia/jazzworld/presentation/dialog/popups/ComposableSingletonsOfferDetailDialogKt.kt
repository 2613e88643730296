package com.galbenia.jazzworld.presentation.dialog.popups

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.defaultModifier

/**
 * Holds composable lambdas as single shared instances, so each use passes the same object rather
 * than building a new lambda on every recomposition.
 */
internal object ComposableSingletonsOfferDetailDialogKt {
    /**
     * Button content that shows the "Show Dialog" label.
     */
    val lambda1Block: @Composable RowScope.() -> Unit = {
        customNormalText(text = "Show Dialog")
    }

    /**
     * Back arrow icon shown in the offer detail dialog.
     */
    val `lambda-2Block`: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_back_black), null, defaultModifier(Modifier.Companion))
    }
}
