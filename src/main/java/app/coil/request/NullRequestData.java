/*
 * Single shared marker object whose toString returns the fixed coil.request.NullRequestData name.
 */
package app.coil.request;

public final class NullRequestData {

    public static final NullRequestData instance = new NullRequestData();

    private NullRequestData() {
    }

    @Override
    public String toString() {
        return "coil.request.NullRequestData";
    }
}
