/*
 * Implements both chart series callbacks as empty bodies, so display and animation progress are
 * ignored.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.hookedonplay.decoviewlib.charts.SeriesItem

class SeriesItemListener : SeriesItem.SeriesItemListener {
    override fun onSeriesItemDisplayProgress(percentComplete: Float) {

    }

    override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {

    }
}
