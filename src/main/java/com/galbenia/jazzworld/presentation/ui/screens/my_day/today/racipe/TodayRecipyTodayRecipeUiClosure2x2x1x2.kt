/*
 * Stateless semantics block that sets the accessibility content description to the recipe detail
 * text from AppFonts, reading it anew on each call.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import common.AppFonts

internal object TodayRecipyTodayRecipeUiClosure2x2x1x2 :
    Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.contentDescription = AppFonts.recipeDetailDescription()
    }
}
