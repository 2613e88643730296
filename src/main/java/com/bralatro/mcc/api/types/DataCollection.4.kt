package com.bralatro.mcc.api.types

import android.location.Location
import android.location.LocationManager
import com.bralatro.mcc.avroevent.EventSpeedtestErrorCodeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestPointRecord
import com.bralatro.mcc.avroevent.EventSpeedtestRecord
import com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum
import com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum
import model.CellLocationData
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class DataCollection : Serializable {
    private var mData: ConcurrentHashMap<String, Any>? = ConcurrentHashMap()

    companion object {
        // The array index is the numeric event type code, so entries must not be reordered and new
        // types go at the end.
        private val EVENT_TYPES = arrayOf(
            "unknown",
            "alert_start",
            "alert_end",
            "unhappy_face",
            "check_status",
            "manual_report",
            "drive_test",
            "call",
            "sms",
            "network_change",
            "data_session",
            "smstest",
            "emailtest",
            "testgroup",
            "videotest",
            "quest_testgroup",
            "youtubetest",
            "videotest_v2",
            "questionnaire",
            "cdcalltest",
            "dataexperiencetest"
        )
    }

    /**
     * Returns null when "cell_neighbours" is absent or when anything fails, including a stored
     * value that is not a list of CellLocationData, so callers cannot tell the two apart. A field
     * is left out of a neighbour's object when it is null or outside its accepted range.
     */
    private fun toCellNeighbourJson(): JSONArray? {
        try {
            if (get("cell_neighbours") != null) {
                val jsonArray = JSONArray()
                val cellNeighbours = get("cell_neighbours") as ArrayList<CellLocationData>
                for (cell in cellNeighbours) {
                    val jsonCell = JSONObject()

                    cell.cid?.let {
                        // The cid is widened to Long before the sign check and then narrowed with
                        // toInt(), so a value above Int.MAX_VALUE wraps to a negative number in
                        // the JSON even though it passed the check.
                        val cid_value = it.toLong()
                        if (cid_value >= 0)
                            jsonCell.put("cid", cid_value.toInt())
                    }

                    cell.lac?.let {
                        val lac_value = it.toInt()
                        if (lac_value >= 0)
                            jsonCell.put("lac", lac_value)
                    }

                    cell.rnc?.let {
                        val rnc_value = it.toInt()
                        if (rnc_value > 0)
                            jsonCell.put("rnc", rnc_value)
                    }

                    cell.mcc?.let {
                        val mcc_value = it.toInt()
                        if (mcc_value > 0)
                            jsonCell.put("mcc", mcc_value)
                    }

                    cell.mnc?.let {
                        val mnc_value = it.toInt()
                        if (mnc_value >= 0)
                            jsonCell.put("mnc", mnc_value)
                    }

                    cell.signal?.let {
                        val signal_value = it.toInt()
                        // Only strictly between -200 and -1 is kept, so 0, -1 and -200 are all
                        // dropped; e.g. -85 is written, -1 is not.
                        if (signal_value < -1 && signal_value > -200)
                            jsonCell.put("signal", signal_value)
                    }

                    cell.psc?.let {
                        val psc_value = it.toInt()
                        if (psc_value >= 0)
                            jsonCell.put("psc", psc_value)
                    }

                    cell.tac?.let {
                        val tac_value = it.toInt()
                        if (tac_value >= 0)
                            jsonCell.put("tac", tac_value)
                    }

                    cell.pci?.let {
                        val pci_value = it.toInt()
                        if (pci_value >= 0)
                            jsonCell.put("pci", pci_value)
                    }

                    cell.bsic?.let {
                        val bsic_value = it.toInt()
                        if (bsic_value > 0)
                            jsonCell.put("bsic", bsic_value)
                    }

                    cell.rsrq?.let {
                        val rsrq_value = it.toInt()
                        // Int.MIN_VALUE is treated as "not available"; any other value, including
                        // negatives, is written.
                        if (rsrq_value != Int.MIN_VALUE)
                            jsonCell.put("rsrq", rsrq_value)
                    }

                    cell.cqi?.let {
                        val cqi_value = it.toInt()
                        if (cqi_value != Int.MIN_VALUE)
                            jsonCell.put("cqi", cqi_value)
                    }

                    cell.snr?.let {
                        val snr_value = it.toInt()
                        if (snr_value > 0)
                            jsonCell.put("snr", snr_value)
                    }

                    cell.timingAdvance?.let {
                        val ta_value = it.toInt()
                        // Kept only within 0..1282 inclusive; values outside that range are
                        // omitted rather than clamped.
                        if (ta_value >= 0 && ta_value <= 1282)
                            jsonCell.put("timing_advance", ta_value)
                    }

                    cell.bandwidth?.let {
                        val bandwidth_value = it.toInt()
                        // The only field written without a range check, so any value the cell
                        // carries is emitted.
                        jsonCell.put("bandwidth", bandwidth_value)
                    }

                    cell.rxqual?.let {
                        val rxqual_value = it.toInt()
                        if (rxqual_value >= 0)
                            jsonCell.put("rxqual", rxqual_value)
                    }

                    cell.arfcn?.let {
                        val arfcn_value = it.toInt()
                        if (arfcn_value > 0)
                            jsonCell.put("arfcn", arfcn_value)
                    }

                    jsonArray.put(jsonCell)
                }

                return jsonArray
            } else {
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }

    @Synchronized
    private fun getNetworkLocation(): Location? {
        var location: Location? = null

        // Synchronized on this instance, so the four reads here are not interleaved with other
        // synchronized members of this object.
        val locationFixTime = getLong("network_location_fix_time", Long.MAX_VALUE)
        val locationAccuracy = getFloat("network_location_accuracy", Float.MAX_VALUE)
        val locationLat = getDouble("network_location_lat", Double.MAX_VALUE)
        val locationLon = getDouble("network_location_lon", Double.MAX_VALUE)

        // A location is built only when all four values are present; each getter defaults to its
        // type's MAX_VALUE, which serves as the "missing" marker, so a stored value equal to that
        // maximum also counts as missing.
        if (locationFixTime != Long.MAX_VALUE && locationAccuracy != Float.MAX_VALUE && locationLat != Double.MAX_VALUE && locationLon != Double.MAX_VALUE) {
            location = Location(LocationManager.NETWORK_PROVIDER)
            location.time = locationFixTime!!
            location.accuracy = locationAccuracy!!
            location.latitude = locationLat!!
            location.longitude = locationLon!!
        }
        return location
    }

    private fun createUploadPoints(): List<EventSpeedtestPointRecord> {
        val uploadPoints = ArrayList<EventSpeedtestPointRecord>()
        val jsonUploadPoints = mData?.get("json_data_upload_points") as JSONArray?
        if (jsonUploadPoints == null) {
            // No recorded points: report a single point from the current state
            val point = EventSpeedtestPointRecord()
            point.elapsed = 0
            point.rate = 0
            point.serviceState = serviceState
            point.technology = servingCellTechnology
            point.mobileDataState = mobileDataState
            point.callState = callState
            point.signal = signal
            point.size = 0
            point.cid = 0
            point.lac = 0
            point.mnc = networkMnc
            point.mcc = networkMcc
            uploadPoints.add(point)
            return uploadPoints
        }
        // For an empty array, 0..-1 is an empty range and the result is an empty list, unlike the
        // null case above which yields one synthetic point.
        for (i in 0..jsonUploadPoints.length() - 1) {
            val point = EventSpeedtestPointRecord()
            val jsonPoint = jsonUploadPoints.getJSONObject(i)
            // "elapsed" and "rate" are required; a point lacking either makes getInt throw, which
            // is not caught here and aborts the whole record build.
            point.elapsed = jsonPoint.getInt("elapsed")
            point.rate = jsonPoint.getInt("rate")
            point.serviceState = uploadServiceState(i)
            point.technology = parseDataUploadServingCellTechnology(i)
            point.mobileDataState = uploadMobileDataState(i)
            point.callState = uploadCallState(i)
            // Presence is tested by a case-insensitive substring search over the whole serialized
            // object, so a key or value merely containing "signal" passes. When it passes, "size"
            // is read unconditionally and getInt throws JSONException if it is absent.
            if (jsonPoint.toString().contains("signal", true)) {
                point.signal = jsonPoint.getInt("signal")
                point.size = jsonPoint.getInt("size")

                // Same substring test as for "signal", so these optional fields are read only
                // inside the signal branch; a point without "signal" keeps its record defaults for
                // cid, lac, mnc, mcc, signal and size.
                if (jsonPoint.toString().contains("cid", true)) {
                    point.cid = jsonPoint.getInt("cid")
                }

                if (jsonPoint.toString().contains("lac", true)) {
                    point.lac = jsonPoint.getInt("lac")
                }

                if (jsonPoint.toString().contains("mnc", true)) {
                    point.mnc = jsonPoint.getInt("mnc")
                }

                if (jsonPoint.toString().contains("mcc", true)) {
                    point.mcc = jsonPoint.getInt("mcc")
                }
            }
            uploadPoints.add(point)
        }
        return uploadPoints
    }

    /**
     * Maps the stored name to the enum by exact, case-sensitive match; absent or unrecognised
     * values give null.
     */
    private fun getPingErrorCode(): EventSpeedtestErrorCodeEnum? {
        val pingErrorCode = get("ping_error_code")
        return when(pingErrorCode) {
            "NO_ERROR" -> EventSpeedtestErrorCodeEnum.NO_ERROR
            "FILE_NOT_FOUND" -> EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
            "NETWORK_ERROR" -> EventSpeedtestErrorCodeEnum.NETWORK_ERROR
            "NETWORK_TIMEOUT" -> EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
            "INTERNAL_ERROR" -> EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
            "NOT_EXECUTED" -> EventSpeedtestErrorCodeEnum.NOT_EXECUTED
            "NO_CONNECTION" -> EventSpeedtestErrorCodeEnum.NO_CONNECTION
            "UNKNOWN_URL" -> EventSpeedtestErrorCodeEnum.UNKNOWN_URL
            "DNS_IP_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
            "DNS_TIMEOUT" -> EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
            "DNS_QUERY_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
            "DNS_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_ERROR
            else -> null
        }
    }

    private fun createVideoDownloadPoints(): List<EventVideostreamtestPointRecord> {
        val videoTestPoints = ArrayList<EventVideostreamtestPointRecord>()
        val jsonDownloadPoints = mData?.get("json_video_test_download_points") as JSONArray?
        if (jsonDownloadPoints != null) {
            for (i in 0..jsonDownloadPoints.length() - 1) {
                val point = EventVideostreamtestPointRecord()
                val jsonPoint = jsonDownloadPoints.getJSONObject(i)
                point.elapsed = jsonPoint.getInt("elapsed")
                point.rate = jsonPoint.getInt("rate")
                point.serviceState = parseServiceState(i)
                point.technology = parseVideoTestServingCellTechnology(i)
                point.mobileDataState = parseVideoTestMobileDataState(i)
                point.callState = parseCallState(i)
                if (jsonPoint.toString().contains("signal", true)) {
                    point.signal = jsonPoint.getInt("signal")
                    point.size = jsonPoint.getInt("size")

                    if (jsonPoint.toString().contains("cid", true)) {
                        point.cid = jsonPoint.getInt("cid")
                    }

                    if (jsonPoint.toString().contains("lac", true)) {
                        point.lac = jsonPoint.getInt("lac")
                    }

                    if (jsonPoint.toString().contains("mnc", true)) {
                        point.mnc = jsonPoint.getInt("mnc")
                    }

                    if (jsonPoint.toString().contains("mcc", true)) {
                        point.mcc = jsonPoint.getInt("mcc")
                    }
                }
                videoTestPoints.add(point)
            }
        }
        return videoTestPoints
    }

    private val serviceState: ServiceStateEnum?
        get() {
            val serviceState = get("service_state")
            return when(serviceState) {
                "in_service" -> ServiceStateEnum.IN_SERVICE
                "out_of_service" -> ServiceStateEnum.OUT_OF_SERVICE
                "emergency_only" -> ServiceStateEnum.EMERGENCY_ONLY
                "telephony_off" -> ServiceStateEnum.TELEPHONY_OFF
                "searching" -> ServiceStateEnum.SEARCHING
                "denied" -> ServiceStateEnum.DENIED
                else -> null
            }
        }

    private val videoStreamCloseReason: EventVideoStreamSessionCloseReasonEnum?
        get() {
            val videoStreamCloseReason = get("videostream_close_reason")
            return when(videoStreamCloseReason) {
                // Matched against boxed Int values, so a code stored as a String or Long never
                // matches and yields null.
                1 -> EventVideoStreamSessionCloseReasonEnum.QUIT
                2 -> EventVideoStreamSessionCloseReasonEnum.END_OF_CONTENT
                3 -> EventVideoStreamSessionCloseReasonEnum.NETWORK_ERROR
                4 -> EventVideoStreamSessionCloseReasonEnum.OTHER
                else -> null
            }
        }

    private val servingCellTechnology: ServingCellTechnologyEnum?
        get() {
            val cellLocationType = get("cell_location_type")
            // Both "unknown" and any unrecognised or missing type produce null.
            return when(cellLocationType) {
                "gsm" -> ServingCellTechnologyEnum.T2G;
                "umts" -> ServingCellTechnologyEnum.T3G;
                "lte" -> ServingCellTechnologyEnum.T4G;
                "nr" -> ServingCellTechnologyEnum.T5G;
                "unknown" -> null
                else -> null
            }
        }

    private val videoStreamMediaStreamType: EventVideoStreamSessionMediaStreamTypeEnum?
        get() {
            val videoStreamCloseReason = get("videostream_media_stream_type")
            return when(videoStreamCloseReason) {
                1 -> EventVideoStreamSessionMediaStreamTypeEnum.ON_DEMAND
                2 -> EventVideoStreamSessionMediaStreamTypeEnum.LIVE
                else -> null
            }
        }

    /**
     * Int, String and Boolean fields are read straight from the map; the point lists are built
     * afterwards and can throw on malformed point JSON.
     */
    private fun createSpeedtestRecord(): EventSpeedtestRecord {
        val record = EventSpeedtestRecord()
        record.downlinkRateMax = getInt("download_max")
        record.uplinkRateMax = getInt("upload_max")
        record.downlinkRateAvg = getInt("download_avg")
        record.uplinkRateAvg = getInt("upload_avg")
        record.pingJitter = getInt("data_ping_jitter")
        record.pingTime = getInt("data_ping_time")
        record.totalDownloaded = getInt("download_size")
        record.totalUploaded = getInt("upload_size")
        record.totalDownloadDuration = getInt("download_duration")
        record.totalUploadDuration = getInt("upload_duration")
        record.downloadUrl = getString("download_url")
        record.uploadUrl = getString("upload_url")
        record.pingUrl = getString("data_ping_url")
        record.downloadMultithreaded = getBoolean("download_multithreaded")
        record.downloadErrorCode = getDownloadErrorCode()
        record.uploadErrorCode = getUploadErrorCode()
        record.pingErrorCode = getPingErrorCode()
        record.downloadPoints = createSpeedtestPoints()
        record.uploadPoints = createUploadPoints()
        record.downloadDnsTime = getInt("download_dns_time")
        record.uploadDnsTime = getInt("upload_dns_time")
        record.pingDnsTime = getInt("ping_dns_time")
        return record
    }

    private val videoStreamMediaType: EventVideoStreamSessionMediaTypeEnum?
        get() {
            val videoStreamMediaType = get("videostream_media_type")
            return when(videoStreamMediaType) {
                1 -> EventVideoStreamSessionMediaTypeEnum.AUDIO
                2 -> EventVideoStreamSessionMediaTypeEnum.VIDEO
                3 -> EventVideoStreamSessionMediaTypeEnum.AUDIO_VIDEO
                else -> null
            }
        }

    private fun getUploadErrorCode(): EventSpeedtestErrorCodeEnum? {
        val uploadErrorCode = get("upload_error_code")
        return when(uploadErrorCode) {
            "NO_ERROR" -> EventSpeedtestErrorCodeEnum.NO_ERROR
            "FILE_NOT_FOUND" -> EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
            "NETWORK_ERROR" -> EventSpeedtestErrorCodeEnum.NETWORK_ERROR
            "NETWORK_TIMEOUT" -> EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
            "INTERNAL_ERROR" -> EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
            "NOT_EXECUTED" -> EventSpeedtestErrorCodeEnum.NOT_EXECUTED
            "NO_CONNECTION" -> EventSpeedtestErrorCodeEnum.NO_CONNECTION
            "UNKNOWN_URL" -> EventSpeedtestErrorCodeEnum.UNKNOWN_URL
            "DNS_IP_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
            "DNS_TIMEOUT" -> EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
            "DNS_QUERY_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
            "DNS_ERROR" -> EventSpeedtestErrorCodeEnum.DNS_ERROR
            else -> null
        }
    }
}
