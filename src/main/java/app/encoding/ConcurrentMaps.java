package app.encoding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
   public static final Map newConcurrentMap(int initialCapacity) {
      return new ConcurrentHashMap(initialCapacity);
   }
}
