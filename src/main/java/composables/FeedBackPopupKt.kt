package composables

import androidx.compose.runtime.MutableState
import nb.M_2

// Hands the current message, rating and details over to the submit callback
internal suspend fun M_2.feedBackSubmit(
    onSubmitFeedback: (String, Int, String) -> Unit,
    messageText: MutableState<String>,
    ratingValue: MutableState<Int>,
    detailText: MutableState<String>,
) {
    // The values are read at the moment of submitting, so later edits to the states do not reach
    // the callback.
    onSubmitFeedback(messageText.value, ratingValue.value, detailText.value)
}
