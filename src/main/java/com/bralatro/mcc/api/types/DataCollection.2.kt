package com.bralatro.mcc.api.types

import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.DuplexModeEnum
import com.bralatro.mcc.avroevent.EventAutoRecord
import com.bralatro.mcc.avroevent.EventAutoTypeEnum
import com.bralatro.mcc.avroevent.EventCallRecord
import com.bralatro.mcc.avroevent.EventCallTypeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestErrorCodeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestPointRecord
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class DataCollection : Serializable {
    // Key / value pairs of the collected data
    private var mData: ConcurrentHashMap<String, Any>? = ConcurrentHashMap()

    private fun downloadMobileDataState(
        i: Int
    ): MobileDataStateEnum? {
        // Throws ClassCastException if the key is absent or holds a non-JSONArray, and
        // JSONException if i is out of range; callers pass indices already bounded by the array
        // length.
        val obj: Any? = mData?.get("json_data_download_points")
        val Json_downloads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_downloads_arr.getJSONObject(i)
        val diag = jsobj.toString()
        // The check is a substring match on the whole object's JSON text, ignoring case, so a
        // match elsewhere in the object still leads to the lookup, and jsobj[...] throws
        // JSONException if the key is not actually there.
        if (diag.contains("mobile_data_state", true)) {
            val thing = jsobj["mobile_data_state"]
            if (thing == "disconnected") {
                return MobileDataStateEnum.DISCONNECTED;
            } else if (thing == "connected") {
                return MobileDataStateEnum.CONNECTED;
            } else if (thing == "disabled") {
                return MobileDataStateEnum.DISABLED;
            } else if (thing == "disabled_available") {
                return MobileDataStateEnum.DISABLED_AVAILABLE;
            } else if (thing == "disconnected_available") {
                return MobileDataStateEnum.DISCONNECTED_AVAILABLE;
            } else if (thing == "unavailable") {
                return MobileDataStateEnum.UNAVAILABLE;
            } else {
                // This branch evaluates the enum but does not return it, so an unrecognised value
                // falls through to the null return below.
                MobileDataStateEnum.DISCONNECTED;
            }
        }
        return null
    }

    private fun uploadTestErrorCode(
    ): EventSpeedtestErrorCodeEnum? {
        // Comparison is exact and case-sensitive; any value outside the listed names, including a
        // missing key, maps to null.
        val error = get("json_dataexperience_test_upload_error")
        if (error == "NO_ERROR") {
            return EventSpeedtestErrorCodeEnum.NO_ERROR
        } else if (error == "FILE_NOT_FOUND") {
            return EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
        } else if (error == "NETWORK_ERROR") {
            return EventSpeedtestErrorCodeEnum.NETWORK_ERROR
        } else if (error == "NETWORK_TIMEOUT") {
            return EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
        } else if (error == "INTERNAL_ERROR") {
            return EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
        } else if (error == "NOT_EXECUTED") {
            return EventSpeedtestErrorCodeEnum.NOT_EXECUTED
        } else if (error == "NO_CONNECTION") {
            return EventSpeedtestErrorCodeEnum.NO_CONNECTION
        } else if (error == "UNKNOWN_URL") {
            return EventSpeedtestErrorCodeEnum.UNKNOWN_URL
        } else if (error == "DNS_IP_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
        } else if (error == "DNS_TIMEOUT") {
            return EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
        } else if (error == "DNS_QUERY_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
        } else if (error == "DNS_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_ERROR
        } else {
            return null
        }
    }

    private fun downloadServiceState(
        j: Int
    ): ServiceStateEnum? {
        val obj: Any? = mData?.get("json_data_download_points")
        val Json_downloads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_downloads_arr.getJSONObject(j)
        val diag = jsobj.toString()
        if (diag.contains("service_state", true)) {
            val thing = jsobj["service_state"]
            if (thing == "in_service") {
                return ServiceStateEnum.IN_SERVICE;
            } else if (thing == "out_of_service") {
                return ServiceStateEnum.OUT_OF_SERVICE;
            } else if (thing == "emergency_only") {
                return ServiceStateEnum.EMERGENCY_ONLY;
            } else if (thing == "telephony_off") {
                return ServiceStateEnum.TELEPHONY_OFF;
            } else if (thing == "searching") {
                return ServiceStateEnum.SEARCHING;
            } else if (thing == "denied") {
                return ServiceStateEnum.DENIED;
            }
        }
        return null
    }

    private fun downloadErrorCode(
    ): EventSpeedtestErrorCodeEnum? {
        // Same mapping as uploadTestErrorCode but read from a different key; keep the two lists in
        // step when the enum gains a value.
        val error = get("download_error_code")
        if (error == "NO_ERROR") {
            return EventSpeedtestErrorCodeEnum.NO_ERROR
        } else if (error == "FILE_NOT_FOUND") {
            return EventSpeedtestErrorCodeEnum.FILE_NOT_FOUND
        } else if (error == "NETWORK_ERROR") {
            return EventSpeedtestErrorCodeEnum.NETWORK_ERROR
        } else if (error == "NETWORK_TIMEOUT") {
            return EventSpeedtestErrorCodeEnum.NETWORK_TIMEOUT
        } else if (error == "INTERNAL_ERROR") {
            return EventSpeedtestErrorCodeEnum.INTERNAL_ERROR
        } else if (error == "NOT_EXECUTED") {
            return EventSpeedtestErrorCodeEnum.NOT_EXECUTED
        } else if (error == "NO_CONNECTION") {
            return EventSpeedtestErrorCodeEnum.NO_CONNECTION
        } else if (error == "UNKNOWN_URL") {
            return EventSpeedtestErrorCodeEnum.UNKNOWN_URL
        } else if (error == "DNS_IP_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_IP_ERROR
        } else if (error == "DNS_TIMEOUT") {
            return EventSpeedtestErrorCodeEnum.DNS_TIMEOUT
        } else if (error == "DNS_QUERY_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_QUERY_ERROR
        } else if (error == "DNS_ERROR") {
            return EventSpeedtestErrorCodeEnum.DNS_ERROR
        } else {
            return null
        }
    }

    private fun downloadTechnology(
        k: Int
    ): ServingCellTechnologyEnum? {
        val obj: Any? = mData?.get("json_data_download_points")
        val Json_downloads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_downloads_arr.getJSONObject(k)
        val diag = jsobj.toString()
        if (diag.contains("technology", true)) {
            val technology = jsobj["technology"]
            // Only these three lowercase names map to a technology; any other value, such as a 5G
            // label, gives null.
            if (technology == "gsm") {
                return ServingCellTechnologyEnum.T2G
            } else if (technology == "umts") {
                return ServingCellTechnologyEnum.T3G
            } else if (technology == "lte") {
                return ServingCellTechnologyEnum.T4G
            }
        }
        return null
    }

    /**
     * Reads the upload points array, whereas the other per-index helpers shown here mostly read
     * the download array.
     */
    private fun uploadCallState(
        l: Int
    ): CallStateEnum? {
        val obj: Any? = mData?.get("json_data_upload_points")
        val Json_uploads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_uploads_arr.getJSONObject(l)
        val diag = jsobj.toString()
        if (diag.contains("call_state", true)) {
            val thing = jsobj["call_state"]
            if (thing == "idle") {
                return CallStateEnum.IDLE;
            } else if (thing == "ringing") {
                return CallStateEnum.RINGING;
            } else if (thing == "off_hook") {
                return CallStateEnum.OFF_HOOK;
            }
        }
        return null
    }

    private fun createSpeedtestPoints(
    ): MutableList<EventSpeedtestPointRecord> {
        var speedtestPoints: MutableList<EventSpeedtestPointRecord> = ArrayList()
        val obj: Any? = mData?.get("json_data_download_points")
        val Json_downloads_arr: JSONArray? = obj as JSONArray?
        if (Json_downloads_arr != null) {
            // An empty array produces exactly one placeholder point built from the current
            // event-level values, while a missing key (null) produces an empty list.
            if (Json_downloads_arr.length() <= 0) {
                //add Dummy record
                val point = EventSpeedtestPointRecord()
                // The Kotlin cast "as Int?" on a boxed literal is a no-op; these zeros fill a
                // single placeholder point so an empty download array still yields one record.
                point.elapsed = 0 as Int?
                point.rate = 0 as Int?
                point.serviceState = getServiceState();
                point.technology = getServingCellTechnology();
                point.mobileDataState = getMobileDataState();
                point.callState = getCallState();
                point.signal = getSignal();
                point.size = 0 as Int?
                point.cid = 0 as Int?
                point.lac = 0 as Int?
                point.mnc = getNetworkMnc();
                point.mcc = getNetworkMcc();
                speedtestPoints.add(point)
            } else {
                for (i in 0 until Json_downloads_arr.length()) {
                    val point = EventSpeedtestPointRecord()
                    val jsobj: JSONObject = Json_downloads_arr.getJSONObject(i)
                    point.elapsed = jsobj.getInt("elapsed") as Int?
                    point.rate = jsobj.getInt("rate") as Int?
                    point.serviceState = downloadServiceState(i);
                    point.technology = downloadTechnology(i);
                    point.mobileDataState = downloadMobileDataState(i);
                    // Call state comes from parseCallState2, not from this file's uploadCallState,
                    // which reads the upload array instead.
                    point.callState = parseCallState2(i);
                    // Each presence check scans the whole serialized object case-insensitively, so
                    // it also matches the text inside other keys or values; "signal" is true for
                    // any object that contains that word anywhere, and getInt then throws if the
                    // key itself is absent.
                    var diag = jsobj.toString()
                    // size, cid, lac, mnc and mcc are only read when "signal" appears; a point
                    // without it keeps them unset even if they are present.
                    if (diag.contains("signal", true)) {
                        point.signal = jsobj.getInt("signal") as Int?
                        point.size = jsobj.getInt("size") as Int?
                        diag = jsobj.toString()
                        if (diag.contains("cid", true)) {
                            point.cid = jsobj.getInt("cid") as Int?
                        }
                        diag = jsobj.toString()
                        if (diag.contains("lac", true)) {
                            point.lac = jsobj.getInt("lac") as Int?
                        }
                        diag = jsobj.toString()
                        if (diag.contains("mnc", true)) {
                            point.mnc = jsobj.getInt("mnc") as Int?
                        }
                        diag = jsobj.toString()
                        if (diag.contains("mcc", true)) {
                            point.mcc = jsobj.getInt("mcc") as Int?
                        }
                    }
                    speedtestPoints.add(point)
                }
            }
        }
        return speedtestPoints
    }

    private fun parseDuplexMode(): DuplexModeEnum? {
        // Matches lowercase names only; anything else, including an absent key, gives null.
        val mode = get("duplex_mode")
        if (mode == "unknown") {
            return DuplexModeEnum.UNKNOWN
        } else if (mode == "fdd") {
            return DuplexModeEnum.FDD
        } else if (mode == "tdd") {
            return DuplexModeEnum.TDD
        } else {
            return null
        }
    }

    private fun uploadMobileDataState(
        i: Int
    ): MobileDataStateEnum? {
        val obj: Any? = mData?.get("json_data_upload_points")
        val Json_uploads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_uploads_arr.getJSONObject(i)
        val diag = jsobj.toString()
        if (diag.contains("mobile_data_state", true)) {
            val thing = jsobj["mobile_data_state"]
            if (thing == "disconnected") {
                return MobileDataStateEnum.DISCONNECTED;
            } else if (thing == "connected") {
                return MobileDataStateEnum.CONNECTED;
            } else if (thing == "disabled") {
                return MobileDataStateEnum.DISABLED;
            } else if (thing == "disabled_available") {
                return MobileDataStateEnum.DISABLED_AVAILABLE;
            } else if (thing == "disconnected_available") {
                return MobileDataStateEnum.DISCONNECTED_AVAILABLE;
            } else if (thing == "unavailable") {
                return MobileDataStateEnum.UNAVAILABLE;
            } else {
                // As in the download version, the unrecognised value is not returned and the
                // method yields null.
                MobileDataStateEnum.DISCONNECTED;
            }
        }
        return null
    }

    private fun createAutoRecord(
    ): EventAutoRecord? {
        // The stored duration is a Long, narrowed with toInt, so values above Int.MAX_VALUE wrap.
        val duration_in_seconds: Int?
        val autoDuration = get("json_auto_duration") as Long?
        duration_in_seconds = autoDuration?.toInt()
        val linked_uid = get("linked_event_uid") as String?
        val auto_event_type = get("json_auto_event_type")
        val type = parseEventType()
        // An auto record is only built when the event type is AUTO; any other type returns null
        // before any field is set.
        if (type == EventTypeEnum.AUTO) {
            try {
                val event = EventAutoRecord()
                // The inner catch swallows failures while filling fields, so the record is still
                // returned with whatever was set before the failure.
                try {
                    event.duration = duration_in_seconds
                    event.linkedEventUid = linked_uid
                    if (auto_event_type == "NO_DATA_START") {
                        event.type = EventAutoTypeEnum.NO_DATA_START
                    } else if (auto_event_type == "NO_DATA_END") {
                        event.type = EventAutoTypeEnum.NO_DATA_END
                    } else if (auto_event_type == "NO_SERVICE_START") {
                        event.type = EventAutoTypeEnum.NO_SERVICE_START
                    } else if (auto_event_type == "NO_SERVICE_END") {
                        event.type = EventAutoTypeEnum.NO_SERVICE_END
                    } else if (auto_event_type == "ROAMING_START") {
                        event.type = EventAutoTypeEnum.ROAMING_START
                    } else if (auto_event_type == "ROAMING_END") {
                        event.type = EventAutoTypeEnum.ROAMING_END
                    } else if (auto_event_type == "EMERGENCY_SERVICE_START") {
                        event.type = EventAutoTypeEnum.EMERGENCY_SERVICE_START
                    } else if (auto_event_type == "EMERGENCY_SERVICE_END") {
                        event.type = EventAutoTypeEnum.EMERGENCY_SERVICE_END
                    } else {
                        // An unknown auto event type discards the partly filled record and returns
                        // null rather than a record with no type.
                        return null
                    }
                } catch (e: Exception) {
                }
                return event
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun uploadServiceState(
        k: Int
    ): ServiceStateEnum? {
        val obj: Any? = mData?.get("json_data_upload_points")
        val Json_uploads_arr: JSONArray = obj as JSONArray
        val jsobj: JSONObject = Json_uploads_arr.getJSONObject(k)
        val diag = jsobj.toString()
        if (diag.contains("service_state", true)) {
            val thing = jsobj["service_state"]
            if (thing == "in_service") {
                return ServiceStateEnum.IN_SERVICE;
            } else if (thing == "out_of_service") {
                return ServiceStateEnum.OUT_OF_SERVICE;
            } else if (thing == "emergency_only") {
                return ServiceStateEnum.EMERGENCY_ONLY;
            } else if (thing == "telephony_off") {
                return ServiceStateEnum.TELEPHONY_OFF;
            } else if (thing == "searching") {
                return ServiceStateEnum.SEARCHING;
            } else if (thing == "denied") {
                return ServiceStateEnum.DENIED;
            }
        }
        return null
    }

    private fun createCallRecord(
    ): EventCallRecord? {
        val call_type: Any? = get("json_call_type")
        // A record is produced only when a call type is stored; unrecognised call types still
        // produce a record whose type stays unset.
        if (call_type == null) return null
        val event = EventCallRecord()
        // A non-Long value under this key throws ClassCastException; durations beyond the Int
        // range wrap on toInt.
        val callDuration = get("json_call_duration") as Long?
        event.duration = callDuration?.toInt()
        event.linkedEventUid = get("json_call_linked_uid") as CharSequence?
        val type = get("json_call_type")
        if (type == "call_start") {
            event.type = EventCallTypeEnum.CALL_START
        } else if (type == "call_end_success") {
            event.type = EventCallTypeEnum.CALL_END_SUCCESS
        } else if (type == "call_end_dropped") {
            event.type = EventCallTypeEnum.CALL_END_DROPPED
        } else if (type == "call_setup_fail") {
            event.type = EventCallTypeEnum.CALL_SETUP_FAIL
        } else if (type == "call_end_problem") {
            event.type = EventCallTypeEnum.CALL_END_PROBLEM
        }
        // These unchecked casts throw ClassCastException if a stored value has a different boxed
        // type, for example a Long where an Int is expected.
        event.modemErrorCode = get("modem_error_code") as Int?
        event.callCauseCode = get("call_cause_code") as Int?
        event.csfbTime = get("json_call_csfb_time") as Int?
        event.lteReturnTime = get("json_call_lte_return_time") as Int?
        event.isWifiCall = get("json_is_wifi_call") as Boolean?
        event.points = getCallPoints()
        return event
    }
}
