/*
 * Places a composable directly under the resend button. As a ConstrainScope function type, an
 * instance can be handed to constrainAs, and invoke only forwards to constrainBelowResendButton.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification.content

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OtpDividerBelowResendConstraints(
    private val resendButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainBelowResendButton(constrainAs)
    }

    fun constrainBelowResendButton(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(resendButton.bottom)
        constrainAs.start.linkTo(resendButton.start)
        constrainAs.end.linkTo(resendButton.end)
        // The width follows the start and end links, so the element matches the resend button's
        // width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
