/*
 * Keeps three parameterless composable icon lambdas in one object, so each is built once and the
 * same instance is passed wherever it is referenced.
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

// Cached non-capturing icon lambdas used by AudioRecordingComponent
internal object ComposableSingletonsAudioRecordingComponent {
    /**
     * Same drawable as lambda_3, but sized 24dp and labelled "Cancel".
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "Cancel",
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
    }

    /**
     * Color.Unspecified draws the drawable in its own colors instead of tinting it.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_mark),
            contentDescription = "Stop",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
    }

    /**
     * No size modifier, so Icon's default size applies.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "Remove",
            tint = Color.White,
        )
    }
}
