/*
 * Widget listener that accepts any widget, including null, and does nothing with it.
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal object NoOpWidgetListener : (WidgetMainResponseList?) -> Unit {
    override fun invoke(widget: WidgetMainResponseList?) {}
}
