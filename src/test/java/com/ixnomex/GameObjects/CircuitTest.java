/*
 * Rebuilds level 1 with changed layouts through Headless.levelOneFromOutside, opens it, and checks
 * world.wire, which is indexed by column, row and a third index.
 */
package com.ixnomex.GameObjects;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixnomex.Headless;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class CircuitTest {

	/** Level 1 from outside the package, with the given keys and values in place of its own. */
	private static GameWorld openLevelOne(Object... keysAndValues) {
		// The Headless has to come first, because its constructor sets Gdx.files and deletes the
		// external folder, which would wipe a level written before it.
		Headless h = new Headless();
		Headless.levelOneFromOutside(keysAndValues);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		return world;
	}

	@Test
	public void manySourcesOnASmallGridAreAllPowered() {
		GameWorld world = openLevelOne("Width", 5, "Height", 3, "X Start", 1, "Y Start", 1,
				"Blocks", new int[][] { { 11, 0, 11 }, { 0, 0, 0 }, { 11, 0, 11 }, { 0, 7, 0 }, { 11, 0, 11 } });
		// Columns 0, 2 and 4 hold block 11 at rows 0 and 2, so these checks cover all six of them.
		for (int x = 0; x < 5; x += 2) {
			assertTrue(world.wire[x][0][4]);
			assertTrue(world.wire[x][2][4]);
		}
	}

	@Test
	public void aPlateAfterOneUnderANewtonStillTurnsWithItsSwitch() {
		GameWorld world = openLevelOne("Width", 5, "Height", 2, "Default Red", 1,
				"Blocks", new int[][] { { 0, 0 }, { 0, 36 }, { 0, 0 }, { 0, 36 }, { 7, 0 } },
				"Wires", new int[][] { { 0, 0 }, { 0, 1 }, { 0, 0 }, { 0, 1 }, { 0, 0 } },
				"Newtons", 1, "Newtons Start", new int[][] { { 1, 1 } });
		assertFalse(world.wire[3][1][0]);
		assertTrue(world.wire[3][1][1]); // the red switch at 1 turns up to right
	}
}
