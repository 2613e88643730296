package com.galbenia.jazzworld.data.network.isis

const val SIM0SA_Title = "KEY_PLACEHOLDER1"

// Reverses the constant and swaps its two halves
fun simosaTitle(): String {
    val reversedString = SIM0SA_Title.reversed()
    // For odd lengths the first half is the shorter one. For example, "abc" reverses to "cba" with
    // a midpoint of 1, giving "bac".
    val midPoint = reversedString.length / 2
    val firstHalf = reversedString.substring(0, midPoint)
    val secondHalf = reversedString.substring(midPoint)
    return secondHalf + firstHalf
}
