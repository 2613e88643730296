/*
 * Sign-up methods, serializable by kotlinx.serialization under their constant names.
 */
package com.galbenia.dallalia.common.constants

import kotlinx.serialization.Serializable

@Serializable
enum class SignUpType {
    SIMOSA,
    PHONE,
    EMAIL
}
