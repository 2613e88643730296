/*
 * Forwards seek bar drags to the shared player held by AudioPlayerService. Only changes made by
 * the user move playback, and the touch start and stop callbacks do nothing.
 */
package com.galbenia.jazzworld.usecase.islamic.streamingnew

import android.widget.SeekBar
import com.google.android.exoplayer2.Player
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService

class SeekBarListener:SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return
        }
        // Progress is taken as seconds and turned into milliseconds, so 90 becomes 90000. Nothing
        // happens while no player is set.
        AudioPlayerService.player?.seekTo((progress * 1000).toLong())


    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

}
