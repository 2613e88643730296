package com.bralatro.mcc.api.types

import android.content.Context
import android.os.Build
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.extensionfunctions.asSha256Hash
import com.bralatro.mcc.api.registration.RegistrationDetails
import com.bralatro.mcc.api.registration.RegistrationManager
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.avroevent.AvroEvent
import java.io.Serializable
import java.util.TimeZone
import kotlin.math.roundToInt

class DataCollection : Serializable {

    /**
     * Builds an AvroEvent from the collection's values and the registration details.
     * Any error is logged and the event filled so far is returned.
     */
    @Suppress("DEPRECATION")
    @Synchronized
    fun toAvroEvent(context: Context): AvroEvent {
        BralatroTools.log(DataCollection::class.java.name, "Converting data collection to an Avro event")
        val avroEvent = AvroEvent()

        // Every assignment below shares one try block, so the first exception stops the rest and
        // the fields after it keep their defaults; the partly filled event is still returned.
        try {
            // Get any further info required
            val registrationManager = RegistrationManager.getInstance(context) as RegistrationManager
            val registrationDetails = registrationManager.registrationDetails as RegistrationDetails

            avroEvent.uid = uid
            avroEvent.utcTimestamp = timestamp
            avroEvent.operatorId = MccServiceSettings.getAppOperator()
            avroEvent.appType = MccServiceSettings.getAppType()
            avroEvent.eventType = parseEventType()

            // Only one event-specific record is attached, chosen by the enum name; an event type
            // not listed here gets no extra record.
            when (avroEvent.eventType.name) {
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

            // toLongOrNull gives null for an empty or non-numeric value, so a malformed identifier
            // clears the numeric field instead of throwing.
            avroEvent.imei = getString("device_id")?.toLongOrNull()
            avroEvent.imeiSv = registrationDetails.imeiSv?.toIntOrNull()
            avroEvent.imsi = getString("subscriber_id")?.toLongOrNull()
            avroEvent.msisdn = getString("msisdn")
            avroEvent.platform = getString("app_platform")
            avroEvent.osVersion = getString("os_version")
            // This is the kernel version reported by the JVM system property, unlike osVersion,
            // which is read from the collected values.
            avroEvent.kernelVersion = System.getProperty("os.version")
            avroEvent.buildNumber = Build.DISPLAY
            avroEvent.appVersion = getString("app_version")
            // getPackageInfo throws if the package cannot be found, which ends the conversion at
            // this point through the catch below.
            avroEvent.hostingAppVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            avroEvent.hostingAppId = context.applicationContext.packageName
            avroEvent.handsetModel = getString("build_model")
            avroEvent.handsetManufacturer = getString("build_manufacturer")
            avroEvent.simMcc = registrationDetails.simMcc
            avroEvent.simMnc = registrationDetails.simMnc
            avroEvent.simSerial = getString("sim_serial_number")
            // A "0" identifier is left unhashed, so subscriberId stays unset rather than carrying
            // the hash of a placeholder; a null value also leaves it null through the safe call.
            if (getString("subscriber_id") != "0")
                avroEvent.subscriberId = getString("subscriber_id")?.asSha256Hash(true)
            if (getString("device_id") != "0")
                avroEvent.deviceId = getString("device_id")?.asSha256Hash(true)
            if (getString("sim_serial_number") != "0")
                avroEvent.simId = getString("sim_serial_number")?.asSha256Hash(true)
            avroEvent.installationId = registrationDetails.installationId
            // Passing null as the default keeps the field null when the key is absent, rather than
            // falling back to false or 0.
            avroEvent.isDualSim = getBoolean("is_dual_sim", null)
            avroEvent.simSlot = getInt("collection_sim_slot", null)
            avroEvent.isVoiceSim = getBoolean("is_voice_sim", null)
            avroEvent.isDataSim = getBoolean("is_data_sim", null)
            avroEvent.primaryDns = getString("primary_dns")
            avroEvent.secondaryDns = getString("secondary_dns")
            // This is the zone offset in milliseconds at the moment of conversion, not when the
            // data was collected, so it includes daylight saving in effect now; for example UTC+1
            // gives 3600000.
            avroEvent.timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis())
            avroEvent.callState = this.getCallState()
            avroEvent.serviceState = this.getServiceState()
            avroEvent.duplexMode = this.parseDuplexMode()
            avroEvent.batteryStatus = this.getBatteryStatus()
            avroEvent.batteryLevel = getInt("battery_level", null)
            // Light and proximity sensor readings are always sent as null.
            avroEvent.sensorLight = null
            avroEvent.sensorProximity = null
            avroEvent.cellNeighbours = this.getCellNeighbours()
            avroEvent.mobileDataState = this.mobileDataState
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
            // Altitude is rounded to a whole number, so 12.5 becomes 13; a missing value stays
            // null.
            avroEvent.gpsLocationAltitude = getDouble("gps_location_alt")?.roundToInt()
            avroEvent.gpsLocationBearing = getInt("gps_location_bearing", null)
            avroEvent.gpsLocationSpeed = getInt("gps_location_speed", null)
            // Accuracy is rounded to the nearest whole number, so 4.4 becomes 4.
            avroEvent.gpsLocationAccuracy = getFloat("gps_location_accuracy")?.roundToInt()
            avroEvent.networkLocationEnabled = getBoolean("network_location_enabled", null)
            avroEvent.networkLocationUtcTimestamp = getLong("network_location_fix_time")
            avroEvent.networkLocationLatitude = getDouble("network_location_lat")
            avroEvent.networkLocationLongitude = getDouble("network_location_lon")
            avroEvent.networkLocationAccuracy = getFloat("network_location_accuracy")?.roundToInt()
            avroEvent.operatorName = getString("network_operator_name")
            avroEvent.servingCellTechnology = this.getServingCellTechnology()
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
            avroEvent.wifiHotspots = this.getWifiHotspots()
            avroEvent.isRoaming = getBoolean("is_roaming", null)
            avroEvent.isVpnEnabled = getBoolean("is_vpn_enabled", null)
            avroEvent.language = getString("device_language")
            avroEvent.locale = getString("device_locale")
            avroEvent.isScreenOn = getBoolean("screen_on", null)
            avroEvent.isWifiCallingActive = getBoolean("is_wifi_calling_active", null)
            // These records are filled for every event type, not only the one chosen above.
            avroEvent.eventAuto = this.createAutoRecord()
            avroEvent.eventNetworkChange = this.parseNetworkChangeRecord()
            avroEvent.eventCall = this.createCallRecord()
        } catch (e: Exception) {
            BralatroTools.logError(DataCollection::class.java.name, e.toString())
        }

        return avroEvent
    }

}
