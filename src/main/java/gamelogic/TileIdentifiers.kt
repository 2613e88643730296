package gamelogic

/** The last tallies of each game mode, kept between rounds until they are written to the store. */
object TileIdentifiers {
    private var store0 = PlayerScores("0", "", "0", "", "0")
    private var store1 = PlayerScores("1", "", "0", "", "0")

    fun saveRound0(scores: PlayerScores) {
        store0 = scores
    }

    fun getStore0(): PlayerScores = store0

    fun saveRound1(scores: PlayerScores) {
        store1 = scores
    }

    fun getStore1(): PlayerScores = store1
}
