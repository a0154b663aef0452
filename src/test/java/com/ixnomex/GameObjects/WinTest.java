/*
 * Plays winning runs and checks what each win leaves behind: the victory message, the best stored
 * under the level's name in the encoded local save, the gold level button, where the game goes
 * next, and the report mail sent when a run beats a Perfect that is set too high.
 */
package com.ixnomex.GameObjects;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.ixnomex.Headless;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class WinTest {

	/**
	 * A new SaveManager reads the file from disk each time, so this sees what the game actually
	 * wrote.
	 */
	private static Object best(String level) {
		return new SaveManager("save", true, 1).getAllData().get("Best " + level);
	}

	@Test
	public void perfectNewBestIsSavedShownAndGold() {
		Headless h = new Headless();
		// A stored best of 9 for level 1 makes the 3-move run a new best.
		Headless.saveBests(9, 1);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		h.play("123");
		assertEquals("Perfect Score!", world.victoryMessage);
		h.waitFor(() -> world.level == 2);
		assertEquals(3, best("Navigation 101"));
		assertEquals(3, world.getSettings().getBest(1));
		assertSame(AssetLoader.goldButton, world.getButtons().getImage(26));
	}

	@Test
	public void winningWhileTheNextLevelIsShutFadesToTheTitle() {
		Headless h = new Headless();
		// Level 2 stays unbeaten, so once level 3 is won the next level is still shut.
		Headless.saveBests(9, 1, 3);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(3);
		h.play("12");
		assertTrue(world.notUnlocked);
		h.waitFor(() -> world.level == 0 && !world.fading);
		assertEquals("Finish all the earlier levels to unlock that one.", world.getMessage().getString());
		// -1 is the level select, the page that Start leads to.
		assertEquals(-1, GameRenderer.instance.shiftGoal);
		assertEquals(2, best("Sliding 'round"));
	}

	/** Level 1 again from outside the package, with a Perfect set too high. */
	private static Headless withWrongPerfect() {
		Headless h = new Headless();
		// A Perfect of 5 against level 1's 3-move solution makes the win come in under Perfect.
		Headless.levelOneFromOutside("Perfect", 5);
		return h;
	}

	@Test
	public void fewerMovesThanPerfectSendsTheReportOnK() {
		Headless h = withWrongPerfect();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		h.play("123");
		assertTrue(world.getMessage().getString().startsWith("Oops!"));
		h.frames(30);
		h.touchButton(56); // K
		h.waitFor(() -> world.level == 2);
		assertEquals(1, h.openedURIs.size());
		String mail = h.openedURIs.get(0);
		// DesktopDevice encodes spaces as %20, ":" as %3A and "," as %2C, so the mail names the
		// level, the correct Perfect of 3 and the three moves of "123".
		assertTrue(mail.startsWith("mailto:support@studio.example?subject="));
		assertTrue(mail.contains("Navigation%20101"));
		assertTrue(mail.contains("Correct%20Perfect%3A%203"));
		assertTrue(mail.contains("East%2C%20South%2C%20West"));
		assertEquals(3, best("Navigation 101"));
	}

	@Test
	public void fewerMovesThanPerfectWithNahStillWins() {
		Headless h = withWrongPerfect();
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(1);
		h.play("123");
		h.frames(30);
		h.touchButton(57); // Nah
		h.waitFor(() -> world.level == 2);
		assertTrue(h.openedURIs.isEmpty());
		assertEquals(3, best("Navigation 101"));
	}

	@Test
	public void beatingTheLastLevelShowsTheGameWonMessageThenCreditsSilently() {
		Headless h = new Headless();
		// Sound is turned off in the prefs before the game starts, and the counting proxy below
		// then proves that no move sound plays during the run.
		new SaveManager("prefs", false, 1).saveDataValue("Sound On", false);
		Headless.saveBestsBeforeTheLast(50);
		GameWorld world = h.toTitle(new DesktopDevice());
		h.openLevel(105);
		int[] plays = { 0 };
		// Methods that return long give 0L, because a proxy that returns null for a primitive
		// return type throws.
		AssetLoader.move = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(p, m, a) -> {
					if (m.getName().equals("play")) plays[0]++;
					return m.getReturnType() == long.class ? (Object) 0L : null;
				});
		h.play("2323210");
		h.waitFor(() -> world.getMessage().isActive() && world.level == 0);
		assertTrue(world.getMessage().getString().startsWith("Whoa you're pretty cool."));
		h.closeMessage();
		h.settle();
		// Page 3 is the credits.
		assertEquals(3, GameRenderer.instance.shiftGoal);
		assertEquals(0, plays[0]);
		assertEquals(7, best("Canyon Crossing"));
	}
}
