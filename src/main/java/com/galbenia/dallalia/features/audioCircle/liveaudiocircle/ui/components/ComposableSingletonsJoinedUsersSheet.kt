/*
 * Holds composable lambdas built once as singletons, so the same instance is reused on every
 * composition instead of a new lambda each time. Each wraps one menu-item label and is exposed as
 * a raw (Composer, Int) function.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by the joined users sheet
object ComposableSingletonsJoinedUsersSheetKt {
    /**
     * The integer is the key the Compose runtime uses to tell this lambda apart, and each lambda
     * here has its own distinct key.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -1400026995,
        false,
        @Composable { MakeCoHostMenuItemLabel() }
    ) as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        -861160252,
        false,
        @Composable { RemoveCoHostMenuItemLabel() }
    ) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        202028357,
        false,
        @Composable { RemoveFromCircleMenuItemLabel() }
    ) as (Composer, Int) -> Unit
}
