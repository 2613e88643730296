/**
 * Schema-generated record (Avro specific compiler form), written by hand from its callers: one collected event as uploaded, with the device, network and location state and the record of its event type.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class AvroEvent extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 507473449577161816L;

  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"AvroEvent\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"uid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"operator_id\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"app_type\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"event_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"AUTO\",\"MARKED\",\"SPEEDTEST\",\"CALL\",\"WIFI\",\"VIDEOSTREAMTEST\",\"HTTPPAGELOAD\",\"NETWORKCHANGE\",\"SMS\",\"SMSTEST\",\"TESTGROUP\",\"EMAILTEST\",\"YOUTUBETEST\",\"DATAEXPERIENCETEST\",\"VIDEOSTREAMSESSION\"]}],\"default\":null},{\"name\":\"event_speedtest\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventSpeedtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"downlink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_uploaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_upload_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"upload_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ping_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_multithreaded\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"download_error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}],\"default\":null},{\"name\":\"upload_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"ping_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"download_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventSpeedtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"upload_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":\"EventSpeedtestPointRecord\"}],\"default\":null}]}],\"default\":null},{\"name\":\"event_videostreamtest\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventVideostreamtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_min\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}],\"default\":null},{\"name\":\"tests\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"play_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"resolution\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_count\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",\"ServiceStateEnum\"],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",\"ServingCellTechnologyEnum\"],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",\"MobileDataStateEnum\"],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",\"CallStateEnum\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null}]}],\"default\":null},{\"name\":\"event_videostreamsession\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventVideoStreamSessionRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"session_uid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"sequence_number\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_position\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionSequencePositionEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"START\",\"PROGRESS\",\"END\"]}],\"default\":null},{\"name\":\"media_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"AUDIO\",\"VIDEO\",\"AUDIO_VIDEO\"]}],\"default\":null},{\"name\":\"media_stream_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaStreamTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"ON_DEMAND\",\"LIVE\"]}],\"default\":null},{\"name\":\"media_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_width\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_height\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_framerate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_sampling_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_num_of_channels\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"close_reason\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionCloseReasonEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"QUIT\",\"END_OF_CONTENT\",\"NETWORK_ERROR\",\"OTHER\"]}],\"default\":null},{\"name\":\"playback_position\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"average_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null}]}],\"default\":null},{\"name\":\"event_httppageload\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventHttppageloadRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"data_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_error\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",\"HttpErrorCodeEnum\"],\"default\":null}]}}],\"default\":null},{\"name\":\"event_dataexperiencetest\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventDataExperienceTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"download_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"upload_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ping_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_error\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"upload_error\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"ping_error\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"connection_setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_latency_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_jitter_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_packet_loss\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_50_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_100_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_250_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_500_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_1_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_2_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_4_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_8_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_16_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_50_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_250_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_500_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_1_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_2_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_4_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null}]}],\"default\":null},{\"name\":\"imei\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"imei_sv\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"imsi\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"msisdn\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"platform\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"os_version\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"kernel_version\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"build_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"app_version\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"hosting_app_version\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"hosting_app_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"handset_model\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"handset_manufacturer\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"sim_mcc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sim_mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sim_serial\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"subscriber_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"device_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"sim_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"installation_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"is_dual_sim\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"sim_slot\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_voice_sim\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"is_data_sim\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"primary_dns\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"secondary_dns\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"time_zone\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",\"CallStateEnum\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",\"ServiceStateEnum\"],\"default\":null},{\"name\":\"duplex_mode\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"DuplexModeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"UNKNOWN\",\"FDD\",\"TDD\"]}],\"default\":null},{\"name\":\"battery_status\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"BatteryStatusEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"FULL\",\"FULL_AC\",\"FULL_USB\",\"CHARGING\",\"CHARGING_AC\",\"CHARGING_USB\",\"DISCHARGING\"]}],\"default\":null},{\"name\":\"battery_level\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sensor_light\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sensor_proximity\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cell_neighbours\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"CellNeighbourRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"arfcn\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ecno\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ecio\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"snr\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rsrq\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"psc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rxqual\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"tac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"bsic\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pci\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",\"MobileDataStateEnum\"],\"default\":null},{\"name\":\"mobile_data_technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataTechnologyEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"GPRS\",\"EDGE\",\"UMTS\",\"HSDPA\",\"CDMA\",\"SIP\",\"EVDO_REV0\",\"EVDO_REVA\",\"EVDO_REVB\",\"X1RTT\",\"HSUPA\",\"HSPA\",\"IDEN\",\"LTE\",\"EHRPD\",\"HSPAP\",\"NR\"]}],\"default\":null},{\"name\":\"mobile_data_apn\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"mobile_data_up_bw_kbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mobile_data_down_bw_kbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mobile_data_nr_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataNrStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"CONNECTED\",\"AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"wifi_up_bw_kbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_down_bw_kbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_tx_mbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_rx_mbps\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"gps_location_enabled\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"gps_location_utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"gps_location_latitude\",\"type\":[\"null\",\"double\"],\"default\":null},{\"name\":\"gps_location_longitude\",\"type\":[\"null\",\"double\"],\"default\":null},{\"name\":\"gps_location_altitude\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"gps_location_bearing\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"gps_location_speed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"gps_location_accuracy\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"network_location_enabled\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"network_location_utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"network_location_latitude\",\"type\":[\"null\",\"double\"],\"default\":null},{\"name\":\"network_location_longitude\",\"type\":[\"null\",\"double\"],\"default\":null},{\"name\":\"network_location_accuracy\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"operator_name\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"serving_cell_technology\",\"type\":[\"null\",\"ServingCellTechnologyEnum\"],\"default\":null},{\"name\":\"serving_cell_arfcn\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_ecno\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_snr\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_ta\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_rsrq\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_psc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_rxqual\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_rac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_rnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_tac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_bsic\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_pci\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_mcc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"serving_cell_bandwidth\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"WifiStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"UNAVAILABLE\",\"DISABLED\"]}],\"default\":null},{\"name\":\"wifi_hotspots\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"WifiHotspotRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"is_connected\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"bssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_security\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"WifiSecurityEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"OPEN\",\"WEP\",\"WPA\"]}],\"default\":null},{\"name\":\"frequency_band\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"is_roaming\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"is_vpn_enabled\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"language\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"locale\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"is_screen_on\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"is_wifi_calling_active\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"event_auto\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventAutoRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventAutoTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_DATA_START\",\"NO_DATA_END\",\"NO_SERVICE_START\",\"NO_SERVICE_END\",\"ROAMING_START\",\"ROAMING_END\",\"EMERGENCY_SERVICE_START\",\"EMERGENCY_SERVICE_END\"]}],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null}]}],\"default\":null},{\"name\":\"event_network_change\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventNetworkChangeRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventNetworkChangeTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"SIGNAL_CHANGE\",\"CELL_CHANGE\",\"MNC_CHANGE\",\"FIRST_ROAMING_INTERNET\"]}],\"default\":null}]}],\"default\":null},{\"name\":\"event_call\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"EventCallRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventCallTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"CALL_START\",\"CALL_END_SUCCESS\",\"CALL_END_DROPPED\",\"CALL_SETUP_FAIL\",\"CALL_END_PROBLEM\"]}],\"default\":null},{\"name\":\"call_setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"incoming_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"outgoing_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"modem_error_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"call_cause_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"redial_attempts\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"csfb_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lte_return_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_wifi_call\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventCallPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",\"ServiceStateEnum\"],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",\"ServingCellTechnologyEnum\"],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",\"MobileDataStateEnum\"],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",\"CallStateEnum\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mos_score\",\"type\":[\"null\",\"float\"],\"default\":null},{\"name\":\"ping\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null}]}],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  private static final SpecificData MODEL$ = new SpecificData();

  private static final BinaryMessageEncoder<AvroEvent> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<AvroEvent> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /** Return the BinaryMessageEncoder instance used by this class. */
  public static BinaryMessageEncoder<AvroEvent> getEncoder() { return ENCODER; }

  /** Return the BinaryMessageDecoder instance used by this class. */
  public static BinaryMessageDecoder<AvroEvent> getDecoder() { return DECODER; }

  /** Create a new BinaryMessageDecoder instance for this class that uses the specified SchemaStore. */
  public static BinaryMessageDecoder<AvroEvent> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /** Serializes this AvroEvent to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException { return ENCODER.encode(this); }

  /** Deserializes a AvroEvent from a ByteBuffer. */
  public static AvroEvent fromByteBuffer(java.nio.ByteBuffer b) throws java.io.IOException { return DECODER.decode(b); }

  private java.lang.CharSequence uid;
  private java.lang.Long utcTimestamp;
  private java.lang.Integer operatorId;
  private java.lang.CharSequence appType;
  private com.bralatro.mcc.avroevent.EventTypeEnum eventType;
  private com.bralatro.mcc.avroevent.EventSpeedtestRecord eventSpeedtest;
  private com.bralatro.mcc.avroevent.EventVideostreamtestRecord eventVideostreamtest;
  private com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord eventVideostreamsession;
  private java.util.List<com.bralatro.mcc.avroevent.EventHttppageloadRecord> eventHttppageload;
  private com.bralatro.mcc.avroevent.EventDataExperienceTestRecord eventDataexperiencetest;
  private java.lang.Long imei;
  private java.lang.Integer imeiSv;
  private java.lang.Long imsi;
  private java.lang.CharSequence msisdn;
  private java.lang.CharSequence platform;
  private java.lang.CharSequence osVersion;
  private java.lang.CharSequence kernelVersion;
  private java.lang.CharSequence buildNumber;
  private java.lang.CharSequence appVersion;
  private java.lang.CharSequence hostingAppVersion;
  private java.lang.CharSequence hostingAppId;
  private java.lang.CharSequence handsetModel;
  private java.lang.CharSequence handsetManufacturer;
  private java.lang.Integer simMcc;
  private java.lang.Integer simMnc;
  private java.lang.CharSequence simSerial;
  private java.lang.CharSequence subscriberId;
  private java.lang.CharSequence deviceId;
  private java.lang.CharSequence simId;
  private java.lang.CharSequence installationId;
  private java.lang.Boolean isDualSim;
  private java.lang.Integer simSlot;
  private java.lang.Boolean isVoiceSim;
  private java.lang.Boolean isDataSim;
  private java.lang.CharSequence primaryDns;
  private java.lang.CharSequence secondaryDns;
  private java.lang.Integer timeZone;
  private com.bralatro.mcc.avroevent.CallStateEnum callState;
  private com.bralatro.mcc.avroevent.ServiceStateEnum serviceState;
  private com.bralatro.mcc.avroevent.DuplexModeEnum duplexMode;
  private com.bralatro.mcc.avroevent.BatteryStatusEnum batteryStatus;
  private java.lang.Integer batteryLevel;
  private java.lang.Integer sensorLight;
  private java.lang.Integer sensorProximity;
  private java.util.List<com.bralatro.mcc.avroevent.CellNeighbourRecord> cellNeighbours;
  private com.bralatro.mcc.avroevent.MobileDataStateEnum mobileDataState;
  private com.bralatro.mcc.avroevent.MobileDataTechnologyEnum mobileDataTechnology;
  private java.lang.CharSequence mobileDataApn;
  private java.lang.Integer mobileDataUpBwKbps;
  private java.lang.Integer mobileDataDownBwKbps;
  private com.bralatro.mcc.avroevent.MobileDataNrStateEnum mobileDataNrState;
  private java.lang.Integer wifiUpBwKbps;
  private java.lang.Integer wifiDownBwKbps;
  private java.lang.Integer wifiTxMbps;
  private java.lang.Integer wifiRxMbps;
  private java.lang.Boolean gpsLocationEnabled;
  private java.lang.Long gpsLocationUtcTimestamp;
  private java.lang.Double gpsLocationLatitude;
  private java.lang.Double gpsLocationLongitude;
  private java.lang.Integer gpsLocationAltitude;
  private java.lang.Integer gpsLocationBearing;
  private java.lang.Integer gpsLocationSpeed;
  private java.lang.Integer gpsLocationAccuracy;
  private java.lang.Boolean networkLocationEnabled;
  private java.lang.Long networkLocationUtcTimestamp;
  private java.lang.Double networkLocationLatitude;
  private java.lang.Double networkLocationLongitude;
  private java.lang.Integer networkLocationAccuracy;
  private java.lang.CharSequence operatorName;
  private com.bralatro.mcc.avroevent.ServingCellTechnologyEnum servingCellTechnology;
  private java.lang.Integer servingCellArfcn;
  private java.lang.Integer servingCellSignal;
  private java.lang.Integer servingCellEcno;
  private java.lang.Integer servingCellSnr;
  private java.lang.Integer servingCellTa;
  private java.lang.Integer servingCellRsrq;
  private java.lang.Integer servingCellPsc;
  private java.lang.Integer servingCellRxqual;
  private java.lang.Integer servingCellRac;
  private java.lang.Integer servingCellRnc;
  private java.lang.Integer servingCellTac;
  private java.lang.Integer servingCellBsic;
  private java.lang.Integer servingCellCid;
  private java.lang.Integer servingCellPci;
  private java.lang.Integer servingCellLac;
  private java.lang.Integer servingCellMcc;
  private java.lang.Integer servingCellMnc;
  private java.lang.Integer servingCellBandwidth;
  private com.bralatro.mcc.avroevent.WifiStateEnum wifiState;
  private java.util.List<com.bralatro.mcc.avroevent.WifiHotspotRecord> wifiHotspots;
  private java.lang.Boolean isRoaming;
  private java.lang.Boolean isVpnEnabled;
  private java.lang.CharSequence language;
  private java.lang.CharSequence locale;
  private java.lang.Boolean isScreenOn;
  private java.lang.Boolean isWifiCallingActive;
  private com.bralatro.mcc.avroevent.EventAutoRecord eventAuto;
  private com.bralatro.mcc.avroevent.EventNetworkChangeRecord eventNetworkChange;
  private com.bralatro.mcc.avroevent.EventCallRecord eventCall;

  /** Default constructor: every field is null. */
  public AvroEvent() {}

  public SpecificData getSpecificData() { return MODEL$; }
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return uid;
    case 1: return utcTimestamp;
    case 2: return operatorId;
    case 3: return appType;
    case 4: return eventType;
    case 5: return eventSpeedtest;
    case 6: return eventVideostreamtest;
    case 7: return eventVideostreamsession;
    case 8: return eventHttppageload;
    case 9: return eventDataexperiencetest;
    case 10: return imei;
    case 11: return imeiSv;
    case 12: return imsi;
    case 13: return msisdn;
    case 14: return platform;
    case 15: return osVersion;
    case 16: return kernelVersion;
    case 17: return buildNumber;
    case 18: return appVersion;
    case 19: return hostingAppVersion;
    case 20: return hostingAppId;
    case 21: return handsetModel;
    case 22: return handsetManufacturer;
    case 23: return simMcc;
    case 24: return simMnc;
    case 25: return simSerial;
    case 26: return subscriberId;
    case 27: return deviceId;
    case 28: return simId;
    case 29: return installationId;
    case 30: return isDualSim;
    case 31: return simSlot;
    case 32: return isVoiceSim;
    case 33: return isDataSim;
    case 34: return primaryDns;
    case 35: return secondaryDns;
    case 36: return timeZone;
    case 37: return callState;
    case 38: return serviceState;
    case 39: return duplexMode;
    case 40: return batteryStatus;
    case 41: return batteryLevel;
    case 42: return sensorLight;
    case 43: return sensorProximity;
    case 44: return cellNeighbours;
    case 45: return mobileDataState;
    case 46: return mobileDataTechnology;
    case 47: return mobileDataApn;
    case 48: return mobileDataUpBwKbps;
    case 49: return mobileDataDownBwKbps;
    case 50: return mobileDataNrState;
    case 51: return wifiUpBwKbps;
    case 52: return wifiDownBwKbps;
    case 53: return wifiTxMbps;
    case 54: return wifiRxMbps;
    case 55: return gpsLocationEnabled;
    case 56: return gpsLocationUtcTimestamp;
    case 57: return gpsLocationLatitude;
    case 58: return gpsLocationLongitude;
    case 59: return gpsLocationAltitude;
    case 60: return gpsLocationBearing;
    case 61: return gpsLocationSpeed;
    case 62: return gpsLocationAccuracy;
    case 63: return networkLocationEnabled;
    case 64: return networkLocationUtcTimestamp;
    case 65: return networkLocationLatitude;
    case 66: return networkLocationLongitude;
    case 67: return networkLocationAccuracy;
    case 68: return operatorName;
    case 69: return servingCellTechnology;
    case 70: return servingCellArfcn;
    case 71: return servingCellSignal;
    case 72: return servingCellEcno;
    case 73: return servingCellSnr;
    case 74: return servingCellTa;
    case 75: return servingCellRsrq;
    case 76: return servingCellPsc;
    case 77: return servingCellRxqual;
    case 78: return servingCellRac;
    case 79: return servingCellRnc;
    case 80: return servingCellTac;
    case 81: return servingCellBsic;
    case 82: return servingCellCid;
    case 83: return servingCellPci;
    case 84: return servingCellLac;
    case 85: return servingCellMcc;
    case 86: return servingCellMnc;
    case 87: return servingCellBandwidth;
    case 88: return wifiState;
    case 89: return wifiHotspots;
    case 90: return isRoaming;
    case 91: return isVpnEnabled;
    case 92: return language;
    case 93: return locale;
    case 94: return isScreenOn;
    case 95: return isWifiCallingActive;
    case 96: return eventAuto;
    case 97: return eventNetworkChange;
    case 98: return eventCall;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: uid = (java.lang.CharSequence)value$; break;
    case 1: utcTimestamp = (java.lang.Long)value$; break;
    case 2: operatorId = (java.lang.Integer)value$; break;
    case 3: appType = (java.lang.CharSequence)value$; break;
    case 4: eventType = (com.bralatro.mcc.avroevent.EventTypeEnum)value$; break;
    case 5: eventSpeedtest = (com.bralatro.mcc.avroevent.EventSpeedtestRecord)value$; break;
    case 6: eventVideostreamtest = (com.bralatro.mcc.avroevent.EventVideostreamtestRecord)value$; break;
    case 7: eventVideostreamsession = (com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord)value$; break;
    case 8: eventHttppageload = (java.util.List<com.bralatro.mcc.avroevent.EventHttppageloadRecord>)value$; break;
    case 9: eventDataexperiencetest = (com.bralatro.mcc.avroevent.EventDataExperienceTestRecord)value$; break;
    case 10: imei = (java.lang.Long)value$; break;
    case 11: imeiSv = (java.lang.Integer)value$; break;
    case 12: imsi = (java.lang.Long)value$; break;
    case 13: msisdn = (java.lang.CharSequence)value$; break;
    case 14: platform = (java.lang.CharSequence)value$; break;
    case 15: osVersion = (java.lang.CharSequence)value$; break;
    case 16: kernelVersion = (java.lang.CharSequence)value$; break;
    case 17: buildNumber = (java.lang.CharSequence)value$; break;
    case 18: appVersion = (java.lang.CharSequence)value$; break;
    case 19: hostingAppVersion = (java.lang.CharSequence)value$; break;
    case 20: hostingAppId = (java.lang.CharSequence)value$; break;
    case 21: handsetModel = (java.lang.CharSequence)value$; break;
    case 22: handsetManufacturer = (java.lang.CharSequence)value$; break;
    case 23: simMcc = (java.lang.Integer)value$; break;
    case 24: simMnc = (java.lang.Integer)value$; break;
    case 25: simSerial = (java.lang.CharSequence)value$; break;
    case 26: subscriberId = (java.lang.CharSequence)value$; break;
    case 27: deviceId = (java.lang.CharSequence)value$; break;
    case 28: simId = (java.lang.CharSequence)value$; break;
    case 29: installationId = (java.lang.CharSequence)value$; break;
    case 30: isDualSim = (java.lang.Boolean)value$; break;
    case 31: simSlot = (java.lang.Integer)value$; break;
    case 32: isVoiceSim = (java.lang.Boolean)value$; break;
    case 33: isDataSim = (java.lang.Boolean)value$; break;
    case 34: primaryDns = (java.lang.CharSequence)value$; break;
    case 35: secondaryDns = (java.lang.CharSequence)value$; break;
    case 36: timeZone = (java.lang.Integer)value$; break;
    case 37: callState = (com.bralatro.mcc.avroevent.CallStateEnum)value$; break;
    case 38: serviceState = (com.bralatro.mcc.avroevent.ServiceStateEnum)value$; break;
    case 39: duplexMode = (com.bralatro.mcc.avroevent.DuplexModeEnum)value$; break;
    case 40: batteryStatus = (com.bralatro.mcc.avroevent.BatteryStatusEnum)value$; break;
    case 41: batteryLevel = (java.lang.Integer)value$; break;
    case 42: sensorLight = (java.lang.Integer)value$; break;
    case 43: sensorProximity = (java.lang.Integer)value$; break;
    case 44: cellNeighbours = (java.util.List<com.bralatro.mcc.avroevent.CellNeighbourRecord>)value$; break;
    case 45: mobileDataState = (com.bralatro.mcc.avroevent.MobileDataStateEnum)value$; break;
    case 46: mobileDataTechnology = (com.bralatro.mcc.avroevent.MobileDataTechnologyEnum)value$; break;
    case 47: mobileDataApn = (java.lang.CharSequence)value$; break;
    case 48: mobileDataUpBwKbps = (java.lang.Integer)value$; break;
    case 49: mobileDataDownBwKbps = (java.lang.Integer)value$; break;
    case 50: mobileDataNrState = (com.bralatro.mcc.avroevent.MobileDataNrStateEnum)value$; break;
    case 51: wifiUpBwKbps = (java.lang.Integer)value$; break;
    case 52: wifiDownBwKbps = (java.lang.Integer)value$; break;
    case 53: wifiTxMbps = (java.lang.Integer)value$; break;
    case 54: wifiRxMbps = (java.lang.Integer)value$; break;
    case 55: gpsLocationEnabled = (java.lang.Boolean)value$; break;
    case 56: gpsLocationUtcTimestamp = (java.lang.Long)value$; break;
    case 57: gpsLocationLatitude = (java.lang.Double)value$; break;
    case 58: gpsLocationLongitude = (java.lang.Double)value$; break;
    case 59: gpsLocationAltitude = (java.lang.Integer)value$; break;
    case 60: gpsLocationBearing = (java.lang.Integer)value$; break;
    case 61: gpsLocationSpeed = (java.lang.Integer)value$; break;
    case 62: gpsLocationAccuracy = (java.lang.Integer)value$; break;
    case 63: networkLocationEnabled = (java.lang.Boolean)value$; break;
    case 64: networkLocationUtcTimestamp = (java.lang.Long)value$; break;
    case 65: networkLocationLatitude = (java.lang.Double)value$; break;
    case 66: networkLocationLongitude = (java.lang.Double)value$; break;
    case 67: networkLocationAccuracy = (java.lang.Integer)value$; break;
    case 68: operatorName = (java.lang.CharSequence)value$; break;
    case 69: servingCellTechnology = (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum)value$; break;
    case 70: servingCellArfcn = (java.lang.Integer)value$; break;
    case 71: servingCellSignal = (java.lang.Integer)value$; break;
    case 72: servingCellEcno = (java.lang.Integer)value$; break;
    case 73: servingCellSnr = (java.lang.Integer)value$; break;
    case 74: servingCellTa = (java.lang.Integer)value$; break;
    case 75: servingCellRsrq = (java.lang.Integer)value$; break;
    case 76: servingCellPsc = (java.lang.Integer)value$; break;
    case 77: servingCellRxqual = (java.lang.Integer)value$; break;
    case 78: servingCellRac = (java.lang.Integer)value$; break;
    case 79: servingCellRnc = (java.lang.Integer)value$; break;
    case 80: servingCellTac = (java.lang.Integer)value$; break;
    case 81: servingCellBsic = (java.lang.Integer)value$; break;
    case 82: servingCellCid = (java.lang.Integer)value$; break;
    case 83: servingCellPci = (java.lang.Integer)value$; break;
    case 84: servingCellLac = (java.lang.Integer)value$; break;
    case 85: servingCellMcc = (java.lang.Integer)value$; break;
    case 86: servingCellMnc = (java.lang.Integer)value$; break;
    case 87: servingCellBandwidth = (java.lang.Integer)value$; break;
    case 88: wifiState = (com.bralatro.mcc.avroevent.WifiStateEnum)value$; break;
    case 89: wifiHotspots = (java.util.List<com.bralatro.mcc.avroevent.WifiHotspotRecord>)value$; break;
    case 90: isRoaming = (java.lang.Boolean)value$; break;
    case 91: isVpnEnabled = (java.lang.Boolean)value$; break;
    case 92: language = (java.lang.CharSequence)value$; break;
    case 93: locale = (java.lang.CharSequence)value$; break;
    case 94: isScreenOn = (java.lang.Boolean)value$; break;
    case 95: isWifiCallingActive = (java.lang.Boolean)value$; break;
    case 96: eventAuto = (com.bralatro.mcc.avroevent.EventAutoRecord)value$; break;
    case 97: eventNetworkChange = (com.bralatro.mcc.avroevent.EventNetworkChangeRecord)value$; break;
    case 98: eventCall = (com.bralatro.mcc.avroevent.EventCallRecord)value$; break;
    default: throw new IndexOutOfBoundsException("Invalid index: " + field$);
    }
  }

  /** Gets the value of the 'uid' field. */
  public java.lang.CharSequence getUid() { return uid; }

  /** Sets the value of the 'uid' field. */
  public void setUid(java.lang.CharSequence value) { this.uid = value; }

  /** Gets the value of the 'utcTimestamp' field. */
  public java.lang.Long getUtcTimestamp() { return utcTimestamp; }

  /** Sets the value of the 'utcTimestamp' field. */
  public void setUtcTimestamp(java.lang.Long value) { this.utcTimestamp = value; }

  /** Gets the value of the 'operatorId' field. */
  public java.lang.Integer getOperatorId() { return operatorId; }

  /** Sets the value of the 'operatorId' field. */
  public void setOperatorId(java.lang.Integer value) { this.operatorId = value; }

  /** Gets the value of the 'appType' field. */
  public java.lang.CharSequence getAppType() { return appType; }

  /** Sets the value of the 'appType' field. */
  public void setAppType(java.lang.CharSequence value) { this.appType = value; }

  /** Gets the value of the 'eventType' field. */
  public com.bralatro.mcc.avroevent.EventTypeEnum getEventType() { return eventType; }

  /** Sets the value of the 'eventType' field. */
  public void setEventType(com.bralatro.mcc.avroevent.EventTypeEnum value) { this.eventType = value; }

  /** Gets the value of the 'eventSpeedtest' field. */
  public com.bralatro.mcc.avroevent.EventSpeedtestRecord getEventSpeedtest() { return eventSpeedtest; }

  /** Sets the value of the 'eventSpeedtest' field. */
  public void setEventSpeedtest(com.bralatro.mcc.avroevent.EventSpeedtestRecord value) { this.eventSpeedtest = value; }

  /** Gets the value of the 'eventVideostreamtest' field. */
  public com.bralatro.mcc.avroevent.EventVideostreamtestRecord getEventVideostreamtest() { return eventVideostreamtest; }

  /** Sets the value of the 'eventVideostreamtest' field. */
  public void setEventVideostreamtest(com.bralatro.mcc.avroevent.EventVideostreamtestRecord value) { this.eventVideostreamtest = value; }

  /** Gets the value of the 'eventVideostreamsession' field. */
  public com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord getEventVideostreamsession() { return eventVideostreamsession; }

  /** Sets the value of the 'eventVideostreamsession' field. */
  public void setEventVideostreamsession(com.bralatro.mcc.avroevent.EventVideoStreamSessionRecord value) { this.eventVideostreamsession = value; }

  /** Gets the value of the 'eventHttppageload' field. */
  public java.util.List<com.bralatro.mcc.avroevent.EventHttppageloadRecord> getEventHttppageload() { return eventHttppageload; }

  /** Sets the value of the 'eventHttppageload' field. */
  public void setEventHttppageload(java.util.List<com.bralatro.mcc.avroevent.EventHttppageloadRecord> value) { this.eventHttppageload = value; }

  /** Gets the value of the 'eventDataexperiencetest' field. */
  public com.bralatro.mcc.avroevent.EventDataExperienceTestRecord getEventDataexperiencetest() { return eventDataexperiencetest; }

  /** Sets the value of the 'eventDataexperiencetest' field. */
  public void setEventDataexperiencetest(com.bralatro.mcc.avroevent.EventDataExperienceTestRecord value) { this.eventDataexperiencetest = value; }

  /** Gets the value of the 'imei' field. */
  public java.lang.Long getImei() { return imei; }

  /** Sets the value of the 'imei' field. */
  public void setImei(java.lang.Long value) { this.imei = value; }

  /** Gets the value of the 'imeiSv' field. */
  public java.lang.Integer getImeiSv() { return imeiSv; }

  /** Sets the value of the 'imeiSv' field. */
  public void setImeiSv(java.lang.Integer value) { this.imeiSv = value; }

  /** Gets the value of the 'imsi' field. */
  public java.lang.Long getImsi() { return imsi; }

  /** Sets the value of the 'imsi' field. */
  public void setImsi(java.lang.Long value) { this.imsi = value; }

  /** Gets the value of the 'msisdn' field. */
  public java.lang.CharSequence getMsisdn() { return msisdn; }

  /** Sets the value of the 'msisdn' field. */
  public void setMsisdn(java.lang.CharSequence value) { this.msisdn = value; }

  /** Gets the value of the 'platform' field. */
  public java.lang.CharSequence getPlatform() { return platform; }

  /** Sets the value of the 'platform' field. */
  public void setPlatform(java.lang.CharSequence value) { this.platform = value; }

  /** Gets the value of the 'osVersion' field. */
  public java.lang.CharSequence getOsVersion() { return osVersion; }

  /** Sets the value of the 'osVersion' field. */
  public void setOsVersion(java.lang.CharSequence value) { this.osVersion = value; }

  /** Gets the value of the 'kernelVersion' field. */
  public java.lang.CharSequence getKernelVersion() { return kernelVersion; }

  /** Sets the value of the 'kernelVersion' field. */
  public void setKernelVersion(java.lang.CharSequence value) { this.kernelVersion = value; }

  /** Gets the value of the 'buildNumber' field. */
  public java.lang.CharSequence getBuildNumber() { return buildNumber; }

  /** Sets the value of the 'buildNumber' field. */
  public void setBuildNumber(java.lang.CharSequence value) { this.buildNumber = value; }

  /** Gets the value of the 'appVersion' field. */
  public java.lang.CharSequence getAppVersion() { return appVersion; }

  /** Sets the value of the 'appVersion' field. */
  public void setAppVersion(java.lang.CharSequence value) { this.appVersion = value; }

  /** Gets the value of the 'hostingAppVersion' field. */
  public java.lang.CharSequence getHostingAppVersion() { return hostingAppVersion; }

  /** Sets the value of the 'hostingAppVersion' field. */
  public void setHostingAppVersion(java.lang.CharSequence value) { this.hostingAppVersion = value; }

  /** Gets the value of the 'hostingAppId' field. */
  public java.lang.CharSequence getHostingAppId() { return hostingAppId; }

  /** Sets the value of the 'hostingAppId' field. */
  public void setHostingAppId(java.lang.CharSequence value) { this.hostingAppId = value; }

  /** Gets the value of the 'handsetModel' field. */
  public java.lang.CharSequence getHandsetModel() { return handsetModel; }

  /** Sets the value of the 'handsetModel' field. */
  public void setHandsetModel(java.lang.CharSequence value) { this.handsetModel = value; }

  /** Gets the value of the 'handsetManufacturer' field. */
  public java.lang.CharSequence getHandsetManufacturer() { return handsetManufacturer; }

  /** Sets the value of the 'handsetManufacturer' field. */
  public void setHandsetManufacturer(java.lang.CharSequence value) { this.handsetManufacturer = value; }

  /** Gets the value of the 'simMcc' field. */
  public java.lang.Integer getSimMcc() { return simMcc; }

  /** Sets the value of the 'simMcc' field. */
  public void setSimMcc(java.lang.Integer value) { this.simMcc = value; }

  /** Gets the value of the 'simMnc' field. */
  public java.lang.Integer getSimMnc() { return simMnc; }

  /** Sets the value of the 'simMnc' field. */
  public void setSimMnc(java.lang.Integer value) { this.simMnc = value; }

  /** Gets the value of the 'simSerial' field. */
  public java.lang.CharSequence getSimSerial() { return simSerial; }

  /** Sets the value of the 'simSerial' field. */
  public void setSimSerial(java.lang.CharSequence value) { this.simSerial = value; }

  /** Gets the value of the 'subscriberId' field. */
  public java.lang.CharSequence getSubscriberId() { return subscriberId; }

  /** Sets the value of the 'subscriberId' field. */
  public void setSubscriberId(java.lang.CharSequence value) { this.subscriberId = value; }

  /** Gets the value of the 'deviceId' field. */
  public java.lang.CharSequence getDeviceId() { return deviceId; }

  /** Sets the value of the 'deviceId' field. */
  public void setDeviceId(java.lang.CharSequence value) { this.deviceId = value; }

  /** Gets the value of the 'simId' field. */
  public java.lang.CharSequence getSimId() { return simId; }

  /** Sets the value of the 'simId' field. */
  public void setSimId(java.lang.CharSequence value) { this.simId = value; }

  /** Gets the value of the 'installationId' field. */
  public java.lang.CharSequence getInstallationId() { return installationId; }

  /** Sets the value of the 'installationId' field. */
  public void setInstallationId(java.lang.CharSequence value) { this.installationId = value; }

  /** Gets the value of the 'isDualSim' field. */
  public java.lang.Boolean getIsDualSim() { return isDualSim; }

  /** Sets the value of the 'isDualSim' field. */
  public void setIsDualSim(java.lang.Boolean value) { this.isDualSim = value; }

  /** Gets the value of the 'simSlot' field. */
  public java.lang.Integer getSimSlot() { return simSlot; }

  /** Sets the value of the 'simSlot' field. */
  public void setSimSlot(java.lang.Integer value) { this.simSlot = value; }

  /** Gets the value of the 'isVoiceSim' field. */
  public java.lang.Boolean getIsVoiceSim() { return isVoiceSim; }

  /** Sets the value of the 'isVoiceSim' field. */
  public void setIsVoiceSim(java.lang.Boolean value) { this.isVoiceSim = value; }

  /** Gets the value of the 'isDataSim' field. */
  public java.lang.Boolean getIsDataSim() { return isDataSim; }

  /** Sets the value of the 'isDataSim' field. */
  public void setIsDataSim(java.lang.Boolean value) { this.isDataSim = value; }

  /** Gets the value of the 'primaryDns' field. */
  public java.lang.CharSequence getPrimaryDns() { return primaryDns; }

  /** Sets the value of the 'primaryDns' field. */
  public void setPrimaryDns(java.lang.CharSequence value) { this.primaryDns = value; }

  /** Gets the value of the 'secondaryDns' field. */
  public java.lang.CharSequence getSecondaryDns() { return secondaryDns; }

  /** Sets the value of the 'secondaryDns' field. */
  public void setSecondaryDns(java.lang.CharSequence value) { this.secondaryDns = value; }

  /** Gets the value of the 'timeZone' field. */
  public java.lang.Integer getTimeZone() { return timeZone; }

  /** Sets the value of the 'timeZone' field. */
  public void setTimeZone(java.lang.Integer value) { this.timeZone = value; }

  /** Gets the value of the 'callState' field. */
  public com.bralatro.mcc.avroevent.CallStateEnum getCallState() { return callState; }

  /** Sets the value of the 'callState' field. */
  public void setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) { this.callState = value; }

  /** Gets the value of the 'serviceState' field. */
  public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() { return serviceState; }

  /** Sets the value of the 'serviceState' field. */
  public void setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) { this.serviceState = value; }

  /** Gets the value of the 'duplexMode' field. */
  public com.bralatro.mcc.avroevent.DuplexModeEnum getDuplexMode() { return duplexMode; }

  /** Sets the value of the 'duplexMode' field. */
  public void setDuplexMode(com.bralatro.mcc.avroevent.DuplexModeEnum value) { this.duplexMode = value; }

  /** Gets the value of the 'batteryStatus' field. */
  public com.bralatro.mcc.avroevent.BatteryStatusEnum getBatteryStatus() { return batteryStatus; }

  /** Sets the value of the 'batteryStatus' field. */
  public void setBatteryStatus(com.bralatro.mcc.avroevent.BatteryStatusEnum value) { this.batteryStatus = value; }

  /** Gets the value of the 'batteryLevel' field. */
  public java.lang.Integer getBatteryLevel() { return batteryLevel; }

  /** Sets the value of the 'batteryLevel' field. */
  public void setBatteryLevel(java.lang.Integer value) { this.batteryLevel = value; }

  /** Gets the value of the 'sensorLight' field. */
  public java.lang.Integer getSensorLight() { return sensorLight; }

  /** Sets the value of the 'sensorLight' field. */
  public void setSensorLight(java.lang.Integer value) { this.sensorLight = value; }

  /** Gets the value of the 'sensorProximity' field. */
  public java.lang.Integer getSensorProximity() { return sensorProximity; }

  /** Sets the value of the 'sensorProximity' field. */
  public void setSensorProximity(java.lang.Integer value) { this.sensorProximity = value; }

  /** Gets the value of the 'cellNeighbours' field. */
  public java.util.List<com.bralatro.mcc.avroevent.CellNeighbourRecord> getCellNeighbours() { return cellNeighbours; }

  /** Sets the value of the 'cellNeighbours' field. */
  public void setCellNeighbours(java.util.List<com.bralatro.mcc.avroevent.CellNeighbourRecord> value) { this.cellNeighbours = value; }

  /** Gets the value of the 'mobileDataState' field. */
  public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() { return mobileDataState; }

  /** Sets the value of the 'mobileDataState' field. */
  public void setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) { this.mobileDataState = value; }

  /** Gets the value of the 'mobileDataTechnology' field. */
  public com.bralatro.mcc.avroevent.MobileDataTechnologyEnum getMobileDataTechnology() { return mobileDataTechnology; }

  /** Sets the value of the 'mobileDataTechnology' field. */
  public void setMobileDataTechnology(com.bralatro.mcc.avroevent.MobileDataTechnologyEnum value) { this.mobileDataTechnology = value; }

  /** Gets the value of the 'mobileDataApn' field. */
  public java.lang.CharSequence getMobileDataApn() { return mobileDataApn; }

  /** Sets the value of the 'mobileDataApn' field. */
  public void setMobileDataApn(java.lang.CharSequence value) { this.mobileDataApn = value; }

  /** Gets the value of the 'mobileDataUpBwKbps' field. */
  public java.lang.Integer getMobileDataUpBwKbps() { return mobileDataUpBwKbps; }

  /** Sets the value of the 'mobileDataUpBwKbps' field. */
  public void setMobileDataUpBwKbps(java.lang.Integer value) { this.mobileDataUpBwKbps = value; }

  /** Gets the value of the 'mobileDataDownBwKbps' field. */
  public java.lang.Integer getMobileDataDownBwKbps() { return mobileDataDownBwKbps; }

  /** Sets the value of the 'mobileDataDownBwKbps' field. */
  public void setMobileDataDownBwKbps(java.lang.Integer value) { this.mobileDataDownBwKbps = value; }

  /** Gets the value of the 'mobileDataNrState' field. */
  public com.bralatro.mcc.avroevent.MobileDataNrStateEnum getMobileDataNrState() { return mobileDataNrState; }

  /** Sets the value of the 'mobileDataNrState' field. */
  public void setMobileDataNrState(com.bralatro.mcc.avroevent.MobileDataNrStateEnum value) { this.mobileDataNrState = value; }

  /** Gets the value of the 'wifiUpBwKbps' field. */
  public java.lang.Integer getWifiUpBwKbps() { return wifiUpBwKbps; }

  /** Sets the value of the 'wifiUpBwKbps' field. */
  public void setWifiUpBwKbps(java.lang.Integer value) { this.wifiUpBwKbps = value; }

  /** Gets the value of the 'wifiDownBwKbps' field. */
  public java.lang.Integer getWifiDownBwKbps() { return wifiDownBwKbps; }

  /** Sets the value of the 'wifiDownBwKbps' field. */
  public void setWifiDownBwKbps(java.lang.Integer value) { this.wifiDownBwKbps = value; }

  /** Gets the value of the 'wifiTxMbps' field. */
  public java.lang.Integer getWifiTxMbps() { return wifiTxMbps; }

  /** Sets the value of the 'wifiTxMbps' field. */
  public void setWifiTxMbps(java.lang.Integer value) { this.wifiTxMbps = value; }

  /** Gets the value of the 'wifiRxMbps' field. */
  public java.lang.Integer getWifiRxMbps() { return wifiRxMbps; }

  /** Sets the value of the 'wifiRxMbps' field. */
  public void setWifiRxMbps(java.lang.Integer value) { this.wifiRxMbps = value; }

  /** Gets the value of the 'gpsLocationEnabled' field. */
  public java.lang.Boolean getGpsLocationEnabled() { return gpsLocationEnabled; }

  /** Sets the value of the 'gpsLocationEnabled' field. */
  public void setGpsLocationEnabled(java.lang.Boolean value) { this.gpsLocationEnabled = value; }

  /** Gets the value of the 'gpsLocationUtcTimestamp' field. */
  public java.lang.Long getGpsLocationUtcTimestamp() { return gpsLocationUtcTimestamp; }

  /** Sets the value of the 'gpsLocationUtcTimestamp' field. */
  public void setGpsLocationUtcTimestamp(java.lang.Long value) { this.gpsLocationUtcTimestamp = value; }

  /** Gets the value of the 'gpsLocationLatitude' field. */
  public java.lang.Double getGpsLocationLatitude() { return gpsLocationLatitude; }

  /** Sets the value of the 'gpsLocationLatitude' field. */
  public void setGpsLocationLatitude(java.lang.Double value) { this.gpsLocationLatitude = value; }

  /** Gets the value of the 'gpsLocationLongitude' field. */
  public java.lang.Double getGpsLocationLongitude() { return gpsLocationLongitude; }

  /** Sets the value of the 'gpsLocationLongitude' field. */
  public void setGpsLocationLongitude(java.lang.Double value) { this.gpsLocationLongitude = value; }

  /** Gets the value of the 'gpsLocationAltitude' field. */
  public java.lang.Integer getGpsLocationAltitude() { return gpsLocationAltitude; }

  /** Sets the value of the 'gpsLocationAltitude' field. */
  public void setGpsLocationAltitude(java.lang.Integer value) { this.gpsLocationAltitude = value; }

  /** Gets the value of the 'gpsLocationBearing' field. */
  public java.lang.Integer getGpsLocationBearing() { return gpsLocationBearing; }

  /** Sets the value of the 'gpsLocationBearing' field. */
  public void setGpsLocationBearing(java.lang.Integer value) { this.gpsLocationBearing = value; }

  /** Gets the value of the 'gpsLocationSpeed' field. */
  public java.lang.Integer getGpsLocationSpeed() { return gpsLocationSpeed; }

  /** Sets the value of the 'gpsLocationSpeed' field. */
  public void setGpsLocationSpeed(java.lang.Integer value) { this.gpsLocationSpeed = value; }

  /** Gets the value of the 'gpsLocationAccuracy' field. */
  public java.lang.Integer getGpsLocationAccuracy() { return gpsLocationAccuracy; }

  /** Sets the value of the 'gpsLocationAccuracy' field. */
  public void setGpsLocationAccuracy(java.lang.Integer value) { this.gpsLocationAccuracy = value; }

  /** Gets the value of the 'networkLocationEnabled' field. */
  public java.lang.Boolean getNetworkLocationEnabled() { return networkLocationEnabled; }

  /** Sets the value of the 'networkLocationEnabled' field. */
  public void setNetworkLocationEnabled(java.lang.Boolean value) { this.networkLocationEnabled = value; }

  /** Gets the value of the 'networkLocationUtcTimestamp' field. */
  public java.lang.Long getNetworkLocationUtcTimestamp() { return networkLocationUtcTimestamp; }

  /** Sets the value of the 'networkLocationUtcTimestamp' field. */
  public void setNetworkLocationUtcTimestamp(java.lang.Long value) { this.networkLocationUtcTimestamp = value; }

  /** Gets the value of the 'networkLocationLatitude' field. */
  public java.lang.Double getNetworkLocationLatitude() { return networkLocationLatitude; }

  /** Sets the value of the 'networkLocationLatitude' field. */
  public void setNetworkLocationLatitude(java.lang.Double value) { this.networkLocationLatitude = value; }

  /** Gets the value of the 'networkLocationLongitude' field. */
  public java.lang.Double getNetworkLocationLongitude() { return networkLocationLongitude; }

  /** Sets the value of the 'networkLocationLongitude' field. */
  public void setNetworkLocationLongitude(java.lang.Double value) { this.networkLocationLongitude = value; }

  /** Gets the value of the 'networkLocationAccuracy' field. */
  public java.lang.Integer getNetworkLocationAccuracy() { return networkLocationAccuracy; }

  /** Sets the value of the 'networkLocationAccuracy' field. */
  public void setNetworkLocationAccuracy(java.lang.Integer value) { this.networkLocationAccuracy = value; }

  /** Gets the value of the 'operatorName' field. */
  public java.lang.CharSequence getOperatorName() { return operatorName; }

  /** Sets the value of the 'operatorName' field. */
  public void setOperatorName(java.lang.CharSequence value) { this.operatorName = value; }

  /** Gets the value of the 'servingCellTechnology' field. */
  public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum getServingCellTechnology() { return servingCellTechnology; }

  /** Sets the value of the 'servingCellTechnology' field. */
  public void setServingCellTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) { this.servingCellTechnology = value; }

  /** Gets the value of the 'servingCellArfcn' field. */
  public java.lang.Integer getServingCellArfcn() { return servingCellArfcn; }

  /** Sets the value of the 'servingCellArfcn' field. */
  public void setServingCellArfcn(java.lang.Integer value) { this.servingCellArfcn = value; }

  /** Gets the value of the 'servingCellSignal' field. */
  public java.lang.Integer getServingCellSignal() { return servingCellSignal; }

  /** Sets the value of the 'servingCellSignal' field. */
  public void setServingCellSignal(java.lang.Integer value) { this.servingCellSignal = value; }

  /** Gets the value of the 'servingCellEcno' field. */
  public java.lang.Integer getServingCellEcno() { return servingCellEcno; }

  /** Sets the value of the 'servingCellEcno' field. */
  public void setServingCellEcno(java.lang.Integer value) { this.servingCellEcno = value; }

  /** Gets the value of the 'servingCellSnr' field. */
  public java.lang.Integer getServingCellSnr() { return servingCellSnr; }

  /** Sets the value of the 'servingCellSnr' field. */
  public void setServingCellSnr(java.lang.Integer value) { this.servingCellSnr = value; }

  /** Gets the value of the 'servingCellTa' field. */
  public java.lang.Integer getServingCellTa() { return servingCellTa; }

  /** Sets the value of the 'servingCellTa' field. */
  public void setServingCellTa(java.lang.Integer value) { this.servingCellTa = value; }

  /** Gets the value of the 'servingCellRsrq' field. */
  public java.lang.Integer getServingCellRsrq() { return servingCellRsrq; }

  /** Sets the value of the 'servingCellRsrq' field. */
  public void setServingCellRsrq(java.lang.Integer value) { this.servingCellRsrq = value; }

  /** Gets the value of the 'servingCellPsc' field. */
  public java.lang.Integer getServingCellPsc() { return servingCellPsc; }

  /** Sets the value of the 'servingCellPsc' field. */
  public void setServingCellPsc(java.lang.Integer value) { this.servingCellPsc = value; }

  /** Gets the value of the 'servingCellRxqual' field. */
  public java.lang.Integer getServingCellRxqual() { return servingCellRxqual; }

  /** Sets the value of the 'servingCellRxqual' field. */
  public void setServingCellRxqual(java.lang.Integer value) { this.servingCellRxqual = value; }

  /** Gets the value of the 'servingCellRac' field. */
  public java.lang.Integer getServingCellRac() { return servingCellRac; }

  /** Sets the value of the 'servingCellRac' field. */
  public void setServingCellRac(java.lang.Integer value) { this.servingCellRac = value; }

  /** Gets the value of the 'servingCellRnc' field. */
  public java.lang.Integer getServingCellRnc() { return servingCellRnc; }

  /** Sets the value of the 'servingCellRnc' field. */
  public void setServingCellRnc(java.lang.Integer value) { this.servingCellRnc = value; }

  /** Gets the value of the 'servingCellTac' field. */
  public java.lang.Integer getServingCellTac() { return servingCellTac; }

  /** Sets the value of the 'servingCellTac' field. */
  public void setServingCellTac(java.lang.Integer value) { this.servingCellTac = value; }

  /** Gets the value of the 'servingCellBsic' field. */
  public java.lang.Integer getServingCellBsic() { return servingCellBsic; }

  /** Sets the value of the 'servingCellBsic' field. */
  public void setServingCellBsic(java.lang.Integer value) { this.servingCellBsic = value; }

  /** Gets the value of the 'servingCellCid' field. */
  public java.lang.Integer getServingCellCid() { return servingCellCid; }

  /** Sets the value of the 'servingCellCid' field. */
  public void setServingCellCid(java.lang.Integer value) { this.servingCellCid = value; }

  /** Gets the value of the 'servingCellPci' field. */
  public java.lang.Integer getServingCellPci() { return servingCellPci; }

  /** Sets the value of the 'servingCellPci' field. */
  public void setServingCellPci(java.lang.Integer value) { this.servingCellPci = value; }

  /** Gets the value of the 'servingCellLac' field. */
  public java.lang.Integer getServingCellLac() { return servingCellLac; }

  /** Sets the value of the 'servingCellLac' field. */
  public void setServingCellLac(java.lang.Integer value) { this.servingCellLac = value; }

  /** Gets the value of the 'servingCellMcc' field. */
  public java.lang.Integer getServingCellMcc() { return servingCellMcc; }

  /** Sets the value of the 'servingCellMcc' field. */
  public void setServingCellMcc(java.lang.Integer value) { this.servingCellMcc = value; }

  /** Gets the value of the 'servingCellMnc' field. */
  public java.lang.Integer getServingCellMnc() { return servingCellMnc; }

  /** Sets the value of the 'servingCellMnc' field. */
  public void setServingCellMnc(java.lang.Integer value) { this.servingCellMnc = value; }

  /** Gets the value of the 'servingCellBandwidth' field. */
  public java.lang.Integer getServingCellBandwidth() { return servingCellBandwidth; }

  /** Sets the value of the 'servingCellBandwidth' field. */
  public void setServingCellBandwidth(java.lang.Integer value) { this.servingCellBandwidth = value; }

  /** Gets the value of the 'wifiState' field. */
  public com.bralatro.mcc.avroevent.WifiStateEnum getWifiState() { return wifiState; }

  /** Sets the value of the 'wifiState' field. */
  public void setWifiState(com.bralatro.mcc.avroevent.WifiStateEnum value) { this.wifiState = value; }

  /** Gets the value of the 'wifiHotspots' field. */
  public java.util.List<com.bralatro.mcc.avroevent.WifiHotspotRecord> getWifiHotspots() { return wifiHotspots; }

  /** Sets the value of the 'wifiHotspots' field. */
  public void setWifiHotspots(java.util.List<com.bralatro.mcc.avroevent.WifiHotspotRecord> value) { this.wifiHotspots = value; }

  /** Gets the value of the 'isRoaming' field. */
  public java.lang.Boolean getIsRoaming() { return isRoaming; }

  /** Sets the value of the 'isRoaming' field. */
  public void setIsRoaming(java.lang.Boolean value) { this.isRoaming = value; }

  /** Gets the value of the 'isVpnEnabled' field. */
  public java.lang.Boolean getIsVpnEnabled() { return isVpnEnabled; }

  /** Sets the value of the 'isVpnEnabled' field. */
  public void setIsVpnEnabled(java.lang.Boolean value) { this.isVpnEnabled = value; }

  /** Gets the value of the 'language' field. */
  public java.lang.CharSequence getLanguage() { return language; }

  /** Sets the value of the 'language' field. */
  public void setLanguage(java.lang.CharSequence value) { this.language = value; }

  /** Gets the value of the 'locale' field. */
  public java.lang.CharSequence getLocale() { return locale; }

  /** Sets the value of the 'locale' field. */
  public void setLocale(java.lang.CharSequence value) { this.locale = value; }

  /** Gets the value of the 'isScreenOn' field. */
  public java.lang.Boolean getIsScreenOn() { return isScreenOn; }

  /** Sets the value of the 'isScreenOn' field. */
  public void setIsScreenOn(java.lang.Boolean value) { this.isScreenOn = value; }

  /** Gets the value of the 'isWifiCallingActive' field. */
  public java.lang.Boolean getIsWifiCallingActive() { return isWifiCallingActive; }

  /** Sets the value of the 'isWifiCallingActive' field. */
  public void setIsWifiCallingActive(java.lang.Boolean value) { this.isWifiCallingActive = value; }

  /** Gets the value of the 'eventAuto' field. */
  public com.bralatro.mcc.avroevent.EventAutoRecord getEventAuto() { return eventAuto; }

  /** Sets the value of the 'eventAuto' field. */
  public void setEventAuto(com.bralatro.mcc.avroevent.EventAutoRecord value) { this.eventAuto = value; }

  /** Gets the value of the 'eventNetworkChange' field. */
  public com.bralatro.mcc.avroevent.EventNetworkChangeRecord getEventNetworkChange() { return eventNetworkChange; }

  /** Sets the value of the 'eventNetworkChange' field. */
  public void setEventNetworkChange(com.bralatro.mcc.avroevent.EventNetworkChangeRecord value) { this.eventNetworkChange = value; }

  /** Gets the value of the 'eventCall' field. */
  public com.bralatro.mcc.avroevent.EventCallRecord getEventCall() { return eventCall; }

  /** Sets the value of the 'eventCall' field. */
  public void setEventCall(com.bralatro.mcc.avroevent.EventCallRecord value) { this.eventCall = value; }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<AvroEvent>
    WRITER$ = (org.apache.avro.io.DatumWriter<AvroEvent>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<AvroEvent>
    READER$ = (org.apache.avro.io.DatumReader<AvroEvent>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }
}
