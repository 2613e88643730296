package app.encoding;

import kotlin.collections.ArrayDeque;

public abstract class ByteArrayPool {
   private final ArrayDeque pool = new ArrayDeque();
   private int pooledBytes;

   // Reuses a pooled array when one is available, otherwise allocates a new one
   protected final byte[] take(int size) {
      byte[] recycledBuffer;
      synchronized (this) {
         recycledBuffer = (byte[]) this.pool.removeLastOrNull();
         if (recycledBuffer != null) {
            this.pooledBytes -= recycledBuffer.length / 2;
         } else {
            recycledBuffer = null;
         }
      }

      return recycledBuffer == null ? new byte[size] : recycledBuffer;
   }
}
