/*
 * Interface for string-keyed storage of raw Pair objects and byte arrays, plus load and store
 * calls driven by a FileRequest.
 */
package app.files;

import java.io.File;

import kotlin.Pair;

public interface FileStorage {
   Pair loadPair(String pair);

   boolean exists(String pair);

   File saveBytes(String key, byte[] bytes);

   boolean savePair(String key, Pair pair);

   Object load(String key, FileRequest request);

   Object store(String key, FileRequest request);
}
