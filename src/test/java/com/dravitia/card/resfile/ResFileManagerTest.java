/*
 * Robolectric tests of ResFileManager. The resource config lists every asset and every file under
 * .aimei in external storage and in the app's files directory. Each entry is keyed by a path with
 * /.aimei turned into /_aimei, together with its MD5. The version, version code and channel
 * records fall back to defaults.
 */
package com.dravitia.card.resfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The test assets (src/test/assets) hold data/cards/a.txt ("card\n") and sound/s.txt ("boom\n").
 */
@RunWith(RobolectricTestRunner.class)
public class ResFileManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void write(File file, String text) throws Exception {
		// Creates any missing parent folders so a nested path can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private Map<String, String> read() {
		Map<String, String> map = new TreeMap<String, String>();
		// Keys by file name into a TreeMap, so the comparison ignores list order and a later
		// duplicate name replaces an earlier one.
		for (UpdateResource r : ResFileManager.readFromLocalResConfig(app)) {
			map.put(r.fileName, r.MD5);
		}
		return map;
	}

	@Test
	public void writesEveryAssetAndStorageFileWithItsMd5() throws Exception {
		// One file in each of the three roots: external storage, and the app's .aimei db and code
		// folders.
		write(new File(Environment.getExternalStorageDirectory(), ".aimei/maps/m/x.txt"), "x");
		write(new File(app.getFilesDir(), ".aimei/db/save.db"), "db");
		write(new File(app.getFilesDir(), ".aimei/code/main.lua"), "code");
		ResFileManager.init(app);
		// init alone writes no config; only writeAllToLocalResConfig does.
		assertFalse(ResFileManager.hasResConfig(app));
		ResFileManager.writeAllToLocalResConfig(app);
		assertTrue(ResFileManager.hasResConfig(app));

		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("/_aimei/data/cards/a.txt", "4c8cc118326d90e9e56019bac1dc0671");
		expected.put("/_aimei/sound/s.txt", "face9d485c2254fb2c51d4d3e951de2e");
		expected.put("/_aimei/maps/m/x.txt", "9dd4e461268c8034f5c8564e155c67a6");
		expected.put("/_aimei/db/save.db", "d77d5e503ad1439f585ac494268b351b");
		expected.put("/_aimei/code/main.lua", "c13367945d5d4c91047b3b50234aa7ab");
		assertEquals(expected, read());

		// A single added entry, given in the /.aimei form, is read back under /_aimei once
		// commitResConfig has run.
		ResFileManager.putToLocalResConfig(app, "/.aimei/extra.bin", "abc");
		ResFileManager.commitResConfig(app);
		assertEquals("abc", read().get("/_aimei/extra.bin"));
	}

	@Test
	public void aStorageFileReplacesTheAssetOfTheSamePath() throws Exception {
		// Same relative path as the asset data/cards/a.txt but with different text, so the digest
		// read back differs from the asset's.
		write(new File(Environment.getExternalStorageDirectory(), ".aimei/data/cards/a.txt"), "new card\n");
		ResFileManager.init(app);
		ResFileManager.writeAllToLocalResConfig(app);
		assertEquals("34c38459f48472c97dfd47b6a2cb37e6", read().get("/_aimei/data/cards/a.txt"));
	}

	@Test
	public void versionRecordsHaveDefaultsAndAreCleared() {
		// Before any record is written: version "000" and version code 18.
		assertEquals("000", ResFileManager.getCurrentVersion(app));
		assertEquals(18, ResFileManager.getCurrentVersionCode(app));
		ResFileManager.recordResVersion(app, "105");
		ResFileManager.recordVersionCode(app, 21);
		ResFileManager.recordChannelID(app, 3);
		assertEquals("105", ResFileManager.getCurrentVersion(app));
		assertEquals(21, ResFileManager.getCurrentVersionCode(app));
		assertEquals(3, ResFileManager.getCurrentChannelID(app));
		// Clearing resets the version and the channel to their defaults.
		ResFileManager.clearResfileVerConfig(app);
		assertEquals("000", ResFileManager.getCurrentVersion(app));
		assertEquals(0, ResFileManager.getCurrentChannelID(app));
	}
}
