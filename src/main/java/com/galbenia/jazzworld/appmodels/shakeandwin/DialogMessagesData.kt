package com.galbenia.jazzworld.appmodels.shakeandwin

/**
 * Every message defaults to null, so the class can be built with only the fields a response
 * actually carries.
 */
data class DialogMessagesData(
    val todayRewardMessage: String? = null,
    val message: String? = null,
    val claimMessage: String? = null,
    val topDialogueMessage: String? = null,
    val bottomScreenMessage: String? = null,
    val claimDialMessage: String? = null,
    val topDialogueMessageShakenWin: String? = null,
    val bottomScreenMessageShakenWin: String? = null,
    val claimDialMessageShakenWin: String? = null
)
