package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.Composer

/**
 * Holds the composable lambda instances of the my account screen.
 */
@Suppress("FunctionName")
object MyAccountScreenComposables {
    /**
     * The key 770796239 must stay equal to the trace key in MyAccountScreenLambda; false means the
     * lambda is not tracked for recomposition.
     */
    val ComposableLambda: Function2<Composer, Int, Any?> =
        androidx.compose.runtime.internal.composableLambdaInstance(
            770796239,
            false,
            MyAccountScreenLambda,
        )
}
