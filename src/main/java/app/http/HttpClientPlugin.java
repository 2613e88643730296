package app.http;

/**
 * Marker interface.
 */
public interface HttpClientPlugin {
}
