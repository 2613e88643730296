package com.galbenia.jazzworld.shared.utils

/** Names of user, feature and configuration types that the shared code compares against. */
object UserTypes {

    /** Features whose access rules come from remote config (Tools.checkRemoteAccess). */
    object ConfigKeys {
        fun goLootloKey(): String = "goLootlo"
        fun gamesKey(): String = "games"
        fun chatbotKey(): String = "chatbot"
    }

    object ConfigKeysSecondary {
        fun aptusKey(): String = "aptus"
    }
}
