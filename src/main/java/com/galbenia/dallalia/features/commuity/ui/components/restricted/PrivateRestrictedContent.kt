package com.galbenia.dallalia.features.commuity.ui.components.restricted

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography

/** Shown in place of the feed of a private community the user has not joined. */
@Composable
fun PrivateNotMemberContent() {
    RestrictedMessage(stringResource(R.string.community_type_private_desc))
}

/** Shown in place of the feed of a private community while the user's join request is pending. */
@Composable
fun PrivatePendingContent() {
    RestrictedMessage(stringResource(R.string.pending_approval))
}

@Composable
private fun RestrictedMessage(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 40.dp),
        textAlign = TextAlign.Center,
        style = DallaLiaTypography.labelLarge.copy(color = Color.BgTextField)
    )
}
