package com.bralatro.mcc.api.types

import android.location.Location
import com.bralatro.mcc.avroevent.BatteryStatusEnum
import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.EventCallPointRecord
import com.bralatro.mcc.avroevent.EventHttppageloadRecord
import com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord
import com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum
import com.bralatro.mcc.avroevent.EventVideostreamtestRecord
import com.bralatro.mcc.avroevent.EventVideostreamtestTestRecord
import com.bralatro.mcc.avroevent.HttpErrorCodeEnum
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import com.bralatro.mcc.avroevent.WifiHotspotRecord
import com.bralatro.mcc.avroevent.WifiSecurityEnum
import com.bralatro.mcc.avroevent.WifiStateEnum
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import model.WifiScan
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds collected values keyed by name. Each create/get helper turns the stored values for one
 * event type into an Avro record or enum.
 */
class DataCollection : Serializable {

    /**
     * A ConcurrentHashMap accepts neither null keys nor null values, so a missing value shows up
     * as an absent key.
     */
    private var mData: ConcurrentHashMap<String, Any?>? = ConcurrentHashMap()

    /**
     * Counters and times from buffering, pause and seek default to 0 when absent. Descriptive
     * fields such as sizes, rates and positions default to null, so "not reported" stays distinct
     * from zero.
     */
    private fun createVideoStreamSessionRecord(): EventVideoStreamSessionRecord {
        val event = EventVideoStreamSessionRecord()

        event.setSessionUid(getString("videostream_session_uid", null))
        event.setSequenceNumber(getInt("videostream_sequence_number", null))
        event.setSequenceDuration(getInt("videostream_sequence_duation", null))

        event.setSequencePosition(getVideoSequencePosition())

        event.setMediaType(getVideoStreamMediaType())
        event.setMediaStreamType(getVideoStreamMediaStreamType())
        event.setMediaDuration(getInt("videostream_media_duration", null))
        event.setVideoWidth(getInt("videostream_video_width", null))
        event.setVideoHeight(getInt("videostream_video_height", null))
        event.setVideoFramerate(getInt("videostream_video_framerate", null))
        event.setVideoBitrate(getInt("videostream_video_bitrate", null))

        event.setAudioSamplingRate(getInt("videostream_audio_sampling_rate", null))
        event.setAudioNumOfChannels(getInt("videostream_audio_num_of_channels", null))
        event.setAudioBitrate(getInt("videostream_audio_bitrate", null))

        event.setCloseReason(getVideoStreamCloseReason())

        event.setPlaybackPosition(getInt("videostream_playback_position", null))
        event.setAverageBitrate(getInt("videostream_average_bitrate", null))

        event.setInitBufferTime(getInt("videostream_init_buffer_time", 0))
        event.setInitBufferSize(getInt("videostream_init_buffer_size", 0))
        event.setPlaybackBufferCount(getInt("videostream_playback_buffer_count", 0))
        event.setPlaybackBufferTime(getInt("videostream_playback_buffer_time", 0))
        event.setPlaybackBufferSize(getInt("videostream_playback_buffer_size", 0))
        event.setSeekBufferCount(getInt("videostream_seek_buffer_count", 0))
        event.setSeekBufferTime(getInt("videostream_seek_buffer_time", 0))
        event.setSeekBufferSize(getInt("videostream_seek_buffer_size", 0))
        event.setPauseCount(getInt("videostream_pause_count", 0))
        event.setPauseTime(getInt("videostream_pause_time", 0))
        event.setSeekCount(getInt("videostream_seek_count", 0))

        return event
    }

    /**
     * The stored value is compared with Int literals 1, 2 and 3, which map to START, PROGRESS and
     * END. Any other value, a value of another type, or a missing key gives null.
     */
    private fun getVideoSequencePosition(): EventVideoStreamSessionSequencePositionEnum? {
        val value = get("videostream_sequence_position")

        if (value == 1) {
            return EventVideoStreamSessionSequencePositionEnum.START
        } else if (value == 2) {
            return EventVideoStreamSessionSequencePositionEnum.PROGRESS
        } else if (value == 3) {
            return EventVideoStreamSessionSequencePositionEnum.END
        }

        return null
    }

