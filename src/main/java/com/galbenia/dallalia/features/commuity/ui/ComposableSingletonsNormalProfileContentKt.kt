/*
 * Keeps one list-item lambda that adds 30 dp of vertical blank space, built once in the object's
 * init block and reused wherever it is referenced.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsNormalProfileContentKt {
    // Bottom spacing item of the profile list
    internal val lambda_1: @Composable LazyItemScope.() -> Unit

    init {
        lambda_1 = {
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
