package com.ixnomex.MMHelpers;

import com.badlogic.gdx.InputAdapter;
import com.ixnomex.Magnemaze.MMGame;
import com.ixnomex.Screens.Splash;

/**
 * Game-wide input while the splash shows: a touch or a key press skips ahead one step. Releases
 * do nothing, so one press skips once.
 */
public class SplashInput extends InputAdapter {

	private MMGame game;

	public SplashInput(MMGame myGame) {
		game = myGame;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Splash.skip = true;
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		Splash.skip = true;
		return true;
	}
}
