/*
 * Draws a full-width header row with a localized title on the left and a small pill-shaped create
 * button on the right. It keeps no state of its own and only passes button taps to the caller's
 * onCreateClick.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The caller's modifier comes first in the chain. fillMaxWidth and the 16 dp horizontal padding
 * are then added after whatever the caller supplies.
 */
@Composable
fun CommunityDiscoverTitleRow(
    onCreateClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // SpaceBetween places the title at the start and the button at the end. The weighted title
    // already takes up the free space, so in practice there is no gap to distribute.
    Row(

        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Row measures the fixed 81 dp button first and gives the weighted title whatever width
        // remains. A long translated title therefore shrinks or wraps instead of pushing the
        // button off-screen. The style is headlineLarge with its color, size (20 sp) and weight
        // replaced.
        Text(
            text = stringResource(R.string.discover_communities),
            modifier = Modifier.weight(1f),
            style = dallaLiaTypography.headlineLarge.copy(
                color = Color.textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.W700
            )

        )

        // "Create" button with a leading add icon
        CustomButton(
            text = stringResource(R.string.create),
            onClick = onCreateClick,
            modifier = Modifier.width(81.dp).padding(0.dp),
            height = 30,
            cornerRadius = 50,
            painter = painterResource(R.drawable.ic_add_black),
            backgroundColor = Color.buttonBorder,
            textColor =  Color.colorGreen,
            textStyle = dallaLiaTypography.displaySmall.copy(fontFamily = bold),
            borderColor = Color.buttonBorder,
            contentPadding = PaddingValues(0.dp)

        )
    }
}
