package com.bralatro.mcc.api.tools;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Java-serialized objects in the app's private files (queues, registration, settings). */
public final class FileTools
{
	private FileTools() { }

	public static boolean privateFileExists(Context context, String name)
	{
		return new File(context.getFilesDir(), name).exists();
	}

	public static boolean deletePrivateFile(Context context, String name)
	{
		return context.deleteFile(name);
	}

	/**
	 * Writes the object to the private file, replacing it; compressed with gzip when asked.
	 * The file is written beside and then renamed, so a reader never sees half a file.
	 */
	public static synchronized void saveObjectToPrivateFile(Context context, String name, Object object, boolean compress) throws Exception
	{
		if (!(object instanceof Serializable)) throw new IllegalArgumentException(name + ": not serializable");
		File dir = context.getFilesDir();
		File tmp = new File(dir, name + ".tmp");
		try (OutputStream file = new FileOutputStream(tmp);
			 OutputStream out = compress ? new GZIPOutputStream(file) : file;
			 ObjectOutputStream oos = new ObjectOutputStream(out))
		{
			oos.writeObject(object);
		}
		File target = new File(dir, name);
		if (!tmp.renameTo(target))
		{
			target.delete();
			if (!tmp.renameTo(target)) throw new java.io.IOException("cannot write " + name);
		}
	}

	/** Reads the object back (gzip or plain, older class names mapped); null when there is no file. */
	public static synchronized Object loadObjectFromPrivateFile(Context context, String name) throws Exception
	{
		File file = new File(context.getFilesDir(), name);
		if (!file.exists()) return null;
		try (InputStream raw = new BufferedInputStream(new java.io.FileInputStream(file)))
		{
			raw.mark(2);
			int b1 = raw.read(), b2 = raw.read();
			raw.reset();
			InputStream in = (b1 == 0x1f && b2 == 0x8b) ? new GZIPInputStream(raw) : raw;
			try (LegacyObjectInputStream ois = new LegacyObjectInputStream(in))
			{
				return ois.readObject();
			}
		}
	}
}
