/*
 * Places a composable directly under the timer and centres it between the parent's start and end.
 * Invoke forwards to constrainBelowTimer, so an instance can serve as a ConstrainScope lambda.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification.content

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OtpResendBelowTimerConstraints(
    private val timer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainBelowTimer(constrainAs)
    }

    fun constrainBelowTimer(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(timer.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
