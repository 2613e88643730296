/*
 * Holds two composable item bodies for a lazy list as fields of a single object, so each is built
 * once and shared. The first centers a localized text message at the top of a full-width box with
 * 50 dp of vertical padding. The second centers a loading indicator inside 16 dp padding.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R_2
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Both fields are vals on an object, so every reader gets the same lambda instance.
 */
object `ComposableSingletons$PostScreenKt` {

    // Placeholder item shown when the post has no comments
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 50.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Copying labelLarge keeps its other style settings and changes only the color.
            Text(
                text = stringResource(R_2.string.no_comments_yet),
                style = dallaLiaTypography.labelLarge.copy(color = Color.BgTextField)
            )
        }
    }

    // Loading item shown while the next page is fetched
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // No arguments are passed, so the indicator's look comes from LoadingIndicator itself.
            LoadingIndicator()
        }
    }
}
