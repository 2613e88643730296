/*
 * Holds one measurement event as a thread-shared map from string keys to loosely typed values, and
 * turns that map into either a grouped JSON document or an AvroEvent. Callers fill the map through
 * the put methods, which by default call generateUid, so the uid and time stamp keys track the
 * latest write. setEventType records the type and subtype ids and the string keys that later
 * decide which event record is built. toJsonString walks every stored key, renames it through
 * KEY_MAPPINGS and nests it under a group object. toAvroEvent reads fixed keys through the typed
 * getters and a family of small parsers that turn stored strings, Ints and JSON point arrays into
 * the Avro enums and records. The conversion methods and the location readers lock the instance
 * but the put methods do not, so a write can land in the middle of a conversion.
 */
package com.bralatro.mcc.api.types

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.extensionfunctions.asSha256Hash
import com.bralatro.mcc.api.registration.RegistrationDetails
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.avroevent.AvroEvent
import com.bralatro.mcc.avroevent.BatteryStatusEnum
import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.CellNeighbourRecord
import com.bralatro.mcc.avroevent.DuplexModeEnum
import com.bralatro.mcc.avroevent.EventAutoRecord
import com.bralatro.mcc.avroevent.EventAutoTypeEnum
import com.bralatro.mcc.avroevent.EventCallPointRecord
import com.bralatro.mcc.avroevent.EventCallRecord
import com.bralatro.mcc.avroevent.EventCallTypeEnum
import com.bralatro.mcc.avroevent.EventDataExperienceTestRecord
import com.bralatro.mcc.avroevent.EventHttppageloadRecord
import com.bralatro.mcc.avroevent.EventNetworkChangeRecord
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestErrorCodeEnum
import com.bralatro.mcc.avroevent.EventSpeedtestPointRecord
import com.bralatro.mcc.avroevent.EventSpeedtestRecord
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionCloseReasonEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaStreamTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionMediaTypeEnum
import com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord
import com.bralatro.mcc.avroevent.EventVideoStreamSessionSequencePositionEnum
import com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord
import com.bralatro.mcc.avroevent.EventVideostreamtestRecord
import com.bralatro.mcc.avroevent.EventVideostreamtestTestRecord
import com.bralatro.mcc.avroevent.HttpErrorCodeEnum
import com.bralatro.mcc.avroevent.MobileDataNrStateEnum
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import com.bralatro.mcc.avroevent.MobileDataTechnologyEnum
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum
import com.bralatro.mcc.avroevent.WifiHotspotRecord
import com.bralatro.mcc.avroevent.WifiSecurityEnum
import com.bralatro.mcc.avroevent.WifiStateEnum
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt
import model.CellLocationData
import model.WifiScan
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every value is stored and looked up by a plain string key, so a putter and a reader that spell a
 * key differently end up with two separate entries. The readers below and the rows of KEY_MAPPINGS
 * must use identical spellings. The class is Serializable, with its serialVersionUID held in the
 * companion.
 */
class DataCollection : Serializable {
	/**
	 * Backing store for every value. ConcurrentHashMap rejects null keys and null values, which is
	 * why the put methods return early or throw on null. Values are whatever the putter passed:
	 * Boolean, Int, Long, Double, Short, String, JSONArray, JSONObject, or lists that the readers
	 * cast back to CellLocationData and WifiScan. Most getters and toJsonString treat the literal
	 * string null as absent.
	 */
	private var mData = ConcurrentHashMap<String, Any>()

	/**
	 * A new collection starts with uid, json_uid, time_stamp, time_stamp_string and
	 * time_stamp_zone already set, so the uid and timestamp properties never report their defaults
	 * on a fresh instance.
	 */
	constructor() {
		generateUid()
	}

	//region event_dataexperiencetest
	private fun buildDataExperienceTestRecord(): EventDataExperienceTestRecord {
		// Builds the data experience record straight from the json_dataexperience_test_* keys.
		// Every timing uses getInt with a null default, so a step that never ran stays null here
		// instead of becoming 0 as in createSpeedtestRecord. A timing stored as a Long or Double
		// is truncated to Int. Each of the three error codes comes from its own parser reading its
		// own key.
		val record = EventDataExperienceTestRecord()
		record.downloadTime50Kb = getInt("json_dataexperience_test_download_50kb_time", null)
		// The 100 KB timing is read from this key exactly as spelled, and KEY_MAPPINGS uses the
		// same spelling. Renaming it here alone would leave the Avro field null while the JSON
		// output still carried the value.
		record.downloadTime100Kb =
			getInt("json_dataexperience_test_download_100k_downloadb_time", null)
		record.downloadTime250Kb =
			getInt("json_dataexperience_test_download_250kb_time", null)
		record.downloadTime500Kb =
			getInt("json_dataexperience_test_download_500kb_time", null)
		record.downloadTime1Mb = getInt("json_dataexperience_test_download_1mb_time", null)
		record.downloadTime2Mb = getInt("json_dataexperience_test_download_2mb_time", null)
		record.downloadTime4Mb = getInt("json_dataexperience_test_download_4mb_time", null)
		record.downloadTime8Mb = getInt("json_dataexperience_test_download_8mb_time", null)
		record.downloadTime16Mb = getInt("json_dataexperience_test_download_16mb_time", null)
		record.downloadDnsTime = getInt("json_dataexperience_test_download_dns_time", null)
		record.connectionSetupTime = getInt("json_dataexperience_test_setup_time", null)
		// getDownloadErrorCode reads json_dataexperience_test_download_error. The similarly named
		// downloadErrorCode reads the speed test's download_error_code, so the two are not
		// interchangeable.
		record.downloadError = getDownloadErrorCode()
		record.downloadUrl = getString("json_dataexperience_test_download_url")
		record.uploadTime50Kb = getInt("json_dataexperience_test_upload_50kb_time", null)
		record.uploadTime250Kb = getInt("json_dataexperience_test_upload_250kb_time", null)
		record.uploadTime500Kb = getInt("json_dataexperience_test_upload_500kb_time", null)
		record.uploadTime1Mb = getInt("json_dataexperience_test_upload_1mb_time", null)
		record.uploadTime2Mb = getInt("json_dataexperience_test_upload_2mb_time", null)
		record.uploadTime4Mb = getInt("json_dataexperience_test_upload_4mb_time", null)
		record.uploadDnsTime = getInt("json_dataexperience_test_upload_dns_time", null)
		record.uploadError = uploadTestErrorCode()
		record.uploadUrl = getString("json_dataexperience_test_upload_url")
		record.pingLatencyTime = getInt("json_dataexperience_test_ping_latency", null)
		record.pingJitterTime = getInt("json_dataexperience_test_ping_jitter", null)
		record.pingPacketLoss = getInt("json_dataexperience_test_ping_packet_loss", null)
		record.pingDnsTime = getInt("json_dataexperience_test_ping_dns_time", null)
		// The ping error comes from getPingErrorCode2, which reads
		// json_dataexperience_test_ping_error. It is a separate method from getPingErrorCode,
		// which reads the speed test's ping_error_code.
		record.pingError = getPingErrorCode2()
		record.pingUrl = getString("json_dataexperience_test_ping_url")
		return record
	}


    // Key / value pairs of the collected data

