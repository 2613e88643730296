/*
 * Back-arrow composable for the service detail popup that calls onDismiss when tapped.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.modifierClickable
import androidx.compose.foundation.layout.padding
import dimens.Dimens

internal class ServiceDetailBackIcon(
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The lambda defers the call, so onDismiss runs on each tap rather than during
        // composition. The 10 dp padding is chained after modifierClickable.
        val modifier = Modifier.modifierClickable { onDismiss.invoke() }.padding(Dimens.dp(10))
        // Unlike the icon in ComposableSingletonsServiceUnSubScribeDonePopupKt, this one sets its
        // contentDescription to "back" so screen readers announce it.
        Icon(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = "back",
            modifier = modifier,
            tint = Color.Black
        )
    }

}
