package com.bralatro.mcc.api.extensionfunctions

import com.bralatro.mcc.api.tools.BralatroTools

/** SHA-256 of the text as hex (capitals when upperCase), as the SDK sends identifiers. */
fun String.asSha256Hash(upperCase: Boolean): String? = BralatroTools.sha256Hash(this, upperCase)
