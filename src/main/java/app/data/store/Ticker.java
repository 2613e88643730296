/*
 * Declares a two-method timing contract that reports elapsed time as a long.
 */
package app.data.store;

public interface Ticker {

    void start();

    long elapsedTime();
}
