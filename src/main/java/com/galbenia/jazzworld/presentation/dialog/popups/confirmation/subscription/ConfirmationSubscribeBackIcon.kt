/*
 * Composable function object that draws the black back drawable with the shared icon modifier, or
 * draws nothing, depending on the flag fixed at construction.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.iconModifier

internal class ConfirmationSubscribeBackIcon(
    private val isServiceSubscription: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The back icon is only shown for service subscriptions
        if (isServiceSubscription) {
            // A null content description makes the image decorative to accessibility services.
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = null,
                modifier = Modifier.iconModifier()
            )
        }
    }
}
