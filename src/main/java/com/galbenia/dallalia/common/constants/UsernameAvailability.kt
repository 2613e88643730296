/*
 * States of a username check, with CHECKING and EMPTY beside the two results.
 */
package com.galbenia.dallalia.common.constants

enum class UsernameAvailability {
    AVAILABLE,
    NOT_AVAILABLE,
    CHECKING,
    EMPTY
}
