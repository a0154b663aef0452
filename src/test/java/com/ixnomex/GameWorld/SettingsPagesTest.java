/*
 * Walks both settings pages, checking each toggle in Settings and each orientation code sent to
 * the DesktopDevice, then starts a second game on the kept prefs to check that every choice comes
 * back.
 */
package com.ixnomex.GameWorld;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class SettingsPagesTest {

	@Test
	public void togglesReachTheDeviceAndSurviveARestart() {
		Headless h = new Headless();
		DesktopDevice device = new DesktopDevice();
		GameWorld world = h.toTitle(device);
		Settings s = world.getSettings();
		Buttons b = world.getButtons();
		assertEquals(0, device.getOrientation()); // auto-rotate is on at first
		// Button 8 opens settings page 1, which holds buttons 9 to 14; button 15 leads on to page
		// 2, which holds 16 to 20, and 16 goes back.
		h.touchButton(8);
		h.settle();
		h.touchButton(9);
		assertFalse(s.isSwipeEnabled());
		h.touchButton(13); // compass buttons off turns swipe back on
		assertTrue(s.isNeedleOff());
		assertTrue(s.isSwipeEnabled());
		h.touchButton(9); // swipe off turns the compass buttons back on
		assertFalse(s.isSwipeEnabled());
		assertFalse(s.isNeedleOff());
		h.touchButton(12);
		assertFalse(s.isSoundEnabled());
		h.touchButton(14);
		assertTrue(s.isCompassFlipped());
		h.touchButton(11);
		assertFalse(s.isMusicEnabled());
		h.touchButton(15);
		h.settle();
		assertEquals("Disabled", b.getString(20));
		assertFalse(b.isEnabled(20)); // the track is greyed while music is off
		h.touchButton(20);
		assertEquals(0, s.getMusicTrack());
		// The orientation codes used here are 1 for portrait, 2 for landscape, and 3 and 4 for the
		// flipped forms of portrait and landscape.
		h.touchButton(17); // auto-rotate off: upright portrait
		assertEquals(1, device.getOrientation());
		h.touchButton(18);
		assertEquals(2, device.getOrientation());
		h.frame();
		// DesktopDevice asked for 800x480 through setWindowedMode, which the Headless proxy
		// records, and the frame before this hands the new size to the game.
		assertEquals(800, h.width);
		h.touchButton(19);
		assertEquals(4, device.getOrientation());
		h.frame();
		h.touchButton(18); // back to portrait clears the flip
		assertEquals(1, device.getOrientation());
		h.frame();
		h.touchButton(19);
		assertEquals(3, device.getOrientation());
		h.frame();
		h.touchButton(16);
		h.settle();
		h.touchButton(11);
		assertTrue(s.isMusicEnabled());
		h.touchButton(15);
		h.settle();
		// With music back on, each touch steps the track, so two touches take it from 0 to 2.
		h.touchButton(20);
		h.touchButton(20);
		assertEquals(2, s.getMusicTrack());
		h.touchButton(20);
		h.touchButton(20);
		assertEquals("Track 2", b.getString(20));

		DesktopDevice again = new DesktopDevice();
		Settings restarted = new Headless(false).toTitle(again).getSettings();
		// The reloaded settings set orientation 3 on the new device while the game starts.
		assertEquals(3, again.getOrientation());
		assertFalse(restarted.isSwipeEnabled());
		assertFalse(restarted.isNeedleOff());
		assertFalse(restarted.isSoundEnabled());
		assertTrue(restarted.isMusicEnabled());
		assertTrue(restarted.isCompassFlipped());
		assertFalse(restarted.isSensorEnabled());
		assertTrue(restarted.isPortrait());
		assertTrue(restarted.isFlipped());
		assertEquals(1, restarted.getMusicTrack());
	}
}
