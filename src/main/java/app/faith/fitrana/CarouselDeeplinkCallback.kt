package app.faith.fitrana

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Forwards a clicked carousel item together with its deeplink identifier.
 */
internal class CarouselDeeplinkCallback(
    private val onDeeplink: (String?, CarouselWidgetList?) -> Unit
) : (CarouselWidgetList?) -> Unit {
    fun onItemClick(item: CarouselWidgetList?) {
        // A null item is forwarded as two nulls, not dropped.
        onDeeplink(item?.deeplinkIdentifier, item)
    }
    override fun invoke(item: CarouselWidgetList?) = onItemClick(item)
}
