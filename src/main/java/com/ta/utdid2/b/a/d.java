/*
 * Keeps key-value preferences in XML files named after the preference plus ".xml" under one base
 * directory, and caches one Prefs object per file. a(name, mode) returns the cached object unless
 * a commit has marked it stale, in which case the file is read again into that same object.
 * Changes are gathered in an Editor and applied by commit, which updates the in-memory map, writes
 * the whole map to the file and then notifies listeners. Each write first moves the current file
 * to a .bak copy, which is deleted only after a full write. a(...) restores that copy if it is
 * still present, so an interrupted write falls back to the last complete file. e.a does the XML
 * parsing and writing.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 	Preferences stored as XML files in one directory, cached per file.
 */
public class d {

	private static final Object CACHE_LOCK = new Object();
	private final Object dirLock = new Object();
	/**
	 * Cache of preference objects, keyed by file. Access is guarded by the static lock CACHE_LOCK,
	 * which all instances share.
	 */
	private HashMap<File, Prefs> cache = new HashMap<File, Prefs>();
	
	private File baseDir;
	
	/**
	 * A null or empty path is rejected with a RuntimeException; the directory itself is neither
	 * checked nor created here.
	 */
	public d(String baseDirPath) {
		if (baseDirPath != null && baseDirPath.length() > 0) {
			baseDir = new File(baseDirPath);
		} else {
			throw new RuntimeException("Directory can not be empty");
		}
	}
	
	/**
	 * A name containing the separator is rejected, so every preference file stays directly inside
	 * the given directory.
	 */
	private File makeFile(File dir, String name) {
	    if (name.indexOf(File.separatorChar) >= 0) {
	      throw new IllegalArgumentException("File " + name + " contains a path separator");
	    }
		return new File(dir, name);
	}
	
	private File getBaseDir() {
		synchronized (dirLock) {
			return baseDir;
		}
	}
	
	private File getPrefFile(String prefName) {
		return makeFile(getBaseDir(), prefName + ".xml");
	}
	
