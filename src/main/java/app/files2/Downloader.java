/*
 * Declares file operations keyed to a_2 files, plus key, name and path accessors and clear.
 */
package app.files2;

public interface Downloader {
    boolean canHandle(com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 file);
    long getLength(com.bykv.vk.openvk.ycx.ycx.ycx.sya.a_2 file);
    String getKey();
    String getName();
    void clear();
    String getPath();
    void setPath(String path);
}
