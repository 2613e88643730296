/*
 * Serves media bytes to the platform's MediaDataSource by handing reads and length to an AdType
 * reader built over the source. Live instances sit in a static map keyed by source.wie(): create
 * registers a new one, replacing any earlier entry for that key, and close releases the reader and
 * drops the entry.
 */
package media;

import mediareader.AdLoadRequest;
import mediareader.AdType;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CachedMediaDataSource extends MediaDataSource {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();
    /**
     * Sentinel for not yet measured; getSize replaces it with the reader's length on the first
     * successful call.
     */
    private long cachedSize = -2147483648L;
    private final Context context;
    private final AdLoadRequest reader;
    private final com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 source;

    public CachedMediaDataSource(Context context, com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 adLoadRequest) {
        this.context = context;
        this.source = adLoadRequest;
        this.reader = new AdType(adLoadRequest);
    }

    public static CachedMediaDataSource create(Context context, com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 adLoadRequest) {
        CachedMediaDataSource cachedMediaDataSource = new CachedMediaDataSource(context, adLoadRequest);
        CACHE.put(adLoadRequest.wie(), cachedMediaDataSource);
        return cachedMediaDataSource;
    }

    public com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 getSource() {
        return this.source;
    }

    public void close() {
        this.source.dy();
        AdLoadRequest reader = this.reader;
        if (reader != null) {
            reader.close();
        }
        // The two-argument remove drops the entry only while it still maps to this instance, so a
        // newer instance under the same key stays.
        CACHE.remove(this.source.wie(), this);
    }

    public long getSize() throws IOException {
        if (this.cachedSize == -2147483648L) {
            if (this.context == null || TextUtils.isEmpty(this.source.dy())) {
                // Returns -1 without caching it, so a later call tries again once context and the
                // string from source.dy() are present.
                return -1;
            }
            this.cachedSize = this.reader.length();
        }
        return this.cachedSize;
    }

    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int read = this.reader.readAt(position, buffer, offset, size);
        int length = buffer.length;
        return read;
    }
}
