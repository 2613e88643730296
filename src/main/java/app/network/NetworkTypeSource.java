/*
 * Supplies the current network type to whoever asks for it.
 */
package app.network;

public interface NetworkTypeSource {
    NetworkType getNetworkType();
}
