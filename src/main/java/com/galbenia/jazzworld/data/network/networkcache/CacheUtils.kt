/*
 * Holds the cache lifetimes and cache key strings used by the network cache layer, as two nested
 * singleton objects. CacheTime first declares base durations in milliseconds as TIME_ constants,
 * then sets each per-API CACHE_ lifetime from one of them. CacheKey holds the string identifiers,
 * mostly compile-time constants, for the same data sets. Nothing here reads or writes a cache. All
 * values are global and shared by every caller, and the mutable ones can be reassigned at runtime.
 */
package com.galbenia.jazzworld.data.network.networkcache

/**
 * Acts only as a namespace. Callers reach values as CacheUtils.CacheTime.X or
 * CacheUtils.CacheKey.X, and each nested object is a separate singleton that is initialised on its
 * first access.
 */
object CacheUtils{

    /**
     * Every property is a var on a singleton, so a reassignment anywhere in the process changes
     * what every later reader sees. Initialisers run top to bottom on first access, which is why
     * each TIME_ base is declared above the CACHE_ lifetimes built from it.
     */
    object CacheTime {
        //Time in milliseconds
        var TIME_ZERO_SECOND: Long = 0
        /**
         * The explicit Long type matters. Without it, a literal such as 60000 would be inferred as
         * Int and could not be assigned where a Long duration is expected. 60000 ms is 60 × 1000,
         * one minute.
         */
        var TIME_1_MINUTES: Long = 60000
        var TIME_2_MINUTES: Long = 120000
        var TIME_3_MINUTES: Long = 180000
        var TIME_5_MINUTES: Long = 300000
        var TIME_15_MINUTES: Long = 900000
        var TIME_30_MINUTES: Long = 1800000
        var TIME_60_MINUTES: Long = 3600000
        var TIME_120_MINUTES: Long = 7200000
        var TIME_360_MINUTES: Long = 21600000
        /**
         * 24 hours is 24 × 60 × 60 × 1000 = 86400000 ms.
         */
        var TIME_24_HOURS: Long = 86400000
        var TIME_1_MILLI_SECOND: Long = 100
        var TIME_15_SECONDS: Long = 15000
        var TIME_HALF_MILLI_SECOND: Long = 50
        var TIME_24_hours: Long = 86340000


        /**
         * Cache Time for each API
         */
        var CACHE_TIME_OFFERS = TIME_120_MINUTES
        /**
         * Each CACHE_ lifetime copies the Long value of its TIME_ base when the object
         * initialises. If TIME_60_MINUTES is reassigned later, this field keeps 3600000 unless it
         * is reassigned too.
         */
        var CACHE_TIME_ROX_OFFERS = TIME_60_MINUTES
        var CACHE_TIME_SHOP_CAROUSAL = TIME_120_MINUTES
        var CACHE_TIME_MENU = TIME_30_MINUTES
        var CACHE_TIME_JAZZ_TUNE = TIME_60_MINUTES
        var CACHE_TIME_QURAN_STREAMING = TIME_60_MINUTES
        var CACHE_TIME_TUTORIALS = TIME_60_MINUTES
        var CACHE_TIME_SUBSCRIBE_OFFERS = TIME_30_MINUTES
        var CACHE_TIME_DASHBOARD = TIME_15_MINUTES
        var CACHE_TIME_SETTINGS_CONTENT = TIME_60_MINUTES
        var CACHE_TIME_WHATS_NEW = TIME_60_MINUTES
        var CACHE_TIME_SIM_PRICING = TIME_60_MINUTES
        var CACHE_TIME_QIUCK_AMOUNT_JAZZ_CASH = TIME_60_MINUTES
        var CACHE_TIME_QIUCK_AMOUNT_CREDIT_DEBIT_CARD = TIME_60_MINUTES
        var CACHE_TIME_APP_PLAY_STORE = TIME_60_MINUTES
        var CACHE_TIME_VAS_OFFERS_MORE_SERVICES = TIME_120_MINUTES
        var CACHE_TIME_CDR = TIME_15_MINUTES
        var CACHE_TIME_RECOMMENDED_OFFERS = TIME_HALF_MILLI_SECOND
        var CACHE_TIME_IS_REWARD_CLAIM__FOR_MENU_ICON = TIME_60_MINUTES
        /**
         * This is a bare literal, not a TIME_ base, so the lifetime is 10 ms. The L suffix makes
         * it a Long; without it, the inferred type would be Int.
         */
        var CACHE_TIME_VIEW_COMPLAINT_HISTORY = 10L
        var CACHE_TIME_ADD_SUBMIT_COMPLAINT = TIME_30_MINUTES
        var CACHE_TIME_FOR_RAMZAN_LISTING = TIME_60_MINUTES
        var CACHE_TIME_FOR_TASABEEH_LISTING = TIME_60_MINUTES
        var CACHE_TIME_RECOMMENDED =TIME_30_MINUTES
        var CACHE_TIME_DASHBOARD_TILES =TIME_60_MINUTES

