/*
 * Loads the title and body of a settings page for a web content screen and exposes the load's
 * progress as a StateFlow of UI events. loadSettingContent resets the state to Cleared, calls
 * SettingContentTermsConditionsApi with the identifier and screen name, and its callback then
 * publishes Success or Error.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.web_setting_content

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.data.network.genericapis.SettingContentTermsConditionsApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.StringUtils

class SettingContentWebViewModel @Inject constructor() : ViewModel() {

    /**
     * The state starts as Loading but is never set back to it, so after the first call only
     * Cleared, Success or Error can follow.
     */
    private var mutableState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val readOnlyState: StateFlow<ByobUiEvent> = mutableState

    fun loadSettingContent(context: Context, identifier: String, screenName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared replaces any earlier result first, so a repeat call does not keep showing
            // stale content while the request runs.
            mutableState.emit(ByobUiEvent.Cleared)
            SettingContentTermsConditionsApi.requestForTermsConditionApi(
                context,
                identifier,
                screenName,
                object : SettingContentTermsConditionsApi.OnTermsConditionCallback {
                    override fun onSettingContentTermConditionSuccess(terms: Data?) {
                        // If either field is empty, no event is emitted at all, so the state stays
                        // Cleared rather than turning into Error.
                        viewModelScope.launch {
                            // Only publish the content when both title and body are present
                            if (StringUtils.isNonEmpty(terms?.title) && StringUtils.isNonEmpty(terms?.content)) {
                                mutableState.emit(ByobUiEvent.Success(terms))
                            }
                        }
                    }

                    override fun onSettingContentTermConditionFailure(_error: String?) {
                        // The error is emitted from an IO-dispatcher coroutine, while success uses
                        // the view model scope's default dispatcher.
                        viewModelScope.launch(Dispatchers.IO) {
                            mutableState.emit(ByobUiEvent.Error(_error!!))
                        }
                    }
                })
        }
    }
}
