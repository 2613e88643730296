/*
 * Draws a 48dp purple header row holding a back arrow, a logo image and a trailing 24dp spacer,
 * with 16dp between items. Back taps first pass through the debouncer from the composition local,
 * and only an accepted tap reaches the caller's onBackClick.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.navigation.LocalBackPressDebouncer
import com.galbenia.dallalia.core.ui.theme.Color

@Composable
fun DetailsTopBar(onBackClick: () -> Unit) {
    // The debouncer comes from the nearest provider of LocalBackPressDebouncer rather than being
    // created here.
    val backPressDebouncer = LocalBackPressDebouncer.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.bgPurple)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Because clickable follows size, the tap target is only the 16dp icon, not the whole row.
        Icon(
            painter = painterResource(R.drawable.sp_ic_arrow_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.size(16.dp).clickable(
                onClick = {
                    if (backPressDebouncer.accept()) {
                        // Runs only when accept() returns true, so taps the debouncer rejects do
                        // nothing.
                        onBackClick()
                    }
                }
            ),
            tint = Color.textColor,
        )

        // The logo is decorative, so its null contentDescription leaves it out of accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.social_app_logo),
            contentDescription = null,
            modifier = Modifier.width(100.dp).height(16.dp)
         )

        // This empty 24dp box still gets the 16dp spacedBy gap before it.
        Spacer(Modifier.size(24.dp))
    }
}
