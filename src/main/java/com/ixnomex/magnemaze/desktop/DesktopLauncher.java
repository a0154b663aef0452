/*
 * Starts the game in an LWJGL3 desktop window titled Magnemaze, 480x800 portrait, with a
 * DesktopDevice answering the game's platform calls.
 */
package com.ixnomex.magnemaze.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixnomex.Magnemaze.MMGame;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Magnemaze");
		config.setWindowedMode(480, 800);
		// The window size matches the one DesktopDevice sets for its portrait codes 1 and 3.
		new Lwjgl3Application(new MMGame(new DesktopDevice()), config);
	}
}
