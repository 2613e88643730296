package com.galbenia.dallalia.common.components

/**
 * Pairs one line of text with a flag for whether it carries a bullet.
 */
data class GuidelineLine(val text: String, val hasBullet: Boolean)
