/*
 * Robolectric tests that write through d(dir).a("p", 0) into a temporary folder and check the
 * result both in memory and by reading p.xml back with a new instance. Each test gets its own
 * folder from the TemporaryFolder rule, so files never carry over. setUp names p.xml and p.xml.bak
 * there for direct file checks.
 */
package com.ta.utdid2.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String dir;
    private File file;
    private File backup;

    @Before
    public void setUp() {
        dir = tmp.getRoot().getPath();
        file = new File(tmp.getRoot(), "p.xml");
        backup = new File(tmp.getRoot(), "p.xml.bak");
    }

    /** A fresh d has an empty cache, so this reads the file from disk. */
    private Map<String, ?> reread() {
        return new d(dir).a("p", 0).getAll();
    }

    @Test
    public void commitIsReadBackFromDiskWithItsTypes() {
        b prefs = new d(dir).a("p", 0);
        // The string holds XML special characters, and 1L << 40 (1099511627776) is outside int
        // range, so bad escaping or a wrong type would show on reread.
        assertTrue(prefs.a().a("s", "a<b&\"c\"").a("i", 7).a("l", 1L << 40).a("f", 1.5f)
                .a("z", true).commit());

        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("s", "a<b&\"c\"");
        expected.put("i", 7);
        expected.put("l", 1L << 40);
        expected.put("f", 1.5f);
        expected.put("z", true);
        // HashMap equality is type-sensitive: Integer 7 and Long 7L differ, so this also checks
        // each value's type.
        assertEquals(expected, reread());
        assertTrue(file.exists());
        // A finished commit leaves no backup behind.
        assertFalse(backup.exists());
    }

    @Test
    public void leftOverBackupReplacesUnfinishedFile() throws IOException {
        assertTrue(new d(dir).a("p", 0).a().a("k", "good").commit());
        // Simulates an interrupted write: the good file becomes the backup and p.xml is left cut
        // off mid-element.
        assertTrue(file.renameTo(backup));
        FileOutputStream out = new FileOutputStream(file);
        out.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n<string name=\"k\">bad"
                .getBytes("UTF-8"));
        out.close();

        // The cut-off file must be ignored in favour of the backup, which must then be gone while
        // the file reads back as good.
        assertEquals("good", new d(dir).a("p", 0).getString("k", "missing"));
        assertFalse(backup.exists());
        assertEquals("good", reread().get("k"));
    }

    @Test
    public void removeAndClearInOneEdit() {
        b prefs = new d(dir).a("p", 0);
        assertTrue(prefs.a().a("x", "1").a("y", "2").a("w", 3L).commit());

        // a removal wins over an earlier put of the same key in the same edit
        assertTrue(prefs.a().a("x").a("y", "22").a("q", "new").a("q").commit());
        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("y", "22");
        expected.put("w", 3L);
        assertEquals(expected, prefs.getAll());
        assertEquals(expected, reread());

        // clear runs before the puts of the same edit, whatever the call order
        assertTrue(prefs.a().a("z", "9").b().commit());
        expected.clear();
        expected.put("z", "9");
        assertEquals(expected, prefs.getAll());
        assertEquals(expected, reread());
    }
}
