package com.galbenia.jazzworld.usecase.dashboard.models.response

/** The Golootlo part of the app configuration; nothing in the app reads its fields. */
class GolootLoConfigurationsItem
