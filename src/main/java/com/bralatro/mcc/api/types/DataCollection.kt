package com.bralatro.mcc.api.types

import com.bralatro.mcc.avroevent.EventDataExperienceTestRecord
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

class DataCollection : Serializable {
	/**
	 * ConcurrentHashMap allows neither null keys nor null values, whatever the declared type says;
	 * a put with null throws NullPointerException, so absent values have to be left out of the
	 * map.
	 */
	private var mData = ConcurrentHashMap<String?, Any?>()

	/**
	 * Every instance gets a uid at construction, so a record never exists without one.
	 */
	constructor() {
		generateUid()
	}

	//region event_dataexperiencetest
	private fun buildDataExperienceTestRecord(): EventDataExperienceTestRecord {
		val record = EventDataExperienceTestRecord()
		// Every timing is read with a null default, so a size step that never ran stays null in
		// the record rather than turning into 0.
		record.downloadTime50Kb = getInt("json_dataexperience_test_download_50kb_time", null)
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
		// The three error fields come from properties instead of getInt lookups. The
		// json_dataexperience_test_*_error keys in KEY_MAPPINGS are not read in this method.
		record.downloadError = downloadErrorCode
		// The three URLs are read with no default, so a missing entry takes whatever getString
		// returns for an absent key.
		record.downloadUrl = getString("json_dataexperience_test_download_url")
		record.uploadTime50Kb = getInt("json_dataexperience_test_upload_50kb_time", null)
		record.uploadTime250Kb = getInt("json_dataexperience_test_upload_250kb_time", null)
		record.uploadTime500Kb = getInt("json_dataexperience_test_upload_500kb_time", null)
		record.uploadTime1Mb = getInt("json_dataexperience_test_upload_1mb_time", null)
		record.uploadTime2Mb = getInt("json_dataexperience_test_upload_2mb_time", null)
		record.uploadTime4Mb = getInt("json_dataexperience_test_upload_4mb_time", null)
		record.uploadDnsTime = getInt("json_dataexperience_test_upload_dns_time", null)
		record.uploadError = uploadTestErrorCode
		record.uploadUrl = getString("json_dataexperience_test_upload_url")
		record.pingLatencyTime = getInt("json_dataexperience_test_ping_latency", null)
		record.pingJitterTime = getInt("json_dataexperience_test_ping_jitter", null)
		// Packet loss is read as an Int like the timings, so any fractional part is not kept in
		// this record.
		record.pingPacketLoss = getInt("json_dataexperience_test_ping_packet_loss", null)
		record.pingDnsTime = getInt("json_dataexperience_test_ping_dns_time", null)
		record.pingError = pingErrorCode2
		record.pingUrl = getString("json_dataexperience_test_ping_url")
		return record
	}

	companion object {
		/**
		 * Changing this value makes previously serialized instances fail to deserialize with
		 * InvalidClassException.
		 */
		private const val serialVersionUID = -2682324231645049343L

		/**
		 * Same rule as the subtype list: positions matter if event types are looked up by index,
		 * so new entries belong at the end.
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
			"dataexperiencetest"
		)

		/**
		 * Positions matter if subtypes are looked up by index, so new entries belong at the end.
		 * "speed_test" appears twice, so searching by name returns only the first index.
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
		 * Each row is key, output name and the inner object that holds it. Output names repeat
		 * across inner objects, such as "technology" under both mobile_data and serving_cell, so a
		 * name is unique only together with its third column.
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
