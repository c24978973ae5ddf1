/*
 * Rebuilds the store's size and count totals from the cache directory on a background thread, and
 * seeds each file's access time from its last-modified time.
 */
package com.dalnorix.component.core;

import java.io.File;

class CacheIndexLoader implements Runnable{

	final FileCacheStore store;

	CacheIndexLoader(FileCacheStore store){
		this.store = store;
	}

	@Override
	public void run() {
		File[] files = store.directory.listFiles();
		if (files != null) {
			int size = 0;
			int count = 0;
			for (File file : files) {
				size += store.getFileLength(file);
				count++;
				store.fileTimes.put(file, file.lastModified());
			}
			store.totalSize.set(size);
			store.fileCount.set(count);
		}
	}
	
}
