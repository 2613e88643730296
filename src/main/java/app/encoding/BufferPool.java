package app.encoding;

public final class BufferPool extends ByteArrayPool {
   public static final BufferPool instance = new BufferPool();

   private BufferPool() {
   }

   public final byte[] obtainBuffer() {
      return this.take(8196);
   }
}