    /**
     * Returns an empty list when no test array is stored. Each element must hold all six integer
     * keys, or getInt throws a JSONException and no list is returned.
     */
    @Throws(JSONException::class)
    private fun getVideoTests(): List<EventVideostreamtestTestRecord> {
        val records = arrayListOf<EventVideostreamtestTestRecord>()

        val jsonArray = this.mData?.get("json_video_test_tests") as JSONArray? ?: return records

        var i = 0
        // This is the last valid index. An empty array gives -1, so the loop body never runs.
        val length = jsonArray.length() - 1
        while (i <= length) {
            val record = EventVideostreamtestTestRecord()
            val tJsonObject = jsonArray.getJSONObject(i)
            record.setBufferTime(tJsonObject.getInt("buffer_time"))
            record.setPlayTime(tJsonObject.getInt("play_time"))
            record.setBufferSize(tJsonObject.getInt("buffer_size"))
            record.setResolution(tJsonObject.getInt("resolution"))
            record.setRebufferTime(tJsonObject.getInt("rebuffer_time"))
            record.setRebufferCount(tJsonObject.getInt("rebuffer_count"))
            records.add(record)
            i++
        }

        return records
    }

    @Throws(JSONException::class)
    private fun createVideoTestRecord(): EventVideostreamtestRecord {
        val event = EventVideostreamtestRecord()

        event.setTotalDownloaded(getInt("json_video_test_total_downloaded"))
        event.setTotalDownloadDuration(getInt("json_video_test_total_download_duration"))
        event.setSetupTime(getInt("json_video_test_setup_time"))

        event.setDownloadRateMin(getInt("json_video_test_download_speed_min"))
        event.setDownloadRateMax(getInt("json_video_test_download_speed_max"))
        event.setDownloadRateAvg(getInt("json_video_test_download_speed_avg"))

        event.setUrl(getString("json_video_test_url"))

        event.setErrorCode(getVideoErrorCode())

        event.setTests(getVideoTests())
        event.setDownloadPoints(createVideoDownloadPoints())

        return event
    }

    /**
     * The stored value must equal one of these exact strings. Anything else, including a missing
     * key, gives null.
     */
    private fun getVideoErrorCode(): HttpErrorCodeEnum? {
        val value = get("json_video_test_error_code")

        return when (value) {
            "NO_ERROR" -> HttpErrorCodeEnum.NO_ERROR
            "FILE_NOT_FOUND" -> HttpErrorCodeEnum.FILE_NOT_FOUND
            "NETWORK_ERROR" -> HttpErrorCodeEnum.NETWORK_ERROR
            "NETWORK_TIMEOUT" -> HttpErrorCodeEnum.NETWORK_TIMEOUT
            "INTERNAL_ERROR" -> HttpErrorCodeEnum.INTERNAL_ERROR
            else -> return null
        }
    }

    /**
     * Returns null when nothing is stored, but an empty list when an empty scan list is stored.
     * The stored value must be an ArrayList of WifiScan, or the cast throws.
     */
    private fun getWifiHotspots(): ArrayList<WifiHotspotRecord>? {
        if (this.get("json_wifi_hotspots") == null) {
            return null
        }
        val records = arrayListOf<WifiHotspotRecord>()
        val scanResults = this.get("json_wifi_hotspots") as ArrayList<WifiScan>
        for (scanResult in scanResults) {
            val record = WifiHotspotRecord()
            record.setIsConnected(scanResult.isConnected())
            record.setBssid(scanResult.getBssid())
            record.setSsid(scanResult.getSsid())
            record.setSignal(scanResult.getSignal())
            // A security string other than open, wep or wpa leaves the record's security unset.
            when (scanResult.getSecurity()) {
                "open" -> record.setWifiSecurity(WifiSecurityEnum.OPEN)
                "wep" -> record.setWifiSecurity(WifiSecurityEnum.WEP)
                "wpa" -> record.setWifiSecurity(WifiSecurityEnum.WPA)
            }
            record.setFrequencyBand(scanResult.getFrequencyBand())
            records.add(record)
        }
        return records
    }

    /**
     * This is the JSON counterpart of getWifiHotspots. It also carries link bandwidth and link
     * rate values, and it omits the "security" key for unrecognised security strings.
     */
    @Throws(JSONException::class)
    private fun getWifiHotspotsJson(): JSONArray? {
        if (this.get("json_wifi_hotspots") == null) {
            return null
        }
        val array = JSONArray()
        val scanResults = this.get("json_wifi_hotspots") as ArrayList<WifiScan>
        for (scanResult in scanResults) {
            val jo = JSONObject()
            jo.put("signal", scanResult.getSignal())
            jo.put("frequency_band", scanResult.getFrequencyBand())
            jo.put("bssid", scanResult.getBssid())
            jo.put("ssid", scanResult.getSsid())
            jo.put("is_connected", scanResult.isConnected())
            when (scanResult.getSecurity()) {
                "open" -> jo.put("security", "open")
                "wep" -> jo.put("security", "wep")
                "wpa" -> jo.put("security", "wpa")
            }
            jo.put("wifi_link_up_bw_kbps", scanResult.getLinkUpBandwidthKbps())
            jo.put("wifi_link_down_bw_kbps", scanResult.getLinkDownBandwidthKbps())
            jo.put("wifi_tx_link_mbps", scanResult.getTxLinkMbps())
            jo.put("wifi_rx_link_mbps", scanResult.getRxLinkMbps())
            array.put(jo)
        }
        return array
    }

