package com.galbenia.dallalia.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Mention

/** One user offered for an @mention: picture, full name and @username; a tap picks them. */
@Composable
fun MentionSuggestionItem(
    mention: Mention,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserAvatar(imageUrl = mention.profilePic, size = 28.dp)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(text = mention.fullName.orEmpty(), color = Color.textColor, fontSize = 13.sp)
            if (!mention.userName.isNullOrBlank()) {
                Text(text = "@" + mention.userName, color = Color.textColorLight, fontSize = 12.sp)
            }
        }
    }
}