        /**
         * The Long annotation here only restates the type already inferred from TIME_5_MINUTES,
         * which is 5 × 60000 = 300000 ms.
         */
        var CACHE_TIME_TICKER : Long=TIME_5_MINUTES
        var CACHE_ISLAMIC_CITY :Long= TIME_60_MINUTES
        var CACHE_ALL_NAMES : Long = TIME_120_MINUTES
        var CACHE_SEHR_IFTAR_TIME = TIME_60_MINUTES // 1 hours
        var CACHE_PRAYER_TIMINGS = TIME_60_MINUTES


        //QURAN SHARIF CACHE
        var CACHE_TIME_RBT_TUNE_STATUS = TIME_30_MINUTES



        //Tasabeeh Caching
        var CACHE_LANSALOR_LIST =TIME_30_MINUTES

        var CACHE_OVERLAY_LIST = TIME_60_MINUTES
        var CACHE_TIME_CONTACT_US_SOCIAL = TIME_60_MINUTES


        var CACHE_TIME_MY_WORLD = TIME_60_MINUTES
        var CACHE_TIME_MY_WORLD_HOROSCOPE_WIDGET = TIME_120_MINUTES
        var CACHE_TIME_MY_WORLD_WEATHER = TIME_5_MINUTES
        var CACHE_TIME_MY_WORLD_FOREX = TIME_15_MINUTES
        var CACHE_TIME_MY_WORLD_GOLD = TIME_15_MINUTES

        //FAQ
        var CACHE_TIME_FAQ = TIME_60_MINUTES

        //Roaming
        var CACHE_TIME_FAQS_ROAMING = TIME_60_MINUTES
        var CACHE_TIME_STATUS_ROAMING = TIME_30_MINUTES
        var CACHE_TIME_TARIFF_ROAMING = TIME_60_MINUTES
        var CACHE_TIME_TERMS_CONDITION_ROAMING = TIME_60_MINUTES


        //All Dashbaords CAches
        var CACHE_TIME_DASHBOARD_WIDGET = TIME_60_MINUTES
        var CACHE_TIME_WIDGET_PACKAGES =TIME_60_MINUTES
        /**
         * This is half the lifetime of the plain packages widget on the line above: 1800000 ms
         * against 3600000 ms.
         */
        var CACHE_TIME_WIDGET_PACKAGES_AD_TECH =TIME_30_MINUTES

        var CACHE_TIME_DASHBOARD_GAMES =TIME_30_MINUTES
        var CACHE_TIME_CAROUSAL_GAMES =TIME_30_MINUTES
        var CACHE_TIME_DASHBOARD_DISCOUNT =TIME_30_MINUTES
        var CACHE_TIME_BUNDLE_SHARE =TIME_5_MINUTES

        var CACHE_TIME_DASHBOARD_BANNER =TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_ADTEC =TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_RECOMMENDED 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_LIVE_UPDATE 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_BIP_SPECIAL 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_BIG_IMAGE 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_HORO_SCOPE 		=TIME_30_MINUTES
        var CACHE_TIME_DASHBOARD_BUTTON_GRID_FAITH 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_MY_ACCOUNT_GRID 		=TIME_60_MINUTES
        var CACHE_TIME_DASHBOARD_FLASH_SALE 		=TIME_60_MINUTES


        //Menu Cache
        var CACHE_TIME_ALL_MENU =TIME_120_MINUTES


        var CACHE_AD_SPACE_WIDGET = TIME_30_MINUTES
        /**
         * 360 minutes is 21600000 ms, or 6 hours, the longest lifetime set from TIME_360_MINUTES.
         */
        var CACHE_TIME_USER_DETAIL = TIME_360_MINUTES
        var CACHE_TIME_FAITH_SECTION = TIME_60_MINUTES


