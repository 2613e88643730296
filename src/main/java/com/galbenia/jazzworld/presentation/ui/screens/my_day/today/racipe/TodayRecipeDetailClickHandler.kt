/*
 * Turns one stored recipe widget into a no-argument click callback; each invocation hands that
 * same widget to the detail click function.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class TodayRecipeDetailClickHandler(
    private val onDetailClick: (WidgetMainResponseList?) -> Unit,
    private val widgetRecipe: WidgetMainResponseList
) : () -> Unit {
    fun performDetailClick() {
        onDetailClick(this.widgetRecipe)
    }

    public override fun invoke() {
        performDetailClick()
    }
}
