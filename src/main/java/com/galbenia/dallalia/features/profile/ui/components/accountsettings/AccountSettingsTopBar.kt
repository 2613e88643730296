/*
 * Draws the account settings header as one row: a back button, the title and a trailing spacer.
 * SpaceBetween places the title between the two side items. The caller handles navigation through
 * onBackClick.
 */
package com.galbenia.dallalia.features.profile.ui.components.accountsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The caller's modifier comes first in the chain, so the fillMaxWidth and 12dp padding added here
 * apply on top of it.
 */
@Composable
@Suppress("FunctionName") // Compose UI component
fun AccountSettingsTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size modifier constrains the IconButton itself to 16dp. The right_arrow drawable
        // serves as the back icon, tinted with the theme text color.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(16.dp),
            content = { Icon(painter = painterResource(com.galbenia.dallalia.R.drawable.right_arrow), contentDescription = null, tint= Color.textColor) }
        )
        Text(
            text = stringResource(AppResources.string.account_settings),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
        )
        // This spacer is 19dp, close to the 16dp button, so SpaceBetween leaves the title only
        // roughly centered. Changing either width shifts the title.
        Spacer(modifier = Modifier.size(19.dp))
    }
}
