/*
 * Shows a one-minute countdown for one-time code verification, then swaps it for a clickable
 * resend option. Countdown and visibility live in two remembered states. A keyed effect decrements
 * the count, and the click handler receives both state objects so it can change them. At zero the
 * effect also writes false into the caller-owned clearOtpCode flag. A thin divider sits under the
 * timer or resend area.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.SmallBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import kotlinx.coroutines.delay

import dimens.Dimens

@Composable
fun TimerResentContent(
    onResend: () -> Unit,
    clearOtpCode: MutableState<Boolean>,
    smsCodeNumber:String,
    semanticsTag:String="",
    semanticsTagTimer:String=""
) {

    val isValidNumber=Tools.hasValue(smsCodeNumber)

    val timerColor = if(isValidNumber) ThemeColors.primaryColor() else ThemeColors.secondaryColor()
    // Starts at 60 seconds and survives recomposition, while the delegate object itself can be
    // handed to the resend handler.
    val timerStateDelegate = remember { mutableStateOf(60) }
    var timerState by timerStateDelegate
    val showResendButtonDelegate = remember { mutableStateOf(false) }
    var showResendButton by showResendButtonDelegate

    // Counts down once per second; at zero the resend option replaces the timer.
    LaunchedEffect(timerState) {
        var remaining = timerState
        while (remaining > 0) {
            delay(1000)
            timerState--
            if (timerState == 0) {
                showResendButton = true
                // Writes back into the caller's shared state rather than a local copy.
                clearOtpCode.value = false
            }
            remaining--
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val (timer, resend, divider) = createRefs()

        // Zero-pads single digits, so 9 gives "00:09" while 60 gives "00:60".
        val timerText = if (timerState < 10) {
            "00:0$timerState"
        } else {
            "00:$timerState"
        }
        // The timer and the resend option are mutually exclusive, both driven by showResendButton.
        if (!showResendButton) {
            customNormalText(
                text = timerText,
                color = ThemeColors.primaryColor(),
                modifier = Modifier.constrainAs(timer) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                semanticsTag=semanticsTagTimer,
            )
        }
        if (showResendButton) {
            Column(
                modifier = Modifier
                    .constrainAs(resend, OtpResendBelowTimerConstraints(timer))
                    .height(Dimens.dp(20)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SmallBoldText(
                    text = stringResource(R.string.resend_code),
                    color = ThemeColors.secondaryColor(),
                    onTextClicked = OtpResendCodeClickHandler(
                        onResend,
                        timerStateDelegate,
                        showResendButtonDelegate
                    ),
                    semanticsTag=semanticsTag
                )
            }
        }

        // Drawn in both states, and the negative offset lifts it 8dp toward the content above.
        Spacer(
            modifier = Modifier
                .offset(y = (-8).dp)
                .constrainAs(divider, OtpDividerBelowResendConstraints(resend))
                .height(1.dp)
                .background(ThemeColors.secondaryColor(), RoundedCornerShape(Dimens.dp(20)))
        )
    }
}
