package com.galbenia.jazzworld.presentation.utils

import navigation.NavRoutes

/** The deeplink identifiers of screens that only a signed-in Jazz number may open (a guest login gets the guest pop-up). */
private fun restrictedIdentifiers(): List<String> = listOf(
    NavRoutes.loginOnlyKey(),
    NavRoutes.memberOnlyKey(),
    NavRoutes.subscriberOnlyKey(),
    NavRoutes.ownerOnlyKey(),
    NavRoutes.verifiedOnlyKey(),
    NavRoutes.simOnlyKey(),
    NavRoutes.jazzOnlyKey(),
    NavRoutes.postLoginKey(),
    NavRoutes.privateScreenKey()
)

fun String.isKnownIdentifier(): Boolean = restrictedIdentifiers().any { it == this }

@JvmName("isKnownIdentifierOf")
fun isKnownIdentifier(identifier: String): Boolean = identifier.isKnownIdentifier()
