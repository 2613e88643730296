package gamelogic

/** The tally of one game mode ("0" two players, "1" against the computer) as shown on the score board. */
data class PlayerScores(
    val mode: String,
    val player1Name: String,
    val player1Score: String,
    val player2Name: String,
    val player2Score: String
) {
    fun player1Text(): String = player1Score

    fun player2Text(): String = player2Score
}
