/*
 * Starts the game on old encoded saves and checks that they are rewritten as version 3, with bests
 * keyed by level name and read back by level number through getBest.
 */
package com.ixnomex.GameWorld;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.utils.ObjectMap;
import com.ixnomex.Headless;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class SaveVersionTest {

	@Test
	public void versionOneScoresByIndexMoveToLevelNames() {
		Headless h = new Headless();
		SaveManager old = new SaveManager("save", true, 1);
		old.saveDataValue("Version", 1);
		old.saveDataValue("Levels", 28);
		// Version 1 keys bests by an index that starts at 0, so "Best 0" moves to level 1's name
		// and "Best 27" to level 28's, Seeing Red.
		old.saveDataValue("Best 0", 5);
		old.saveDataValue("Best 1", 7);
		old.saveDataValue("Best 27", 9);
		GameWorld world = h.toTitle(new DesktopDevice());
		ObjectMap<String, Object> saved = new SaveManager("save", true, 1).getAllData();
		assertEquals(5, saved.get("Best Navigation 101"));
		assertEquals(7, saved.get("Best Magnetic Boogaloo"));
		assertEquals(9, saved.get("Best Seeing Red"));
		assertEquals(0, saved.get("Best Sliding 'round"));
		assertNull(saved.get("Best Somewhere Over the Rainbow"));
		assertEquals(3, saved.get("Version"));
		assertEquals(9, world.getSettings().getBest(28));
		assertEquals(3, world.getSettings().getNextLevel());
		h.touchButton(0);
		h.settle();
		assertSame(AssetLoader.darkButton, world.getButtons().getImage(27)); // beaten above Perfect
	}

	@Test
	public void versionTwoMovesBackToBasicsToSeeingRedOnce() {
		Headless h = new Headless();
		SaveManager old = new SaveManager("save", true, 1);
		old.saveDataValue("Version", 2);
		old.saveDataValue("Best Back to Basics", 4);
		old.saveDataValue("Best Navigation 101", 6);
		GameWorld world = h.toTitle(new DesktopDevice());
		// The version 2 best stored under Back to Basics now belongs to level 28.
		assertEquals(4, world.getSettings().getBest(28));
		assertEquals(6, world.getSettings().getBest(1));
		assertEquals(3, new SaveManager("save", true, 1).getAllData().get("Version"));
		// already up to date: a later start does not copy again
		new SaveManager("save", true, 1).saveDataValue("Best Back to Basics", 8);
		// Headless(false) keeps the save, so this second game starts on the version 3 file that
		// holds the changed Back to Basics best.
		assertEquals(4, new Headless(false).toTitle(new DesktopDevice()).getSettings().getBest(28));
	}
}
