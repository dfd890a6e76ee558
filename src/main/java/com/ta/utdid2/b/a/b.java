package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * A named set of stored preferences, as implemented by {@link d}.
 */
public interface b {

	/** Returns true if the backing file exists. */
	boolean b();

	/** Returns a copy of all stored values. */
	Map<String, ?> getAll();

	String getString(String key, String defValue);

	long getLong(String key, long defValue);

	/** Starts an edit; nothing is stored until {@link b.a#commit()}. */
	b.a a();

	/** Editor that collects changes and applies them together on commit. */
	interface a {

		b.a a(String key, String value);

		b.a a(String key, int value);

		b.a a(String key, long value);

		b.a a(String key, float value);

		b.a a(String key, boolean value);

		/** Removes the key. */
		b.a a(String key);

		/** Clears all stored values before the other changes of this edit are applied. */
		b.a b();

		/** Applies the changes and writes them to disk; returns false if the write failed. */
		boolean commit();
	}

	/** Listener told about each key changed by a commit. */
	interface OnChangeListener {

		void a(b prefs, String key);
	}
}
