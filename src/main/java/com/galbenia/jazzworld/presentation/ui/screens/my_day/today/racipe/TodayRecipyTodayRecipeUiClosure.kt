/*
 * Provides one shared recipe-widget callback that ignores its argument, for any place needing a
 * (WidgetMainResponseList?) -> Unit that should do nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal object TodayRecipyTodayRecipeUiClosure : Function1<WidgetMainResponseList?, Unit> {
    fun onRecipeWidget(widgetRecipe: WidgetMainResponseList?) {
        // Intentionally does nothing.
    }

    public override fun invoke(widgetRecipe: WidgetMainResponseList?) {
        onRecipeWidget(widgetRecipe)
    }
}
