/*
 * Plays levels as a player would: opening one from the level select, moving by fling, WASD and
 * arrow keys, restarting, stepping with the level arrows, quitting through the message or the back
 * key, and resizing the window in the middle of a level.
 */
package com.ixnomex.GameWorld;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Ball;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class LevelPlayTest {

	@Test
	public void lockedLevelStaysShutAndAnOpenOneFadesIn() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.touchButton(0);
		h.settle();
		// With no saves only level 1 is open, so this touch starts no fade.
		h.touchButton(27); // level 2, locked
		h.frames(5);
		assertFalse(world.fading);
		assertEquals(0, world.level);
		// Level buttons start at 26, fifteen to a page, so 26 is level 1.
		h.touchButton(26);
		assertTrue(world.fading);
		h.waitFor(() -> world.level == 1 && !world.fading);
		assertEquals("Navigation 101", world.getLevelName());
		assertTrue(world.showName > 0);
		h.frames(40);
		assertTrue(world.getMessage().isActive());
		assertEquals(world.getInstruction(), world.getMessage().getString());
		assertTrue(world.getInstruction().startsWith("Turn the compass"));
	}

	@Test
	public void flingKeysAndWasdMoveTheBallAndRestartPutsItBack() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		Ball ball = world.getBall();
		// A 200-pixel drag to the right over three events 10 ms apart counts as one move and takes
		// the ball from column 0 to column 4.
		h.fling(100, 300, 200, 0);
		h.waitFor(() -> world.isReady());
		assertEquals(1, world.moves);
		assertEquals(4, ball.getBlockX());
		// S moves the ball down, as the down arrow does.
		h.key(Keys.S);
		h.waitFor(() -> world.isReady());
		assertEquals(2, world.moves);
		assertEquals(3, ball.getBlockY());
		h.key(Keys.DOWN); // refused: the wall below stops it at once
		assertEquals(2, world.moves);
		// Button 3 is restart.
		h.touchButton(3);
		h.waitFor(() -> !world.restarting);
		assertEquals(0, world.moves);
		assertEquals(0, ball.getBlockX());
		assertEquals(0, ball.getBlockY());
		h.key(Keys.D);
		h.waitFor(() -> world.isReady());
		assertEquals(1, world.moves);
	}

	@Test
	public void levelArrowsFollowWhatIsOpen() {
		Headless h = new Headless();
		// A best for level 1 opens levels 1 and 2 but not level 3.
		Headless.saveBests(5, 1);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(2);
		h.frames(5);
		// 6 and 7 are the previous-level and next-level arrows.
		h.touchButton(7); // level 3 is not open
		assertFalse(world.shifting);
		h.touchButton(6);
		assertTrue(world.shifting);
		h.waitFor(() -> world.level == 1 && !world.shifting);
		h.closeMessage();
		h.touchButton(7); // level 2 is the next level
		h.waitFor(() -> world.level == 2 && !world.shifting);
	}

	@Test
	public void backToMenuAndTheBackKeyAskBeforeLeaving() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		// Button 5 goes back to the menu, and it asks first, as the back key does below.
		h.touchButton(5);
		assertEquals("Quit this level?", world.getMessage().getString());
		h.frames(30);
		h.touchButton(57); // Nah
		h.waitFor(() -> !world.getMessage().isActive());
		assertEquals(1, world.level);
		assertTrue(world.active);
		h.key(Keys.BACK);
		assertTrue(world.getMessage().isActive());
		assertEquals("Quit this level?", world.getMessage().getString());
		h.frames(30);
		h.key(Keys.BACK); // the back key answers no
		h.waitFor(() -> !world.getMessage().isActive());
		assertEquals(1, world.level);
		h.touchButton(5);
		h.frames(30);
		h.touchButton(56); // Yeah
		h.waitFor(() -> world.level == 0 && !world.fading);
		assertFalse(world.active);
	}

	@Test
	public void resizingKeepsTheLevelItsMovesAndTheMenuPage() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.touchButton(8);
		h.settle();
		// The new width and height reach the game through game.resize on the next frame, as
		// Headless.frame does for a window.
		h.width = 800;
		h.height = 480;
		h.settle();
		// The menu stays on settings page 1 after the screen turns landscape.
		assertEquals(1, GameRenderer.instance.shiftGoal);
		assertEquals(800, GameRenderer.instance.screenWidth);
		// Button 15 still ends inside the 800-pixel width.
		assertTrue(world.getButtons().getX(15) + world.getButtons().getWidth(15) <= 800);
		h.touchButton(10);
		h.settle();
		h.openLevel(1);
		// One move right puts the ball at column 4, as the fling did; resizing back to portrait
		// must keep both the ball there and the move count.
		h.play("1");
		h.width = 480;
		h.height = 800;
		h.frame();
		assertEquals(480, GameRenderer.instance.screenWidth);
		assertEquals(1, world.level);
		assertEquals(1, world.moves);
		assertEquals(4, world.getBall().getBlockX());
		h.play("2");
		assertEquals(2, world.moves);
	}
}
