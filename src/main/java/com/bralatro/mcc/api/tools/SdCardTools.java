/*
 * Writes, counts and deletes files under the external files directory that BralatroLogger reports,
 * and does so only while external storage is mounted. getAbsolutePath is the shared resolver. The
 * two write methods call it with mkdir set, which builds the target path and creates any missing
 * folders, and then open a stream on that path. The directory helpers repeat the same slash
 * trimming so they can count or delete entries. registerFile can then pass a written path to the
 * media scanner.
 */
package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class SdCardTools {

	/**
	 * Overwrites the file with array. Returns null only when the path can't be resolved or array
	 * is null; otherwise it returns the resolved path whether or not the bytes were written.
	 */
	public static final String savesBytesToFile(String path, String fileName, byte[] array) {

		final String absolutePath = getAbsolutePath(path, fileName, true);
		
		if (absolutePath == null || array == null) {
			return null;
		}
		
		FileOutputStream fos = null;
		try {
			String state = Environment.getExternalStorageState();
			// When storage isn't mounted nothing is written, but the path resolved above is still
			// returned.
			if (state.equals(Environment.MEDIA_MOUNTED)) { 
				try {
					fos = new FileOutputStream(new File(absolutePath));
					fos.write(array);
					fos.flush();
				}
				catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						// Errors from close are ignored so the method still reaches its return.
						try { fos.close(); } catch (Exception e) {}
					}
				}
			}
		} catch (Exception e) {
			BralatroTools.logException("SdCardTools.saveBytesToFile", e);
		}

		return absolutePath;
		
	}
	
	/**
	 * Follows the same flow as savesBytesToFile, but opens the stream in append mode, so existing
	 * content is kept and array is added to the end.
	 */
	public static final String appendBytesToFile(String path, String fileName, byte[] array) {

		final String absolutePath = getAbsolutePath(path, fileName, true);
		
		if (absolutePath == null || array == null) {
			return null;
		}
		
		FileOutputStream fos = null;
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) { 
				try {
					fos = new FileOutputStream(new File(absolutePath), true);
					fos.write(array);
					fos.flush();
				}
				catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try { fos.close(); } catch (Exception e) {}
					}
				}
			}
		} catch (Exception e) {
			BralatroTools.logException("SdCardTools.saveBytesToFile", e);
		}

		return absolutePath;
	}
	
	/**
	 * Counts every name the directory lists, subfolders included. Returns 0 when storage is
	 * unmounted, the folder is missing or anything throws, for example on a null path.
	 */
	public static final int filesInDirectory(String path) {
		int count = 0;
		
		try {
			path = path.trim();
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				if (BralatroLogger.getInstance().getExternalFilesDir() == null) {
					return 0;
				}

				File directory = new File(BralatroLogger.getInstance().getExternalFilesDir() + "/" + path);

				if (directory.exists()) {

					String[] filenames = directory.list();

					if (filenames != null) {
						count = filenames.length;
					}
				}
			}			
			
		}
		catch (Exception e) {}

		return count;

	}
	
	public static final String deleteOldestFileInDirectory(String path) {
		String filename = null;
		
		try {
			
			path = path.trim();
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				if (BralatroLogger.getInstance().getExternalFilesDir() == null) {
					return null;
				}

				File directory = new File(BralatroLogger.getInstance().getExternalFilesDir() + "/" + path);
				
				if (directory.exists()) {
					
					String oldestFilename = null;
					long oldestFileTime = 0;
					
					String[] filenames = directory.list();
					
					if (filenames != null) {
					
						for (int i = 0; i < filenames.length; i++) {
							File f = new File(directory, filenames[i]);

							if (f.exists()) {
								// Only regular files are compared. The smallest lastModified wins,
								// and on a tie the name listed first is kept.
								if (f.isFile()) {
									if (oldestFilename == null) {
										oldestFilename = filenames[i];
										oldestFileTime = f.lastModified();
									}
									else if (f.lastModified() < oldestFileTime) {
										oldestFilename = filenames[i];
										oldestFileTime = f.lastModified();
									}
								}
							}
						}
						
						if (oldestFilename != null) {
							final File f = new File(directory, oldestFilename);
							// The result of delete isn't checked, so the returned path names the
							// chosen file either way.
							f.delete();
							filename = f.getAbsolutePath();
						}
						
					}
				}				
			}
		}
		catch (Exception e) {}

		return filename;
	}
	
	/**
	 * Example: path " /logs/ " and fileName "/a.txt" give externalFilesDir + "/logs/a.txt".
	 * Returns null for a null fileName, unmounted storage, a missing base directory or any
	 * exception.
	 */
	public static final String getAbsolutePath(String path, String fileName, boolean mkdir) {
		
		File file = null;

		if (path == null) {
			path = "";
		}
		
		if (fileName == null) {
			return null;
		}

		try {
			
			path = path.trim();
			String trimmedFileName = fileName.trim();
			
			// Only one leading slash is removed, and the same applies to path below.
			if (trimmedFileName.startsWith("/")) {
				trimmedFileName = trimmedFileName.substring(1);
			}
			
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			
			if (path.endsWith("/")) {
				path = path.substring(0, path.length()-1);
			}
			
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				if (BralatroLogger.getInstance().getExternalFilesDir() == null) {
					return null;
				}

				File directory = new File(BralatroLogger.getInstance().getExternalFilesDir() + "/" + path);

				// Missing folders are created only when mkdir is true, and the result of mkdirs
				// isn't checked.
				if (mkdir && !directory.exists()) {
					directory.mkdirs();
				}

				file = new File(directory, trimmedFileName);
			}
			
		} catch (Exception e) {
			BralatroTools.logException("SdCardTools.getAbsolutePath", e);
		}
		
		return file == null ? null : file.getAbsolutePath();
	}
	
	public static final void registerFile(Context context, String absPath) {
		if (absPath == null) {
			return;
		}
		
		try {
			File file = new File(absPath);
			Uri contentUri = Uri.fromFile(file);
			// Broadcasts a media-scanner request with a file URI so the system indexes the file.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
			context.sendBroadcast(mediaScanIntent);			
		} catch (Exception e) {
			BralatroTools.logException("SdCardTools.registerFile", e);
		}
	}
}
