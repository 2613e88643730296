package y6

import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data

/** The answer of a settings-content request (the roaming terms): the page's content, or the failure's message. */
interface SettingsContentListener {
    fun onSuccess(data: Data?)
    fun onFailure(message: String?)
}