	/**
	 * Returns the same Prefs for the same name across calls. When the cached one is stale, cp
	 * stays non-null and the newly read values replace its map. replaceValues ignores null, so a
	 * missing or unreadable file keeps the old values. When nothing was cached, the cache is
	 * checked again under the lock, because another caller may have added an entry during the
	 * unlocked read; the first stored object wins.
	 */
	public b a(String prefName, int mode) {
		Prefs cp;
		File prefFile = getPrefFile(prefName);
		
		/* reuse the cached instance unless it */
		/* has been marked stale               */
		synchronized (CACHE_LOCK) {
			cp = cache.get(prefFile);
			if (cp != null && !cp.isStale()) {
				return cp;
			}
		}
		
		// restore a left-over backup file
		File backupFile = makeBackupFile(prefFile);
		if (backupFile.exists()) {
			// The backup is the last complete write, so a .bak that is still present means the
			// main file may be partial, and it is discarded.
			prefFile.delete();
			backupFile.renameTo(prefFile);
		}
		
		 //去读取文件，从磁盘。
		Map values = null;
		// values stays null if the file is missing, unreadable or fails to parse, and a new Prefs
		// then starts with an empty map.
		if (prefFile.exists() && prefFile.canRead()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(prefFile);
				values = e.a(fis);
				fis.close();
			} catch (XmlPullParserException ex) {
				// the file is not valid XML: read its raw content and drop it
				try {
					fis.close();
					fis = new FileInputStream(prefFile);
					fis.read(new byte[fis.available()]);
				} catch (Exception e1) {
					
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Throwable tx1) {
							
						}
					}
				}
			} catch (Exception ex) {
				
			} finally {
				if (fis != null) {
					 try {
						 fis.close();
					 } catch(Throwable tx) {
						 
					 }
				}
			} 
		}
		synchronized (CACHE_LOCK) {
			if (cp != null) {
				cp.replaceValues(values);
			} else {
				cp = cache.get(prefFile);
				if (cp == null) {
					cp = new Prefs(prefFile, mode, values);
					cache.put(prefFile, cp);
				}
			}
		}
		return cp;
	}
	
	
	private static File makeBackupFile(File file) {
		return new File(file.getPath() + ".bak");
	}
	
	private static final class Prefs implements b {

		private static final Object c = new Object();
		private boolean stale = false;
		private final File file;
		private final File backupFile;
		private final int mode;
		private Map map;
		private WeakHashMap<b.OnChangeListener, Object> listeners;
		
		
		Prefs(File file, int mode, Map values) {
			this.file = file;
			this.backupFile = d.makeBackupFile(file);
			this.mode = mode;
			this.map = (values == null) ? new HashMap() : values;
			this.listeners = new WeakHashMap<b.OnChangeListener, Object>();
		}

		@Override
		public boolean b() {
			// Reports whether the backing file exists on disk right now, checked by its absolute
			// path.
			if (this.file != null) {
				final String fileName = this.file.getAbsolutePath();
				final File f = new File(fileName);
				if (f.exists()) {
					return true;
				}
			}
			return false;
		}
		
		public void setStale(boolean stale) {
			synchronized (this) {
				this.stale = stale;
			}
		}
		
		public boolean isStale() {
			synchronized (this) {
				return stale;
			}
		}
		
		public void replaceValues(Map values) {
			if (values != null) {
				synchronized (this) {
					this.map = values;
				}
			}
		}
		
		@Override
		public Map<String, ?> getAll() {
			synchronized (this) {
				// Returns a copy, so callers can't change the stored map through the result.
				return new HashMap<String, Object>(map);
			}
		}

		@Override
		public String getString(String key, String defValue) {
			synchronized (this) {
				String v = (String)map.get(key);
				return v != null ? v : defValue;
			}
		}

		@Override
		public long getLong(String key, long defValue) {
			synchronized (this) {
				Long v = (Long)map.get(key);
				return v != null ? v : defValue;
			}
		}

		@Override
		public b.a a() {
			return new Editor();
		}
		
		public final class Editor implements b.a {
			private final Map<String, Object> pending = new HashMap<String, Object>();
			// 如果是真的，先清除提交，然后保存
			private boolean clearFirst = false;
			
			@Override
			public b.a a(String key, String value) {
				synchronized (this) {
					pending.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, int value) {
				synchronized (this) {
					pending.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, long value) {
				synchronized (this) {
					pending.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, float value) {
				synchronized (this) {
					pending.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, boolean value) {
				synchronized (this) {
					pending.put(key, value);
					return this;
				}
			}

			// the editor itself marks a key for removal
			@Override
			public b.a a(String key) {
				synchronized (this) {
					pending.put(key, this);
					return this;
				}
			}

			@Override
			public b.a b() {
				synchronized (this) {
					clearFirst = true;
					return this;
				}
			}

			/**
			 * A prior b() call empties the map first, so edits made in the same editor survive the
			 * clear. Each pending key is removed if its value is the editor sentinel and stored
			 * otherwise. CACHE_LOCK is held through the file write. Listeners are copied while
			 * locked and called only after the lock is released, once per changed key for each
			 * listener, with the keys walked in reverse of the order they were applied.
			 */
			@Override
			public boolean commit() {
				boolean committed = false;
				boolean hasListeners = false;
				List listenerKeys = null;
				Set listeners = null;
				// Locks are taken in the order CACHE_LOCK, the preferences, then the editor, so
				// readers, which hold the preferences, never see the map mid-change.
				synchronized (CACHE_LOCK) {
					hasListeners = Prefs.this.listeners.size() > 0;
					if (hasListeners) {
						listenerKeys = new ArrayList();
						listeners = new HashSet(Prefs.this.listeners.keySet());
					}
					synchronized (Prefs.this) { synchronized (this) {
						if (clearFirst) {
							Prefs.this.map.clear();
							clearFirst = false;
						}
						
						for (Iterator<Map.Entry<String, Object>> iter = pending.entrySet().iterator();
								iter.hasNext();) {
							Map.Entry<String, Object> e = iter.next();
							String k = e.getKey();
							Object v = e.getValue();
							if (v == this) {
								Prefs.this.map.remove(k);
							} else {
								Prefs.this.map.put(k, v);
							}
							if (hasListeners) {
								listenerKeys.add(k);
							}
						}
						pending.clear();
					} }
					
					committed = Prefs.this.writeToFile();
					if (committed) {
						// Marking this object stale makes the next d.a call for this file read it
						// from disk again into this object.
						Prefs.this.setStale(true);
					}
				}
				if (hasListeners) {
					for (int i = listenerKeys.size() - 1; i >= 0; i--) {
						String key = (String)listenerKeys.get(i);
						for (Iterator iter = listeners.iterator(); iter.hasNext();) {
							b.OnChangeListener listener = (b.OnChangeListener)iter.next();
							if (listener != null)
								listener.a(Prefs.this, key); 
						}
					}
					
				}
				return committed;
			}
			
		}
		
		/**
		 * On FileNotFoundException this creates only the immediate parent directory, with mkdir,
		 * and retries once. It returns null if either step fails.
		 */
		private FileOutputStream createOutput(File prefFile) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(prefFile);
			} catch (FileNotFoundException ex) {
				if (!prefFile.getParentFile().mkdir()) {
					return null;
				}
				try {
					fos = new FileOutputStream(prefFile);
				} catch (FileNotFoundException e2) {
					fos = null;
				}
			}
			return fos;
		}
		
		/**
		 * If a .bak already exists it is the last complete copy, so the current file is deleted
		 * instead of being renamed over it. On a write failure the partial file is deleted, which
		 * leaves the backup for d.a to restore. The method returns false if the rename fails or
		 * the file can't be opened.
		 */
		private boolean writeToFile() {
			boolean result = false;
			if (file.exists()) {
				if (!backupFile.exists()) {
					if (!file.renameTo(backupFile)) {
						return result;
					}
				} else {
					file.delete();
				}
			}
			
			FileOutputStream str = null;
			try {
				str = createOutput(file);
				if (str != null) {
					e.a(map, str);
					str.close();
					backupFile.delete();
					result = true;
				}
			} catch(Exception ex) {
				if (str != null) {
					try {
						str.close();
					} catch (Exception e2) {
						
					}
				}
				if (file.exists()) {
					if (!file.delete()) {
						
					}
				}
			}
			return result;
		}
	}
	
}
