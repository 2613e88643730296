package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Same as MyWorldTodayAudioViewAllTuneHandler: a non-null item goes to the navigator along with its position.
 */
internal class MyWorldTodayAudioBackgroundTuneHandler(private val adapter: MyWorldMultiListAdapter): Function2<CarouselWidgetList?, Int, Unit> {
    override fun invoke(item: CarouselWidgetList?, position: Int) {
        if (item != null) {
            adapter.navigator.onTunePlayed(item, position)
        }

    }
}
