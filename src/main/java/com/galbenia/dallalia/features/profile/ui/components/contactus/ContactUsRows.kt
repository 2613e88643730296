package com.galbenia.dallalia.features.profile.ui.components.contactus

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/** Small caption above a group of rows on the contact-us screen. */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        style = dallaLiaTypography.labelSmall.copy(color = Color.placeholderText, fontSize = 12.sp, fontWeight = FontWeight.W600),
    )
}

/** A tappable row with a mail icon and the address it opens. */
@Composable
fun ContactRow(value: String, onClick: () -> Unit, contentDescription: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Email, contentDescription = contentDescription, tint = Color.navIconColor, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(text = value, style = dallaLiaTypography.labelSmall.copy(color = Color.textColor, fontSize = 14.sp))
    }
}

/** A tappable row for one social network: its icon and name, and the account's handle at the end. */
@Composable
fun SocialRow(@DrawableRes iconResId: Int, label: String, handle: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = label,
            tint = androidx.compose.ui.graphics.Color.Unspecified,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = dallaLiaTypography.labelSmall.copy(color = Color.textColor, fontSize = 14.sp, fontWeight = FontWeight.W500),
        )
        Text(text = handle, style = dallaLiaTypography.labelSmall.copy(color = Color.placeholderText, fontSize = 12.sp))
    }
}
