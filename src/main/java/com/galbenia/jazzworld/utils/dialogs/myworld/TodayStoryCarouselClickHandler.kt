/*
 * Passes a carousel item click to the parent callback, then refreshes the fragment's carousel
 * playing state and reschedules the dialog's progress updates with the stored context, binding and
 * widget data.
 */
package com.galbenia.jazzworld.utils.dialogs.myworld

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.myworld.MyWorldFragment
import databinding.DialogMyWorldTodayStoryBinding

//called when carousel item is clicked
internal class TodayStoryCarouselClickHandler(
    private val onclick: (clickedCarouselWidget: CarouselWidgetList, position: Int) -> Unit,
    private val context: Context,
    private val dialogBinding: DialogMyWorldTodayStoryBinding,
    private val widgetData: WidgetMainResponseList?
) : (CarouselWidgetList?, Int) -> Unit {

    /**
     * A null item throws at the !! before the callback or either refresh runs.
     */
    override fun invoke(clickedCarouselWidget: CarouselWidgetList?, position: Int) {
        // send this back to the parent
        onclick(clickedCarouselWidget!!, position)
        // Both refreshes run only after the parent callback returns.
        MyWorldFragment.refreshCarouselPlayingState()
        JazzMyWorldDialog.scheduleProgressUpdates(context, dialogBinding, widgetData)
    }

}