        var CACHE_TIME_QUICK_AMOUNT = TIME_60_MINUTES
        var CACHE_TIME_Tax_Certificate_Year = TIME_30_MINUTES
        var CACHE_TIME_BYOB_SAVEDOFFERS_LIST = TIME_30_MINUTES
        var CACHE_TIME_BYOB_INCENTIVE_LIST = TIME_30_MINUTES
        var CACHE_TIME_QIUCK_AMOUNT_BALANCE_SHARE = TIME_60_MINUTES


        // MY WORLD CACHE OMNOOMNO LIST

        var CACHE_TIME_OMNO_DATA_LIST = TIME_60_MINUTES


        //DASHBOARD CONTENT CACHE

        var CACHE_TIME_COVID_DONATION = TIME_60_MINUTES

        /**
         * Set from TIME_1_MILLI_SECOND, whose stored value is 100.
         */
        var CACHE_TIME_GET_AUTOPAYMENT_SCHEDULE = TIME_1_MILLI_SECOND


        /**
         * Evaluates to 300000 ms, the same value as CACHE_TIME_TICKER and
         * CACHE_TIME_MY_WORLD_WEATHER.
         */
        var CACHE_TIME_AUDIO_STREAMING_CONTENT =  TIME_5_MINUTES


        //My Account
        var CACHE_TIME_GET_MY_VAS_LISTING = TIME_30_MINUTES
        /**
         * This is the longest per-API lifetime in this object: 86400000 ms, taken from
         * TIME_24_HOURS.
         */
        var CACHE_TIME_SIM_DETAILS_MY_ACCOUNT = TIME_24_HOURS
        var CACHE_TIME_GET_BARRING_DATA = TIME_30_MINUTES


        // Gamification

        var CACHE_TIME_GAMIFICATION_LEADERBOARD = TIME_60_MINUTES
        var CACHE_TIME_GAMIFICATION_CUSTOMER_NAMES = TIME_60_MINUTES



    }

    /**
     * Most entries are const val, so they can be used in annotations and when-branches as
     * compile-time constants. Because key comparison is by string value, two constants holding the
     * same text would name the same entry.
     */
    object CacheKey {
        /**
         * Cache Key for each API
         */

        const val KEY_OFFERS = "key_offers"
        const val KEY_ROX_OFFERS = "key_rox_offers"
        const val KEY_MENU = "key_menu"

        /**
         * The constant name and its string differ in word order. Anything that compares by value
         * sees "key_bundle_share".
         */
        const val KEY_SHARD_BUNDLE = "key_bundle_share"

        const val KEY_SHOP_CAROUSAL = "key_shop_carousal"
        const val KEY_CAROUSAL_GAMES = "key_dynamic_multiple_carousal_games"

        const val KEY_DOWNLOAD_VIEW_HISTORY =   "key_download_view_history"
        const val KEY_JAZZ_TUNE ="key_jazz_tune"
        /**
         * Declared var, unlike most keys, so it can be reassigned at runtime. Every later reader
         * then gets the new string.
         */
        var KEY_QURAN_STREAMING: String = "key_quran_streaming"
        const val KEY_TUTORIALS = "key_tutorials"
        const val KEY_SUBSCRIBED_OFFERS = "key_subscribed_offer"
        const val KEY_RECOMMENDED_OFFERS = "key_recommended_offers"
        const val KEY_DASHBOARD = "key_dashboard"
        const val KEY_DASHBOARD_TILES = "key_dashboard_tiles"
        const val KEY_TICKER = "key_ticker"

        const val KEY_SEHR_IFTAR_TIME  ="key_senr_iftar_time_"
        const val KEY_PRAYER_TIMINGS  ="key_prayer_timings"

        const val KEY_RECOMMENDED_SECTION_CACHE  ="key_recommended_section_cache"


        const val KEY_CONTENT: String = "key_content"
        /**
         * Also a var, with its String type inferred from the initialiser, so it shares the
         * mutability of KEY_QURAN_STREAMING.
         */
        var KEY_WHATS_NEW = "key_whats_new"


        //VAS OFFERs
        const val KEY_VAS_SUBSCRIBED_OFFERS: String = "key_vas_subscribed_offers"
        const val KEY_VAS_OFFERS_MORE_SERVICES: String = "key_vas_offers_more_services"

