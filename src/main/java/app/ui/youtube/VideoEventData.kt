/*
 * Carries a video's playback position and length back to the caller.
 */
package app.ui.youtube

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

data class VideoEventData(val currentSecond: Float, val videoDuration: Float, val video: CarouselWidgetList)
