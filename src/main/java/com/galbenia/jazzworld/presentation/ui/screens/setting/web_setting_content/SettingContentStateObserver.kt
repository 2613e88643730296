/*
 * Acts as a suspending collector for ApiState values and maps each one onto two Compose
 * MutableState holders that the screen also reads: the loading flag and the settings content.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.web_setting_content

import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.data.appmodels.settingcontent.response.Data
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction

// Applies each emitted API state to the screen's loading flag and content.
internal class SettingContentStateObserver(
  private val isLoading: MutableState<Boolean>,
  private val settingContent: MutableState<Data>
) : suspend (ApiState) -> Unit {
  override suspend fun invoke(state: ApiState) {
    when (state) {
      is ApiState.Loading -> updateLoading(isLoading, true)
      is ApiState.Success -> {
        updateSettingContent(settingContent, state.data as Data)
        updateLoading(isLoading, false)
      }

      is ApiState.Failure -> {
        updateLoading(isLoading, false)
        // On failure the previous content is kept, and only the flag is cleared before the message
        // is shown through onSnackAction.
        onSnackAction(message = state.msg)
      }
    }
  }
}
