/*
 * Checks levels 1 to 8 against their shortest solutions: level 1 is won by touching the compass
 * plate, then each level must not end one move short but must end with its full solution, whose
 * length has to equal the level's Perfect.
 */
package com.ixnomex.GameWorld;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class LevelsTest {

	/** The shortest solutions of levels 1 to 8, which between them use every rule. */
	static final String[] SOLUTIONS = { "123", "01", "12", "123", "210321", "11", "1021", "11" };

	@Test
	public void firstLevelWonWithTheCompassOpensTheNext() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		assertEquals("Navigation 101", world.getLevelName());
		Buttons b = world.getButtons();
		// the compass plate's quadrants: up, right, down, left
		float[][] at = { { 0.55f, 0.15f }, { 0.85f, 0.45f }, { 0.45f, 0.85f }, { 0.15f, 0.55f } };
		for (char c : SOLUTIONS[0].toCharArray()) {
			// Each digit picks a quadrant in the same order as the play directions, so "123"
			// touches right, then down, then left.
			float[] q = at[c - '0'];
			h.touch(b.getX(2) + (int) (b.getWidth(2) * q[0]), b.getY(2) + (int) (b.getHeight(2) * q[1]));
			h.waitFor(() -> world.isReady());
		}
		assertTrue(h.onGoal());
		h.waitFor(() -> world.level == 2 && world.active);
		assertEquals(3, new SaveManager("save", true, 1).getAllData().get("Best Navigation 101"));
		assertSame(AssetLoader.goldButton, b.getImage(26));
		assertEquals(2, world.getSettings().getNextLevel());
	}

	@Test
	public void mechanicsLevelsEndOnTheGoalOnlyByTheirSolution() {
		Headless h = new Headless();
		// Bests for levels 1 to 8 keep each next level open, so every win moves straight on to the
		// next one.
		Headless.saveBests(9, 1, 2, 3, 4, 5, 6, 7, 8);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		for (int level = 1; level <= 8; level++) {
			String solution = SOLUTIONS[level - 1];
			assertEquals(solution.length(), world.getPerfect());
			// Every move but the last must leave the ball off the goal, and the restart then
			// clears the moves before the full run.
			h.play(solution.substring(0, solution.length() - 1));
			assertFalse(h.onGoal());
			h.touchButton(3);
			h.waitFor(() -> !world.restarting);
			assertEquals(0, world.moves);
			h.play(solution);
			assertTrue("level " + level, h.onGoal());
			// next is a separate local so that the lambda captures an effectively final value.
			int next = level + 1;
			h.waitFor(() -> world.level == next && world.active);
			h.closeMessage();
		}
	}
}
