package deeplinks

import navigation.NavRoutes

/** Deeplink identifiers that screens open on their own (not from a server tile). */
object DeeplinkIdentifiers {
    /** The support home's chat button: the chat bot screen. */
    const val urlDeeplinkIdentifier: String = NavRoutes.chatBotScreen
}
