/*
 * Holds two composable lambdas, each wrapping one of the dialog content objects; the fields are
 * public and mutable, and the getters simply return whatever they currently hold.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object IslamSettingDialogComposables {

    @JvmField
    var lambda1: (Composer, Int) -> Any? =
        composableLambdaInstance(983150442, false, IslamSettingDialogLambda1)

    @JvmField
    var lambda2: (Composer, Int) -> Any? =
        composableLambdaInstance(35358808, false, IslamSettingDialogLambda2)

    fun getLambda1(): (Composer, Int) -> Any? {
        return lambda1
    }

    fun getLambda2(): (Composer, Int) -> Any? {
        return lambda2
    }
}