        const val KEY_NINETY_NINE_NAMES: String = "key_ninety_nine_names"


        //FAQ
        const val KEY_FAQ: String = "key_faqs"

        //FAQS Roaming
        const val KEY_FAQS_ROAMING: String = "key_faqs_roaming"

        //Terms Condition Roaming

        const val KEY_TERMS_CONDITION_ROAMING: String = "key_terms_condition_roaming"

        //Tariff Roaming
        const val KEY_STATUS_ROAMING_VAS_LISTING: String = "key_tariff_roaming_vas_listing"


        //for Country Code
        val KEY_COUNTRY_CODE: String = "country_code"
        /**
         * The constant name says status while the string says tariff. The VAS listing key above
         * extends this string with a suffix but is still a different value.
         */
        const val KEY_STATUS_ROAMING: String = "key_tariff_roaming"


        //for Versions
        const val KEY_FORCE_UPDATE: String = "key_force_update"
        const val KEY_APP_PLAY_STORE : String = "key_app_play_store"


        //Quick Amounts For JazzCash
        const val KEY_QUICK_AMOUNTS: String = "key_quick_amounts"

        const val KEY_TERMS_AND_CONDITIONS: String = "key_terms_and_conditions"


        const val KEY_SIM_PRICING: String = "key_sim_pricing"


        //user detail Api
        const val KEY_VALIDATE_SESSION: String = "key_validate_session"


        //Complaint Center
        const val KEY_CDR_YESTERDAY: String = "key_cdr_yesterday"
        const val KEY_CDR_WEEK: String = "key_cdr_week"
        const val KEY_VIEW_COMPLAINT_HISTORY: String = "key_view_complaint_history"
        const val KEY_ADD_SUBMIT_COMPLAINT: String = "key_add_submit_complaint"

        const val KEY_IS_REWARD_CLAIM_FOR_MENU_ICON: String = "key_is_reward_claim_for_menu"


        const val KEY_REWARD_HIGHLIGHTED_LAYOUT: String = "key_reward_highlighted_layout"
        const val KEY_REWARD_SHAKE_WIN: String = "key_reward_shake_win"

        //RAMZAN

        const val KEY_RAMZAN_LISTING: String = "key_ramzan_listing_cache"
        //Tasabeeh Caching

        const val KEY_LANSALOR_API: String = "key_lansalor_listing_api"


        //Quran Sharif RBT

        const val KEY_RBT_TUNE_STATUS_CACHE: String = "key_rbt_tune_status_cache"


        //Lansalor List
        const val KEY_LANSALOR_LIST_API: String = "key_lansalor_list_api"

        // Overlay Tutorial
        const val KEY_OVERLAY: String = "key_overlay"
        const val KEY_AI_QUESTIONS: String = "key_ai_questions"
        const val KEY_CHAT_BOT: String = "key_chat_bot"

        //Contact Us Social Media  URLs
        const val KEY_CONTACT_US_SOCIAL: String = "key_contact_social"

        /**
         * Unlike most keys here, this string has no key_ prefix.
         */
        const val KEY_FEED_PLATFORM_TOKEN: String = "feed_platform_token"


        //Jazz My World Key Cache
        const val KEY_MY_WORLD: String = "key_my_world"
        const val KEY_MY_WORLD_FOR_HOROSCOPE: String = "key_my_world_horoscope"
        const val SPECIFIC_WIDGET_FOR_HOROSCOPE: String = "specific_widget_for_horoscope"
        const val KEY_MY_WORLD_WEATHER: String = "key_my_world_weather"

        const val KEY_MY_WORLD_AUDIO_STREAMING: String = "key_my_world_audio_streaming"

        const val KEY_MY_WORLD_FOREX: String = "key_my_world_forex"
        const val KEY_MY_WORLD_GOLD: String = "key_my_world_gold"


        const val KEY_AD_TECH_CONFIG: String = "garvevo-config.simosa"

        const val KEY_ISLAMIC_CITY: String = "key_islamic_city"
        const val KEY_ISLAMIC_CITY_REVAMP_2026: String = "key_islamic_city_revmap_2026"
        const val KEY_ALL_NAMES: String = "key_all_names"

        const val KEY_INSURANCE_WIDGET: String = "key_insurance_widget"


