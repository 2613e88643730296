/*
 * Holds the measurements of one video streaming test session and turns them into a sectioned,
 * multi-line text dump. Every field starts as null and is set from outside, so unset values appear
 * as the text "null" in the output. Two fields get symbolic labels in the dump: sequencePosition
 * for values 1 to 3, and closeReason for -1 and 1 to 4. @Keep stops code shrinking from stripping
 * or renaming the class and its fields.
 */
package com.bralatro.mcc.api.videostreammonitoring

import androidx.annotation.Keep

/**
 * Object to hold the results of video streaming test
 */
@Keep
class VideoStreamingSessionResult {
    var sessionUid: String? = null
    var sequenceNumber: Int? = null
    var sequenceDuration: Int? = null
    /**
     * toString labels only 1, 2 and 3. A null or any other value drops the sequencePosition line
     * from the dump entirely.
     */
    var sequencePosition: Byte? = null
    var videoWidth: Int? = null
    var videoHeight: Int? = null
    var videoFramerate: Short? = null
    var videoBitrate: Int? = null
    var audioSamplingRate: Int? = null
    var audioNumOfChannels: Short? = null
    var audioBitrate: Int? = null
    /**
     * toString describes 1 as audio, 2 as video and 3 as audio and video.
     */
    var mediaType: Byte? = null
    /**
     * toString describes 1 as on-demand and 2 as live.
     */
    var mediaStreamType: Byte? = null
    var mediaDuration: Int? = null
    var initBufferTime: Int? = null
    var initBufferSize: Int? = null
    var playbackPosition: Int? = null
    var averageBitrate: Int? = null
    var playbackBufferCount: Short? = null
    var playbackBufferTime: Int? = null
    var playbackBufferSize: Int? = null
    var seekBufferCount: Short? = null
    var seekBufferTime: Int? = null
    var seekBufferSize: Int? = null
    var pauseCount: Int? = null
    var seekCount: Int? = null
    var pauseTime: Int? = null
    /**
     * toString names -1, 1, 2, 3 and 4. Any other value, or null, prints with no label.
     */
    var closeReason: Int? = null

    /**
     * Builds the dump by concatenating one line per field, with blank lines between groups. Kotlin
     * string templates print null fields as "null".
     */
    override fun toString(): String {
        var string = ""
        string = "$string--Results--\n"
        string = "$string sessionID:            $sessionUid\n"
        string = "$string sequenceNumber:       $sequenceNumber\n"
        string = "$string sequenceDuration:     $sequenceDuration\n"

        // Unlike the other fields, a null or unknown position adds no line at all. For example,
        // sequencePosition = 2 adds " sequencePosition:    2 SEQUENCE_POSITION_DURING".
        if (sequencePosition != null && sequencePosition == 1.toByte()) {
            string += " sequencePosition:    $sequencePosition SEQUENCE_POSITION_START\n"
        } else if (sequencePosition != null && sequencePosition == 2.toByte()) {
            string += " sequencePosition:    $sequencePosition SEQUENCE_POSITION_DURING\n"
        } else if (sequencePosition != null && sequencePosition == 3.toByte()) {
            string += " sequencePosition:    $sequencePosition SEQUENCE_POSITION_END\n"
        }

        string = "$string\n"
        string =
            "$string media_type            $mediaType possible vals: 1-audio 2-video 3-audio&video\n"
        string =
            "$string media_stream_type     $mediaStreamType possible vals: 1-OnDemand 2-Live\n"
        string = "$string media_duration:       $mediaDuration\n"
        string = "$string\n"
        string = "$string video_width:          $videoWidth\n"
        string = "$string video_height:         $videoHeight\n"
        string = "$string video_framerate:      $videoFramerate\n"
        string = "$string video_bitrate:        $videoBitrate\n"
        string = "$string\n"
        string = "$string audio_sampling_rate:  $audioSamplingRate\n"
        string = "$string audio_num_of_channels:$audioNumOfChannels\n"
        string = "$string audio_bitrate:        $audioBitrate\n"

        string = "$string\n"
        string = "${string}init_buffer_time      $initBufferTime\n"
        string = "${string}init_buffer_size      $initBufferSize\n"

        string = "$string\n"
        string = "$string playback_position:   $playbackPosition\n"
        string = "$string average_bitrate:     $averageBitrate\n"

        string = "$string\n"
        string = "${string}playback_buffer_count $playbackBufferCount\n"
        string = "${string}playback_buffer_time  $playbackBufferTime\n"
        string = "${string}playback_buffer_size  $playbackBufferSize\n"
        string = "$string\n"
        string = "${string}seek_buffer_count     $seekBufferCount\n"
        string = "${string}seek_buffer_time      $seekBufferTime\n"
        string = "${string}seek_buffer_size      $seekBufferSize\n"

        string = "$string\n"
        string = "$string pause_count:         $pauseCount\n"
        string = "$string pause_time:          $pauseTime\n"
        string = "$string seek_count:          $seekCount\n"

        string = "$string\n"
        // This line deliberately has no newline, because each branch below adds the label and the
        // newline itself. For example, closeReason = 3 yields " close_reason:        3
        // PLAYER_CLOSE_REASON_NETWORK_ERROR". A null closeReason reaches the else branch and
        // prints "null" with no label.
        string = "$string close_reason:        $closeReason"
        string =
            if (closeReason == -1) {
                "$string  PLAYER_CLOSE_REASON_NONE\n"
            } else if (closeReason == 4) {
                "$string  PLAYER_CLOSE_REASON_OTHER\n"
            } else if (closeReason == 1) {
                "$string  PLAYER_CLOSE_REASON_QUIT\n"
            } else if (closeReason == 2) {
                "$string  PLAYER_CLOSE_REASON_EOC\n"
            } else if (closeReason == 3) {
                "$string  PLAYER_CLOSE_REASON_NETWORK_ERROR\n"
            } else {
                "$string\n"
            }
        // The closing dash has no trailing newline, so the dump ends on "-".
        string += "-"
        return string
    }
}
