package com.galbenia.jazzworld.presentation.components.search

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import dimens.Dimens

/**
 * Holds composable lambdas as single shared instances, so each use passes the same object rather
 * than creating a new lambda.
 */
object ComposableSingletons {
    /**
     * Entries here serve the search view; emptyContent renders nothing and searchIcon draws a white 16dp
     * search icon.
     */
    internal object CustomSearchViewKt {
        // Empty slot content
        val emptyContent: @Composable () -> Unit = {}

        // Search icon shown inside the search field
        val searchIcon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.serach_icon),
                contentDescription = "",
                modifier = Modifier.size(Dimens.dp(16)),
                tint = Color.White
            )
        }
    }
}
