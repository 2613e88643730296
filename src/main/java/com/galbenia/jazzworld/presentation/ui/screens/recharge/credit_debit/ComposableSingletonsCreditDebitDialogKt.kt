package com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.addDefaultPadding

/**
 * Composable lambdas of the credit/debit dialog that capture nothing.
 */
object ComposableSingletonsCreditDebitDialogKt {

    /**
     * Button content showing the "OpenDialog" label.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text("OpenDialog")
    }

    /**
     * Back arrow icon.
     */
    val lambda2: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_back_black),
            null,
            addDefaultPadding(Modifier)
        )
    }
}
