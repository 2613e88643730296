package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Same as the 1x1 variant: a non-null item goes to the navigator along with its position.
 */
internal class MyWorldMultiListAdapterTodayAudioRecyclerViewHolderClosure2x1(private val adapter: MyWorldMultiListAdapter): Function2<CarouselWidgetList?, Int, Unit> {
    override fun invoke(item: CarouselWidgetList?, position: Int) {
        if (item != null) {
            adapter.navigator.onTunePlayed(item, position)
        }

    }
}
