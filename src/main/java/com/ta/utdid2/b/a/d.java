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

	private static final Object b = new Object();
	private final Object a_4 = new Object();
	/**
	 * Cache of preference objects, keyed by file. Access is guarded by the static lock b, which
	 * all instances share.
	 */
	private HashMap<File, a> a_5 = new HashMap<File, a>();
	
	private File a_6;
	
	public d(String baseDirPath) {
		if (baseDirPath != null && baseDirPath.length() > 0) {
			a_6 = new File(baseDirPath);
		} else {
			throw new RuntimeException("Directory can not be empty");
		}
	}
	
	private File a(File dir, String name) {
	    // A separator would let the name reach outside the base directory.
	    if (name.indexOf(File.separatorChar) >= 0) {
	      throw new IllegalArgumentException("File " + name + " contains a path separator");
	    }
		return new File(dir, name);
	}
	
	private File a() {
		synchronized (a_4) {
			return a_6;
		}
	}
	
	private File b(String prefName) {
		return a(a(), prefName + ".xml");
	}
	
	/**
	 * Returns the cached instance unless commit has marked it stale. A stale instance is reloaded
	 * in place, so existing references keep working.
	 */
	public b a(String prefName, int mode) {
		a cp;
		File prefFile = b(prefName);
		
		/* reuse the cached instance unless it */
		/* has been marked stale               */
		synchronized (b) {
			cp = a_5.get(prefFile);
			if (cp != null && !cp.d()) {
				return cp;
			}
		}
		
		// restore a left-over backup file
		File backupFile = a(prefFile);
		// A left-over backup means a write did not finish. The backup is the last complete copy,
		// so it replaces the primary file.
		if (backupFile.exists()) {
			prefFile.delete();
			backupFile.renameTo(prefFile);
		}
		
		 //去读取文件，从磁盘。
		Map values = null;
		// A missing, unreadable or unparsable file leaves values null. A new instance then starts
		// empty, and a stale one keeps its old map.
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
		synchronized (b) {
			if (cp != null) {
				cp.a(values);
			} else {
				// Checked again under the lock because another caller may have cached this file
				// between the two locked sections.
				cp = a_5.get(prefFile);
				if (cp == null) {
					cp = new a(prefFile, mode, values);
					a_5.put(prefFile, cp);
				}
			}
		}
		return cp;
	}
	
	
	private static File a(File file) {
		// Example: "/dir/p.xml" gives "/dir/p.xml.bak".
		return new File(file.getPath() + ".bak");
	}
	
	private static final class a implements b {

		private static final Object c = new Object();
		private boolean j = false;
		private final File b;
		private final File c_3;
		private final int c_4;
		private Map a_4;
		private WeakHashMap<b.b_2, Object> a_5;
		
		
		a(File file, int mode, Map values) {
			this.b = file;
			this.c_3 = d.a(file);
			this.c_4 = mode;
			this.a_4 = (values == null) ? new HashMap() : values;
			this.a_5 = new WeakHashMap<b.b_2, Object>();
		}

		@Override
		public boolean b() {
			if (this.b != null) {
				final String fileName = this.b.getAbsolutePath();
				final File f = new File(fileName);
				if (f.exists()) {
					return true;
				}
			}
			return false;
		}
		
		public void a(boolean stale) {
			synchronized (this) {
				this.j = stale;
			}
		}
		
		public boolean d() {
			synchronized (this) {
				return j;
			}
		}
		
		public void a(Map values) {
			if (values != null) {
				synchronized (this) {
					this.a_4 = values;
				}
			}
		}
		
		@Override
		public Map<String, ?> getAll() {
			synchronized (this) {
				return new HashMap<String, Object>(a_4);
			}
		}

		@Override
		public String getString(String key, String defValue) {
			synchronized (this) {
				String v = (String)a_4.get(key);
				return v != null ? v : defValue;
			}
		}

		@Override
		public long getLong(String key, long defValue) {
			synchronized (this) {
				Long v = (Long)a_4.get(key);
				return v != null ? v : defValue;
			}
		}

		@Override
		public b.a a() {
			return new a_2();
		}
		
		public final class a_2 implements b.a {
			private final Map<String, Object> b = new HashMap<String, Object>();
			// 如果是真的，先清除提交，然后保存
			private boolean k = false;
			
			@Override
			public b.a a(String key, String value) {
				synchronized (this) {
					b.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, int value) {
				synchronized (this) {
					b.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, long value) {
				synchronized (this) {
					b.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, float value) {
				synchronized (this) {
					b.put(key, value);
					return this;
				}
			}

			@Override
			public b.a a(String key, boolean value) {
				synchronized (this) {
					b.put(key, value);
					return this;
				}
			}

			// the editor itself marks a key for removal
			@Override
			public b.a a(String key) {
				synchronized (this) {
					// The editor itself serves as a removal marker because it can never be a
					// stored value.
					b.put(key, this);
					return this;
				}
			}

			@Override
			public b.a b() {
				synchronized (this) {
					k = true;
					return this;
				}
			}

			@Override
			public boolean commit() {
				boolean committed = false;
				boolean hasListeners = false;
				List listenerKeys = null;
				Set listeners = null;
				// Locks are taken in the order d.b, the preferences, then the editor, so readers,
				// which hold the preferences, never see the map mid-change.
				synchronized (d.b) {
					hasListeners = d.a.this.a_5.size() > 0;
					if (hasListeners) {
						listenerKeys = new ArrayList();
						listeners = new HashSet(d.a.this.a_5.keySet());
					}
					synchronized (d.a.this) { synchronized (this) {
						// Clear is applied before the pending puts, so a clear and a put in one
						// edit keep the put.
						if (k) {
							d.a.this.a_4.clear();
							k = false;
						}
						
						for (Iterator<Map.Entry<String, Object>> iter = b.entrySet().iterator();
								iter.hasNext();) {
							Map.Entry<String, Object> e = iter.next();
							String k = e.getKey();
							Object v = e.getValue();
							if (v == this) {
								d.a.this.a_4.remove(k);
							} else {
								d.a.this.a_4.put(k, v);
							}
							if (hasListeners) {
								listenerKeys.add(k);
							}
						}
						b.clear();
					} }
					
					committed = d.a.this.e();
					if (committed) {
						// A successful write marks the instance stale, so the next lookup re-reads
						// the file.
						d.a.this.a(true);
					}
				}
				if (hasListeners) {
					// Listeners run after the locks are released, once per changed key, with keys
					// taken in reverse order.
					for (int i = listenerKeys.size() - 1; i >= 0; i--) {
						String key = (String)listenerKeys.get(i);
						for (Iterator iter = listeners.iterator(); iter.hasNext();) {
							b.b_2 listener = (b.b_2)iter.next();
							if (listener != null)
								listener.a(d.a.this, key); 
						}
					}
					
				}
				return committed;
			}
			
		}
		
		private FileOutputStream a(File prefFile) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(prefFile);
			} catch (FileNotFoundException ex) {
				// mkdir creates only one directory level, so the grandparent directory must
				// already exist.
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
		 * The primary is moved to the backup before writing, and the backup is deleted only after
		 * a full write. On a failed write the partial primary is deleted, so the next read
		 * restores the backup.
		 */
		private boolean e() {
			boolean result = false;
			if (b.exists()) {
				if (!c_3.exists()) {
					if (!b.renameTo(c_3)) {
						return result;
					}
				} else {
					// An existing backup is kept as the last complete copy, and the newer primary
					// is discarded.
					b.delete();
				}
			}
			
			FileOutputStream str = null;
			try {
				str = a(b);
				if (str != null) {
					e.a(a_4, str);
					str.close();
					c_3.delete();
					result = true;
				}
			} catch(Exception ex) {
				if (str != null) {
					try {
						str.close();
					} catch (Exception e2) {
						
					}
				}
				if (b.exists()) {
					if (!b.delete()) {
						
					}
				}
			}
			return result;
		}
	}
	
}