    private fun downloadMobileDataState(
        i: Int
    ): MobileDataStateEnum? {
        // Looks up the download array and the point at index i again on every call.
        // createSpeedtestPoints calls four such helpers per point, so each point object is fetched
        // four extra times. The cast throws if the key is absent or holds something other than a
        // JSONArray. getJSONObject throws JSONException for an index past the end, so callers pass
        // only indices from their own loop over the same array.
        val Json_downloads_arr: JSONArray = mData?.get("json_data_download_points") as JSONArray
        val jsobj: JSONObject = Json_downloads_arr.getJSONObject(i)
        val diag = jsobj.toString()
        // The key test is a case-insensitive search of the object's JSON text, not a key lookup.
        // It also passes when the word appears inside another key or a value, and jsobj[...] then
        // throws JSONException if the key itself is missing. Only a String value can equal the
        // literals below; a number or a JSON null matches none of them.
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
                MobileDataStateEnum.DISCONNECTED;
            }
        }
        return null
    }

    /**
     * Maps json_dataexperience_test_upload_error to the speed test error enum by an exact,
     * case-sensitive match on twelve code names. Anything else, including an absent key or a
     * lower-case spelling, gives null. getUploadErrorCode holds the same table but reads the speed
     * test's upload_error_code key.
     */
    private fun uploadTestErrorCode(
    ): EventSpeedtestErrorCodeEnum? {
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

    /**
     * Per-point service state for the download array, matching the six lower-case names used by
     * the top-level serviceState property. An unknown name or a missing key inside the point gives
     * null, while a missing array or a bad index throws.
     */
    private fun downloadServiceState(
        j: Int
    ): ServiceStateEnum? {
        val Json_downloads_arr: JSONArray = mData?.get("json_data_download_points") as JSONArray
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

    /**
     * Error code of the speed test download, read from download_error_code. KEY_MAPPINGS also
     * writes this key under event_speedtest with the same name. The table is the same twelve names
     * used by the other EventSpeedtestErrorCodeEnum parsers.
     */
    private fun downloadErrorCode(
    ): EventSpeedtestErrorCodeEnum? {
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

    /**
     * Only gsm, umts and lte are mapped per point, to T2G, T3G and T4G. A point recorded as nr
     * gets null here, whereas the top-level servingCellTechnology property maps nr to T5G.
     */
    private fun downloadTechnology(
        k: Int
    ): ServingCellTechnologyEnum? {
        val Json_downloads_arr: JSONArray = mData?.get("json_data_download_points") as JSONArray
        val jsobj: JSONObject = Json_downloads_arr.getJSONObject(k)
        val diag = jsobj.toString()
        if (diag.contains("technology", true)) {
            val technology = jsobj["technology"]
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
     * Call state of upload point l, used by createUploadPoints. The download side uses
     * parseCallState2 and the video side uses parseCallState, each bound to its own array key, so
     * these helpers cannot be swapped for one another.
     */
    private fun uploadCallState(
        l: Int
    ): CallStateEnum? {
        val Json_uploads_arr: JSONArray = mData?.get("json_data_upload_points") as JSONArray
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

    /**
     * Turns json_data_download_points into speed test point records, with three outcomes. An
     * absent key gives an empty list, and an empty array gives one placeholder point built from
     * the top-level state. Otherwise there is one record per array element, in array order.
     * Example: an array of three objects gives three records, with element 0 first.
     */
    private fun createSpeedtestPoints(
    ): MutableList<EventSpeedtestPointRecord> {
        var speedtestPoints: MutableList<EventSpeedtestPointRecord> = ArrayList()
        // The nullable cast lets an absent key through as null. A value of another type, such as
        // the array stored as a String, throws ClassCastException and ends the whole conversion in
        // toAvroEvent's catch.
        val Json_downloads_arr: JSONArray? = mData?.get("json_data_download_points") as JSONArray?
        if (Json_downloads_arr != null) {
            if (Json_downloads_arr.length() <= 0) {
                //add Dummy record
                val point = EventSpeedtestPointRecord()
                // These zeros fill a single placeholder point so an empty download array still
                // yields one record.
                point.elapsed = 0
                point.rate = 0
                // The placeholder takes service state, technology, data state, call state and
                // signal from the top-level keys at conversion time. mnc and mcc fall back to -1
                // through getNetworkMnc and getNetworkMcc. Example: with no cell_location_gsm_mcc
                // stored, point.mcc becomes -1, while cid and lac are fixed at 0.
                point.serviceState = serviceState;
                point.technology = servingCellTechnology;
                point.mobileDataState = getMobileDataState();
                point.callState = getCallState();
                point.signal = getSignal();
                point.size = 0
                point.cid = 0
                point.lac = 0
                point.mnc = getNetworkMnc();
                point.mcc = getNetworkMcc();
                speedtestPoints.add(point)
            } else {
                for (i in 0 until Json_downloads_arr.length()) {
                    val point = EventSpeedtestPointRecord()
                    val jsobj: JSONObject = Json_downloads_arr.getJSONObject(i)
                    // elapsed and rate are required in every point. getInt throws JSONException
                    // when either is missing or not numeric, and that exception leaves the loop,
                    // so this method returns no partial list.
                    point.elapsed = jsobj.getInt("elapsed")
                    point.rate = jsobj.getInt("rate")
                    point.serviceState = downloadServiceState(i);
                    point.technology = downloadTechnology(i);
                    point.mobileDataState = downloadMobileDataState(i);
                    // parseCallState2 also reads json_data_download_points, so index i refers to
                    // the same element as jsobj here.
                    point.callState = parseCallState2(i);
                    var diag = jsobj.toString()
                    // Radio details are read only when the point's text contains signal, and
                    // inside that check size is required as well. A point without signal keeps
                    // signal, size, cid, lac, mnc and mcc unset on the record. The object does not
                    // change between the checks, so each rebuilt diag string has the same text.
                    if (diag.contains("signal", true)) {
                        point.signal = jsobj.getInt("signal")
                        point.size = jsobj.getInt("size")
                        diag = jsobj.toString()
                        if (diag.contains("cid", true)) {
                            point.cid = jsobj.getInt("cid")
                        }
                        diag = jsobj.toString()
                        if (diag.contains("lac", true)) {
                            point.lac = jsobj.getInt("lac")
                        }
                        diag = jsobj.toString()
                        if (diag.contains("mnc", true)) {
                            point.mnc = jsobj.getInt("mnc")
                        }
                        diag = jsobj.toString()
                        if (diag.contains("mcc", true)) {
                            point.mcc = jsobj.getInt("mcc")
                        }
                    }
                    speedtestPoints.add(point)
                }
            }
        }
        return speedtestPoints
    }

    /**
     * Duplex mode is stored as lower-case text. unknown maps to DuplexModeEnum.UNKNOWN, while an
     * absent key or any other text gives null, so a reader can tell an explicit unknown from no
     * value.
     */
    private fun parseDuplexMode(): DuplexModeEnum? {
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

    /**
     * Upload-side mirror of downloadMobileDataState, reading json_data_upload_points.
     * createUploadPoints calls it with indices from its own loop, and the same key-text check and
     * the same six lower-case names apply.
     */
    private fun uploadMobileDataState(
        i: Int
    ): MobileDataStateEnum? {
        val Json_uploads_arr: JSONArray = mData?.get("json_data_upload_points") as JSONArray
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
                MobileDataStateEnum.DISCONNECTED;
            }
        }
        return null
    }

    private fun createAutoRecord(
    ): EventAutoRecord? {
        // json_auto_duration must be stored as a Long or be absent. The cast on the next line
        // throws ClassCastException for an Int, and because that happens before the try below, the
        // exception reaches toAvroEvent. toAvroEvent then skips the network change and call
        // records that come after eventAuto.
        val duration_in_seconds: Int?
        val autoDuration = get("json_auto_duration") as Long?
        duration_in_seconds = autoDuration?.toInt()
        // setAssociatedUid writes linked_event_uid for every event type. The auto record reads
        // that key here; json_auto_linked_uid only feeds the JSON output.
        val linked_uid = get("linked_event_uid") as String?
        val auto_event_type = get("json_auto_event_type")
        // The record exists only when parseEventType yields AUTO, so json_auto_event_type alone is
        // not enough. setEventType with type 1 or 2 sets json_event_type to auto, except for the
        // call subtypes, which switch it to call.
        val type = parseEventType()
        if (type == EventTypeEnum.AUTO) {
            try {
                val event = EventAutoRecord()
                // This inner catch ignores any failure while the record is filled and still
                // returns the event, so a record can leave here with some fields unset.
                try {
                    event.duration = duration_in_seconds
                    event.linkedEventUid = linked_uid
                    // Eight exact upper-case names are accepted. Any other auto type, including an
                    // absent one, returns null from inside the try, so no auto record is attached
                    // at all.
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
        val Json_uploads_arr: JSONArray = mData?.get("json_data_upload_points") as JSONArray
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

    /**
     * A call record is built whenever json_call_type is present, without checking parseEventType.
     * A collection that still holds a call type from an earlier setEventType call therefore gets
     * one too. A stored string null passes this check and produces a record with no matching type.
     */
    private fun createCallRecord(
    ): EventCallRecord? {
        val call_type: Any? = get("json_call_type")
        if (call_type == null) return null
        val event = EventCallRecord()
        // Duration must be a Long or absent; any other numeric type makes the cast throw and ends
        // the conversion in toAvroEvent's catch. The linked uid comes from json_call_linked_uid,
        // which setAssociatedUid fills only when a call type is stored.
        val callDuration = get("json_call_duration") as Long?
        event.duration = callDuration?.toInt()
        event.linkedEventUid = get("json_call_linked_uid") as CharSequence?
        val type = get("json_call_type")
        // Five lower-case names are mapped. Any other value leaves type unset instead of returning
        // null.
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
        // These casts need the exact boxed types: Int for the two codes and the two times, Boolean
        // for json_is_wifi_call. A Long stored under modem_error_code, for example, throws
        // ClassCastException here. getCallPoints runs last and reads
        // json_call_service_tracker_points.
        event.modemErrorCode = get("modem_error_code") as Int?
        event.callCauseCode = get("call_cause_code") as Int?
        event.csfbTime = get("json_call_csfb_time") as Int?
        event.lteReturnTime = get("json_call_lte_return_time") as Int?
        event.isWifiCall = get("json_is_wifi_call") as Boolean?
        event.points = getCallPoints()
        return event
    }


    /*
    Enum data is stored as strings. The parsers below turn it into the Avro event enum types;
    a value that matches no known constant gives null.
     */

    /* ------ Parse ServingCellTechnologyEnum----------------------------------------------------*/
    private fun parseDataUploadServingCellTechnology(index: Int): ServingCellTechnologyEnum? {
        // Technology of upload point index, using the same three-name table as the download and
        // call point parsers. The array is cast and the element fetched on every call, so a
        // missing array throws.
        val technologyObject =
            (mData?.get("json_data_upload_points") as JSONArray).getJSONObject(index)
        if (technologyObject.toString().contains("technology", true)) {
            val technologyString = technologyObject.get("technology")
            if (technologyString == "gsm") return ServingCellTechnologyEnum.T2G
            else if (technologyString == "umts") return ServingCellTechnologyEnum.T3G
            else if (technologyString == "lte") return ServingCellTechnologyEnum.T4G
        }
        return null
    }

    /* ------ Parse CallState   -----------------------------------------------------------------*/
    private fun parseCallState(index: Int): CallStateEnum? {
        // Call state of video download point index. It is bound to
        // json_video_test_download_points, so only createVideoDownloadPoints can use it. The key
        // check ignores case but the value match is exact.
        val callStateObject =
            (mData?.get("json_video_test_download_points") as JSONArray).getJSONObject(index)
        if (callStateObject.toString().contains("call_state", true)) {
            val callStateString = callStateObject.get("call_state")
            if (callStateString == "idle") return CallStateEnum.IDLE
            else if (callStateString == "ringing") return CallStateEnum.RINGING
            else if (callStateString == "off_hook") return CallStateEnum.OFF_HOOK
        }
        return null
    }

    /* ------ Parse NetworkChangeRecord----------------------------------------------------------*/
    private fun parseNetworkChangeRecord(): EventNetworkChangeRecord? {
        // Builds a network change record from json_network_change_type alone, whatever
        // json_event_type says. The four accepted names are the ones setEventType writes for type
        // 9 with subtypes 21 to 24. Any other value, or an absent one, returns null.
        val event = EventNetworkChangeRecord()
        when (get("json_network_change_type")) {
            "signal_change" -> event.type = EventNetworkChangeTypeEnum.SIGNAL_CHANGE
            "cell_change" -> event.type = EventNetworkChangeTypeEnum.CELL_CHANGE
            "mnc_change" -> event.type = EventNetworkChangeTypeEnum.MNC_CHANGE
            "first_roaming_internet" -> event.type =
                EventNetworkChangeTypeEnum.FIRST_ROAMING_INTERNET
            else -> return null
        }
        return event
    }

    /* ------ Parse EventType       ---------------------------------------------------------*/
    private fun parseEventType(): EventTypeEnum? {
        // Each branch reads json_event_type again, and the first matching string wins. A
        // non-String or unlisted value reaches the else branch, which logs it and returns null.
        // toAvroEvent then attaches no typed test record, and createAutoRecord returns null.
        when {
            get("json_event_type") == "auto" -> return EventTypeEnum.AUTO
            get("json_event_type") == "marked" -> return EventTypeEnum.MARKED
            get("json_event_type") == "speedtest" -> return EventTypeEnum.SPEEDTEST
            get("json_event_type") == "call" -> return EventTypeEnum.CALL
            get("json_event_type") == "wifi" -> return EventTypeEnum.WIFI
            get("json_event_type") == "videostreamtest" -> return EventTypeEnum.VIDEOSTREAMTEST
            get("json_event_type") == "httppageload" -> return EventTypeEnum.HTTPPAGELOAD
            get("json_event_type") == "network_change" -> return EventTypeEnum.NETWORKCHANGE
            get("json_event_type") == "sms" -> return EventTypeEnum.SMS
            get("json_event_type") == "smstest" -> return EventTypeEnum.SMSTEST
            get("json_event_type") == "testgroup" -> return EventTypeEnum.TESTGROUP
            get("json_event_type") == "emailtest" -> return EventTypeEnum.EMAILTEST
            get("json_event_type") == "youtubetest" -> return EventTypeEnum.YOUTUBETEST
            get("json_event_type") == "dataexperiencetest" -> return EventTypeEnum.DATAEXPERIENCETEST
            get("json_event_type") == "videostreamingsession" -> return EventTypeEnum.VIDEOSTREAMSESSION
            else -> {
                BralatroTools.log(
                    DataCollection::class.java.name,
                    "JSON_EVENT_TYPE: ${get("json_event_type")}"
                )
                return null
            }
        }
    }

    /* ------ Parse MobileDataState ---------------------------------------------------------*/
    private fun parseMobileDataState(index: Int): MobileDataStateEnum? {
        // Mobile data state of video download point index, using the same six names and the same
        // key-text check as the speed test point parsers.
        val mobileDataStateObject =
            (mData?.get("json_video_test_download_points") as JSONArray).getJSONObject(index)
        if (mobileDataStateObject.toString().contains("mobile_data_state", true)) {
            val mobileDataStateString = mobileDataStateObject.get("mobile_data_state")
            if (mobileDataStateString == "disconnected") return MobileDataStateEnum.DISCONNECTED
            else if (mobileDataStateString == "connected") return MobileDataStateEnum.CONNECTED
            else if (mobileDataStateString == "disabled") return MobileDataStateEnum.DISABLED
            else if (mobileDataStateString == "disabled_available") return MobileDataStateEnum.DISABLED_AVAILABLE
            else if (mobileDataStateString == "disconnected_available") return MobileDataStateEnum.DISCONNECTED_AVAILABLE
            else if (mobileDataStateString == "unavailable") return MobileDataStateEnum.UNAVAILABLE
            else MobileDataStateEnum.DISCONNECTED
        }
        return null
    }

    /* ------ Parse GpsLocation     ---------------------------------------------------------*/
    @Synchronized
    private fun getGpsLocation(): Location? {
        // Absent or non-numeric GPS fields come back as the MAX_VALUE defaults, which act as the
        // missing markers below. A stored value that really equals MAX_VALUE is read as missing
        // too.
        val time = getLong("gps_location_fix_time", Long.MAX_VALUE)
        val accuracy = getFloat("gps_location_accuracy", Float.MAX_VALUE)
        val lat = getDouble("gps_location_lat", Double.MAX_VALUE)
        val lon = getDouble("gps_location_lon", Double.MAX_VALUE)
        // A Location is built only when time, accuracy, latitude and longitude are all present.
        // Example: with lat and lon stored but no gps_location_accuracy, accuracy is
        // Float.MAX_VALUE and the method returns null, so bestLocation can only pick the network
        // location. time cannot be null here because getLong was given a non-null default, and the
        // same holds for the !! below.
        if ((time == null || time != Long.MAX_VALUE) && accuracy != Float.MAX_VALUE
            && lat != Double.MAX_VALUE && lon != Double.MAX_VALUE
        ) {
            val speed = getFloat("gps_location_speed", Float.MAX_VALUE)
            val altitude = getDouble("gps_location_alt", Double.MAX_VALUE)
            val bearing = getFloat("gps_location_bearing", Float.MAX_VALUE)
            val location = Location(LocationManager.GPS_PROVIDER)
            location.time = time!!
            location.accuracy = accuracy!!
            location.latitude = lat!!
            location.longitude = lon!!
            // Speed, altitude and bearing are optional, and each is set only when stored.
            // Location.hasSpeed, hasAltitude and hasBearing therefore stay false for the missing
            // ones.
            if (speed != Float.MAX_VALUE) location.speed = speed!!
            if (altitude != Double.MAX_VALUE) location.altitude = altitude!!
            if (bearing != Float.MAX_VALUE) location.bearing = bearing!!
            return location
        }
        return null
    }

    /* ------ Parse Service State   --------------------------------------------------------*/
    private fun parseServiceState(index: Int): ServiceStateEnum? {
        // Service state of video download point index, using the same six names as serviceState.
        // Unmatched names and a missing key inside the point give null.
        val serviceStateObject =
            (mData?.get("json_video_test_download_points") as JSONArray).getJSONObject(index)
        if (serviceStateObject.toString().contains("service_state", true)) {
            val serviceStateString = serviceStateObject.get("service_state")
            if (serviceStateString == "in_service") {
                return ServiceStateEnum.IN_SERVICE
            } else if (serviceStateString == "out_of_service") {
                return ServiceStateEnum.OUT_OF_SERVICE
            } else if (serviceStateString == "emergency_only") {
                return ServiceStateEnum.EMERGENCY_ONLY
            } else if (serviceStateString == "telephony_off") {
                return ServiceStateEnum.TELEPHONY_OFF
            } else if (serviceStateString == "searching") {
                return ServiceStateEnum.SEARCHING
            } else if (serviceStateString == "denied") {
                return ServiceStateEnum.DENIED
            }
        }
        return null
    }

    /* ------ Parse MobileDataNrState   --------------------------------------------------------*/
    private fun parseMobileDataNrState(): MobileDataNrStateEnum? {
        // NR state is stored in upper case, unlike most other state keys here. Only CONNECTED,
        // AVAILABLE and UNAVAILABLE map; anything else gives null.
        val nrState = get("nr_state")
        if (nrState == "CONNECTED") {
            return MobileDataNrStateEnum.CONNECTED
        } else if (nrState == "AVAILABLE") {
            return MobileDataNrStateEnum.AVAILABLE
        } else if (nrState == "UNAVAILABLE") {
            return MobileDataNrStateEnum.UNAVAILABLE
        }
        return null
    }

    /* ------ Parse VideoTestServingCellTechnology    --------------------------------------------*/
    private fun parseVideoTestServingCellTechnology(index: Int): ServingCellTechnologyEnum? {
        // Technology of video download point index. Like the other per-point technology parsers,
        // it maps only gsm, umts and lte.
        val technologyObject =
            (mData?.get("json_video_test_download_points") as JSONArray).getJSONObject(index)
        if (technologyObject.toString().contains("technology", true)) {
            val technologyString = technologyObject.get("technology")
            if (technologyString == "gsm") return ServingCellTechnologyEnum.T2G
            else if (technologyString == "umts") return ServingCellTechnologyEnum.T3G
            else if (technologyString == "lte") return ServingCellTechnologyEnum.T4G
        }
        return null
    }

    /* ------ Parse MobileDataTechnology    --------------------------------------------*/
    private fun parseMobileDataTechnology(): MobileDataTechnologyEnum? {
        // network_type is compared against seventeen upper-case technology names, each mapped to
        // the enum constant of the same name. An absent key, a lower-case name or any other text
        // gives null.
        val dataTechnology = get("network_type")
        if (dataTechnology == "GPRS") return MobileDataTechnologyEnum.GPRS
        else if (dataTechnology == "EDGE") return MobileDataTechnologyEnum.EDGE
        else if (dataTechnology == "UMTS") return MobileDataTechnologyEnum.UMTS
        else if (dataTechnology == "HSDPA") return MobileDataTechnologyEnum.HSDPA
        else if (dataTechnology == "CDMA") return MobileDataTechnologyEnum.CDMA
        else if (dataTechnology == "SIP") return MobileDataTechnologyEnum.SIP
        else if (dataTechnology == "EVDO_REV0") return MobileDataTechnologyEnum.EVDO_REV0
        else if (dataTechnology == "EVDO_REVA") return MobileDataTechnologyEnum.EVDO_REVA
        else if (dataTechnology == "EVDO_REVB") return MobileDataTechnologyEnum.EVDO_REVB
        else if (dataTechnology == "X1RTT") return MobileDataTechnologyEnum.X1RTT
        else if (dataTechnology == "HSUPA") return MobileDataTechnologyEnum.HSUPA
        else if (dataTechnology == "HSPA") return MobileDataTechnologyEnum.HSPA
        else if (dataTechnology == "IDEN") return MobileDataTechnologyEnum.IDEN
        else if (dataTechnology == "LTE") return MobileDataTechnologyEnum.LTE
        else if (dataTechnology == "EHRPD") return MobileDataTechnologyEnum.EHRPD
        else if (dataTechnology == "HSPAP") return MobileDataTechnologyEnum.HSPAP
        else if (dataTechnology == "NR") return MobileDataTechnologyEnum.NR
        return null
    }

    /* ------ Parse CellNeighbours    --------------------------------------------------------*/
    private fun getCellNeighbours(): List<CellNeighbourRecord> {
        // Converts the stored neighbour list into Avro records, one per stored cell, in list
        // order, even when every field of a cell is filtered out. The whole method sits in one
        // try, so a single bad element drops every neighbour and the result is an empty list, not
        // null. For example, a list holding another type fails its cast on iteration.
        try {
            if (get("cell_neighbours") == null) return emptyList()
            val parsedcells = ArrayList<CellNeighbourRecord>()
            val cells =
                get("cell_neighbours") as ArrayList<CellLocationData>
            for (value: CellLocationData in cells) {
                val parsedcell = CellNeighbourRecord()
                val cid = value.cid
                // Each field is copied only when it passes its own range test; otherwise that
                // record field stays unset. Example: cid 0 and lac 0 are kept, but rnc 0, bsic 0,
                // snr 0 and arfcn 0 are dropped because those tests need a value above zero.
                if (cid != null && cid.toLong() >= 0) parsedcell.cid =
                    cid.toLong().toInt()
                val lac = value.lac
                if (lac != null && lac.toInt() >= 0) parsedcell.lac =
                    lac.toInt()
                val rnc = value.rnc
                if (rnc != null && rnc.toInt() > 0) parsedcell.rnc =
                    rnc.toInt()
                val signal = value.signal
                // Signal must lie strictly between -200 and -1. Example: -85 is kept, while -1 and
                // -200 are both dropped.
                if (signal != null && signal.toInt() < -1 && signal
                        .toInt() > -200
                ) parsedcell.signal = signal.toInt()
                val psc = value.psc
                if (psc != null && psc.toInt() >= 0) parsedcell.psc =
                    psc.toInt()
                val tac = value.tac
                if (tac != null && tac.toInt() >= 0) parsedcell.tac =
                    tac.toInt()
                val pci = value.pci
                if (pci != null && pci.toInt() >= 0) parsedcell.pci =
                    pci.toInt()
                val bsic = value.bsic
                if (bsic != null && bsic.toInt() > 0) parsedcell.bsic =
                    bsic.toInt()
                val rsrq = value.rsrq
                // Integer.MIN_VALUE is the only rsrq value left out, so negative readings pass
                // through.
                if (rsrq != null && rsrq.toInt() != Integer.MIN_VALUE) parsedcell.rsrq =
                    rsrq.toInt()
                val snr = value.snr
                if (snr != null && snr.toInt() > 0) parsedcell.snr =
                    snr.toInt()
                val rxqual = value.rxqual
                if (rxqual != null && rxqual.toInt() >= 0) parsedcell.rxqual =
                    rxqual.toInt()
                val arfcn = value.arfcn
                if (arfcn != null && arfcn.toInt() > 0) parsedcell.arfcn =
                    arfcn.toInt()
                parsedcells.add(parsedcell)
            }
            return parsedcells
        } catch (e: Exception) {
            return emptyList()
        }
    }



    /**
     * Builds the JSON form of the neighbour list for toJsonString. It applies the same filters as
     * getCellNeighbours and adds mcc, mnc, cqi, timing advance and bandwidth, which the Avro
     * records do not carry. An absent key and any exception both give null. One JSONObject is
     * added per cell, so a cell whose fields all fail their tests becomes an empty object.
     */
    private fun toCellNeighbourJson(): JSONArray? {
        try {
            if (get("cell_neighbours") != null) {
                val jsonArray = JSONArray()
                val cellNeighbours = get("cell_neighbours") as ArrayList<CellLocationData>
                for (cell in cellNeighbours) {
                    val jsonCell = JSONObject()

                    cell.cid?.let {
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

                    // mcc needs a value above zero while mnc accepts zero, so an mnc of 0 is
                    // written but an mcc of 0 is not.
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
                        // Timing advance is written only within 0..1282 inclusive. 1282 is kept,
                        // while 1283 and -1 are dropped.
                        if (ta_value >= 0 && ta_value <= 1282)
                            jsonCell.put("timing_advance", ta_value)
                    }

                    // Bandwidth is written for any value, with no range check.
                    cell.bandwidth?.let {
                        val bandwidth_value = it.toInt()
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
        // Builds a network-provider Location from the four network_location_* keys, using the same
        // MAX_VALUE markers as getGpsLocation. Unlike the GPS reader, it never sets speed,
        // altitude or bearing. Any missing field gives null.
        var location: Location? = null

        val locationFixTime = getLong("network_location_fix_time", Long.MAX_VALUE)
        val locationAccuracy = getFloat("network_location_accuracy", Float.MAX_VALUE)
        val locationLat = getDouble("network_location_lat", Double.MAX_VALUE)
        val locationLon = getDouble("network_location_lon", Double.MAX_VALUE)

        if (locationFixTime != Long.MAX_VALUE && locationAccuracy != Float.MAX_VALUE && locationLat != Double.MAX_VALUE && locationLon != Double.MAX_VALUE) {
            location = Location(LocationManager.NETWORK_PROVIDER)
            location.time = locationFixTime!!
            location.accuracy = locationAccuracy!!
            location.latitude = locationLat!!
            location.longitude = locationLon!!
        }
        return location
    }

    /**
     * Upload counterpart of createSpeedtestPoints, with the empty cases the other way round. An
     * absent json_data_upload_points gives the single placeholder point, while a present but empty
     * array gives an empty list.
     */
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
            point.mobileDataState = getMobileDataState()
            point.callState = getCallState()
            point.signal = getSignal()
            point.size = 0
            point.cid = 0
            point.lac = 0
            point.mnc = getNetworkMnc()
            point.mcc = getNetworkMcc()
            uploadPoints.add(point)
            return uploadPoints
        }
        // 0..length-1 is an empty range when length is 0, so an empty array adds nothing. Points
        // are read through the upload-side parsers, each of which looks up the same array again.
        for (i in 0..jsonUploadPoints.length() - 1) {
            val point = EventSpeedtestPointRecord()
            val jsonPoint = jsonUploadPoints.getJSONObject(i)
            point.elapsed = jsonPoint.getInt("elapsed")
            point.rate = jsonPoint.getInt("rate")
            point.serviceState = uploadServiceState(i)
            point.technology = parseDataUploadServingCellTechnology(i)
            point.mobileDataState = uploadMobileDataState(i)
            point.callState = uploadCallState(i)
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
            uploadPoints.add(point)
        }
        return uploadPoints
    }

    /**
     * Speed test ping error from ping_error_code, using the same twelve exact upper-case names as
     * the other speed test error parsers.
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

    /**
     * Video download points have no placeholder: an absent key and an empty array both give an
     * empty list. Each element needs elapsed and rate, and the signal check works as in
     * createSpeedtestPoints.
     */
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
                point.mobileDataState = parseMobileDataState(i)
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

    /**
     * Recomputed from service_state on each access, with nothing cached, so the next read sees a
     * later put. It feeds the placeholder speed test points and toAvroEvent.
     */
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

    /**
     * Close reason is stored as an Int code from 1 to 4. The when uses boxed equality, so a Long 1
     * or the text 1 matches nothing and gives null.
     */
    private val videoStreamCloseReason: EventVideoStreamSessionCloseReasonEnum?
        get() {
            val videoStreamCloseReason = get("videostream_close_reason")
            return when(videoStreamCloseReason) {
                1 -> EventVideoStreamSessionCloseReasonEnum.QUIT
                2 -> EventVideoStreamSessionCloseReasonEnum.END_OF_CONTENT
                3 -> EventVideoStreamSessionCloseReasonEnum.NETWORK_ERROR
                4 -> EventVideoStreamSessionCloseReasonEnum.OTHER
                else -> null
            }
        }

    /**
     * Top-level serving cell technology from cell_location_type. It is the only technology parser
     * here that maps nr, to T5G. unknown and any other text give null.
     */
    private val servingCellTechnology: ServingCellTechnologyEnum?
        get() {
            val cellLocationType = get("cell_location_type")
            return when(cellLocationType) {
                "gsm" -> ServingCellTechnologyEnum.T2G;
                "umts" -> ServingCellTechnologyEnum.T3G;
                "lte" -> ServingCellTechnologyEnum.T4G;
                "nr" -> ServingCellTechnologyEnum.T5G;
                "unknown" -> null
                else -> null
            }
        }

    /**
     * Media stream type as an Int code: 1 is ON_DEMAND and 2 is LIVE. Other codes, other number
     * types and an absent key give null.
     */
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
     * The speed test summary figures use getInt with its default of 0, so a missing figure reads
     * as 0 rather than null. Example: with no upload_max stored, uplinkRateMax is 0.
     * download_multithreaded defaults to false in the same way. Each point list is built by its
     * own method and can throw on malformed points.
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
        record.downloadErrorCode = downloadErrorCode()
        record.uploadErrorCode = getUploadErrorCode()
        record.pingErrorCode = getPingErrorCode()
        record.downloadPoints = createSpeedtestPoints()
        record.uploadPoints = createUploadPoints()
        record.downloadDnsTime = getInt("download_dns_time")
        record.uploadDnsTime = getInt("upload_dns_time")
        record.pingDnsTime = getInt("ping_dns_time")
        return record
    }

    /**
     * Media type from an Int code: 1 is AUDIO, 2 is VIDEO and 3 is AUDIO_VIDEO. Any other code
     * gives null.
     */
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

    /**
     * Speed test upload error from upload_error_code. The table matches downloadErrorCode and
     * uploadTestErrorCode, but the key differs.
     */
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



    /**
     * Descriptive session fields use a null default, so they stay null when absent. The buffer,
     * pause and seek counters default to 0. The three Int-coded enums come from the properties
     * above and from getVideoSequencePosition.
     */
    private fun createVideoStreamSessionRecord(): EventVideoStreamSessionRecord {
        val event = EventVideoStreamSessionRecord()

        event.setSessionUid(getString("videostream_session_uid", null))
        event.setSequenceNumber(getInt("videostream_sequence_number", null))
        // The key spelling videostream_sequence_duation matches its KEY_MAPPINGS row, which writes
        // the same name to JSON, so both places have to change together.
        event.setSequenceDuration(getInt("videostream_sequence_duation", null))

        event.setSequencePosition(getVideoSequencePosition())

        event.setMediaType(videoStreamMediaType)
        event.setMediaStreamType(videoStreamMediaStreamType)
        event.setMediaDuration(getInt("videostream_media_duration", null))
        event.setVideoWidth(getInt("videostream_video_width", null))
        event.setVideoHeight(getInt("videostream_video_height", null))
        event.setVideoFramerate(getInt("videostream_video_framerate", null))
        event.setVideoBitrate(getInt("videostream_video_bitrate", null))

        event.setAudioSamplingRate(getInt("videostream_audio_sampling_rate", null))
        event.setAudioNumOfChannels(getInt("videostream_audio_num_of_channels", null))
        event.setAudioBitrate(getInt("videostream_audio_bitrate", null))

        event.setCloseReason(videoStreamCloseReason)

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
     * Sequence position as an Int code: 1 is START, 2 is PROGRESS and 3 is END. Anything else,
     * including a Long code, gives null.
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

    @Throws(JSONException::class)
    private fun getVideoTests(): List<EventVideostreamtestTestRecord> {
        val records = arrayListOf<EventVideostreamtestTestRecord>()

        // An absent json_video_test_tests gives an empty list. A value of another type, such as a
        // String, throws ClassCastException.
        val jsonArray = this.mData?.get("json_video_test_tests") as JSONArray? ?: return records

        var i = 0
        val length = jsonArray.length() - 1
        // Every test object must hold all six integer fields. A missing one throws JSONException,
        // which @Throws declares for Java callers and which ends the Avro conversion.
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
        // Summary figures default to 0 through getInt and the URL defaults to null. The error code
        // is null unless one of five names matches. Tests and download points are built last and
        // can throw on malformed arrays.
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
     * The video test knows only five HTTP error names. The DNS and connection names accepted by
     * the speed test parsers give null here.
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
     * Returns null rather than an empty list when no hotspots are stored, so the Avro field then
     * stays null. The list must hold WifiScan elements; any other element type throws
     * ClassCastException in the loop, and there is no local catch.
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
            // Only open, wep and wpa set the security field. Any other value leaves it unset.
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
     * JSON form of the hotspot list for toJsonString. It carries the link bandwidth and rate
     * fields that the Avro records do not. A hotspot with an unknown security value gets no
     * security entry.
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

    /**
     * json_wifi_state must be a String or absent, because any other type makes the cast throw.
     * Four lower-case names map; anything else gives null.
     */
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
     * Returns 0 to prefer location1, 1 to prefer location2 and -1 when neither can be picked.
     * bestLocation maps 0 to the GPS location and 1 to the network location. A lone non-null
     * location always wins.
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

        // Two locations that both have time 0 give -1, so bestLocation returns null even though
        // both exist.
        if (location1.time == 0L && location2.time == 0L) {
            return -1
        }

        var timeDelta = location1.time - location2.time
        // A location without accuracy counts as Float.MAX_VALUE, so it can never be the more
        // accurate one.
        val accuracy1 = if (location1.hasAccuracy()) location1.accuracy else Float.MAX_VALUE
        val accuracy2 = if (location2.hasAccuracy()) location2.accuracy else Float.MAX_VALUE

        // A location1 that is as new as location2, or newer, wins whatever the accuracy. Example:
        // GPS time 61000 and network time 1000 give a delta of 60000, so the method returns 0.
        if (timeDelta >= 0) {
            return moreRecent
        }

        // Example: GPS at 1000 with accuracy 5 and network at 61000 with accuracy 20 give a gap of
        // 60000 ms, which is under 300000. Because 5 < 20, the older GPS location is still chosen.
        // With a GPS accuracy of 25, the network location would win.
        timeDelta = Math.abs(timeDelta)

        // An older location1 is still preferred if it is less than five minutes older and more accurate
        return if (timeDelta < 1000*60*5 && accuracy1 < accuracy2) {
            moreRecent
        } else lessRecent
    }

    /**
     * Battery status is stored as lower-case text. Seven names map; anything else, or an absent
     * key, gives null.
     */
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

    @Throws(JSONException::class)
    private fun getBrowserErrorCodeAt(position: Int): HttpErrorCodeEnum? {
        // The browser results may be stored as JSON text in a String or as a JSONArray. A String
        // is parsed again on every call, so getPageLoadRecords parses it once for the list and
        // once more per row. Any other stored type throws ClassCastException.
        val stored = this.mData?.get("json_browser_test_results")
        val browserTestResults = if (stored is String) JSONArray(stored) else stored as JSONArray

        val tJsonObject = browserTestResults.getJSONObject(position)
        // Unlike the other point parsers, this key check is case-sensitive, but it still searches
        // the whole object text. get throws if the key is absent even though the text matched
        // elsewhere.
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
        // Reads json_call_service_tracker_points, which must be a JSONArray. getCallPoints passes
        // indices from its own loop over the same array.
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

    @Throws(JSONException::class)
    private fun getPageLoadRecords(): List<EventHttppageloadRecord> {
        val records = arrayListOf<EventHttppageloadRecord>()

        // An absent json_browser_test_results gives an empty list. Each row needs url, setup_time,
        // duration, data_downloaded and a boolean error. A missing or wrongly typed field throws
        // JSONException, and then no page load list is attached.
        val stored = this.mData?.get("json_browser_test_results") ?: return records
        val jsonArray = if (stored is String) JSONArray(stored) else stored as JSONArray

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
            record.setErrorCode(getBrowserErrorCodeAt(i))
            records.add(record)
            i++
        }

        return records
    }

    @Throws(JSONException::class)
    private fun getMobileDataStateAt(position: Int): MobileDataStateEnum? {
        // Mobile data state of call tracker point position, using the same six names and the same
        // key-text check as the speed test point parsers.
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

    @Throws(JSONException::class)
    private fun getCallPoints(): List<EventCallPointRecord> {
        val records = arrayListOf<EventCallPointRecord>()

        // An absent tracker array gives an empty list. Otherwise there is one point per element,
        // in order. Technology, data state, service state and call state are resolved by index
        // through helpers that look up the same array again.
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
            // As in the speed test points, cid, lac, time, mnc and mcc are read only when the
            // point's text contains signal. time becomes the point's UTC timestamp and must be
            // readable by getLong.
            if (tJsonObject.toString().contains("signal", true)) {
                record.setSignal(tJsonObject.getInt("signal"))
                if (tJsonObject.toString().contains("cid", true)) {
                    record.setCid(tJsonObject.getInt("cid"))
                }
                if (tJsonObject.toString().contains("lac", true)) {
                    record.setLac(tJsonObject.getInt("lac"))
                }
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
     * Top-level call state from call_state, used by toAvroEvent and by the placeholder speed test
     * points. Three lower-case names map; anything else gives null.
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




    /**
     * Copies another collection without calling generateUid, so the copy keeps the source's uid,
     * which is a String and is copied unchanged. A null source gives an empty map with no uid, and
     * the uid property then reads as the empty string. The source's key view is weakly consistent,
     * so iterating it while the source changes does not throw.
     */
    constructor(src: DataCollection?) {
        if (src != null) {
            val iter = src.keySet().iterator()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = src.get(key)
                // String, Int, Boolean, Long, Double and Float values are copied as they are.
                // JSONObject and JSONArray values are written to text and parsed again, so the
                // copy does not share them with the source. Every other type, such as Short or the
                // stored CellLocationData and WifiScan lists, is left out of the copy.
                when (value) {
                    is String, is Int, is Boolean, is Long, is Double, is Float -> {
                        mData[key] = value!!
                    }
                    is JSONObject -> {
                        // A value whose text fails to parse back is dropped without any log entry.
                        try {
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

    /**
     * Service state of call tracker point i, used by getCallPoints.
     */
    private fun parseServiceState2(i: Int): ServiceStateEnum? {
        val points = get("json_call_service_tracker_points") as JSONArray
        val pointJson = points.getJSONObject(i)
        val pointStr = pointJson.toString()
        // This text check also matches the name inside any value, so a present key is not
        // guaranteed; pointJson["service_state"] throws if the key is absent.
        if (pointStr.contains("service_state", true)) {
            val state = pointJson["service_state"]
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

    /**
     * Data experience download error from json_dataexperience_test_download_error. Twelve exact
     * upper-case names map; anything else gives null.
     */
    private fun getDownloadErrorCode(): EventSpeedtestErrorCodeEnum? {

        val errorCodeStr = get("json_dataexperience_test_download_error")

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

    /**
     * Technology of call tracker point i. Only gsm, umts and lte map; other values and a missing
     * key give null.
     */
    private fun parseTechnology(i: Int): ServingCellTechnologyEnum? {
        val points = get("json_call_service_tracker_points") as JSONArray
        val pointJson = points.getJSONObject(i)
        val pointStr = pointJson.toString()
        if (pointStr.contains("technology", true)) {
            val type = pointJson["technology"]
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

    /**
     * Call state of download point i, indexing mData directly. The cast throws when the array is
     * absent, but createSpeedtestPoints calls this only while looping over that array.
     */
    private fun parseCallState2(i: Int): CallStateEnum? {

        val points = mData["json_data_download_points"] as JSONArray
        val pointJson = points.getJSONObject(i)
        val pointStr = pointJson.toString()
        if (pointStr.contains("call_state", true)) {
            val state = pointJson["call_state"]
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

    /**
     * Data experience ping error from json_dataexperience_test_ping_error. It uses the same table
     * as getPingErrorCode but a different key.
     */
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
        return when (val value = mData[key]) {
            "null" -> defaultValue
            is Boolean -> value
            else -> defaultValue
        }
    }

    /**
     * Any stored Number is narrowed with toInt. A Double 3.7 gives 3, and a Long 4294967301 gives
     * 5 because only the low 32 bits survive. The string null, other strings and an absent key
     * give defaultValue; callers pass null where absence must stay visible.
     */
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int? = 0): Int? {
        val value = mData[key]
        return if (value == "null") defaultValue else (value as? Number)?.toInt() ?: defaultValue
    }

    /**
     * Any non-String value is turned into text with toString, so an Int 42 reads as 42 and a
     * JSONArray reads as its JSON text. Only an absent key gives defaultValue; the string null is
     * returned as it is.
     */
    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? {
        var value: String? = defaultValue

        val storedValue = mData[key]
        if (storedValue != null) {
            value = if (storedValue is String) storedValue else storedValue.toString()
        }

        return value
    }

    /**
     * Each short put form passes regenerateUid = true, so every single write gives the collection
     * a new uid and time stamp.
     */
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

    fun putObject(key: String?, value: Any?) {
        putObject(key = key, value = value, regenerateUid = true)
    }

    fun putShort(key: String?, value: Short) {
        putShort(key = key, value = value, regenerateUid = true)
    }

    fun putString(key: String, string: String?) {
        putString(key = key, string = string, regenerateUid = true)
    }

    /**
     * Compact form of toJsonString, locking the instance like the one-argument form.
     */
    @Synchronized
    fun toJsonString(): String {
        return toJsonString(addNewlines = false)
    }

    /**
     * Passing regenerateUid = false stores the value without touching uid or time_stamp, so a
     * caller can make several writes and regenerate once. A null key is ignored.
     */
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

    /**
     * The value parameter is nullable but is forced with !!, so a null value throws
     * NullPointerException after the key check. The map cannot hold null anyway.
     */
    fun putLong(key: String?, value: Long?, regenerateUid: Boolean) {
        if (key == null) return
        mData[key] = value!!
        if (regenerateUid) generateUid()
    }

    /**
     * A null key or value returns before writing, so putting null never removes an earlier value;
     * the old value under that key stays. putString follows the same rule.
     */
    fun putObject(key: String?, value: Any?, regenerateUid: Boolean) {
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

    /**
     * Builds the grouped JSON document. For each stored key, the output name and group come from
     * KEY_MAPPINGS, and unmapped keys are not written at all. Grouped keys go into a nested object
     * named after the group, and a few ungrouped keys are rebuilt from their stored lists. Each
     * key is handled in its own try, so one bad value is logged and the rest still appear.
     */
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
            // Searches every mapping row for every stored key. The first row whose first column
            // matches is used, so a key listed twice only ever gets its first name and group.
            while (i < KEY_MAPPINGS.size) {
                if (KEY_MAPPINGS[i][0] == k) {
                    key = KEY_MAPPINGS[i][1]
                    group = KEY_MAPPINGS[i][2]
                    break
                }
                i++
            }

            try {
                // Skips keys with no mapping and values stored as the string null, so that
                // placeholder text never reaches the output.
                if ((v == "null") || (key == "null")) {
                    continue //No point adding a null key value
                }

                if (group != "null") {
                    // The first key of a group creates the nested object, and later keys of the
                    // same group reuse it. Example: cell_location_gsm_cid and signal_strength both
                    // land under serving_cell, as cid and signal.
                    val target = if (json.has(group)) {
                        json.getJSONObject(group)
                    } else {
                        val j = JSONObject()
                        json.put(group, j)
                        j
                    }

                    // The six point and list keys are written only when the stored value is a
                    // JSONArray, so an array kept as a String is dropped. Other grouped values are
                    // written unless they are empty strings. A Double NaN or infinity makes put
                    // throw JSONException, which the catch below logs.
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
                    // Browser results go to the top level under event_httppageload. A String is
                    // parsed into a JSONArray first; unparsable text throws and is logged. Any
                    // other type is skipped.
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
                        // The hotspot list is rebuilt as JSON objects instead of being written as
                        // the stored list.
                        json.put(key, getWifiHotspotsJson())
                        continue
                    }

                    if (k == "cell_neighbours") {
                        // toCellNeighbourJson returns null on failure, and putting null leaves no
                        // cell_neighbours entry in the document.
                        try {
                            json.put(key, toCellNeighbourJson())
                        } catch (e: Exception) {

                        }
                        continue
                    }

                    // Empty strings are dropped at the top level, as they are in the groups.
                    if (v is String) {
                        if (v.length > 0) {
                            json.put(key, v)
                        }
                    } else {
                        // A PermissionsList is written through its own toJsonArray, and only when
                        // it holds at least one entry. Any other value goes to put unchanged.
                        if (v is PermissionsList) {
                            if (v.size > 0) {
                                val jArray = v.toJsonArray()
                                json.put(key, jArray)
                            }
                        } else {
                            json.put(key, v)
                        }
                    }
                }
            } catch (e: Exception) {
                BralatroTools.logException(DataCollection::class.java.name, e)
            }
        }

        // With addNewlines the document is indented by four spaces. If that fails, the compact
        // form is returned instead.
        return if (addNewlines) {
            try {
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

    /**
     * Gives the collection a new identity and time stamp. time_stamp, time_stamp_string,
     * time_stamp_zone, uid and json_uid are all written from the same time value, so they agree
     * with each other. It is called from the default constructor, from every put with
     * regenerateUid true, and from setEventType.
     */
    fun generateUid() {
        val nonce = UUID.randomUUID()
        val time = BralatroTools.currentTimeMillis()

        mData["time_stamp"] = time
        mData["time_stamp_string"] = BralatroTools.utcToSafeTimestamp(time)

        val appOperator = MccServiceSettings.getAppOperator()

        // uid = base64 of the time, the app operator and a random UUID
        val buffer = ByteBuffer.wrap(ByteArray(32))
        // The buffer is 32 bytes, but only 8 + 4 + 8 + 8 = 28 bytes are written: the time, the
        // operator id and both UUID halves. The last four bytes are therefore zero. The random
        // UUID makes two calls in the same millisecond produce different uids.
        buffer.putLong(time)
        buffer.putInt(appOperator)
        buffer.putLong(nonce.mostSignificantBits)
        buffer.putLong(nonce.leastSignificantBits)

        val bytes = buffer.array()
        val uid = BralatroTools.bytesToBase64(bytes)

        // The offset in milliseconds is taken at the stamped time, so it follows daylight saving
        // for that moment. Example: a zone two hours ahead of UTC stores 7200000.
        val timezoneOffset = TimeZone.getDefault().getOffset(time)
        mData["time_stamp_zone"] = timezoneOffset
        // uid and json_uid hold the same text. The uid property and toAvroEvent read uid, while
        // toJsonString writes json_uid under the name uid.
        mData["uid"] = uid
        mData["json_uid"] = uid
    }


    /**
     * Raw lookup that returns the stored object of whatever type, or null when the key is absent.
     */
    fun get(key: String): Any? {
        return mData!![key]
    }

    /**
     * Chooses between the GPS and network locations through compareLocations. It returns null when
     * neither exists, when both have time 0, or when reading them throws; the exception is logged,
     * not rethrown.
     */
    val bestLocation: Location?
        @Synchronized get() {
        return try {
            val gpsLocation = getGpsLocation()
            val networkLocation = getNetworkLocation()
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
        // Any stored Number is converted to Double. Strings, including the string null, give
        // defaultValue, and getFloat and getLong below follow the same rule.
        val value = mData!![key]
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
        // getLong truncates a stored Double, so 1.9 gives 1.
        val value = mData!![key]
        return if (value != "null" && value is Number) {
            value.toLong()
        } else {
            defaultValue
        }
    }

    // specific getters

    fun getMobileDataState(): MobileDataStateEnum? {
        // Top-level mobile data state from json_mobile_data_state, using six lower-case names.
        // toAvroEvent and the placeholder speed test points use it.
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

    /**
     * These serving cell getters return -1 when the key is absent or not a number, so callers test
     * for -1 rather than null.
     */
    fun getCid(): Int? {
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

    /**
     * Signal uses a null default, unlike the cell id getters above.
     */
    fun getSignal(): Int? {
        return getInt("signal_strength", null)
    }


    /**
     * Returns -1 when time_stamp is absent or not numeric. A collection made by the default
     * constructor always has it from generateUid.
     */
    val timestamp: Long? get() {
        val defaultKey = -1L
        val timestamp = getLong("time_stamp", defaultKey)
        return timestamp
    }

    /**
     * Never null: an absent uid gives the empty string.
     */
    val uid: String get() {
        val defaultKey = ""
        val uid = getString("uid", defaultKey)
        return uid ?: ""
    }

    /**
     * Returns the map's live key view, which reflects later puts; removing a key through the view
     * deletes the entry from the map.
     */
    fun keySet(): Set<String> {
        return mData!!.keys
    }

    /**
     * Always stores linked_event_uid, which createAutoRecord reads. It then adds a typed copy:
     * json_call_linked_uid when a call type is stored, otherwise json_auto_linked_uid when an auto
     * type is stored. A call type takes precedence, and the uid and time stamp are not
     * regenerated.
     */
    fun setAssociatedUid(uid: String) {
        mData!!["linked_event_uid"] = uid

        // The checks treat an absent key (a null lookup) the same as the string "null", so only a
        // stored type selects a branch.
        if ((mData!!["json_call_type"] ?: "null") != "null") {
            mData!!["json_call_linked_uid"] = uid
        } else if ((mData!!["json_auto_event_type"] ?: "null") != "null") {
            mData!!["json_auto_linked_uid"] = uid
        }
    }

    // Stores the type and subtype, maps them to their JSON event key and value, then regenerates the UID
    fun setEventType(eventTypeId: Int, eventSubtypeId: Int) {
        // EVENT_TYPES is indexed directly, so an eventTypeId outside 0..21 throws
        // ArrayIndexOutOfBoundsException before any key is written.
        mData!!["event_type"] = EVENT_TYPES[eventTypeId]
        mData!!["event_type_id"] = eventTypeId
        // EVENT_SUBTYPES has 34 entries, for ids 0..33. An eventSubtypeId outside that range
        // throws here, after event_type and event_type_id have already been written.
        mData!!["event_subtype"] = EVENT_SUBTYPES[eventSubtypeId]
        mData!!["event_subtype_id"] = eventSubtypeId

        // newKey defaults to json_event_type, so a branch that sets only newValue writes the event
        // type itself.
        var newKey = "json_event_type"
        var newValue: String? = null

        // Earlier keys are never cleared, so calling this twice can leave json_call_type or
        // json_auto_event_type from the first call next to the new values. Type ids with no branch
        // (0, 4, 6, 7, 10, 15, 18 and 19) write only the four id and name keys.
        when (eventTypeId) {
            // Type 3 always sets json_event_type to marked, and the subtype picks the marked type.
            // An unlisted subtype stores no marked type.
            3 -> { // unhappy_face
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

            // Type 1 starts as auto, but subtypes 12 and 28 switch json_event_type to call and
            // store a call type instead. Example: setEventType(1, 12) leaves json_event_type =
            // call and json_call_type = call_start.
            1 -> { // alert_start
                mData!!["json_event_type"] = "auto"
                newKey = "json_auto_event_type"
                newValue = when (eventSubtypeId) {
                    3 -> "NO_SERVICE_START"
                    2 -> "NO_DATA_START"
                    8 -> "ROAMING_START"
                    4 -> "EMERGENCY_SERVICE_START"
                    12 -> {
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

            // Type 2 mirrors type 1 with end names, and subtypes 12, 1, 13, 19 and 28 turn it into
            // a call event. Example: setEventType(2, 1) stores json_call_type = call_end_dropped.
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

            // These test types write their name straight into json_event_type and have no subtype
            // handling.
            11 -> { // smstest
                newValue = "smstest"
                newKey = "json_event_type"
            }

            12 -> { // emailtest
                newValue = "emailtest"
                newKey = "json_event_type"
            }

            // Network change types come from subtypes 21 to 24, and parseNetworkChangeRecord reads
            // the stored name back.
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

            // The test group type comes from subtype 26 or 27; any other subtype stores none.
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

            // Manual reports depend on the subtype. Subtypes other than 10, 16, 17 and 18 store
            // nothing, leaving json_event_type as it was.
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
                    // Subtype 18 keeps the default newKey, so httppageload is written to
                    // json_event_type without a separate type key.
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
            mData!![newKey] = newValue
        }

        // The uid is regenerated after the event keys are written, so the new uid belongs to the
        // typed event.
        generateUid()
    }





    /**
     * Builds an AvroEvent from the collection's values and the registration details.
     * Any error is logged and the event filled so far is returned.
     */
    @Suppress("DEPRECATION")
    @Synchronized
    fun toAvroEvent(context: Context): AvroEvent {
        BralatroTools.log(DataCollection::class.java.name, "Converting data collection to an Avro event")
        val avroEvent = AvroEvent()

        try {
            // Get any further info required
            val registrationManager = RegistrationManager.getInstance(context) as RegistrationManager
            // Registration data comes from RegistrationManager. This runs first, so if either cast
            // fails the catch below returns an AvroEvent with none of its fields set.
            val registrationDetails = registrationManager.registrationDetails as RegistrationDetails

            // uid and timestamp are the values generateUid stored, so they reflect the last write
            // that regenerated them.
            avroEvent.uid = uid
            avroEvent.utcTimestamp = timestamp
            avroEvent.operatorId = MccServiceSettings.getAppOperator()
            avroEvent.appType = MccServiceSettings.getAppType()
            avroEvent.eventType = parseEventType()

            // The typed test record is chosen by the enum constant's name, and only five event
            // types get one here. For every other type, including null, the test record fields
            // stay unset. Auto, network change and call records are handled at the end, whatever
            // the type.
            when (avroEvent.eventType?.name) {
                "SPEEDTEST" -> {
                    avroEvent.eventSpeedtest = createSpeedtestRecord()
                }
                "VIDEOSTREAMTEST" -> {
                    avroEvent.eventVideostreamtest = createVideoTestRecord()
                }
                "VIDEOSTREAMSESSION" -> {
                    avroEvent.eventVideostreamsession = createVideoStreamSessionRecord()
                }
                "HTTPPAGELOAD" -> {
                    avroEvent.eventHttppageload = getPageLoadRecords()
                }
                "DATAEXPERIENCETEST" -> {
                    avroEvent.eventDataexperiencetest = buildDataExperienceTestRecord()
                }
            }

            // Device and subscriber ids become Longs when the text is numeric. Non-numeric text,
            // or a number too large for Long, gives null. Example: 123 gives 123, while abc gives
            // null.
            avroEvent.imei = getString("device_id")?.toLongOrNull()
            avroEvent.imeiSv = registrationDetails.imeiSv?.toIntOrNull()
            avroEvent.imsi = getString("subscriber_id")?.toLongOrNull()
            avroEvent.msisdn = getString("msisdn")
            avroEvent.platform = getString("app_platform")
            avroEvent.osVersion = getString("os_version")
            avroEvent.kernelVersion = System.getProperty("os.version")
            avroEvent.buildNumber = Build.DISPLAY
            avroEvent.appVersion = getString("app_version")
            avroEvent.hostingAppVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            avroEvent.hostingAppId = context.applicationContext.packageName
            avroEvent.handsetModel = getString("build_model")
            avroEvent.handsetManufacturer = getString("build_manufacturer")
            avroEvent.simMcc = registrationDetails.simMcc
            avroEvent.simMnc = registrationDetails.simMnc
            avroEvent.simSerial = getString("sim_serial_number")
            // An id stored as 0 is not hashed, and that field stays unset. An absent id passes
            // this check but reaches ?. and stays null. A Long 0 also counts as 0, because
            // getString turns it into the text 0.
            if (getString("subscriber_id") != "0")
                avroEvent.subscriberId = getString("subscriber_id")?.asSha256Hash(true)
            if (getString("device_id") != "0")
                avroEvent.deviceId = getString("device_id")?.asSha256Hash(true)
            if (getString("sim_serial_number") != "0")
                avroEvent.simId = getString("sim_serial_number")?.asSha256Hash(true)
            avroEvent.installationId = registrationDetails.installationId
            avroEvent.isDualSim = getBoolean("is_dual_sim", null)
            avroEvent.simSlot = getInt("collection_sim_slot", null)
            avroEvent.isVoiceSim = getBoolean("is_voice_sim", null)
            avroEvent.isDataSim = getBoolean("is_data_sim", null)
            avroEvent.primaryDns = getString("primary_dns")
            avroEvent.secondaryDns = getString("secondary_dns")
            // The Avro time zone is the offset at conversion time. It can differ from
            // time_stamp_zone, which was taken when the uid was generated.
            avroEvent.timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis())
            avroEvent.callState = this.getCallState()
            avroEvent.serviceState = this.serviceState
            avroEvent.duplexMode = this.parseDuplexMode()
            avroEvent.batteryStatus = this.getBatteryStatus()
            avroEvent.batteryLevel = getInt("battery_level", null)
            avroEvent.sensorLight = null
            avroEvent.sensorProximity = null
            // getCellNeighbours never throws and gives an empty list when no neighbours are
            // stored.
            avroEvent.cellNeighbours = this.getCellNeighbours()
            avroEvent.mobileDataState = this.getMobileDataState()
            avroEvent.mobileDataTechnology = this.parseMobileDataTechnology()
            avroEvent.mobileDataApn = getString("mobile_data_apn")
            avroEvent.mobileDataUpBwKbps = getInt("mobile_data_up_bw_kbps", null)
            avroEvent.mobileDataDownBwKbps = getInt("mobile_data_down_bw_kbps", null)
            avroEvent.mobileDataNrState = this.parseMobileDataNrState()
            avroEvent.wifiUpBwKbps = getInt("wifi_up_bw_kbps", null)
            avroEvent.wifiDownBwKbps = getInt("wifi_down_bw_kbps", null)
            avroEvent.wifiTxMbps = getInt("wifi_tx_mbps", null)
            avroEvent.wifiRxMbps = getInt("wifi_rx_mbps", null)
            avroEvent.gpsLocationEnabled = getBoolean("gps_hardware_enabled", null)
            avroEvent.gpsLocationUtcTimestamp = getLong("gps_location_fix_time")
            avroEvent.gpsLocationLatitude = getDouble("gps_location_lat")
            avroEvent.gpsLocationLongitude = getDouble("gps_location_lon")
            // roundToInt rounds ties upward, so an altitude of 12.5 gives 13. A NaN altitude or
            // accuracy throws IllegalArgumentException and ends the conversion.
            avroEvent.gpsLocationAltitude = getDouble("gps_location_alt")?.roundToInt()
            // Bearing and speed go through getInt, which truncates instead of rounding, so a
            // bearing of 359.9 gives 359.
            avroEvent.gpsLocationBearing = getInt("gps_location_bearing", null)
            avroEvent.gpsLocationSpeed = getInt("gps_location_speed", null)
            avroEvent.gpsLocationAccuracy = getFloat("gps_location_accuracy")?.roundToInt()
            avroEvent.networkLocationEnabled = getBoolean("network_location_enabled", null)
            avroEvent.networkLocationUtcTimestamp = getLong("network_location_fix_time")
            avroEvent.networkLocationLatitude = getDouble("network_location_lat")
            avroEvent.networkLocationLongitude = getDouble("network_location_lon")
            avroEvent.networkLocationAccuracy = getFloat("network_location_accuracy")?.roundToInt()
            avroEvent.operatorName = getString("network_operator_name")
            avroEvent.servingCellTechnology = this.servingCellTechnology
            avroEvent.servingCellArfcn = getInt("cell_location_gsm_arfcn", null)
            avroEvent.servingCellSignal = getInt("signal_strength", null)
            avroEvent.servingCellEcno = getInt("signal_gsm_ecno", null)
            avroEvent.servingCellSnr = getInt("signal_lte_rssnr", null)
            avroEvent.servingCellTa = getInt("signal_timing_advance", null)
            avroEvent.servingCellRsrq = getInt("signal_lte_rsrq", null)
            avroEvent.servingCellPsc = getInt("cell_location_gsm_psc", null)
            avroEvent.servingCellRxqual = getInt("signal_gsm_bit_error_rate", null)
            avroEvent.servingCellRac = getInt("cell_location_gsm_rac", null)
            avroEvent.servingCellRnc = getInt("cell_location_gsm_rnc", null)
            avroEvent.servingCellTac = getInt("cell_location_gsm_tac", null)
            avroEvent.servingCellBsic = getInt("cell_location_gsm_bsic", null)
            avroEvent.servingCellCid = getInt("cell_location_gsm_cid", null)
            avroEvent.servingCellPci = getInt("cell_location_gsm_pci", null)
            avroEvent.servingCellLac = getInt("cell_location_gsm_lac", null)
            avroEvent.servingCellMcc = getInt("cell_location_gsm_mcc", null)
            avroEvent.servingCellMnc = getInt("cell_location_gsm_mnc", null)
            avroEvent.servingCellBandwidth = getInt("cell_identity_bandwidth", null)
            avroEvent.wifiState = this.getWifiState()
            // getWifiHotspots returns null when none are stored and can throw on a list of another
            // element type.
            avroEvent.wifiHotspots = this.getWifiHotspots()
            avroEvent.isRoaming = getBoolean("is_roaming", null)
            avroEvent.isVpnEnabled = getBoolean("is_vpn_enabled", null)
            avroEvent.language = getString("device_language")
            avroEvent.locale = getString("device_locale")
            avroEvent.isScreenOn = getBoolean("screen_on", null)
            avroEvent.isWifiCallingActive = getBoolean("is_wifi_calling_active", null)
            // These three records come last and are built from their own keys, whatever the event
            // type. An exception in one of them, such as a wrong cast in createAutoRecord or
            // createCallRecord, leaves the later ones unset.
            avroEvent.eventAuto = this.createAutoRecord()
            avroEvent.eventNetworkChange = this.parseNetworkChangeRecord()
            avroEvent.eventCall = this.createCallRecord()
        } catch (e: Exception) {
            // Errors are logged as text only, and the partly filled event is still returned, so
            // the caller cannot tell a complete event from a partial one.
            BralatroTools.logError(DataCollection::class.java.name, e.toString())
        }

        return avroEvent
    }


	companion object {
		/**
		 * Fixed serial version for the Serializable class. Changing it makes instances serialized
		 * under the old value unreadable.
		 */
		private const val serialVersionUID = -2682324231645049343L

		/**
		 * Indexed by event type id in setEventType: 22 names for ids 0..21. Each name's position
		 * is its id, so entries must not be reordered or removed.
		 */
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
			"dataexperiencetest",
			"videostreamingsession"
		)

		/**
		 * Indexed by subtype id: 34 names for ids 0..33, exposed to Java callers as a static
		 * field. Ids 10 and 16 both hold speed_test, so event_subtype_id, not the name, tells them
		 * apart.
		 */
		@JvmField
		val EVENT_SUBTYPES = arrayOf(
			"unknown",
			"dropped_call",
			"no_data",
			"no_service",
			"emergency_service",
			"bad_quality",
			"slow_data",
			"user_specified",
			"roaming",
			"telephony_off",
			"speed_test",
			"drive_test",
			"call",
			"problem_call",
			"spam",
			"fraud",
			"speed_test",
			"wifi_connected",
			"httppageload",
			"call_setup_fail",
			"service_tracker",
			"mnc_change",
			"first_roaming_internet",
			"cell_change",
			"signal_change",
			"data_session",
			"on_demand",
			"scheduled",
			"ringing_call",
			"poi",
			"roi",
			"rate_app",
			"rate_coverage",
			"rate_operator"
		)

		/**
		 * Each row maps a stored key to its JSON name and to the group object that holds it, or to
		 * the string null for the top level. toJsonString writes only keys listed here, so a key
		 * missing from this table can still reach toAvroEvent but never appears in the JSON.
		 * Several rows share an output name in different groups, such as technology under
		 * mobile_data and under serving_cell.
		 */
		private val KEY_MAPPINGS = arrayOf(
			// ["key", "name", "inner object"]
			// "null" for inner object means it is not an inner object
			arrayOf("json_uid", "uid", "null"),
			arrayOf("registration_id", "registration_id", "null"),
			arrayOf("event_permissions", "permissions", "null"),
			arrayOf("is_roaming", "is_roaming", "null"),
			arrayOf("is_vpn_enabled", "is_vpn_enabled", "null"),
			arrayOf("time_stamp", "utc_timestamp", "null"),
			arrayOf("time_stamp_zone", "time_zone", "null"),
			arrayOf("json_event_type", "event_type", "null"),
			arrayOf("service_state", "service_state", "null"),
			arrayOf("duplex_mode", "duplex_mode", "null"),
			arrayOf("call_state", "call_state", "null"),
			arrayOf("network_operator_name", "operator_name", "null"),
			arrayOf("battery_level", "battery_level", "null"),
			arrayOf("json_battery_status", "battery_status", "null"),
			arrayOf("gps_hardware_enabled", "gps_enabled", "null"),
			arrayOf("network_location_enabled", "network_location_enabled", "null"),
			arrayOf("device_language", "language", "null"),
			arrayOf("device_locale", "locale", "null"),
			arrayOf("screen_on", "is_screen_on", "null"),
			arrayOf("is_wifi_calling_active", "is_wifi_calling_active", "null"),
			arrayOf("is_dual_sim", "is_dual_sim", "null"),
			arrayOf("collection_sim_slot", "collection_sim_slot", "null"),
			arrayOf("is_voice_sim", "is_voice_sim", "null"),
			arrayOf("is_data_sim", "is_data_sim", "null"),
			arrayOf("primary_dns", "primary_dns", "null"),
			arrayOf("secondary_dns", "secondary_dns", "null"),
			arrayOf("network_type", "technology", "mobile_data"),
			arrayOf("json_mobile_data_state", "state", "mobile_data"),
			arrayOf("mobile_data_apn", "apn", "mobile_data"),
			arrayOf("mobile_data_apn_mcc", "apn_mcc", "mobile_data"),
			arrayOf("mobile_data_apn_mnc", "apn_mnc", "mobile_data"),
			arrayOf("mobile_data_apn_name", "apn_name", "mobile_data"),
			arrayOf("nr_state", "nr_state", "mobile_data"),
			arrayOf("data_roaming_setting", "data_roaming_setting", "mobile_data"),
			arrayOf("cell_location_gsm_cid", "cid", "serving_cell"),
			arrayOf("cell_location_gsm_lac", "lac", "serving_cell"),
			arrayOf("cell_location_gsm_tac", "tac", "serving_cell"),
			arrayOf("cell_location_gsm_rnc", "rnc", "serving_cell"),
			arrayOf("cell_location_gsm_psc", "psc", "serving_cell"),
			arrayOf("cell_location_gsm_mcc", "mcc", "serving_cell"),
			arrayOf("cell_location_gsm_mnc", "mnc", "serving_cell"),
			arrayOf("cell_location_type", "technology", "serving_cell"),
			arrayOf("cell_location_gsm_pci", "pci", "serving_cell"),
			arrayOf("signal_strength", "signal", "serving_cell"),
			arrayOf("signal_lte_cqi", "cqi", "serving_cell"),
			arrayOf("signal_lte_rsrq", "rsrq", "serving_cell"),
			arrayOf("signal_lte_rssnr", "snr", "serving_cell"),
			arrayOf("signal_gsm_bit_error_rate", "rxqual", "serving_cell"),
			arrayOf("signal_gsm_ecno", "ecno", "serving_cell"),
			arrayOf("signal_timing_advance", "timing_advance", "serving_cell"),
			arrayOf("cell_identity_bandwidth", "bandwidth", "serving_cell"),
			arrayOf("cell_location_gsm_arfcn", "arfcn", "serving_cell"),
			arrayOf("cell_neighbours", "cell_neighbours", "null"),
			arrayOf("gps_location_accuracy", "accuracy", "gps_location"),
			arrayOf("gps_location_lat", "latitude", "gps_location"),
			arrayOf("gps_location_lon", "longitude", "gps_location"),
			arrayOf("gps_location_alt", "altitude", "gps_location"),
			arrayOf("gps_location_speed", "speed", "gps_location"),
			arrayOf("gps_location_bearing", "bearing", "gps_location"),
			arrayOf("gps_location_fix_time", "utc_timestamp", "gps_location"),
			arrayOf("network_location_accuracy", "accuracy", "network_location"),
			arrayOf("network_location_lat", "latitude", "network_location"),
			arrayOf("network_location_lon", "longitude", "network_location"),
			arrayOf("network_location_fix_time", "utc_timestamp", "network_location"),
			arrayOf("json_wifi_state", "wifi_state", "null"),
			arrayOf("json_wifi_hotspots", "wifi_in_range", "null"),
			arrayOf("json_auto_event_type", "type", "event_auto"),
			arrayOf("json_auto_duration", "duration", "event_auto"),
			arrayOf("json_auto_linked_uid", "linked_event_uid", "event_auto"),
			arrayOf("json_sms_message", "message", "event_sms"),
			arrayOf("json_sms_originating_number", "originating_number", "event_sms"),
			arrayOf(
				"json_sms_service_centre_timestamp",
				"service_centre_timestamp",
				"event_sms"
			),
			arrayOf("json_sms_status", "status", "event_sms"),
			arrayOf("json_sms_error_code", "error_code", "event_sms"),
			arrayOf("json_sms_send_time", "send_time", "event_sms"),
			arrayOf("json_sms_smsc_delivery_time", "smsc_delivery_time", "event_sms"),
			arrayOf("json_sms_test_message", "message", "event_smstest"),
			arrayOf("json_sms_test_originating_number", "originating_number", "event_smstest"),
			arrayOf(
				"json_sms_test_service_centre_timestamp",
				"service_centre_timestamp",
				"event_smstest"
			),
			arrayOf("json_sms_test_status", "status", "event_smstest"),
			arrayOf("json_sms_test_error_code", "error_code", "event_smstest"),
			arrayOf("json_sms_test_send_time", "send_time", "event_smstest"),
			arrayOf(
				"json_sms_test_smsc_delivery_time",
				"smsc_delivery_time",
				"event_smstest"
			),
			arrayOf("json_network_change_type", "type", "event_network_change"),
			arrayOf("json_wifi_type", "type", "event_wifi"),
			arrayOf("json_speedtest_event_type", "type", "event_speedtest"),
			arrayOf("download_max", "downlink_rate_max", "event_speedtest"),
			arrayOf("download_avg", "downlink_rate_avg", "event_speedtest"),
			arrayOf("download_size", "total_downloaded", "event_speedtest"),
			arrayOf("download_dns_time", "download_dns_time", "event_speedtest"),
			arrayOf("download_duration", "total_download_duration", "event_speedtest"),
			arrayOf("download_error_code", "download_error_code", "event_speedtest"),
			arrayOf("json_data_download_points", "download_points", "event_speedtest"),
			arrayOf("upload_avg", "uplink_rate_avg", "event_speedtest"),
			arrayOf("upload_max", "uplink_rate_max", "event_speedtest"),
			arrayOf("upload_size", "total_uploaded", "event_speedtest"),
			arrayOf("upload_dns_time", "upload_dns_time", "event_speedtest"),
			arrayOf("upload_duration", "total_upload_duration", "event_speedtest"),
			arrayOf("upload_error_code", "upload_error_code", "event_speedtest"),
			arrayOf("json_data_upload_points", "upload_points", "event_speedtest"),
			arrayOf("data_ping_time", "ping_time", "event_speedtest"),
			arrayOf("data_ping_jitter", "ping_jitter", "event_speedtest"),
			arrayOf("ping_dns_time", "ping_dns_time", "event_speedtest"),
			arrayOf("download_url", "download_url", "event_speedtest"),
			arrayOf("upload_url", "upload_url", "event_speedtest"),
			arrayOf("data_ping_url", "ping_url", "event_speedtest"),
			arrayOf("ping_error_code", "ping_error_code", "event_speedtest"),
			arrayOf(
				"download_multithreaded",
				"download_multithreaded",
				"event_speedtest"
			),
			arrayOf("json_data_session_package", "package", "event_data_session"),
			arrayOf(
				"json_data_session_download_duration",
				"download_duration",
				"event_data_session"
			),
			arrayOf(
				"json_data_session_upload_duration",
				"upload_duration",
				"event_data_session"
			),
			arrayOf("json_data_session_download_size", "download_size", "event_data_session"),
			arrayOf("json_data_session_upload_size", "upload_size", "event_data_session"),
			arrayOf("json_email_test_host_name", "hostname", "event_emailtest"),
			arrayOf("json_email_test_host_port", "port", "event_emailtest"),
			arrayOf("json_email_test_is_secure", "secure", "event_emailtest"),
			arrayOf("json_email_test_email_size", "size", "event_emailtest"),
			arrayOf("json_email_test_email_from", "email_from", "event_emailtest"),
			arrayOf("json_email_test_email_to", "email_to", "event_emailtest"),
			arrayOf("json_email_test_ping_time", "ping_time", "event_emailtest"),
			arrayOf("json_email_test_total_send_time", "total_time", "event_emailtest"),
			arrayOf("json_email_test_error_code", "error_code", "event_emailtest"),
			arrayOf("json_speedtestag_event_type", "type", "event_speedtestag"),
			arrayOf("agcom_download_max", "http_download_rate", "event_speedtestag"),
			arrayOf("agcom_download_size", "http_download_size", "event_speedtestag"),
			arrayOf(
				"agcom_download_duration",
				"http_download_duration",
				"event_speedtestag"
			),
			arrayOf("agcom_upload_avg", "ftp_upload_rate", "event_speedtestag"),
			arrayOf("agcom_upload_size", "ftp_upload_size", "event_speedtestag"),
			arrayOf("agcom_upload_duration", "ftp_upload_duration", "event_speedtestag"),
			arrayOf("agcom_data_ping_time", "ping_time", "event_speedtestag"),
			arrayOf("agcom_data_ping_jitter", "ping_jitter", "event_speedtestag"),
			arrayOf("agcom_page_load_avg", "page_download_rate", "event_speedtestag"),
			arrayOf("agcom_page_load_size", "page_download_size", "event_speedtestag"),
			arrayOf("agcom_page_load_duration", "page_download_time", "event_speedtestag"),
			arrayOf("json_browser_test_results", "event_httppageload", "null"),
			arrayOf("json_call_type", "type", "event_call"),
			arrayOf("json_call_duration", "duration", "event_call"),
			arrayOf("json_call_linked_uid", "linked_event_uid", "event_call"),
			arrayOf("call_cause_code", "call_cause_code", "event_call"),
			arrayOf("modem_error_code", "modem_error_code", "event_call"),
			arrayOf("json_call_csfb_time", "csfb_time", "event_call"),
			arrayOf("json_call_lte_return_time", "lte_return_time", "event_call"),
			arrayOf("json_call_service_tracker_points", "points", "event_call"),
			arrayOf("json_is_wifi_call", "is_wifi_call", "event_call"),
			arrayOf("json_test_group_uids", "uids", "event_testgroup"),
			arrayOf("json_test_group_type", "type", "event_testgroup"),
			arrayOf(
				"json_video_test_setup_time",
				"setup_time",
				"event_videostreamtest"
			),
			arrayOf(
				"json_video_test_download_speed_min",
				"download_rate_min",
				"event_videostreamtest"
			),
			arrayOf(
				"json_video_test_download_speed_avg",
				"download_rate_avg",
				"event_videostreamtest"
			),
			arrayOf(
				"json_video_test_download_speed_max",
				"download_rate_max",
				"event_videostreamtest"
			),
			arrayOf(
				"json_video_test_total_downloaded",
				"total_downloaded",
				"event_videostreamtest"
			),
			arrayOf(
				"json_video_test_total_download_duration",
				"total_download_duration",
				"event_videostreamtest"
			),
			arrayOf("json_video_test_tests", "tests", "event_videostreamtest"),
			arrayOf(
				"json_video_test_download_points",
				"download_points",
				"event_videostreamtest"
			),
			arrayOf("json_video_test_url", "url", "event_videostreamtest"),
			arrayOf("json_video_test_error_code", "error_code", "event_videostreamtest"),
			arrayOf(
				"json_youtube_test_setup_time",
				"setup_time",
				"event_youtubetest"
			),
			arrayOf(
				"json_youtube_test_initial_buffer_time",
				"initial_buffer_time",
				"event_youtubetest"
			),
			arrayOf(
				"json_youtube_test_initial_buffer_size",
				"initial_buffer_size",
				"event_youtubetest"
			),
			arrayOf(
				"json_youtube_test_total_buffering_time",
				"total_buffering_time",
				"event_youtubetest"
			),
			arrayOf(
				"json_youtube_test_total_buffering_size",
				"total_buffering_size",
				"event_youtubetest"
			),
			arrayOf(
				"json_youtube_test_rebuffer_count",
				"rebuffer_count",
				"event_youtubetest"
			),
			arrayOf("json_youtube_test_url", "url", "event_youtubetest"),
			arrayOf(
				"json_youtube_test_error_code",
				"error_code",
				"event_youtubetest"
			),
			arrayOf("json_youtube_test_duration", "duration", "event_youtubetest"),
			arrayOf(
				"json_videostream_test_setup_time",
				"setup_time",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_initial_buffer_time",
				"initial_buffer_time",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_initial_buffer_size",
				"initial_buffer_size",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_total_buffering_time",
				"total_buffering_time",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_total_buffering_size",
				"total_buffering_size",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_rebuffer_count",
				"rebuffer_count",
				"event_videostreamtestv2"
			),
			arrayOf("json_videostream_test_url", "url", "event_videostreamtestv2"),
			arrayOf(
				"json_videostream_test_error_code",
				"error_code",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_test_duration",
				"duration",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_videostream_resolution",
				"resolution",
				"event_videostreamtestv2"
			),
			arrayOf(
				"json_dataexperience_test_setup_time",
				"download_setup_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_50kb_time",
				"download_50kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_100k_downloadb_time",
				"download_100kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_250kb_time",
				"download_250kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_500kb_time",
				"download_500kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_1mb_time",
				"download_1mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_2mb_time",
				"download_2mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_4mb_time",
				"download_4mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_8mb_time",
				"download_8mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_16mb_time",
				"download_16mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_dns_time",
				"download_dns_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_error",
				"download_error",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_download_url",
				"download_url",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_50kb_time",
				"upload_50kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_250kb_time",
				"upload_250kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_500kb_time",
				"upload_500kb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_1mb_time",
				"upload_1mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_2mb_time",
				"upload_2mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_4mb_time",
				"upload_4mb_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_dns_time",
				"upload_dns_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_error",
				"upload_error",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_upload_url",
				"upload_url",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_latency",
				"ping_latency",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_jitter",
				"ping_jitter",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_packet_loss",
				"ping_packet_loss",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_dns_time",
				"ping_dns_time",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_error",
				"ping_error",
				"event_dataexperiencetest"
			),
			arrayOf(
				"json_dataexperience_test_ping_url",
				"ping_url",
				"event_dataexperiencetest"
			),
			arrayOf(
				"videostream_session_uid",
				"videostream_session_uid",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_sequence_number",
				"videostream_sequence_number",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_sequence_duation",
				"videostream_sequence_duation",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_sequence_position",
				"videostream_sequence_position",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_media_type",
				"videostream_media_type",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_media_stream_type",
				"videostream_media_stream_type",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_media_duration",
				"videostream_media_duration",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_video_width",
				"videostream_video_width",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_video_height",
				"videostream_video_height",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_video_framerate",
				"videostream_video_framerate",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_video_bitrate",
				"videostream_video_bitrate",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_audio_sampling_rate",
				"videostream_audio_sampling_rate",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_audio_num_of_channels",
				"videostream_audio_num_of_channels",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_audio_bitrate",
				"videostream_audio_bitrate",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_close_reason",
				"videostream_close_reason",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_playback_position",
				"videostream_playback_position",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_average_bitrate",
				"videostream_average_bitrate",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_init_buffer_time",
				"videostream_init_buffer_time",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_init_buffer_size",
				"videostream_init_buffer_size",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_playback_buffer_count",
				"videostream_playback_buffer_count",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_playback_buffer_time",
				"videostream_playback_buffer_time",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_playback_buffer_size",
				"videostream_playback_buffer_size",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_seek_buffer_count",
				"videostream_seek_buffer_count",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_seek_buffer_time",
				"videostream_seek_buffer_time",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_seek_buffer_size",
				"videostream_seek_buffer_size",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_pause_count",
				"videostream_pause_count",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_pause_time",
				"videostream_pause_time",
				"event_videostreamsession"
			),
			arrayOf(
				"videostream_seek_count",
				"videostream_seek_count",
				"event_videostreamsession"
			)
		)
	}
}