        const val KEY_MY_ACCOUNT_VAS_LISTING: String = "key_my_account_vas_listing"
        const val KEY_MY_ACCOUNT_SIM_DETAILS: String = "key_my_account_sim_details"
        const val KEY_MY_ACCOUNT_BARRING_DATA: String = "key_my_account_barring_data"

        //WIDGETS
        const val KEY_DYNAMIC_DASHBOARD_WIDGET: String = "key_dynamic_dashboard_widget"
        const val KEY_DYNAMIC_PACKAGES_WIDGET: String = "key_dynamic_widget_packages"

        /**
         * The string keeps the mixed case of "Ad_Tech". String comparison is case-sensitive, so a
         * lowercase spelling would not match it.
         */
        const val KEY_DYNAMIC_PACKAGES_WIDGET_Ad_Tech: String = "key_dynamic_widget_packages_Ad_Tech"
        const val KEY_DYNAMIC_DASHBOARD_GAMES: String = "key_dynamic_dashboard_games"
        const val KEY_DYNAMIC_DASHBOARD_DISCOUNT: String = "key_dynamic_dashboard_discount"


        const val KEY_DYNAMIC_Banner_WIDGET: String = "key_dynamic_widget_banner"
        const val KEY_DYNAMIC_ADTEC_WIDGET: String = "key_dynamic_widget_adtec"
        const val KEY_DYNAMIC_Recommended_WIDGET: String = "key_dynamic_widget_recommended"
        const val KEY_DYNAMIC_LiveUpdate_WIDGET: String = "key_dynamic_widget_live_update"
        const val KEY_DYNAMIC_BipSpecial_WIDGET: String = "key_dynamic_widget_bip_special"
        const val KEY_DYNAMIC_BigImage_WIDGET: String = "key_dynamic_widget_big_image"

        const val KEY_DYNAMIC_HoroScope_WIDGET: String = "key_dynamic_widget_horo_scope"
        const val KEY_DYNAMIC_ButtonGridFaith_WIDGET: String = "key_dynamic_widget_button_grid_faith"
        const val KEY_DYNAMIC_ButtonMYAccount_WIDGET: String = "key_dynamic_widget_my_account_grid"
        const val KEY_DYNAMIC_FlashSale_WIDGET: String = "key_dynamic_widget_button_flash_sale"


        //AllMenu Screen
        const val KEY_ALL_MENU: String = "key_all_menu"
        const val KEY_AD_SPACE_WIDGET: String = "key_ad_space_widget"

        //Blessings of Faith
        const val KEY_FAITH_SECTION: String = "key_faith_section"//CACHE_TIME_FAITH_SECTION

        const val KEY_Tax_Certificate: String = "key_tax_certificate_year"
        const val KEY_BYOB_SAVED_OFFERS: String = "key_byob_saved_offers"
        const val KEY_BYOB_INCENTIVE: String = "key_byob_incentive"

        const val KEY_BYOB_CHECK_PRICE: String = "key_check_price"


        /**
         * A plain val rather than const, so it is read through a getter and cannot be used where a
         * compile-time constant is required. Its type is inferred as String.
         */
        val KEY_OMNO_NUMBER = "omno_number"
        const val KEY_OMNO_DATA_LIST: String = "key_omno_data_list"

        const val KEY_COVID_DONATION: String = "key_covid_donation"

        const val KEY_GET_AUTOPAYMENT_SCHEDULES: String = "key_auto_payment_schedules"


        const val KEY_FAITH_STREAM_DATA: String = "key_faith_stream_data"


        /**
         * These gamification strings use camelCase segments such as customerNames. Matching them
         * needs the exact same case.
         */
        const val KEY_GAMIFICATION_CUSTOMER_NAMES: String = "key_gamification_customerNames"
        const val KEY_GAMIFICATION_LEADERBOARD: String = "key_gamification_leaderboard"
        const val KEY_GAMIFICATION_AUTH_TOKEN: String = "key_gamification_authToken"
        const val KEY_GAMIFICATION_CHECKIN_STATE: String = "key_gamification_checkInState"


        //SOS Key
        const val KEY_SOS_DATA: String = "key_sos_data"
        /**
         * No type is written, but const val still infers String from the literal, so this is a
         * compile-time constant like the others.
         */
        const val KEY_SPECIAL_SERVICES = "key_special_services"


    }
}
