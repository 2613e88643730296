/*
 * Holds a file array and an index, and returns the same array reference and index unchanged and
 * unchecked.
 */
package app.files2;

import java.io.File;

public class FileArray {
    private File[] files;
    private int index;
    public FileArray(File[] files, int index) {
        this.files = files;
        this.index = index;
    }
    public File[] getFiles() {
        return files;
    }

    public int getIndex() {
        return index;
    }

}
