/*
 * Converts a message object into an Android Bundle.
 */
package notification;

import android.os.Bundle;

public interface BundleConverter {
    Bundle toBundle(Object message);
}
