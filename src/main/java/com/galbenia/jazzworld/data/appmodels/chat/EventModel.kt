package com.galbenia.jazzworld.data.appmodels.chat

/** A message the AI chat page posts to the app: its named properties (e.g. "packageCode"). */
data class EventModel(
    val properties: Map<String, String> = emptyMap()
)
