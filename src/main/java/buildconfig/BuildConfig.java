/*
 * The build's generated constants class (written by hand, in the form the build tool generates it):
 * the fields the code reads.
 */
package buildconfig;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    /**
     * Base64 SHA-256 hashes of the backend's pinned public keys. None are known to this build; the
     * pins only apply to the production hosts (KtorNetworkModule.checkIfCertificateMatch).
     */
    public static final String[] SSL_PUBLIC_KEYS = new String[0];

    private BuildConfig() {
    }
}
