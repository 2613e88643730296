package com.galbenia.jazzworld.data.network.genericapis.helper

/*
 * The responses the app serves from its own bundle when safe mode is on and nothing is cached
 * (the "stubLocal..." keys other than the carousel and tasbeeh ones). This build bundles no such
 * content: a settings-content page is one with an empty title and body (Data's form), and every
 * other payload is an object with no fields, which its caller reads as a response with no entries.
 */
private const val EMPTY_SETTING_CONTENT = "{\"title\":\"\",\"content\":\"\"}"
private const val EMPTY_PAYLOAD = "{}"

fun stubAPISettingContentEn_terms_and_conditions_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentUr_terms_and_conditions_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentEn_privacy_policy_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentUr_privacy_policy_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentEn_about_us_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentUr_about_us_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentEn_licenses_android_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentUr_licenses_android_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentEn_byob_terms_and_conditions_3(): String = EMPTY_SETTING_CONTENT

fun stubAPISettingContentUr_byob_terms_and_conditions_3(): String = EMPTY_SETTING_CONTENT

fun stubAPIFaithSectionEn(): String = EMPTY_PAYLOAD

fun stubAPIFaithSectionUR(): String = EMPTY_PAYLOAD

fun stubStreamDataEN(): String = EMPTY_PAYLOAD

fun stubStreamDataUr(): String = EMPTY_PAYLOAD

fun stubApiMyWorld(): String = EMPTY_PAYLOAD

fun stubAPIFaqEn(): String = EMPTY_PAYLOAD

fun stubAPIPFaqUr(): String = EMPTY_PAYLOAD

fun stubAPIFaqOmnoEn(): String = EMPTY_PAYLOAD

fun stubAPIFaqOmnoUr(): String = EMPTY_PAYLOAD

fun stubAPISpecialSupportEnPrepaid(): String = EMPTY_PAYLOAD

fun stubAPISpecialSupportEnOmno(): String = EMPTY_PAYLOAD

fun stubAPIPlayStoreAppsEn(): String = EMPTY_PAYLOAD

fun stubAPIPlayStoreAppsUr(): String = EMPTY_PAYLOAD

fun stubAPIQuranStreamingEn(): String = EMPTY_PAYLOAD

fun stubAPIQuranStreamingUr(): String = EMPTY_PAYLOAD

fun stubAPICities(): String = EMPTY_PAYLOAD

fun stubAPIFeedbackDropDownEn(): String = EMPTY_PAYLOAD

fun stubAPIFeedbackDropDownUr(): String = EMPTY_PAYLOAD
