/*
 * Picks a tic-tac-toe move on a nine-cell board, given the open cells, the board contents and two
 * marks; lines such as 0-1-2, 0-3-6 and 0-4-8 show a row-major 3x3 grid. chooseMove sends each
 * request to one of three strategies by difficulty. Each strategy first looks for a line where
 * playerMark holds two cells and the third is open, then does the same for opponentMark, using two
 * identical 24-entry tables built on matchesPattern. The fallback and advanced strategies then
 * test fixed cell patterns and map each to a reply, and every strategy can end with a uniform
 * random pick from the open cells.
 */
package tictactoe

import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Has no fields, so results depend only on the arguments and on kotlin.random.Random, and one
 * instance can be shared freely.
 */
class TicTacToeAi {
    private fun getEdgeReplyOne(freeSpots: List<Int>): Int {
        return if (1 in freeSpots) 7 else if (2 in freeSpots) 6 else -1
    }

    private fun getCornerReplyEight(freeSpots: List<Int>): Int {
        return if (8 in freeSpots) 0 else if (7 in freeSpots) 1 else -1
    }

    private fun getEdgeReplyFive(freeSpots: List<Int>): Int {
        return if (5 in freeSpots) 3 else if (8 in freeSpots) 0 else -1
    }

    private fun getCornerReplyOne(freeSpots: List<Int>): Int {
        return if (1 in freeSpots) 7 else if (0 in freeSpots) 8 else -1
    }

    /**
     * Returns the open third cell of a line whose other two cells hold playerMark, or -1. The 24
     * entries cover each of the eight lines three times, once per choice of open cell, and the
     * first match in listed order wins. Example: with playerMark on 0, 1, 3 and 4 and only 2 and 5
     * open, the 0-1 entry comes before the 3-4 entry, so the method returns 2.
     */
    private fun findPatternMove(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Int {
        return when {
            matchesPattern(0, 1, 2, freeSpots, board, 0, 1, playerMark) -> 2
            matchesPattern(5, 8, 2, freeSpots, board, 5, 8, playerMark) -> 2
            matchesPattern(4, 6, 2, freeSpots, board, 4, 6, playerMark) -> 2
            matchesPattern(1, 2, 0, freeSpots, board, 1, 2, playerMark) -> 0
            matchesPattern(3, 6, 0, freeSpots, board, 3, 6, playerMark) -> 0
            matchesPattern(4, 8, 0, freeSpots, board, 4, 8, playerMark) -> 0
            matchesPattern(0, 2, 1, freeSpots, board, 0, 2, playerMark) -> 1
            matchesPattern(4, 7, 1, freeSpots, board, 4, 7, playerMark) -> 1
            matchesPattern(3, 4, 5, freeSpots, board, 3, 4, playerMark) -> 5
            matchesPattern(2, 8, 5, freeSpots, board, 2, 8, playerMark) -> 5
            matchesPattern(4, 5, 3, freeSpots, board, 4, 5, playerMark) -> 3
            matchesPattern(0, 6, 3, freeSpots, board, 0, 6, playerMark) -> 3
            matchesPattern(3, 5, 4, freeSpots, board, 3, 5, playerMark) -> 4
            matchesPattern(1, 7, 4, freeSpots, board, 1, 7, playerMark) -> 4
            matchesPattern(0, 8, 4, freeSpots, board, 0, 8, playerMark) -> 4
            matchesPattern(2, 6, 4, freeSpots, board, 2, 6, playerMark) -> 4
            matchesPattern(6, 7, 8, freeSpots, board, 6, 7, playerMark) -> 8
            matchesPattern(2, 5, 8, freeSpots, board, 2, 5, playerMark) -> 8
            matchesPattern(7, 8, 6, freeSpots, board, 7, 8, playerMark) -> 6
            matchesPattern(0, 3, 6, freeSpots, board, 0, 3, playerMark) -> 6
            matchesPattern(2, 4, 6, freeSpots, board, 2, 4, playerMark) -> 6
            matchesPattern(6, 8, 7, freeSpots, board, 6, 8, playerMark) -> 7
            matchesPattern(1, 4, 7, freeSpots, board, 1, 4, playerMark) -> 7
            matchesPattern(0, 4, 8, freeSpots, board, 0, 4, playerMark) -> 8
            else -> -1
        }
    }

    /**
     * Runs in the fallback strategy with the opponent's mark as playerMark, after both line tables
     * have found nothing. Each check looks for that mark on the center and one corner, with at
     * least one of the two corners off that diagonal open. Because the block step has already
     * failed, the corner opposite the held one is taken whenever a check matches. The helpers it
     * hands off to may return -1.
     */
    private fun chooseFallbackMove(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Int {
        // Example: with the opponent on 4 and 8, 0 taken, and 2 and 6 open, pickSideWithSixTwo
        // returns 2 or 6 at random.
        if (!freeSpots.containsAll(listOf(8, 4)) && board[8] == playerMark && board[4] == playerMark && (6 in freeSpots || 2 in freeSpots)) {
            return pickSideWithSixTwo(freeSpots)
        }
        if (!freeSpots.containsAll(listOf(6, 4)) && board[6] == playerMark && board[4] == playerMark && (0 in freeSpots || 8 in freeSpots)) {
            return pickCornerWithEight(freeSpots)
        }
        if (!freeSpots.containsAll(listOf(0, 4)) && board[0] == playerMark && board[4] == playerMark && (6 in freeSpots || 2 in freeSpots)) {
            return pickSideWithTwoSix(freeSpots)
        }
        if (!freeSpots.containsAll(listOf(2, 4)) && board[2] == playerMark && board[4] == playerMark && (0 in freeSpots || 8 in freeSpots)) {
            return pickCornerOrEdge(freeSpots)
        }
        // This is a uniform pick over the open cells. For an empty list the range 0..size-1 is
        // empty and nextInt throws IllegalArgumentException, so callers need at least one open
        // cell.
        return freeSpots[Random.nextInt(0..freeSpots.size - 1)]
    }

    /**
     * Makes the same checks and gives the same results as pickCornerWithEight; it is reached when
     * the mark holds 2 and 4.
     */
    private fun pickCornerOrEdge(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(0, 8)) -> listOf(0, 8).random()
            freeSpots.containsAll(listOf(0, 1)) -> 0
            freeSpots.containsAll(listOf(8, 5)) -> 8
            else -> -1
        }
    }

