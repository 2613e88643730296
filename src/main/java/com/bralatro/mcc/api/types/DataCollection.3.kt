package com.bralatro.mcc.api.types

import android.location.Location
import android.location.LocationManager
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.avroevent.CallStateEnum
import com.bralatro.mcc.avroevent.CellNeighbourRecord
import com.bralatro.mcc.avroevent.EventNetworkChangeRecord
import com.bralatro.mcc.avroevent.EventNetworkChangeTypeEnum
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.bralatro.mcc.avroevent.MobileDataNrStateEnum
import com.bralatro.mcc.avroevent.MobileDataStateEnum
import com.bralatro.mcc.avroevent.MobileDataTechnologyEnum
import com.bralatro.mcc.avroevent.ServiceStateEnum
import com.bralatro.mcc.avroevent.ServingCellTechnologyEnum

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray

import model.ShopPopUpOpenCloseModel

class DataCollection : Serializable {
    /**
     * Values are stored under string keys. The enum parsers turn the stored strings into Avro
     * types.
     */
    private var mData: ConcurrentHashMap<String, Any?>? = ConcurrentHashMap()

    /*
    Enum data is stored as strings. The parsers below turn it into the Avro event enum types;
    a value that matches no known constant gives null.
     */

    /* ------ Parse ServingCellTechnologyEnum----------------------------------------------------*/
    private fun parseDataUploadServingCellTechnology(index: Int): ServingCellTechnologyEnum? {
        // The cast throws if the key is missing or holds something other than a JSONArray, and
        // getJSONObject throws when the index is out of range.
        val technologyObject =
            (mData?.get("json_data_upload_points") as JSONArray).getJSONObject(index)
        // This check searches the whole serialized object case-insensitively, so it also matches
        // the word inside a value or a longer key. If the exact key is absent, get() throws.
        if (technologyObject.toString().contains("technology", true)) {
            val technologyString = technologyObject.get("technology")
            // Matching is exact and case-sensitive, so any other spelling gives null.
            if (technologyString == "gsm") return ServingCellTechnologyEnum.T2G
            else if (technologyString == "umts") return ServingCellTechnologyEnum.T3G
            else if (technologyString == "lte") return ServingCellTechnologyEnum.T4G
        }
        return null
    }

    /* ------ Parse CallState   -----------------------------------------------------------------*/
    private fun parseCallState(index: Int): CallStateEnum? {
        // Call state, mobile data state and service state are all read from the video test
        // download points array, using the same index.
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
        val event = EventNetworkChangeRecord()
        // Any type outside these four, including null, gives no record at all rather than a record
        // without a type.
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
        // The stored string is compared in lowercase exactly as written, and each arm reads the
        // value again.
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
                // Unknown event types are logged with their raw value before null is returned.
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
        val time = getLong("gps_location_fix_time", Long.MAX_VALUE)
        val accuracy = getFloat("gps_location_accuracy", Float.MAX_VALUE)
        val lat = getDouble("gps_location_lat", Double.MAX_VALUE)
        val lon = getDouble("gps_location_lon", Double.MAX_VALUE)
        // Every required field uses its type's MAX_VALUE as a "missing" sentinel. A Location is
        // built only when fix time, accuracy, latitude and longitude are all present. For example,
        // if latitude is stored but longitude is absent, lon reads as Double.MAX_VALUE and the
        // method returns null.
        if ((time == null || time != Long.MAX_VALUE) && accuracy != Float.MAX_VALUE
            && lat != Double.MAX_VALUE && lon != Double.MAX_VALUE
        ) {
            val speed = getFloat("gps_location_speed", Float.MAX_VALUE)
            val altitude = getDouble("gps_location_alt", Double.MAX_VALUE)
            val bearing = getFloat("gps_location_bearing", Float.MAX_VALUE)
            // The provider is always reported as GPS, whatever source filled these keys.
            val location = Location(LocationManager.GPS_PROVIDER)
            location.time = time!!
            location.accuracy = accuracy!!
            location.latitude = lat!!
            location.longitude = lon!!
            // Speed, altitude and bearing are optional, so when one is absent the Location keeps
            // its default for that field.
            if (speed != Float.MAX_VALUE) location.speed = speed!!
            if (altitude != Double.MAX_VALUE) location.altitude = altitude!!
            if (bearing != Float.MAX_VALUE) location.bearing = bearing!!
            return location
        }
        return null
    }

    /* ------ Parse Service State   --------------------------------------------------------*/
    private fun parseServiceState(index: Int): ServiceStateEnum? {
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
        val nrState = get("nr_state")
        // NR state is matched in uppercase, unlike the lowercase JSON-backed states above.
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
        // These are the uppercase network type names, and anything unlisted, such as null, gives
        // null.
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
        // Any failed cast or conversion discards the whole list and returns an empty one, never a
        // partial list.
        try {
            // A null or missing entry gives an empty list, not null.
            if (get("cell_neighbours") == null) return emptyList()
            val parsedcells = ArrayList<CellNeighbourRecord>()
            val cells =
                get("cell_neighbours") as ArrayList<ShopPopUpOpenCloseModel>
            for (value: ShopPopUpOpenCloseModel in cells) {
                val parsedcell = CellNeighbourRecord()
                val cid = value.cid
                // Cid is widened to Long for the sign check and then narrowed to Int, which keeps
                // only the low 32 bits of the value.
                if (cid != null && cid.toLong() >= 0) parsedcell.cid =
                    cid.toLong().toInt()
                val lac = value.lac
                if (lac != null && lac.toInt() >= 0) parsedcell.lac =
                    lac.toInt()
                val rnc = value.rnc
                // Rnc, bsic, snr and arfcn must be strictly positive, so zero is dropped. Lac,
                // psc, tac, pci and rxqual accept zero.
                if (rnc != null && rnc.toInt() > 0) parsedcell.rnc =
                    rnc.toInt()
                val signal = value.signal
                // Signal is kept only when it lies strictly between -200 and -1. For example, -85
                // is kept, while -1 and -200 are left unset on the record.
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
                // Rsrq can legitimately be negative, so only Integer.MIN_VALUE is treated as "not
                // available".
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
                // A record is added for every entry, even when all of its fields were filtered
                // out.
                parsedcells.add(parsedcell)
            }
            return parsedcells
        } catch (e: Exception) {
            return emptyList()
        }
    }
}
