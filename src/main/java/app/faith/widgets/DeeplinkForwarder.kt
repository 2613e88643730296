/*
 * Turns a carousel tap into a call that passes the item's deeplink identifier and the item itself;
 * a null item forwards null for both.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class DeeplinkForwarder(
    private val onForward: (String?, CarouselWidgetList?) -> Unit
) : (CarouselWidgetList?) -> Unit {

    override fun invoke(list: CarouselWidgetList?) {
        forwardDeeplink(list)
    }

    fun forwardDeeplink(list: CarouselWidgetList?) {
        onForward(list?.deeplinkIdentifier, list)
    }
}