    private fun getWifiState(): WifiStateEnum? {
        val state = this.get("json_wifi_state") as String? ?: return null

        when (state) {
            "disconnected" -> return WifiStateEnum.DISCONNECTED
            "connected" -> return WifiStateEnum.CONNECTED
            "unavailable" -> return WifiStateEnum.UNAVAILABLE
            "disabled" -> return WifiStateEnum.DISABLED
        }

        return null
    }

    /**
     * Returns 0 when location1 is preferred and 1 when location2 is preferred. It returns -1 when
     * both are null or both have time 0, so callers must handle three outcomes.
     */
    private fun compareLocations(location1: Location?, location2: Location?): Int {
        val moreRecent = 0
        val lessRecent = 1

        if (location1 == null && location2 == null) {
            return -1
        }
        if (location1 == null) {
            return lessRecent
        } else if (location2 == null) {
            return moreRecent
        }

        // This check runs only after both locations are known to be non-null.
        if (location1.time == 0L && location2.time == 0L) {
            return -1
        }

        var timeDelta = location1.time - location2.time
        // A location without accuracy counts as least accurate, so any reported accuracy beats it.
        val accuracy1 = if (location1.hasAccuracy()) location1.accuracy else Float.MAX_VALUE
        val accuracy2 = if (location2.hasAccuracy()) location2.accuracy else Float.MAX_VALUE

        // A location1 that is as new as location2 or newer always wins, whatever the accuracy.
        if (timeDelta >= 0) {
            return moreRecent
        }

        timeDelta = Math.abs(timeDelta)

        // An older location1 is still preferred if it is less than five minutes older and more accurate
        return if (timeDelta < 1000*60*5 && accuracy1 < accuracy2) {
            moreRecent
        } else lessRecent
    }

    private fun getBatteryStatus(): BatteryStatusEnum? {
        val value = get("json_battery_status")

        when (value) {
            "full" -> return BatteryStatusEnum.FULL
            "full_ac" -> return BatteryStatusEnum.FULL_AC
            "full_usb" -> return BatteryStatusEnum.FULL_USB
            "charging" -> return BatteryStatusEnum.CHARGING
            "charging_ac" -> return BatteryStatusEnum.CHARGING_AC
            "charging_usb" -> return BatteryStatusEnum.CHARGING_USB
            "discharging" -> return BatteryStatusEnum.DISCHARGING
        }

        return null
    }

    /**
     * The cast expects the browser results array to be present. getPageLoadRecords calls this only
     * after reading that same array, and the position indexes that array.
     */
    @Throws(JSONException::class)
    private fun getBrowserErrorCodeAt(position: Int): HttpErrorCodeEnum? {
        val browserTestResults = this.mData?.get("json_browser_test_results") as JSONArray

        val tJsonObject = browserTestResults.getJSONObject(position)
        // The check looks for the key text anywhere in the serialised object, so the text can also
        // match inside a value.
        if (tJsonObject.toString().contains("browser_error_code")) {
            val value = tJsonObject.get("browser_error_code")
            when (value) {
                "NO_ERROR" -> return HttpErrorCodeEnum.NO_ERROR
                "FILE_NOT_FOUND" -> return HttpErrorCodeEnum.FILE_NOT_FOUND
                "NETWORK_ERROR" -> return HttpErrorCodeEnum.NETWORK_ERROR
                "NETWORK_TIMEOUT" -> return HttpErrorCodeEnum.NETWORK_TIMEOUT
                "INTERNAL_ERROR" -> return HttpErrorCodeEnum.INTERNAL_ERROR
            }
        }

        return null
    }

    @Throws(JSONException::class)
    private fun getCallStateAt(position: Int): CallStateEnum? {
        val callServiceTrackerPoints = this.get("json_call_service_tracker_points") as JSONArray

        val tJsonObject = callServiceTrackerPoints.getJSONObject(position)
        if (tJsonObject.toString().contains("call_state", true)) {
            val value = tJsonObject.get("call_state")
            when (value) {
                "idle" -> return CallStateEnum.IDLE
                "ringing" -> return CallStateEnum.RINGING
                "off_hook" -> return CallStateEnum.OFF_HOOK
            }
        }

        return null
    }

