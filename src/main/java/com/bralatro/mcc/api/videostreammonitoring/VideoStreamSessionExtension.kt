/*
 * Copies each non-null field of a VideoStreamingSessionResult into a caller-supplied
 * DataCollection under fixed string keys, then returns that same collection so the call can be
 * chained. The event type key is written first and unconditionally. Every other field is written
 * only when present, so a missing key means the value was null, not zero. Numbers are converted
 * with toInt() or toShort() before storage, without range checks.
 */
package com.bralatro.mcc.api.videostreammonitoring

import androidx.annotation.Keep
import com.bralatro.mcc.api.types.DataCollection

@Keep
fun VideoStreamingSessionResult.populateDataCollection(dataCollection: DataCollection): DataCollection {

    // Written before any optional field, so even a result whose fields are all null still yields a
    // collection tagged as a video streaming session event.
    dataCollection.putString("json_event_type", "videostreamingsession")

    // Each block below follows the same pattern: let runs only for a non-null value, so a null
    // field leaves no key behind rather than a default.
    this.sessionUid?.let {
        dataCollection.putString("videostream_session_uid", it)
    }

    this.sequenceNumber?.let {
        dataCollection.putInt("videostream_sequence_number", it.toInt())
    }

    this.sequenceDuration?.let {
        dataCollection.putInt("videostream_sequence_duation", it.toInt())
    }

    this.sequencePosition?.let {
        dataCollection.putInt("videostream_sequence_position", it.toInt())
    }

    this.mediaType?.let {
        dataCollection.putInt("videostream_media_type", it.toInt())
    }

    this.mediaStreamType?.let {
        dataCollection.putInt("videostream_media_stream_type", it.toInt())
    }

    this.mediaDuration?.let {
        dataCollection.putInt("videostream_media_duration", it.toInt())
    }

    this.videoWidth?.let {
        dataCollection.putInt("videostream_video_width", it.toInt())
    }

    this.videoHeight?.let {
        dataCollection.putInt("videostream_video_height", it.toInt())
    }

    this.videoFramerate?.let {
        // Framerate, channel count and the two buffer counts go into Short slots; for an Int
        // source, 40000.toShort() yields -25536 because only the low 16 bits survive.
        dataCollection.putShort("videostream_video_framerate", it.toShort())
    }

    this.videoBitrate?.let {
        dataCollection.putInt("videostream_video_bitrate", it.toInt())
    }

    this.audioSamplingRate?.let {
        dataCollection.putInt("videostream_audio_sampling_rate", it.toInt())
    }

    this.audioNumOfChannels?.let {
        dataCollection.putShort("videostream_audio_num_of_channels", it.toShort())
    }

    this.audioBitrate?.let {
        dataCollection.putInt("videostream_audio_bitrate", it.toInt())
    }

    this.closeReason?.let {
        dataCollection.putInt("videostream_close_reason", it.toInt())
    }

    this.playbackPosition?.let {
        dataCollection.putInt("videostream_playback_position", it.toInt())
    }

    this.averageBitrate?.let {
        dataCollection.putInt("videostream_average_bitrate", it.toInt())
    }

    this.initBufferTime?.let {
        dataCollection.putInt("videostream_init_buffer_time", it.toInt())
    }

    this.initBufferSize?.let {
        dataCollection.putInt("videostream_init_buffer_size", it.toInt())
    }

    this.playbackBufferCount?.let {
        dataCollection.putShort("videostream_playback_buffer_count", it.toShort())
    }

    this.playbackBufferTime?.let {
        dataCollection.putInt("videostream_playback_buffer_time", it.toInt())
    }

    this.playbackBufferSize?.let {
        dataCollection.putInt("videostream_playback_buffer_size", it.toInt())
    }

    this.seekBufferCount?.let {
        dataCollection.putShort("videostream_seek_buffer_count", it.toShort())
    }

    this.seekBufferTime?.let {
        dataCollection.putInt("videostream_seek_buffer_time", it.toInt())
    }

    this.seekBufferSize?.let {
        dataCollection.putInt("videostream_seek_buffer_size", it.toInt())
    }

    this.pauseCount?.let {
        dataCollection.putInt("videostream_pause_count", it.toInt())
    }

    this.pauseTime?.let {
        dataCollection.putInt("videostream_pause_time", it.toInt())
    }

    this.seekCount?.let {
        dataCollection.putInt("videostream_seek_count", it.toInt())
    }

    // Returns the very instance passed in, now filled, rather than a new collection.
    return dataCollection
}
