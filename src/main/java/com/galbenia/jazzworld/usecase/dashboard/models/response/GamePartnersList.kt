package com.galbenia.jazzworld.usecase.dashboard.models.response

/** One game partner of the app configuration; nothing in the app reads its fields. */
class GamePartnersList
