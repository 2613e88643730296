package com.galbenia.jazzworld.popups

import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import org.junit.Assert.assertTrue

/** The layout nodes under [node], itself included (read through the node's own child list). */
private fun under(node: LayoutInfo): List<LayoutInfo> =
    listOf(node) + (node.javaClass.getMethod("getChildren\$ui_release").invoke(node) as List<*>).flatMap { under(it as LayoutInfo) }

/**
 * Asserts that a popup's icon starts on screen and crosses its card's top edge. The card is the rounded box with a
 * background around the node [text] finds; the icon is the largest image in the popup's window.
 */
fun assertIconCrossesTheCardsTopEdge(text: SemanticsNodeInteraction, icon: String = "the icon", card: String = "the card") {
    var box = text.fetchSemanticsNode().layoutInfo
    while (box.getModifierInfo().none { it.modifier.javaClass.simpleName == "BackgroundElement" }) box = box.parentInfo!!
    val image = under(generateSequence(box) { it.parentInfo }.last())
        .filter { n -> n.getModifierInfo().any { it.modifier.javaClass.simpleName.contains("Painter") } }.maxBy { it.height }
    val boxTop = box.coordinates.positionInRoot().y
    val imageTop = image.coordinates.positionInRoot().y
    assertTrue("$icon starts on screen, at $imageTop", imageTop >= 0f)
    assertTrue("$icon ($imageTop..${imageTop + image.height}) crosses $card's top edge at $boxTop", imageTop < boxTop && boxTop < imageTop + image.height)
}
