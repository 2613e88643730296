/*
 * Interface for objects that hand out a FileInfo and a FileSettings on request.
 */
package app.files;

import filedata.FileInfo;
import filedata.FileSettings;

public interface FileInfoSource {
   FileInfo getFileInfo();

   FileSettings getFileSettings();
}
