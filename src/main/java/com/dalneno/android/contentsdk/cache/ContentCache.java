package com.dalneno.android.contentsdk.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * In-memory cache of the content module, in order of last use. checkForLongLive, called when the
 * application is to live long, trims it to LONG_LIVE_SIZE entries, dropping the least recently
 * used.
 */
public class ContentCache<K, V> {

	public static final int LONG_LIVE_SIZE = 50;

	private final LinkedHashMap<K, V> items = new LinkedHashMap<K, V>(16, 0.75f, true);

	public synchronized V get(K key) {
		return items.get(key);
	}

	public synchronized void put(K key, V value) {
		items.put(key, value);
	}

	public synchronized boolean contains(K key) {
		return items.containsKey(key);
	}

	public synchronized void clear() {
		items.clear();
	}

	public synchronized void checkForLongLive() {
		Iterator<K> keys = items.keySet().iterator();
		for (int excess = items.size() - LONG_LIVE_SIZE; excess > 0; excess--) {
			keys.next();
			keys.remove();
		}
	}
}
