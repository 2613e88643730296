/*
 * Keeps five parameterless composable icon lambdas in one object, so each instance is created once
 * and reused. One is a 24dp remove icon drawn in its own colors; the other four share a 28dp white
 * style and differ only in drawable and content description, which screen readers announce.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R

// Cached non-capturing icon lambdas used by MediaComponent
internal object ComposableSingletonsMediaComponent {
    /**
     * Untinted, so the cancel drawable keeps its own colors; at 24dp it is smaller than the four
     * add icons.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_post_image_cancel),
            contentDescription = "Remove",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
    }

    /**
     * First of four add icons; keeping the 28dp size and white tint alike across lambda_2 to
     * lambda_5 keeps them matching.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.sp_ic_gallery),
            contentDescription = "Add Image",
            modifier = Modifier.size(28.dp),
            tint = Color.White,
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_gif),
            contentDescription = "Add GIF",
            modifier = Modifier.size(28.dp),
            tint = Color.White,
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_video),
            contentDescription = "Add Video",
            modifier = Modifier.size(28.dp),
            tint = Color.White,
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_audio),
            contentDescription = "Add Audio",
            modifier = Modifier.size(28.dp),
            tint = Color.White,
        )
    }
}