    /**
     * Picks at random between corners 2 and 6 when both are open, else returns 6 if 3 is also
     * open, else 2 if 1 is also open. Example: open cells [1, 2, 5] give 2, while open cells [2,
     * 5] give -1 because 6 is taken and 1 is not open.
     */
    private fun pickSideWithSixTwo(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(2, 6)) -> listOf(2, 6).random()
            freeSpots.containsAll(listOf(3, 6)) -> 6
            freeSpots.containsAll(listOf(2, 1)) -> 2
            else -> -1
        }
    }

    /**
     * Makes the same checks and gives the same results as pickSideWithSixTwo; it is reached when
     * the mark holds 0 and 4.
     */
    private fun pickSideWithTwoSix(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(2, 6)) -> listOf(2, 6).random()
            freeSpots.containsAll(listOf(6, 3)) -> 6
            freeSpots.containsAll(listOf(2, 1)) -> 2
            else -> -1
        }
    }

    /**
     * Picks at random between corners 0 and 8 when both are open, else returns 0 if 1 is also
     * open, else 8 if 5 is also open. Example: open [0, 1, 3] gives 0, open [5, 8] gives 8, and
     * open [0, 3] gives -1.
     */
    private fun pickCornerWithEight(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(0, 8)) -> listOf(0, 8).random()
            freeSpots.containsAll(listOf(0, 1)) -> 0
            freeSpots.containsAll(listOf(8, 5)) -> 8
            else -> -1
        }
    }

    /**
     * Difficulty 1 completes a playerMark line, else completes an opponentMark line, else tries
     * chooseFallbackMove with the opponent's mark. Each stage runs only when the stage before it
     * returned -1.
     */
    private fun chooseMoveWithFallback(freeSpots: List<Int>, board: Array<Int>, playerMark: Int, opponentMark: Int): Int {
        var move = findPatternMove(freeSpots, board, playerMark)
        if (move == -1) {
            move = findAlternatePatternMove(freeSpots, board, opponentMark)
            if (move == -1) {
                move = chooseFallbackMove(freeSpots, board, opponentMark)
            }
        }
        // chooseFallbackMove returns -1 only through its pick helpers, and this random pick covers
        // that case.
        return if (move == -1) freeSpots[Random.nextInt(0..freeSpots.size - 1)] else move
    }

    /**
     * Difficulty 2 runs the same two line tables first. It then plays the center when
     * hasAnyForkThreat holds, and otherwise runs a chain of 18 pattern tests in which the first
     * match decides. Reordering the tests changes the reply whenever several of them match.
     */
    private fun chooseAdvancedMove(freeSpots: List<Int>, board: Array<Int>, playerMark: Int, opponentMark: Int): Int {
        var move = findPatternMove(freeSpots, board, playerMark)
        if (move == -1) {
            move = findAlternatePatternMove(freeSpots, board, opponentMark)
            if (move == -1) {
                move = if (!hasAnyForkThreat(freeSpots, board, opponentMark)) {
                    // The first six tests cover opponentMark on the center with every corner open,
                    // on two opposite corners, or on two edges meeting at a corner. Each returns
                    // only cells its test required to be open.
                    if (isCenterOpenAllCorners(freeSpots, board, opponentMark)) {
                        listOf(0, 2, 6, 8).random()
                    } else if (isEdgePatternThreeFive(freeSpots, board, opponentMark)) {
                        listOf(3, 5).random()
                    } else if (isPatternOneThree(freeSpots, board, opponentMark)) {
                        0
                    } else if (isPatternFiveSevenEight(freeSpots, board, opponentMark)) {
                        8
                    } else if (isPatternSevenThreeSix(freeSpots, board, opponentMark)) {
                        6
                    } else if (isPatternFiveOne(freeSpots, board, opponentMark)) {
                        2
                    } else if (isRowPatternZero(freeSpots, board, playerMark)) {
                        getSixSevenReply(freeSpots)
                    } else if (isPatternZeroThreeSix(freeSpots, board, playerMark)) {
                        getTwoFiveReply(freeSpots)
                    } else if (isPatternTwoOne(freeSpots, board, playerMark)) {
                        getCornerReplyEight(freeSpots)
                    } else if (isColumnPatternTwo(freeSpots, board, playerMark)) {
                        getZeroThreeReply(freeSpots)
                    } else if (isPatternSixSeven(freeSpots, board, playerMark)) {
                        getCornerReplyOne(freeSpots)
                    } else if (isPatternSixThree(freeSpots, board, playerMark)) {
                        getEdgeReplyFive(freeSpots)
                    } else if (isDiagonalPatternEight(freeSpots, board, playerMark)) {
                        getThreeSixReply(freeSpots)
                    } else if (isPatternEightSevenSix(freeSpots, board, playerMark)) {
                        getEdgeReplyOne(freeSpots)
                    } else if (isPatternEightTwoSix(freeSpots, board, opponentMark)) {
                        pickSideTwoSixA(freeSpots)
                    } else if (isPatternSixZeroEight(freeSpots, board, opponentMark)) {
                        pickCornerEightA(freeSpots)
                    } else if (isPatternZeroSixTwo(freeSpots, board, opponentMark)) {
                        pickSideTwoSixB(freeSpots)
                    } else if (isPatternTwoZeroEight(freeSpots, board, opponentMark)) {
                        pickCornerEightB(freeSpots)
                    } else {
                        freeSpots[Random.nextInt(0..freeSpots.size - 1)]
                    }
                } else {
                    // Every clause of hasAnyForkThreat requires cell 4 to be open, so the center
                    // is a legal reply here.
                    4
                }
            }
        }
        // Any -1 from a reply or pick helper becomes a random open cell. Every other value is a
        // cell that the test choosing it required to be open.
        return if (move == -1) freeSpots[Random.nextInt(0..freeSpots.size - 1)] else move
    }

    /**
     * Difficulty 0 completes a playerMark line, else completes an opponentMark line, else picks a
     * random open cell.
     */
    private fun chooseBasicMove(freeSpots: List<Int>, board: Array<Int>, playerMark: Int, opponentMark: Int): Int {
        val move = findPatternMove(freeSpots, board, playerMark)
        if (move != -1) {
            return move
        }
        val alternateMove = findAlternatePatternMove(freeSpots, board, opponentMark)
        return if (alternateMove == -1) freeSpots[Random.nextInt(0..freeSpots.size - 1)] else alternateMove
    }

    /**
     * Makes the same checks and gives the same results as pickSideWithSixTwo.
     */
    private fun pickSideTwoSixA(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(2, 6)) -> listOf(2, 6).random()
            freeSpots.containsAll(listOf(3, 6)) -> 6
            freeSpots.containsAll(listOf(2, 1)) -> 2
            else -> -1
        }
    }

    /**
     * Makes the same checks and gives the same results as pickCornerWithEight.
     */
    private fun pickCornerEightA(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(0, 8)) -> listOf(0, 8).random()
            freeSpots.containsAll(listOf(0, 1)) -> 0
            freeSpots.containsAll(listOf(8, 5)) -> 8
            else -> -1
        }
    }

    /**
     * Gives the same results as pickSideWithSixTwo; the order of the pair passed to containsAll
     * does not change the outcome.
     */
    private fun pickSideTwoSixB(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(2, 6)) -> listOf(2, 6).random()
            freeSpots.containsAll(listOf(6, 3)) -> 6
            freeSpots.containsAll(listOf(2, 1)) -> 2
            else -> -1
        }
    }

    /**
     * Makes the same checks and gives the same results as pickCornerWithEight.
     */
    private fun pickCornerEightB(freeSpots: List<Int>): Int {
        return when {
            freeSpots.containsAll(listOf(0, 8)) -> listOf(0, 8).random()
            freeSpots.containsAll(listOf(0, 1)) -> 0
            freeSpots.containsAll(listOf(8, 5)) -> 8
            else -> -1
        }
    }

    /**
     * Holds the same 24 entries, in the same order, as findPatternMove. It is called with
     * opponentMark, so it finds the cell that keeps that mark from completing a line. The two
     * tables are separate copies, so an edit to one does not reach the other.
     */
    private fun findAlternatePatternMove(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Int {
        return when {
            matchesPattern(0, 1, 2, freeSpots, board, 0, 1, playerMark) -> 2
            matchesPattern(5, 8, 2, freeSpots, board, 5, 8, playerMark) -> 2
            matchesPattern(4, 6, 2, freeSpots, board, 4, 6, playerMark) -> 2
            matchesPattern(1, 2, 0, freeSpots, board, 1, 2, playerMark) -> 0
            matchesPattern(3, 6, 0, freeSpots, board, 3, 6, playerMark) -> 0
            matchesPattern(4, 8, 0, freeSpots, board, 4, 8, playerMark) -> 0
            matchesPattern(0, 2, 1, freeSpots, board, 0, 2, playerMark) -> 1
            matchesPattern(4, 7, 1, freeSpots, board, 4, 7, playerMark) -> 1
            matchesPattern(3, 4, 5, freeSpots, board, 3, 4, playerMark) -> 5
            matchesPattern(2, 8, 5, freeSpots, board, 2, 8, playerMark) -> 5
            matchesPattern(4, 5, 3, freeSpots, board, 4, 5, playerMark) -> 3
            matchesPattern(0, 6, 3, freeSpots, board, 0, 6, playerMark) -> 3
            matchesPattern(3, 5, 4, freeSpots, board, 3, 5, playerMark) -> 4
            matchesPattern(1, 7, 4, freeSpots, board, 1, 7, playerMark) -> 4
            matchesPattern(0, 8, 4, freeSpots, board, 0, 8, playerMark) -> 4
            matchesPattern(2, 6, 4, freeSpots, board, 2, 6, playerMark) -> 4
            matchesPattern(6, 7, 8, freeSpots, board, 6, 7, playerMark) -> 8
            matchesPattern(2, 5, 8, freeSpots, board, 2, 5, playerMark) -> 8
            matchesPattern(7, 8, 6, freeSpots, board, 7, 8, playerMark) -> 6
            matchesPattern(0, 3, 6, freeSpots, board, 0, 3, playerMark) -> 6
            matchesPattern(2, 4, 6, freeSpots, board, 2, 4, playerMark) -> 6
            matchesPattern(6, 8, 7, freeSpots, board, 6, 8, playerMark) -> 7
            matchesPattern(1, 4, 7, freeSpots, board, 1, 4, playerMark) -> 7
            matchesPattern(0, 4, 8, freeSpots, board, 0, 4, playerMark) -> 8
            else -> -1
        }
    }

    // True when spot1 and spot2 are taken, freeSpot is still open and both given cells hold playerMark.
    fun matchesPattern(
        spot1: Int,
        spot2: Int,
        freeSpot: Int,
        list: List<Int>,
        gameState: Array<Int>,
        idx1: Int,
        idx2: Int,
        playerMark: Int
    ): Boolean {
        // Every call in this file passes spot1 and spot2 again as idx1 and idx2, so the same two
        // cells are checked for being taken and for holding playerMark. Example: with cells 0 and
        // 1 holding playerMark and 2 in list, it returns true.
        return spot1 !in list &&
                spot2 !in list &&
                freeSpot in list &&
                gameState[idx1] == playerMark &&
                gameState[idx2] == playerMark
    }

    // difficulty: 0 = basic, 1 = with fallback, 2 = advanced; any other value yields -1.
    fun chooseMove(list: List<Int>, difficulty: Int, gameState: Array<Int>, playerMark: Int, opponentMark: Int): Int {
        // list holds the open cells. For difficulties 0 to 2 with a non-empty list, the result is
        // always a member of list.
        return when (difficulty) {
            0 -> chooseBasicMove(list, gameState, playerMark, opponentMark)
            1 -> chooseMoveWithFallback(list, gameState, playerMark, opponentMark)
            2 -> chooseAdvancedMove(list, gameState, playerMark, opponentMark)
            else -> -1
        }
    }

    /**
     * The first clause is true when at least one of 0 and 4 is missing from freeSpots, and the
     * board checks then require both to hold playerMark. It is called with playerMark and paired
     * with getSixSevenReply. The earlier win step means 8 is not open when this test matches.
     */
    private fun isRowPatternZero(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(0, 4)) &&
                board[0] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(1, 2))
    }

    /**
     * playerMark on 2 and 4 with 5 and 8 open; paired with getZeroThreeReply.
     */
    private fun isColumnPatternTwo(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(2, 4)) &&
                board[2] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(5, 8))
    }

    /**
     * playerMark on 8 and 4 with 2 and 5 open; paired with getThreeSixReply.
     */
    private fun isDiagonalPatternEight(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(8, 4)) &&
                board[8] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(5, 2))
    }

    /**
     * playerMark on 0 and 4 with 3 and 6 open; paired with getTwoFiveReply.
     */
    private fun isPatternZeroThreeSix(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(0, 4)) &&
                board[0] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(3, 6))
    }

    /**
     * The given mark on edges 1 and 5, which meet at corner 2, with 2 open.
     */
    private fun isPatternFiveOne(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(1, 5)) &&
                board[5] == playerMark &&
                board[1] == playerMark &&
                2 in freeSpots
    }

    /**
     * playerMark on 8 and 4 with 6 and 7 open; paired with getEdgeReplyOne.
     */
    private fun isPatternEightSevenSix(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(8, 4)) &&
                board[8] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(6, 7))
    }

    /**
     * playerMark on 2 and 4 with 0 and 1 open; paired with getCornerReplyEight.
     */
    private fun isPatternTwoOne(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(2, 4)) &&
                board[2] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(1, 0))
    }

    /**
     * playerMark on 6 and 4 with 0 and 3 open; paired with getEdgeReplyFive.
     */
    private fun isPatternSixThree(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(6, 4)) &&
                board[6] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(0, 3))
    }

    /**
     * playerMark on 6 and 4 with 7 and 8 open; paired with getCornerReplyOne.
     */
    private fun isPatternSixSeven(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(6, 4)) &&
                board[6] == playerMark &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(7, 8))
    }

    /**
     * The given mark on 8 and 4 with 2 or 6 open. chooseAdvancedMove passes opponentMark and
     * follows a match with pickSideTwoSixA.
     */
    private fun isPatternEightTwoSix(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(8, 4)) &&
                board[8] == playerMark &&
                board[4] == playerMark &&
                (6 in freeSpots || 2 in freeSpots)
    }

    /**
     * The given mark on edges 5 and 7, which meet at corner 8, with 8 open.
     */
    private fun isPatternFiveSevenEight(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(5, 7)) &&
                board[5] == playerMark &&
                board[7] == playerMark &&
                8 in freeSpots
    }

    /**
     * True when the given mark is on one corner while the other three corners and the center are
     * open, or on one edge while the other three edges and the center are open. Cells of the other
     * kind are not examined. Example: with the opponent on 0 only, the first clause holds and
     * chooseAdvancedMove answers 4.
     */
    private fun hasAnyForkThreat(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return (!freeSpots.contains(0) && board[0] == playerMark && freeSpots.containsAll(listOf(2, 4, 6, 8))) ||
                (!freeSpots.contains(2) && board[2] == playerMark && freeSpots.containsAll(listOf(0, 4, 6, 8))) ||
                (!freeSpots.contains(6) && board[6] == playerMark && freeSpots.containsAll(listOf(2, 4, 0, 8))) ||
                (!freeSpots.contains(8) && board[8] == playerMark && freeSpots.containsAll(listOf(2, 4, 6, 0))) ||
                (!freeSpots.contains(1) && board[1] == playerMark && freeSpots.containsAll(listOf(3, 4, 5, 7))) ||
                (!freeSpots.contains(3) && board[3] == playerMark && freeSpots.containsAll(listOf(1, 4, 5, 7))) ||
                (!freeSpots.contains(5) && board[5] == playerMark && freeSpots.containsAll(listOf(3, 4, 1, 7))) ||
                (!freeSpots.contains(7) && board[7] == playerMark && freeSpots.containsAll(listOf(3, 4, 5, 1)))
    }

    /**
     * The given mark on edges 1 and 3, which meet at corner 0, with 0 open.
     */
    private fun isPatternOneThree(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(1, 3)) &&
                board[1] == playerMark &&
                board[3] == playerMark &&
                0 in freeSpots
    }

    /**
     * The given mark on 6 and 4 with 0 or 8 open; a match is followed by pickCornerEightA.
     */
    private fun isPatternSixZeroEight(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(6, 4)) &&
                board[6] == playerMark &&
                board[4] == playerMark &&
                (0 in freeSpots || 8 in freeSpots)
    }

    /**
     * Requires cell 4 to be taken and to hold the given mark, with every corner open;
     * chooseAdvancedMove then picks a random corner.
     */
    private fun isCenterOpenAllCorners(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.contains(4) &&
                board[4] == playerMark &&
                freeSpots.containsAll(listOf(0, 2, 6, 8))
    }

    /**
     * The given mark on edges 7 and 3, which meet at corner 6, with 6 open.
     */
    private fun isPatternSevenThreeSix(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(7, 3)) &&
                board[7] == playerMark &&
                board[3] == playerMark &&
                6 in freeSpots
    }

    /**
     * && binds tighter than ||, so the two corner-pair checks are ORed first, and the outer
     * parentheses make the 3-and-5-open test apply to both. Example: the mark on 0 and 8 with 3
     * and 5 open gives true.
     */
    private fun isEdgePatternThreeFive(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return (!freeSpots.containsAll(listOf(2, 6)) && board[2] == playerMark && board[6] == playerMark ||
                !freeSpots.containsAll(listOf(0, 8)) && board[0] == playerMark && board[8] == playerMark) &&
                freeSpots.containsAll(listOf(3, 5))
    }

    /**
     * The given mark on 0 and 4 with 2 or 6 open; a match is followed by pickSideTwoSixB.
     */
    private fun isPatternZeroSixTwo(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(0, 4)) &&
                board[0] == playerMark &&
                board[4] == playerMark &&
                (6 in freeSpots || 2 in freeSpots)
    }

    /**
     * The given mark on 2 and 4 with 0 or 8 open; a match is followed by pickCornerEightB.
     */
    private fun isPatternTwoZeroEight(freeSpots: List<Int>, board: Array<Int>, playerMark: Int): Boolean {
        return !freeSpots.containsAll(listOf(2, 4)) &&
                board[2] == playerMark &&
                board[4] == playerMark &&
                (0 in freeSpots || 8 in freeSpots)
    }

    private fun getSixSevenReply(freeSpots: List<Int>): Int {
        return if (6 in freeSpots) 2 else if (7 in freeSpots) 1 else -1
    }

    private fun getZeroThreeReply(freeSpots: List<Int>): Int {
        return if (0 in freeSpots) 8 else if (3 in freeSpots) 5 else -1
    }

    private fun getThreeSixReply(freeSpots: List<Int>): Int {
        return if (3 in freeSpots) 5 else if (6 in freeSpots) 2 else -1
    }

    private fun getTwoFiveReply(freeSpots: List<Int>): Int {
        return if (2 in freeSpots) 6 else if (5 in freeSpots) 3 else -1
    }
}
