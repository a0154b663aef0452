package com.ixnomex.MMHelpers;

import com.badlogic.gdx.InputAdapter;
import com.ixnomex.Magnemaze.MMGame;
import com.ixnomex.Screens.Splash;

/**
 * Game-wide click detection while the splash shows: a touch skips ahead one step. Releases do
 * nothing, so one touch skips once.
 */
public class SplashInput extends InputAdapter {

	public SplashInput(MMGame myGame) {
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Splash.skip = true;
		return true;
	}
}
