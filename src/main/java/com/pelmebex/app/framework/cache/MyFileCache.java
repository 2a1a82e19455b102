/*
 * Process-wide object cache that stores each value with Java serialization in its own file, named
 * by the key, inside a directory under the app's internal files dir. All public methods are
 * synchronized on the single instance, so a get cannot read a file while a put is writing it.
 * Failures are swallowed: a failed put deletes its file, and a failed get returns null.
 */
package com.pelmebex.app.framework.cache;

import com.pelmebex.app.activity.base.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 以文件保存的对象缓存，每个键一个文件
 */
public class MyFileCache {
	private static final String CACHE_DIR_NAME = "MyFileCache";
	private static MyFileCache instance;

	/**
	 * Package-private constructor; getInstance creates the shared instance lazily, under the class
	 * lock.
	 */
	MyFileCache() {
	}

	public static synchronized MyFileCache getInstance() {
		if (instance == null) {
			instance = new MyFileCache();
		}
		return instance;
	}

	private File getFile(String key) {
		// The key is used directly as the file name, so it must not contain path separators.
		File dir = new File(BaseApp.instance().getFilesDir(), CACHE_DIR_NAME);
		dir.mkdirs();
		return new File(dir, key);
	}

	public synchronized void put(String key, Serializable value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
			out.writeObject(value);
		} catch (Exception e) {
			// Deleting the file means no half-written file is left behind for a later get to fail
			// on.
			getFile(key).delete();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized Object get(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// Callers cast the result themselves; a read error or a class mismatch returns null,
			// the same as a missing key.
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized void remove(String key) {
		getFile(key).delete();
	}
}
