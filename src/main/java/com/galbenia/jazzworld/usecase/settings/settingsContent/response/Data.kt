/*
 * Nullable title and content pair carried as the data of a settings-content response.
 */
package com.galbenia.jazzworld.usecase.settings.settingsContent.response

data class Data(val title: String? = null,
                val content: String? = null)
