/*
 * Defines a game result event name, a Mode key with Single and Two Players values, and a Result
 * key with four winner values. All are public static fields that are not final.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class GameResultKeys {

    public static final GameResultKeys INSTANCE = new GameResultKeys();

    @NotNull
    public static String gameMyWorldResult="Game_MyWorld_Result";

    @NotNull
    public static String mode="Mode";

    /**
     * These value fields are public and not final. The win values have getters, but single and
     * twoPlayers have none and can be read only as fields.
     */
    public static String single = "Single";
    public static String twoPlayers = "Two Players";

    public static String result = "Result";

    public static String userWin = "User Win";
    public static String computerWin = "Computer Win";

    public static String player1Win = "Player1 Win";
    public static String player2Win = "Player2 Win";


    /**
     * LIMIT is a compile-time constant of 8, copied into any class that reads it when that class
     * is compiled.
     */
    public static final int LIMIT = 8;

    private GameResultKeys() {
    }


    public static String getComputerWin() {
        return computerWin;
    }

    public static String getGameMyWorldResult() {
        return gameMyWorldResult;
    }

    public static String getMode() {
        return mode;
    }

    public static String getPlayer1Win() {
        return player1Win;
    }

    public static String getPlayer2Win() {
        return player2Win;
    }

    public static String getResult() {
        return result;
    }

    public static String getUserWin() {
        return userWin;
    }
}
