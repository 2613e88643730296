/*
 * Exposes the bundle-sharing event name and a family-bundle value through two getters over private
 * final constants.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class BundleSharingEvents {

    public static final BundleSharingEvents INSTANCE = new BundleSharingEvents();

    @NotNull
    private static final String bundleSharingEvent = "quasario";

    @NotNull
    private static final String familyBundleValue = "Family Bundle";

    private BundleSharingEvents() {
    }

    @NotNull
    public static String getBundleSharingEvent() {
        return bundleSharingEvent;
    }

    @NotNull
    public static String getFamilyBundleValue() {
        return familyBundleValue;
    }
}
