/*
 * Kinds of content to share; carries no serialization annotations, unlike its sibling enums.
 */
package com.galbenia.dallalia.common.constants

enum class ShareContentType {
    PROFILE,
    POST,
    COMMUNITY,
    AUDIO_CIRCLE
}
