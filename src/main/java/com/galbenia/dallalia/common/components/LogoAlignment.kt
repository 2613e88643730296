/*
 * Two placement choices for a logo: centred or start-aligned.
 */
package com.galbenia.dallalia.common.components

enum class LogoAlignment { CENTER, START }
