/*
 * Size-bounded bitmap cache. Entries are kept in access order and currentSize tracks the bytes
 * held. Each put evicts least recently used entries until the total fits a limit of one eighth of
 * the maximum heap.
 */
package cn.com.zalmebex.client.util;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {

	/**
	 * The true access-order flag makes get move an entry to the end, so iteration starts at the
	 * least recently used one.
	 */
	private Map<String, Bitmap> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
	private long currentSize = 0;
	/**
	 * Replaced in the constructor; for example, a 64 MB heap gives 8388608 bytes.
	 */
	private long maxSize = 1000000;

	public MemoryCache() {
		// 设定最大内存为JVM/8
		setMaxSize(Runtime.getRuntime().maxMemory() / 8);
	}

	private void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	private void trimToSize() {
		if (currentSize <= maxSize)
			return;
		Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Bitmap> entry = iter.next();
			currentSize -= sizeOf(entry.getValue());
			iter.remove();
			if (currentSize <= maxSize)
				break;
		}
	}

	long sizeOf(Bitmap value) {
		return value == null ? 0 : value.getRowBytes() * value.getHeight();
	}

	Bitmap get(String id) {
		try {
			if (!cache.containsKey(id))
				return null;
			
			return cache.get(id);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	void clear() {
		try {
			cache.clear();
			currentSize = 0;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	void put(String id, Bitmap bitmap) {
		try {
			// A replaced entry's old size is subtracted first so the total is not counted twice.
			if (cache.containsKey(id))
				currentSize -= sizeOf(cache.get(id));
			cache.put(id, bitmap);
			currentSize += sizeOf(bitmap);
			trimToSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
