// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not served by the registry): the
// resolved deep link of an opening intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
