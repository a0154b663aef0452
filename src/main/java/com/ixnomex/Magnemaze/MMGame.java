/*
 * Sets up the game: it keeps the back key from closing the app, shows the Splash screen, loads
 * game-wide assets, and hands input to a SplashInput; dispose lets Game shut down the screen
 * before freeing those assets.
 */
package com.ixnomex.Magnemaze;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SplashInput;
import com.ixnomex.MMInterfaces.Device;
import com.ixnomex.Screens.Splash;

public class MMGame extends Game {
	/**
	 * Shared id of the current screen; Splash sets it to 0.
	 */
	public static int screen = 0; // 0 - Splash

	private Device device;
	
	public MMGame(Device myDevice){
		device = myDevice;
	}

	public void create() {
		Gdx.input.setCatchBackKey(true); 
		System.out.println("Game Created!");
		this.setScreen(new Splash(this, device));
		System.out.println("Splash made");
		System.out.println("AssetLoader loading");
		AssetLoader.load(); // Game-Wide Assets
		System.out.println("AssetLoader loaded");
		Gdx.input.setInputProcessor(new SplashInput(this)); // Game-Wide click detection
	}
	
	private void setDevice(Device d){
		device = d;
	}

	public void dispose() {
		System.out.println("Disposed");
		super.dispose();
		AssetLoader.dispose();
	}
}
