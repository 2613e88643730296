/*
 * The three outcomes a game can end in: won, lost or tie.
 */
package com.galbenia.jazzworld.usecase.tictacgame.utils

enum class Result {
    WON, LOST, TIE;
}
