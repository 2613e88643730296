package c6

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.ResponseVerifyNumberPin
import kotlinx.coroutines.delay

private const val RESEND_SECONDS = 60

/**
 * Counts down before the code may be sent again; once it has run out, "Resend code" hands
 * timerValue to onResendOtpTimerClick and starts the count again. A new otpResponse restarts it.
 */
@Composable
fun TimerResendContent(
    otpResponse: ResponseVerifyNumberPin?,
    onResendOtpTimerClick: (String) -> Unit,
    timerValue: String,
    resendSubscribeId: String
) {
    val remainingSeconds = remember(otpResponse) { mutableIntStateOf(RESEND_SECONDS) }
    LaunchedEffect(remainingSeconds.intValue) {
        if (remainingSeconds.intValue > 0) {
            delay(1000)
            remainingSeconds.intValue -= 1
        }
    }
    if (remainingSeconds.intValue > 0) {
        Text(text = stringResource(R.string.resend, "%02d:%02d".format(remainingSeconds.intValue / 60, remainingSeconds.intValue % 60)))
    } else {
        Text(
            text = stringResource(R.string.resend_code),
            modifier = Modifier.testTag(resendSubscribeId).clickable {
                remainingSeconds.intValue = RESEND_SECONDS
                onResendOtpTimerClick(timerValue)
            }
        )
    }
}
