/*
 * Checks that SaveManager writes values to its file and that a fresh instance over the same name
 * reads them back. It also checks that the encoded mode keeps keys out of the file text while the
 * plain mode does not, and that a missing file loads as an empty map.
 */
package com.ixnomex.MMHelpers;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.ixnomex.Headless;

public class SaveManagerTest {

	@Test
	public void encodedFileHidesItsKeysAndKeepsValueTypes() {
		new Headless();
		SaveManager save = new SaveManager("save", true, 1);
		save.saveDataValue("Best Navigation 101", 3);
		save.saveDataValue("Grid", new int[][] { { 1, 2 }, { 3, 4 } });
		save.saveDataValue("Flags", new boolean[][] { { true, false } });
		String text = save.getFile().readString();
		assertFalse(text.contains("Best Navigation 101"));
		SaveManager again = new SaveManager("save", true, 1);
		assertEquals(3, again.getAllData().get("Best Navigation 101"));
		Array<?> grid = (Array<?>) again.getAllData().get("Grid");
		// Nested int arrays come back as libGDX Arrays of floats: row 1 of {{1,2},{3,4}} is {3,4},
		// so element 1 is 4f, while the top-level 3 stays an Integer.
		assertEquals(4f, ((Array<?>) grid.get(1)).get(1));
		assertEquals(Boolean.TRUE, ((Array<?>) ((Array<?>) again.getAllData().get("Flags")).get(0)).get(0));
		// a plain file keeps its keys readable
		new SaveManager("prefs", false, 1).saveDataValue("Music On", false);
		assertTrue(new SaveManager("prefs", false, 1).getFile().readString().contains("Music On"));
	}

	@Test
	public void missingFileGivesAnEmptyMapAndExternalFilesLiveUnderMagnemaze() {
		new Headless();
		SaveManager level = new SaveManager("levels/level 200", true, 2);
		assertEquals(0, level.getAllData().size);
		assertTrue(level.getABSOLUTE().replace('\\', '/').endsWith("Magnemaze/levels/level 200.json"));
	}
}
