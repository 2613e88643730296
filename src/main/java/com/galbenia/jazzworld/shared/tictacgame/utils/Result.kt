/*
 * Three possible game outcomes: won, lost or tie.
 */
package com.galbenia.jazzworld.shared.tictacgame.utils

enum class Result {
    WON, LOST, TIE
}
