/*
 * Gson TypeToken subclass that captures SettingsContentResponse, for reading HTTP 417 error bodies
 * in SettingContentTermsConditionsApi.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse

class SettingContentTermsConditionsApiOnApiLoadFailedTypeClosure internal constructor()
    : TypeToken<SettingsContentResponse>()