    /**
     * Returns an empty list when no browser results are stored. Each element needs url,
     * setup_time, duration, data_downloaded and error, or a JSONException is thrown.
     */
    @Throws(JSONException::class)
    private fun getPageLoadRecords(): List<EventHttppageloadRecord> {
        val records = arrayListOf<EventHttppageloadRecord>()

        val jsonArray = this.mData?.get("json_browser_test_results") as JSONArray? ?: return records

        var i = 0
        val length = jsonArray.length() - 1
        while (i <= length) {
            val record = EventHttppageloadRecord()
            val tJsonObject = jsonArray.getJSONObject(i)
            record.setUrl(tJsonObject.getString("url"))
            record.setSetupTime(tJsonObject.getInt("setup_time"))
            record.setDuration(tJsonObject.getInt("duration"))
            record.setDataDownloaded(tJsonObject.getInt("data_downloaded"))
            record.setIsError(tJsonObject.getBoolean("error"))
            // The index i is passed on, not the object, so the helper rereads the same element
            // from the stored array.
            record.setErrorCode(getBrowserErrorCodeAt(i))
            records.add(record)
            i++
        }

        return records
    }

    @Throws(JSONException::class)
    private fun getMobileDataStateAt(position: Int): MobileDataStateEnum? {
        val callServiceTrackerPoints = this.get("json_call_service_tracker_points") as JSONArray

        val o = callServiceTrackerPoints.getJSONObject(position)
        if (o.toString().contains("mobile_data_state", true)) {
            val value = o.get("mobile_data_state")
            when (value) {
                "disconnected" -> return MobileDataStateEnum.DISCONNECTED
                "connected" -> return MobileDataStateEnum.CONNECTED
                "disabled" -> return MobileDataStateEnum.DISABLED
                "disabled_available" -> return MobileDataStateEnum.DISABLED_AVAILABLE
                "disconnected_available" -> return MobileDataStateEnum.DISCONNECTED_AVAILABLE
                "unavailable" -> return MobileDataStateEnum.UNAVAILABLE
                else -> MobileDataStateEnum.DISCONNECTED
            }
        }

        return null
    }

    /**
     * Builds one call point per tracker element. Helpers get the index i and reread the same
     * stored array, so the array must not change while this loop runs.
     */
    @Throws(JSONException::class)
    private fun getCallPoints(): List<EventCallPointRecord> {
        val records = arrayListOf<EventCallPointRecord>()

        val jsonArray = this.get("json_call_service_tracker_points") as JSONArray? ?: return records

        var i = 0
        val length = jsonArray.length() - 1
        while (i <= length) {
            val record = EventCallPointRecord()
            val tJsonObject = jsonArray.getJSONObject(i)
            record.setTechnology(parseTechnology(i))
            record.setMobileDataState(getMobileDataStateAt(i))
            record.setServiceState(parseServiceState2(i))
            record.setCallState(getCallStateAt(i))
            // cid, lac, time, mnc and mcc are read only when the serialised element contains
            // "signal". Without it, the record keeps only technology, data, service and call
            // state.
            if (tJsonObject.toString().contains("signal", true)) {
                // A text match also counts when "signal" appears only inside a value or another
                // key. The getInt call still needs an exact "signal" key, or it throws.
                record.setSignal(tJsonObject.getInt("signal"))
                if (tJsonObject.toString().contains("cid", true)) {
                    record.setCid(tJsonObject.getInt("cid"))
                }
                if (tJsonObject.toString().contains("lac", true)) {
                    record.setLac(tJsonObject.getInt("lac"))
                }
                // The "time" value is read as a Long and stored as the UTC timestamp.
                if (tJsonObject.toString().contains("time", true)) {
                    record.setUtcTimestamp(tJsonObject.getLong("time"))
                }
                if (tJsonObject.toString().contains("mnc", true)) {
                    record.setMnc(tJsonObject.getInt("mnc"))
                }
                if (tJsonObject.toString().contains("mcc", true)) {
                    record.setMcc(tJsonObject.getInt("mcc"))
                }
            }
            records.add(record)
            i++
        }

        return records
    }

    /**
     * Reads the top-level "call_state" value, not a tracker point. Values other than idle, ringing
     * and off_hook, or a missing key, give null.
     */
    private fun getCallState(): CallStateEnum? {
        val value = get("call_state")
        when (value) {
            "idle" -> return CallStateEnum.IDLE
            "ringing" -> return CallStateEnum.RINGING
            "off_hook" -> return CallStateEnum.OFF_HOOK
        }

        return null
    }

}
