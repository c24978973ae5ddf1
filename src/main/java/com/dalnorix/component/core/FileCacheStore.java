package com.dalnorix.component.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCacheStore {

	/**
	 * File IO for the Cache item.
	 */
	protected File directory;
	private final long maxSize;
	private final int maxCount;
	final DiskCache owner;
	final AtomicLong totalSize;
	final AtomicInteger fileCount;
	final Map<File, Long> fileTimes;

	/**
	 * Totals start at zero and are filled in later by the indexing thread.
	 */
	FileCacheStore(DiskCache owner, File directory, long maxSize, int maxCount) {
		this.owner = owner;
		fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
		this.directory = directory;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		totalSize = new AtomicLong();
		fileCount = new AtomicInteger();
		startIndexing();
	}

	private void startIndexing() {
		// The loader runs concurrently and sets totals with set(), replacing any counts recorded
		// before it finishes.
		new Thread(new CacheIndexLoader(this)).start();
	}

	/**
	 * 记录新建立的文件大小和个数
	 * 
	 * @param file
	 */
	void recordFile(File file) {
		int count;
		// 超过maxCount先删除最老的
		count = fileCount.get();
		// Evicts until there is room for one more file, then counts the new one.
		while (count + 1 > maxCount) {
			long size = evictOldest();
			totalSize.addAndGet(-size);
			count = fileCount.addAndGet(-1);
		}
		fileCount.addAndGet(1);
		// 计算文件大小
		long fileSize = getFileLength(file);
		long current = totalSize.get();
		// 超过总大小先删除最老的
		// A file over the limit on its own stops the loop once nothing is left to evict.
		while (current + fileSize > maxSize && !fileTimes.isEmpty()) {
			long size = evictOldest();
			current = totalSize.addAndGet(-size);
			fileCount.addAndGet(-1);
		}
		totalSize.addAndGet(fileSize);

		Long now = System.currentTimeMillis();
		// The modified time doubles as the access time, so CacheIndexLoader can rebuild access
		// order from disk.
		file.setLastModified(now);
		fileTimes.put(file, now);
	}

	/**
	 * 获取key对应的缓存文件并更新其访问时间
	 * 
	 * @param key
	 * @return
	 */
	File touchFile(String key) {
		File file = fileFor(key);
		Long now = System.currentTimeMillis();
		file.setLastModified(now);
		fileTimes.put(file, now);
		return file;
	}

	/**
	 * 根据key的hashCode得到缓存文件
	 * 
	 * @param key
	 * @return
	 */
	File fileFor(String key) {
		File file;
		String fileName = "" + key.hashCode();
		file = new File(directory, fileName);
		return file;
	}

	/**
	 * Deletes the file; once it is gone, its entry leaves fileTimes and totalSize and fileCount drop.
	 */
	final boolean remove(String key) {
		File file = touchFile(key);
		long size = getFileLength(file);
		boolean result = file.delete();

		// 考虑是否删除fileTime
		if (result) {
			fileTimes.remove(file);
			totalSize.addAndGet(-size);
			fileCount.addAndGet(-1);
		}

		return result;
	}

	final void clear() {
		fileTimes.clear();
		totalSize.set(0);
		fileCount.set(0);
		File[] files = directory.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * 删除最久未使用的缓存文件
	 * 
	 * @return 被删除文件的大小
	 */
	private long evictOldest() {
		File oldest = null;
		Set<Map.Entry<File, Long>> entries;
		long oldestSize;
		if (fileTimes.isEmpty()) {
			return 0;
		} else {
			entries = fileTimes.entrySet();
		}
		// Iterating a synchronizedMap view must hold the map's lock to avoid concurrent
		// modification.
		synchronized (fileTimes) {
			Long oldestTime = null;
			for (Map.Entry<File, Long> entry : entries) {
				if (oldest == null) {
					oldest = entry.getKey();
					oldestTime = entry.getValue();
				} else {
					Long storedValue = entry.getValue();
					if (storedValue < oldestTime) {
						oldestTime = storedValue;
						oldest = entry.getKey();
					}
				}
			}
		}
		// Length is read before deletion, since File.length() returns 0 once the file is gone.
		oldestSize = getFileLength(oldest);
		// The entry leaves fileTimes even if deletion fails, so its size is subtracted once and
		// the next pass picks another file.
		oldest.delete();
		fileTimes.remove(oldest);
		return oldestSize;
	}

	/**
	 * 返回文件大小
	 * 
	 * @param src
	 * @return
	 */
	long getFileLength(File src) {
		return src.length();
	}

}
