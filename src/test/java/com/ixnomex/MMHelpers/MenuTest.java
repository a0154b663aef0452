/*
 * Follows menu navigation through GameRenderer.instance.shiftGoal, the page the menu is heading
 * for: -1 is the level select, 0 the title, 1 and 2 the settings, and 3 the credits. The tests
 * drive it with buttons, flings, the level page arrows and the back key, and they also check a
 * touch on an upside-down screen and the title's hotspot.
 */
package com.ixnomex.MMHelpers;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class MenuTest {

	/**
	 * Read straight after a touch, shiftGoal already names the target page before the shift has
	 * finished.
	 */
	private static int page() {
		return GameRenderer.instance.shiftGoal;
	}

	@Test
	public void buttonsOpenEachPageAndBackReturns() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		// Each pair is a button and the page it leads to, touched from the page the step before
		// reached.
		int[][] steps = { { 0, -1 }, { 23, 0 }, { 8, 1 }, { 15, 2 }, { 21, 3 }, { 22, 2 }, { 16, 1 }, { 10, 0 } };
		for (int[] step : steps) {
			h.touchButton(step[0]);
			assertEquals("button " + step[0], step[1], page());
			h.settle();
		}
		assertEquals(0, world.level);
	}

	@Test
	public void flingsMoveOnePageWhateverTheSwipeSetting() {
		Headless h = new Headless();
		h.toTitle(new DesktopDevice());
		// Right flings move up one page and left flings move down one; a third left fling at -1
		// stays there, since that is the leftmost page.
		h.fling(100, 400, 200, 0);
		assertEquals(1, page());
		h.fling(300, 400, -200, 0);
		h.fling(300, 400, -200, 0);
		assertEquals(-1, page());
		h.fling(300, 400, -200, 0);
		assertEquals(-1, page());
		h.fling(100, 400, 200, 0);
		h.fling(100, 400, 200, 0);
		h.settle();
		assertEquals(1, page());
		// Turning swipe controls off does not stop a fling from changing the page.
		h.touchButton(9); // swipe controls off
		h.fling(100, 400, 200, 0);
		assertEquals(2, page());
	}

	@Test
	public void levelPageArrowsStepThroughPagesOfFifteen() {
		Headless h = new Headless();
		// With bests up to level 104, level 105 is next: its page is (105 - 1) / 15 = 6 and its
		// button is 26 + (105 - 1) % 15 = 40.
		Headless.saveBestsBeforeTheLast(50);
		GameWorld world = h.toTitle(new DesktopDevice());
		Buttons b = world.getButtons();
		h.touchButton(0);
		h.settle();
		// the level select opens on the page of the next level, 105, the last page
		assertEquals(6, b.getLevelBatch());
		assertEquals("105", b.getString(40));
		// 25 is the next-page arrow and 24 the previous-page arrow, and each is inactive at its
		// own end of the pages.
		assertFalse(b.isActive(25));
		for (int page = 5; page >= 0; page--) {
			h.touchButton(24);
			h.frames(5);
			assertEquals(page, b.getLevelBatch());
			// The first button on page p shows level 1 + 15p, so page 5 shows 76.
			assertEquals(Integer.toString(1 + 15 * page), b.getString(26));
			assertTrue(b.isActive(25));
		}
		assertFalse(b.isActive(24));
		h.touchButton(25);
		h.frames(5);
		assertEquals(1, b.getLevelBatch());
	}

	@Test
	public void backKeyAnswersMessagesAsksToQuitAndStepsTowardTheTitle() {
		Headless h = new Headless();
		Headless.saveBestsBeforeTheLast(50);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.touchButton(8);
		h.settle();
		h.touchButton(15);
		h.settle();
		// From settings page 2 the back key steps one page toward the title.
		h.key(Keys.BACK);
		assertEquals(1, page());
		h.settle();
		h.key(Keys.BACK);
		assertEquals(0, page());
		h.settle();
		h.touchButton(0);
		h.settle();
		h.key(Keys.BACK); // from the level select, left of the title
		assertEquals(0, page());
		h.settle();
		h.key(Keys.BACK);
		assertTrue(world.getMessage().isActive());
		assertEquals("Are you sure you want to quit Magnemaze?", world.getMessage().getString());
		h.frames(30);
		h.key(Keys.BACK); // a yes/no message gets "Nah"
		h.waitFor(() -> !world.getMessage().isActive());
		assertFalse(h.exited);
		// 41 is the title hotspot, whose message has only one button.
		h.touchButton(41);
		h.frames(40);
		h.key(Keys.BACK); // a one-button message is confirmed
		h.waitFor(() -> !world.getMessage().isActive());

		h.touchButton(0);
		h.settle();
		h.touchButton(40); // level 105
		assertTrue(world.fading);
		h.key(Keys.BACK); // ignored during the fade
		assertFalse(world.getMessage().isActive());
		assertEquals(-1, page());
		h.waitFor(() -> world.level == 105 && !world.fading);
		h.closeMessage();
		h.key(Keys.BACK);
		assertTrue(world.getMessage().isActive());
		assertEquals("Quit this level?", world.getMessage().getString());
		h.frames(30);
		h.key(Keys.BACK);
		h.waitFor(() -> !world.getMessage().isActive());
		// These moves win level 105, the last level, and the game returns to the title with the
		// game-won message, which the back key answers before the credits.
		h.play("2323210");
		h.waitFor(() -> world.getMessage().isActive() && world.level == 0);
		h.frames(40);
		h.key(Keys.BACK);
		h.settle();
		assertEquals(3, page());
		h.key(Keys.BACK); // the credits reached by winning the game return to the title
		assertEquals(0, page());
		assertFalse(world.creditsShift);

		h.settle();
		// The Headless proxy records the call to Gdx.app.exit in exited.
		h.touchButton(1); // Exit Game
		h.frames(30);
		h.touchButton(56);
		h.waitFor(() -> !world.getMessage().isActive());
		assertTrue(h.exited);
	}

	@Test
	public void aDragOnAnUpsideDownScreenKeepsItsButton() {
		Headless h = new Headless();
		// Platform 4 with orientation 3 treats the screen as upside down, so the touch is mirrored
		// through the screen's centre to land on button 0.
		GameWorld world = h.toTitle(new DesktopDevice() {
			@Override
			public int getPlatform() {
				return 4;
			}

			@Override
			public int getOrientation() {
				return 3;
			}
		});
		Buttons b = world.getButtons();
		int x = h.width - (b.getX(0) + b.getWidth(0) / 2), y = h.height - (b.getY(0) + b.getHeight(0) / 2);
		h.processor.touchDown(x, y, 0, 0);
		// A drag that stays in place between down and up still counts as a touch on Start.
		h.processor.touchDragged(x, y, 0);
		h.processor.touchUp(x, y, 0, 0);
		h.frame();
		assertEquals(-1, page());
	}

	@Test
	public void titleHotspotShowsAShowerThought() {
		Headless h = new Headless();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.touchButton(41);
		assertTrue(world.getMessage().isActive());
		assertTrue(world.getMessage().getString().startsWith("Shower Thought:\n"));
		h.closeMessage();
		assertEquals(0, page());
	}
}
