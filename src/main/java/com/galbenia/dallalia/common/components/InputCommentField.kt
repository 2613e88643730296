/*
 * Compose bar for writing a comment, showing the user's avatar beside a single-line outlined text
 * field whose trailing area can show a loading spinner and a send icon. The caller owns the text:
 * it passes `value` in and receives edits through `onValueChange`. Each change to the text runs an
 * effect that reports the word after the last '@' as a mention query, or null when there is none.
 * Send taps are throttled through a timestamp held in remembered state. A caller may pass its own
 * FocusRequester to move focus into the field from outside.
 */
package com.galbenia.dallalia.common.components

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun InputCommentField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onSend: () -> Unit,
    userProfile: String,
    requester: FocusRequester? = null,
    onMentionQueryChanged: ((String?) -> Unit)? = null,
    isLoadingMentions: Boolean = false
) {
    // A fallback requester is always remembered, but a non-null `requester` from the caller
    // replaces it, so outside code can focus this field.
    val internalRequester = remember { FocusRequester() }.let { requester ?: it }
    // Debounce rapid taps to avoid double-send
    var lastSendMs by remember { mutableStateOf(0L) }
    // Accepts a tap only if 500 ms have passed since the last accepted one: with an accepted tap
    // at 10,000 ms, a tap at 10,300 is dropped and one at 10,600 sends. Dropped taps leave
    // `lastSendMs` unchanged, so the window counts from the last actual send.
    fun onSendClick() {
        // elapsedRealtime is monotonic and counts from boot, so wall-clock changes cannot shorten
        // or stretch the window, and the initial 0 lets the first tap through.
        val now = SystemClock.elapsedRealtime()
        if (now - lastSendMs < 500) return
        lastSendMs = now
        onSend()
    }
    
    // Detect @ mentions in text
    LaunchedEffect(value.text) {
        // The effect restarts only when the text string changes, so cursor or selection moves
        // alone do not re-report. It looks at the last '@' in the whole text, not the one nearest
        // the cursor.
        onMentionQueryChanged?.let { callback ->
            val text = value.text
            // Find the position of the last @ in the text
            val atIndex = text.lastIndexOf('@')
            if (atIndex >= 0) {
                // Check if there's any text after @ (mention query)
                val mentionQuery = text.substring(atIndex + 1)
                // Report the query only while it contains no spaces (still typing)
                if (!mentionQuery.contains(' ')) {
                    // For example, "hi @an" reports "an", and a bare trailing "@" reports an empty
                    // string rather than null.
                    callback(mentionQuery)
                } else {
                    // Once a space follows the '@', as in "hi @ann bob", the mention counts as
                    // finished and null is reported.
                    callback(null)
                }
            } else {
                // Null tells the caller to clear any mention suggestions when the text holds no
                // '@' at all.
                callback(null)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserAvatar(userProfile, 32.dp)

            // `weight(1f)` gives the field all row width left after the avatar, and the indicator
            // colours match the container so no outline is visible.
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                placeholder = { Text(stringResource(R.string.leave_a_comment)) },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                textStyle = dallaLiaTypography.labelSmall.copy(
                    fontSize = 12.sp
                ),
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .focusRequester(internalRequester),
                trailingIcon = {
                    Row(
                        modifier = Modifier.padding(end = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The spinner depends only on the caller's flag, so it can show even when
                        // the send icon is hidden.
                        if (isLoadingMentions) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(14.dp),
                                color = Color.buttonText,
                                strokeWidth = 2.dp,
                            )
                        }

                        // The send icon is shown only when the text holds a non-whitespace
                        // character, so blank text cannot be sent from this icon.
                        if (value.text.isNotBlank()) {
                            Icon(
                                painter = painterResource(R.drawable.ic_send),
                                contentDescription = stringResource(R.string.send),
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable { onSendClick() },
                                tint = Color.buttonText
                            )
                        }
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.textColor,
                    unfocusedTextColor = Color.textColor,
                    focusedContainerColor = Color.bgTextField,
                    unfocusedContainerColor = Color.bgTextField,
                    cursorColor = com.galbenia.dallalia.core.ui.theme.Color.textColor,
                    focusedIndicatorColor = Color.bgTextField,
                    unfocusedIndicatorColor = Color.bgTextField
                )
            )
        }
    }
}
