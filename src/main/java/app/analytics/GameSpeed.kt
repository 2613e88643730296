package app.analytics

/**
 * The two ways the My Day tic-tac-toe card is played, by the names the card logs: [moveSpeed] a
 * match against a friend on the same phone, [frameSpeed] a match against the computer.
 */
sealed class GameSpeed {
    object Default : GameSpeed() {
        fun moveSpeed(): String = "Play with friend"
        fun frameSpeed(): String = "Play with computer"
    }
}
