package com.bralatro.mcc.api.types

import android.location.Location
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmOverloads

class DataCollection() : Serializable {
    /**
     * A ConcurrentHashMap rejects null keys and values, so absence is stored by leaving a key out
     * or by the string "null".
     */
    private var mData: ConcurrentHashMap<String, Any>? = ConcurrentHashMap()

    fun get(key: String): Any? {
        return mData!![key]
    }

    /**
     * Synchronized so both location reads and the comparison see one consistent snapshot relative
     * to other synchronized calls.
     */
    @Synchronized
    fun getBestLocation(): Location? {
        return try {
            val gpsLocation = getGpsLocation()
            val networkLocation = getNetworkLocation()
            // compareLocations returns 0 to pick the GPS fix and 1 to pick the network fix; any
            // other result gives null.
            when (compareLocations(gpsLocation, networkLocation)) {
                0 -> gpsLocation
                1 -> networkLocation
                else -> null
            }
        } catch (e: Exception) {
            BralatroTools.logException(this.javaClass.name, e)
            null
        }
    }

    // generic getters

    @JvmOverloads
    fun getDouble(key: String, defaultValue: Double? = null): Double? {
        val value = mData!![key]
        // The literal string "null" is rejected first; any other non-Number value, or a missing
        // key, also falls back to defaultValue. For example, a stored Int 5 gives 5.0.
        return if (value != "null" && value is Number) {
            value.toDouble()
        } else {
            defaultValue
        }
    }

    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float? = null): Float? {
        val value = mData!![key]
        return if (value != "null" && value is Number) {
            value.toFloat()
        } else {
            defaultValue
        }
    }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long? = null): Long? {
        val value = mData!![key]
        return if (value != "null" && value is Number) {
            // A fractional value is truncated, so 3.9 becomes 3.
            value.toLong()
        } else {
            defaultValue
        }
    }

    // specific getters

    fun getMobileDataState(): MobileDataStateEnum? {
        // Any stored value outside these six strings, including a missing key, maps to null.
        return when (get("json_mobile_data_state")) {
            "disconnected" -> MobileDataStateEnum.DISCONNECTED
            "connected" -> MobileDataStateEnum.CONNECTED
            "disabled" -> MobileDataStateEnum.DISABLED
            "disabled_available" -> MobileDataStateEnum.DISABLED_AVAILABLE
            "disconnected_available" -> MobileDataStateEnum.DISCONNECTED_AVAILABLE
            "unavailable" -> MobileDataStateEnum.UNAVAILABLE
            else -> null
        }
    }

    fun getCid(): Int? {
        // -1 is returned when the cell field is missing or not a number, so callers can tell
        // "absent" apart from a real zero.
        val defaultKey = -1
        return getInt("cell_location_gsm_cid", defaultKey)
    }

    fun getLac(): Int? {
        val defaultKey = -1
        return getInt("cell_location_gsm_lac", defaultKey)
    }

    fun getNetworkMcc(): Int? {
        val defaultKey = -1
        return getInt("cell_location_gsm_mcc", defaultKey)
    }

    fun getNetworkMnc(): Int? {
        val defaultKey = -1
        return getInt("cell_location_gsm_mnc", defaultKey)
    }

    fun getSignal(): Int? {
        // No default here: a missing signal strength is returned as null, not -1.
        return getInt("signal_strength", null)
    }


    fun getTimestamp(): Long? {
        val defaultKey = -1L
        // A missing or non-numeric timestamp gives -1.
        val timestamp = getLong("time_stamp", defaultKey)
        return timestamp
    }

    fun getUid(): String {
        val defaultKey = ""
        val uid = getString("uid", defaultKey)
        // The getter never returns null; a missing UID becomes an empty string.
        return uid ?: ""
    }

    fun keySet(): Set<String> {
        // The map's live key view is returned, so later writes to this collection show up in the
        // returned set.
        return mData!!.keys
    }

    fun setAssociatedUid(uid: String) {
        mData!!["linked_event_uid"] = uid

        // The checks compare against the string "null", so a key that is absent (a null lookup)
        // still counts as set and takes this branch.
        if (mData!!["json_call_type"] != "null") {
            mData!!["json_call_linked_uid"] = uid
        } else if (mData!!["json_auto_event_type"] != "null") {
            mData!!["json_auto_linked_uid"] = uid
        }
    }

    // Stores the type and subtype, maps them to their JSON event key and value, then regenerates the UID
    fun setEventType(eventTypeId: Int, eventSubtypeId: Int) {
        // EVENT_TYPES is indexed directly, so an eventTypeId outside 0..20 throws
        // ArrayIndexOutOfBoundsException before any key is written.
        mData!!["event_type"] = EVENT_TYPES[eventTypeId]
        mData!!["event_type_id"] = eventTypeId
        mData!!["event_subtype"] = EVENT_SUBTYPES[eventSubtypeId]
        mData!!["event_subtype_id"] = eventSubtypeId

        var newKey = "json_event_type"
        var newValue: String? = null

        when (eventTypeId) {
            3 -> { // unhappy_face
                // Unhappy-face events are stored as "marked" and keep their reason under
                // json_marked_event_type.
                mData!!["json_event_type"] = "marked"
                newKey = "json_marked_event_type"
                newValue = when (eventSubtypeId) {
                    3 -> "NO_SERVICE"
                    2 -> "NO_DATA"
                    1 -> "DROPPED_CALL"
                    6 -> "SLOW_DATA"
                    5 -> "BAD_QUALITY"
                    7 -> "USER_SPECIFIED"
                    19 -> "CALL_SETUP_FAIL"
                    else -> null
                }
            }

            1 -> { // alert_start
                mData!!["json_event_type"] = "auto"
                newKey = "json_auto_event_type"
                newValue = when (eventSubtypeId) {
                    3 -> "NO_SERVICE_START"
                    2 -> "NO_DATA_START"
                    8 -> "ROAMING_START"
                    4 -> "EMERGENCY_SERVICE_START"
                    12 -> {
                        // Call subtypes switch both the event type and the target key to the call
                        // fields, overriding the "auto" value set just above.
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "call_start"
                    }
                    28 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "ringing_call_start"
                    }

                    else -> null
                }
            }

            2 -> { // alert_end
                mData!!["json_event_type"] = "auto"
                newKey = "json_auto_event_type"
                newValue = when (eventSubtypeId) {
                    3 -> "NO_SERVICE_END"
                    2 -> "NO_DATA_END"
                    8 -> "ROAMING_END"
                    4 -> "EMERGENCY_SERVICE_END"
                    12 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "call_end_success"
                    }
                    1 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "call_end_dropped"
                    }
                    13 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "call_end_problem"
                    }
                    19 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "call_setup_fail"
                    }
                    28 -> {
                        mData!!["json_event_type"] = "call"
                        newKey = "json_call_type"
                        "ringing_call_end_success"
                    }
                    else -> null
                }
            }

            11 -> { // smstest
                newValue = "smstest"
                newKey = "json_event_type"
            }

            12 -> { // emailtest
                newValue = "emailtest"
                newKey = "json_event_type"
            }

            9 -> { // network_change
                mData!!["json_event_type"] = "network_change"
                newKey = "json_network_change_type"
                newValue = when (eventSubtypeId) {
                    21 -> "mnc_change"
                    23 -> "cell_change"
                    24 -> "signal_change"
                    22 -> "first_roaming_internet"
                    else -> null
                }
            }

            13 -> { // testgroup
                mData!!["json_event_type"] = "testgroup"
                newKey = "json_test_group_type"
                newValue = when (eventSubtypeId) {
                    26 -> "on_demand"
                    27 -> "scheduled"
                    else -> null
                }
            }

            14 -> { // videotest
                newValue = "videostreamtest"
                newKey = "json_event_type"
            }

            20 -> { // dataexperiencetest
                newValue = "dataexperiencetest"
                newKey = "json_event_type"
            }

            16 -> { // youtubetest
                newValue = "youtubetest"
                newKey = "json_event_type"
            }

            17 -> { // videotest_v2
                newValue = "videostreamtestv2"
                newKey = "json_event_type"
            }

            21 -> {
                newValue = "videostreamingsession"
                newKey = "json_event_type"
            }

            5 -> { // manual_report
                when (eventSubtypeId) {
                    10 -> {
                        mData!!["json_event_type"] = "speedtest"
                        newKey = "json_speedtest_event_type"
                        newValue = "SPEEDTEST"
                    }
                    16 -> {
                        mData!!["json_event_type"] = "speedtestag"
                        newKey = "json_speedtestag_event_type"
                        newValue = "SPEEDTESTAG"
                    }
                    17 -> {
                        mData!!["json_event_type"] = "wifi"
                        newKey = "json_wifi_type"
                        newValue = "CONNECTED"
                    }
                    // This subtype sets no specific key, so "httppageload" overwrites
                    // json_event_type itself.
                    18 -> {
                        newValue = "httppageload"
                    }
                }
            }

            8 -> { // sms
                newValue = "sms"
                newKey = "json_event_type"
            }
        }

        // Unmatched type/subtype combinations store no JSON event value
        if (newValue != null) {
            // A type with no case here, or an unmatched subtype, leaves newValue null, so no JSON
            // value is written; for manual_report subtype 18 the value lands under the default
            // "json_event_type" key.
            mData!![newKey] = newValue
        }

        // The UID is regenerated after the type keys change, so it must stay the last step;
        // callers that saved the previous UID will no longer match.
        generateUid()
    }



    companion object {
        private val EVENT_TYPES = arrayOf(
            "unknown", "alert_start", "alert_end",
            "unhappy_face", "check_status", "manual_report",
            "drive_test", "call", "sms",
            "network_change", "data_session",
            "smstest", "emailtest", "testgroup", "videotest",
            "quest_testgroup", "youtubetest", "videotest_v2",
            "questionnaire", "cdcalltest", "dataexperiencetest"
        )
    }
}
