/*
 * Holds a settings-content response. Every field is nullable and defaults to null, so any subset
 * can be built. execTime is typed Any? and takes any value.
 */
package com.galbenia.jazzworld.usecase.settings.settingsContent.response

/**
 * data is the only var, so it can be reassigned after construction.
 */
data class SettingsContentResponse(var data: Data? = null,
                                    val execTime: Any? = null,
                                    val resultCode: String? = null,
                                    val msg: String? = null,
                                    val responseCode: String? = null,
                                    val responseDesc: String? = null,
                                    val responseConfig: String? = null,
                                    val dataString: String? = null)
