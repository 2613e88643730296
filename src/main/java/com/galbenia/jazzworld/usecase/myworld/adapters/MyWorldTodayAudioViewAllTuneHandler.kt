/*
 * Forwards a tapped tune and its position to the adapter's navigator through onTunePlayed,
 * ignoring null items.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

internal class MyWorldTodayAudioViewAllTuneHandler(private val adapter: MyWorldMultiListAdapter): Function2<CarouselWidgetList?, Int, Unit> {
    override fun invoke(item: CarouselWidgetList?, position: Int) {
        if (item != null) {
            adapter.navigator.onTunePlayed(item, position)
        }
    }
}
