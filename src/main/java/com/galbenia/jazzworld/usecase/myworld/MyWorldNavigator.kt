package com.galbenia.jazzworld.usecase.myworld

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import databinding.DialogMyWorldTodayStoryBinding

/**
 * What My World's audio controls ask of the screen that plays the stories (the My World
 * fragment): the list's rows and the audio story dialog report the story and its position.
 */
interface MyWorldNavigator {
    /** Replay: the story starts again from the beginning. */
    fun onCarouselItemSelected(carouselWidgetList: CarouselWidgetList, pos: Int)

    /** Play/pause; the dialog passes its binding so its play icon follows. */
    fun onAudioToggle(carouselWidgetList: CarouselWidgetList, pos: Int, dialogBinding: DialogMyWorldTodayStoryBinding?)

    /** Next: the story after the playing one. */
    fun onSeekRequested(carouselWidgetList: CarouselWidgetList, pos: Int)

    /** A story picked from the list is played. */
    fun onTunePlayed(carouselWidgetList: CarouselWidgetList, pos: Int)
}
