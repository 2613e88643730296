/*
 * Chart series-item listener whose animation-progress and display-progress callbacks are both
 * empty, so progress updates are received and ignored.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.hookedonplay.decoviewlib.charts.SeriesItem

class EmptySeriesItemListener : SeriesItem.SeriesItemListener {
    override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {

    }

    override fun onSeriesItemDisplayProgress(percentComplete: Float) {

    }
}
