/*
 * Drives the game headlessly from the splash screen to the title. It taps until the screen becomes
 * a GameScreen, then runs frames and checks that the score loaded and that the menu buttons became
 * active and pressable.
 */
package com.ixnomex.Magnemaze;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.ixnomex.Headless;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SplashInput;
import com.ixnomex.Screens.GameScreen;
import com.ixnomex.Screens.Splash;
import com.ixnomex.magnemaze.desktop.DesktopDevice;

public class GameStartTest {

	@Test
	public void splashSkipsToTitleAfterTapToContinue() {
		Headless h = new Headless();
		// Checked after every frame: the fades must not change the alpha of the shared Color.WHITE
		// constant.
		h.eachFrame = () -> assertEquals("the fades leave the library's white alone", 1f, Color.WHITE.a, 0f);
		h.start(new DesktopDevice());
		assertTrue(h.game.getScreen() instanceof Splash);
		assertTrue(h.processor instanceof SplashInput);
		// At most 8 taps, stopping as soon as the splash is gone.
		for (int i = 0; i < 8 && h.game.getScreen() instanceof Splash; i++) {
			h.touch(10, 10);
		}
		assertTrue(h.game.getScreen() instanceof GameScreen);
		h.frames(5);
		GameWorld world = h.world();
		assertEquals(1, world.scoreLoaded);
		h.touch(10, 10);
		h.frames(150);
		assertTrue(world.buttonsStarted);
		assertTrue(world.getButtons().isActive(0));
		assertTrue(world.getButtons().isPressable());
		// Pressed and unpressed arrows must be the same size, so swapping them does not shift the
		// button.
		assertEquals(AssetLoader.upArrow.getRegionWidth(), AssetLoader.upArrowPressed.getRegionWidth());
		assertEquals(AssetLoader.upArrow.getRegionHeight(), AssetLoader.upArrowPressed.getRegionHeight());
	}
}
