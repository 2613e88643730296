package com.bralatro.mcc.api.types

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.EventSpeedtestErrorCodeEnum
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Passing null gives an empty collection. Copying keeps only strings, Int, Boolean, Long, Double,
 * Float and JSON objects or arrays; any other value type in the source is dropped.
 */
class DataCollection constructor(src: DataCollection?): Serializable {

    private var mData: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    init {
        if (src != null) {
            val iter = src.keySet().iterator()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = src.get(key)
                when (value) {
                    is String, is Int, is Boolean, is Long, is Double, is Float -> {
                        mData[key] = value!!
                    }
                    is JSONObject -> {
                        try {
                            // JSON values are rebuilt from their text so the copy does not share
                            // mutable JSON objects with the source; a value that fails to reparse
                            // is silently left out.
                            val jobj = JSONObject(value.toString())
                            mData[key] = jobj
                        } catch (e: Exception) {
                        }
                    }
                    is JSONArray -> {
                        try {
                            val jarr = JSONArray(value.toString())
                            mData[key] = jarr
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    private fun parseServiceState2(i: Int): ServiceStateEnum? {
        // Throws if the tracker points are missing or not a JSONArray, or if i is out of range.
        val points = get("json_call_service_tracker_points") as JSONArray
        val obj = points.getJSONObject(i)
        val pointStr = obj.toString()
        // This text check also matches the name inside any value, so a present key is not
        // guaranteed; obj["service_state"] throws if the key is absent.
        if (pointStr.contains("service_state", true)) {
            val state = obj["service_state"]
            when (state) {
                "in_service" -> {
                    return ServiceStateEnum.IN_SERVICE
                }
                "out_of_service" -> {
                    return ServiceStateEnum.OUT_OF_SERVICE
                }
                "emergency_only" -> {
                    return ServiceStateEnum.EMERGENCY_ONLY
                }
                "telephony_off" -> {
                    return ServiceStateEnum.TELEPHONY_OFF
                }
                "searching" -> {
                    return ServiceStateEnum.SEARCHING
                }
                "denied" -> {
                    return ServiceStateEnum.DENIED
                }
                else -> return null
            }
        }

        return null
    }

    private fun getDownloadErrorCode(): EventSpeedtestErrorCodeEnum? {

        val errorCodeStr = get("json_dataexperience_test_download_error")

        // Unrecognised or missing codes give null, not NO_ERROR.
        when (errorCodeStr) {
            "NO_ERROR" -> return EventSpeedtestErrorCodeEnum.NO_ERROR
            "FILE_NOT_FOUND" -> return EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
            "NETWORK_ERROR" -> return EventSpeedtestErrorCodeEnum.NETWORK_ERROR
            "NETWORK_TIMEOUT" -> return EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
            "INTERNAL_ERROR" -> return EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
            "NOT_EXECUTED" -> return EventSpeedtestErrorCodeEnum.NOT_EXECUTED
            "NO_CONNECTION" -> return EventSpeedtestErrorCodeEnum.NO_CONNECTION
            "UNKNOWN_URL" -> return EventSpeedtestErrorCodeEnum.UNKNOWN_URL
            "DNS_IP_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
            "DNS_TIMEOUT" -> return EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
            "DNS_QUERY_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
            "DNS_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_ERROR
            else -> return null
        }
    }

    private fun parseTechnology(i: Int): ServingCellTechnologyEnum? {
        val points = get("json_call_service_tracker_points") as JSONArray
        val obj = points.getJSONObject(i)
        val pointStr = obj.toString()
        if (pointStr.contains("technology", true)) {
            val type = obj["technology"]
            // Only the three listed values map; any other technology string gives null.
            when (type) {
                "gsm" -> {
                    return ServingCellTechnologyEnum.T2G
                }
                "umts" -> {
                    return ServingCellTechnologyEnum.T3G
                }
                "lte" -> {
                    return ServingCellTechnologyEnum.T4G
                }
                else -> return null
            }
        }

        return null
    }

    private fun parseCallState2(i: Int): CallStateEnum? {

        // Reads the download points list, not the tracker points used by the other point parsers,
        // and throws if it is absent.
        val points = mData["json_data_download_points"] as JSONArray
        val obj = points.getJSONObject(i)
        val pointStr = obj.toString()
        if (pointStr.contains("call_state", true)) {
            val state = obj["call_state"]
            when (state) {
                "idle" -> {
                    return CallStateEnum.IDLE
                }
                "ringing" -> {
                    return CallStateEnum.RINGING
                }
                "off_hook" -> {
                    return CallStateEnum.OFF_HOOK
                }
                else -> {
                    return null
                }
            }
        }

        return null
    }

    private fun getPingErrorCode2(): EventSpeedtestErrorCodeEnum? {

        val errorCodeStr = get("json_dataexperience_test_ping_error")

        when (errorCodeStr) {
            "NO_ERROR" -> return EventSpeedtestErrorCodeEnum.NO_ERROR
            "FILE_NOT_FOUND" -> return EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
            "NETWORK_ERROR" -> return EventSpeedtestErrorCodeEnum.NETWORK_ERROR
            "NETWORK_TIMEOUT" -> return EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
            "INTERNAL_ERROR" -> return EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
            "NOT_EXECUTED" -> return EventSpeedtestErrorCodeEnum.NOT_EXECUTED
            "NO_CONNECTION" -> return EventSpeedtestErrorCodeEnum.NO_CONNECTION
            "UNKNOWN_URL" -> return EventSpeedtestErrorCodeEnum.UNKNOWN_URL
            "DNS_IP_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
            "DNS_TIMEOUT" -> return EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
            "DNS_QUERY_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
            "DNS_ERROR" -> return EventSpeedtestErrorCodeEnum.DNS_ERROR
            else -> return null
        }
    }

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean? = false): Boolean? {
        // The text "null" and any non-Boolean value both give the default, so a stored "true"
        // string reads as the default, not true.
        return when (val value = mData[key]) {
            "null" -> defaultValue
            is Boolean -> value
            else -> defaultValue
        }
    }

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int? = 0): Int? {
        val value = mData[key]
        // Any Number is narrowed to Int, so a Long above Int range wraps, for example 4294967297
        // becomes 1, and a Double is truncated.
        return if (value == "null") defaultValue else (value as? Number)?.toInt() ?: defaultValue
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? {
        var value: String? = defaultValue

        val obj = mData[key]
        if (obj != null) {
            // Non-string values come back as their toString form, so an Int 5 reads as "5" and a
            // JSONArray as its JSON text.
            value = if (obj is String) obj else obj.toString()
        }

        return value
    }

    fun putBoolean(key: String, value: Boolean) {
        putBoolean(key, value, true)
    }

    fun putDouble(key: String, value: Double) {
        putDouble(key, value, true)
    }

    fun putInt(key: String, value: Int) {
        putInt(key, value, true)
    }

    fun putLong(key: String, value: Long) {
        putLong(key, value, true)
    }

    /**
     * The short put overloads always regenerate the uid and timestamps; use the three-argument
     * form with false to batch several writes under one uid.
     */
    fun putObject(key: String?, value: Any?) {
        putObject(key = key, value = value, regenerateUid = true)
    }

    fun putShort(key: String?, value: Short) {
        putShort(key = key, value = value, regenerateUid = true)
    }

    fun putString(key: String, string: String?) {
        putString(key = key, string = string, regenerateUid = true)
    }

    @Synchronized
    fun toJsonString(): String {
        return toJsonString(addNewlines = false)
    }

    fun putBoolean(key: String?, value: Boolean, regenerateUid: Boolean) {
        if (key == null) return
        mData[key] = value
        if (regenerateUid) generateUid()
    }

    fun putDouble(key: String?, value: Double, regenerateUid: Boolean) {
        if (key == null) return
        mData[key] = value
        if (regenerateUid) generateUid()
    }

    fun putInt(key: String?, value: Int, regenerateUid: Boolean) {
        if (key == null) return
        mData[key] = value
        if (regenerateUid) generateUid()
    }

    fun putLong(key: String?, value: Long?, regenerateUid: Boolean) {
        if (key == null) return
        // A null value throws here, unlike putObject and putString, which quietly ignore null.
        mData[key] = value!!
        if (regenerateUid) generateUid()
    }

    fun putObject(key: String?, value: Any?, regenerateUid: Boolean) {
        // Null keys or values are ignored and, because of the early return, the uid is not
        // regenerated either.
        if (key == null || value == null) return
        mData[key] = value
        if (regenerateUid) generateUid()
    }

    fun putShort(key: String?, value: Short, regenerateUid: Boolean) {
        if (key == null) return
        mData[key] = value
        if (regenerateUid) generateUid()
    }

    fun putString(key: String?, string: String?, regenerateUid: Boolean) {
        if (key == null || string == null) return
        mData[key] = string
        if (regenerateUid) generateUid()
    }

    @Synchronized
    fun toJsonString(addNewlines: Boolean): String {
        val json = JSONObject()
        val keySet = mData.keys
        for (k in keySet) {
            val v = mData[k]

            // Look up the JSON name and the optional group for this key
            var key = "null"
            var group = "null"
            var i = 0
            // First matching row wins; a repeated source key in KEY_MAPPINGS after the first is
            // never used.
            while (i < KEY_MAPPINGS.size) {
                if (KEY_MAPPINGS[i][0] == k) {
                    key = KEY_MAPPINGS[i][1]
                    group = KEY_MAPPINGS[i][2]
                    break
                }
                i++
            }

            try {
                // Entries whose value is the text "null", or whose key has no mapping, are left
                // out of the JSON entirely; unmapped keys never reach the output.
                if ((v == "null") || (key == "null")) {
                    continue //No point adding a null key value
                }

                if (group != "null") {
                    // The group object is created on first use and shared by later keys with the
                    // same group, so several keys end up nested under one object.
                    val target = if (json.has(group)) {
                        json.getJSONObject(group)
                    } else {
                        val j = JSONObject()
                        json.put(group, j)
                        j
                    }

                    // Point lists and test lists are written only when they hold a JSONArray; any
                    // other type under these keys is dropped. For other grouped keys, an empty
                    // string is dropped.
                    val okToAdd = if ((k != "json_call_service_tracker_points")
                        && (k != "json_test_group_uids")
                        && (k != "json_video_test_tests")
                        && (k != "json_data_download_points")
                        && (k != "json_data_upload_points")
                        && (k != "json_video_test_download_points")
                    ) {
                        if (v is String) {
                            v.length > 0
                        } else {
                            true
                        }
                    } else {
                        if (v is JSONArray) {
                            true
                        } else {
                            false
                        }
                    }

                    if (okToAdd) {
                        target.put(key, v)
                    }
                } else {
                    // Browser results kept as text are parsed into an array here; a malformed
                    // string throws and is logged by the outer catch, and that key is skipped.
                    if (k == "json_browser_test_results") {
                        when (v) {
                            is String -> {
                                json.put(key, JSONArray(v))
                            }
                            is JSONArray -> {
                                json.put(key, v)
                            }
                            else -> { }
                        }
                        continue
                    }

                    if (k == "json_wifi_hotspots") {
                        json.put(key, getWifiHotspotsJson())
                        continue
                    }

                    // A failure building neighbour JSON is swallowed so the rest of the document
                    // is still written.
                    if (k == "cell_neighbours") {
                        try {
                            json.put(key, toCellNeighbourJson())
                        } catch (e: Exception) {

                        }
                        continue
                    }

                    if (v is String) {
                        if (v.length > 0) {
                            json.put(key, v)
                        }
                    } else {
                        if (v is PermissionsList) {
                            if (v.size() > 0) {
                                val jArray = v.toJsonArray()
                                json.put(key, jArray)
                            }
                        } else {
                            json.put(key, v)
                        }
                    }
                }
            } catch (e: Exception) {
                // One bad entry is logged and skipped; the remaining keys are still serialised.
                BralatroTools.logException(DataCollection::class.java.name, e)
            }
        }

        return if (addNewlines) {
            try {
                // Falls back to compact output if indenting fails, so callers always get a string.
                json.toString(4)
            } catch (e: Exception) {
                json.toString()
            }
        } else {
            json.toString()
        }
    }

    fun containsKey(key: String): Boolean {
        return mData.containsKey(key)
    }

    fun generateUid() {
        val nonce = UUID.randomUUID()
        val time = BralatroTools.currentTimeMillis()

        // Every regenerating put replaces time_stamp, time_stamp_string, time_stamp_zone, uid and
        // json_uid together, so these five always describe the same moment.
        mData["time_stamp"] = time
        mData["time_stamp_string"] = BralatroTools.utcToSafeTimestamp(time)

        val appOperator = MccServiceSettings.getAppOperator()

        // uid = base64 of the time, the app operator and a random UUID
        val buffer = ByteBuffer.wrap(ByteArray(32))
        buffer.putLong(time)
        buffer.putInt(appOperator)
        buffer.putLong(nonce.mostSignificantBits)
        buffer.putLong(nonce.leastSignificantBits)

        val bytes = buffer.array()
        val uid = BralatroTools.bytesToBase64(bytes)

        // Offset is taken at the stamp time, not now, so daylight-saving changes are applied for
        // that instant; the value is in milliseconds east of UTC.
        val timezoneOffset = TimeZone.getDefault().getOffset(time)
        mData["time_stamp_zone"] = timezoneOffset
        mData["uid"] = uid
        mData["json_uid"] = uid
    }
}
