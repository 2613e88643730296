package messages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R

/** Asks for the MPIN until a complete one is entered. */
@Composable
fun MpinStatusMessage(isMpinComplete: Boolean) {
    if (!isMpinComplete) {
        Text(text = stringResource(R.string.enter_mpin))
    }
}
