/*
 * Provides a key-value disk cache for bytes, serializable objects, bitmaps and drawables, with one
 * instance per directory and process. Each key maps to a file named after the key's hashCode.
 * FileCacheStore tracks total size and count and evicts the least recently used files after each
 * write. Values written with an expiry carry a CacheCodec header and are deleted when a read finds
 * them expired.
 */
package com.dalnorix.component.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Process;

import com.dalnorix.DalnoRixApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Android本地硬盘缓存实现类
 * 
 */
public class DiskCache {

	/**
	 * Keyed by the absolute directory path plus "_" and the process id.
	 */
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	/**
	 * 获得一个Cache实例
	 * 
	 * @param context
	 * @return
	 */
	public static DiskCache getInstance(Context context) {
		return getInstance(context, "Data");
	}

	/**
	 * 获得一个Cache实例
	 * 
	 * @param context
	 * @return
	 */
	public static DiskCache getInstance(Context context, String dirName) {
		// Caps the cache at 50,000,000 bytes with no practical limit on the file count.
		return getInstance(new File(DalnoRixApplication.cacheDir, dirName), 50 * 1000 * 1000, Integer.MAX_VALUE);
	}

	/**
	 * 获得一个Cache实例
	 * 
	 * @param cacheDir
	 * @param max_size
	 * @param max_count
	 * @return
	 */
	public static DiskCache getInstance(final File cacheDir, final long max_size, final int max_count) {
		// getAbsoluteFile() concatenated with a string gives the same path text as
		// getAbsolutePath(), so the lookup and the insert use one key.
		DiskCache instance = instances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
		if (instance == null) {
			instance = new DiskCache(cacheDir, max_size, max_count);
			instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), instance);
		}
		return instance;
	}

	private static String getProcessSuffix() {
		return "_" + Process.myPid();
	}

	private FileCacheStore cache;

	private DiskCache(final File cacheDir, final long max_size, final int max_count) {
		// The directory must exist before FileCacheStore starts scanning it; if it cannot be
		// created, construction fails.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		cache = new FileCacheStore(this, cacheDir, max_size, max_count);
	}

	/**
	 * 缓存数据
	 * 
	 * @param key
	 * @param data
	 */
	public void putBytes(String key, byte[] data) {
		FileOutputStream out = null;
		File file = cache.fileFor(key);
		try {
			out = new FileOutputStream(file);

			out.write(data);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Recording runs in finally, so the file is counted and may trigger eviction even when
			// the write failed.
			cache.recordFile(file);
		}
	}

	public void putBytesWithExpiry(String key, byte[] data, int expiresIn) {
		data = CacheCodec.prependHeader(expiresIn, data);
		putBytes(key, data);
	}

	/**
	 * 根据Key获取缓存数据，已过期的缓存会被删除
	 * 
	 * @param key
	 * @return
	 */
	public byte[] getBytes(String key) {
		RandomAccessFile accessFile = null;
		byte[] byteArray = null;
		boolean expired = false;
		try {
			// Touching updates the access time used for eviction, before the existence check.
			File file = cache.touchFile(key);
			if (!file.exists()) {
				return null;
			}

			accessFile = new RandomAccessFile(file, "r");
			byte[] data = new byte[(int) accessFile.length()];
			accessFile.read(data);

			// Data without a header never counts as expired and is returned whole.
			if (CacheCodec.isExpired(data)) {
				expired = true;
			} else {
				byteArray = CacheCodec.stripHeader(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (expired) {
				// Removal happens after the file is closed; the method then returns null.
				remove(key);
			}
		}

		return byteArray;
	}

	/**
	 * 缓存数据以及对象
	 * 
	 * @param key
	 * @param value
	 */
	public void putObject(String key, Serializable value) {
		putObjectWithExpiry(key, value, -1);
	}

	/**
	 * 带过期时间的缓存
	 * 
	 * @param key
	 * @param value
	 * @param expiresIn
	 *            过期时间(秒)
	 */
	public void putObjectWithExpiry(String key, Serializable value, int expiresIn) {

		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;

		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);

			oos.writeObject(value);

			byte[] bytes = baos.toByteArray();

			// -1 means no header and no expiry; any other value, including 0, writes a header with
			// that many seconds.
			if (expiresIn != -1) {
				putBytesWithExpiry(key, bytes, expiresIn);
			} else {
				putBytes(key, bytes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 读取对象类型的缓存
	 * 
	 * @param key
	 * @return
	 */
	public Object getObject(String key) {

		Object value = null;

		// A null from getBytes covers a missing, expired or unreadable entry; a deserialization
		// failure also leaves the result null.
		byte[] byteArray = getBytes(key);

		if (byteArray != null) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {

				bais = new ByteArrayInputStream(byteArray);
				ois = new ObjectInputStream(bais);
				value = ois.readObject();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return value;
	}

	/**
	 * 缓存Bitmap
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		// Stored as PNG bytes without an expiry header.
		byte[] data = CacheCodec.bitmapToBytes(bitmap);
		putBytes(key, data);
	}

	/**
	 * 缓存Drawable
	 * 
	 * @param key
	 * @param drawable
	 */
	public void putDrawable(String key, Drawable drawable) {
		Bitmap bitmap = CacheCodec.drawableToBitmap(drawable);
		putBitmap(key, bitmap);
	}

	/**
	 * 根据Key删除缓存
	 * 
	 * @param key
	 * @return
	 */
	public boolean remove(String key) {
		// Returns true only if the file was deleted; only then do the store's totals drop.
		return cache.remove(key);
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		cache.clear();
	}

}
