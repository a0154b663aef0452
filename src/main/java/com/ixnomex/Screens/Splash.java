/*
 * Plays the start-up splash: render steps through parts 0 to 8, fading a logo in, holding it and
 * fading it out, then doing the same for a library image, before switching the game to a
 * GameScreen. Each part ends on its timer, on the static skip flag or on a fresh touch, and a
 * touch during a fade or hold jumps ahead. resize must run before render, since it fixes the
 * initial size that all scaling and drawing use, and show creates the batch. On platform 4,
 * drawing is rotated or mirrored per screen setting.
 */
package com.ixnomex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixnomex.GameWorld.Settings;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMInterfaces.Device;
import com.ixnomex.Magnemaze.MMGame;

public class Splash implements Screen {

	// Skip
	public static boolean skip = false;

	// Drawing stuff
	private SpriteBatch batcher;
	/**
	 * Built fresh each frame, and only for platform 4 with screen setting 2 or 4.
	 */
	private OrthographicCamera cam;
	
	// Size
	private int width, height, logoWidth, logoHeight, libWidth, libHeight;

	// splash steps/parts
	private int part = 0;

	// times in parts (wait, fade on, fade off, show)
	private final float COUNT = 0.5f, SPLASHON = 0.75f, SPLASHOFF = 0.75f,
			SPLASHSHOW = 0.5f;

	// counter, logo alpha, library alpha
	private float count = 0, logoAlpha = 0, libAlpha = 0;

	private Device device;
	private Settings settings;

	// Initial screen size
	private int iWidth, iHeight;

	// Color for drawing
	private Color color;

	// Texture
	private Texture logoImage, libImage;
	private TextureRegion logoScreen, libScreen;
	private MMGame game;

	/**
	 * Constructor
	 * 
	 * @param myGame
	 *            - whole game to keep class persistent
	 * @param myDevice
	 *            - device that's running app
	 */
	public Splash(MMGame myGame, Device myDevice) {
		// set up
		device = myDevice;
		settings = new Settings(myDevice, null);
		iWidth = -1;
		iHeight = -1;
		color = new Color(Color.WHITE);
		logoImage = new Texture(Gdx.files.internal("data/splashLogo.png"));
		libImage = new Texture(Gdx.files.internal("data/lib.png"));
		// Regions take the top-left 820 by 820 and 450 by 400 pixels of each texture.
		logoScreen = new TextureRegion(logoImage, 0, 0, 820, 820);
		libScreen = new TextureRegion(libImage, 0, 0, 450, 400);
		MMGame.screen = 0;

		System.out.println("in splash");
		game = myGame;
	}

	@Override
	public void render(float delta) {

		// Clamps a long frame to 0.2 seconds so a stall cannot jump past a fade; even a delta of
		// 1.0 moves count by only 0.2, so the 0.75 second fade-in lasts at least four frames.
		if (delta > 0.2f) {
			delta = 0.2f;
		}

		// calclate part and alphas
		count += delta;
		switch (part) {
		case 0: // wait
			// Resetting count on each advance makes every part time itself from zero.
			if (count > COUNT || skip || Gdx.input.justTouched()) {
				count = 0;
				part++;
				skip = false;
			}
			break;
		case 1: // Splash on
			// Alpha ramps with elapsed time: at count 0.3 it is 0.4, reaching 1 at 0.75.
			logoAlpha = count / SPLASHON;
			if (count > SPLASHON || skip || Gdx.input.justTouched()) {
				logoAlpha = 1f;
				count = 0;
				part++;
				// justTouched is read again here, so a touch that ended the fade also drops the
				// logo and goes straight to the wait before the library image.
				if (skip || Gdx.input.justTouched()) {
					logoAlpha = 0;
					part = 4; // skip to library splash
				}
				skip = false;
			}
			break;
		case 2: // wait
			if (count > SPLASHSHOW || skip || Gdx.input.justTouched()) {
				count = 0;
				part++;
				if (skip || Gdx.input.justTouched()) {
					logoAlpha = 0;
					part = 4; // skip to library splash
				}
				skip = false;
			}
			break;
		case 3: // Splash off
			// The fade-out mirrors the fade-in: count 0.3 gives alpha 0.6.
			logoAlpha = 1f - count / SPLASHOFF;
			if (count > SPLASHOFF || skip || Gdx.input.justTouched()) {
				logoAlpha = 0;
				count = 0;
				part++;
				skip = false;
			}
			break;
		case 4: // wait
			if (count > SPLASHSHOW || skip || Gdx.input.justTouched()) {
				count = 0;
				part++;
				skip = false;
			}
			break;
		case 5: // LIB on
			libAlpha = count / SPLASHON;
			if (count > SPLASHON || skip || Gdx.input.justTouched()) {
				libAlpha = 1f;
				count = 0;
				part++;
				if (skip || Gdx.input.justTouched()) {
					libAlpha = 0;
					part = 8; // off+wait
				}
				skip = false;
			}
			break;
		case 6: // wait
			if (count > SPLASHSHOW || skip || Gdx.input.justTouched()) {
				count = 0;
				part++;
				if (skip || Gdx.input.justTouched()) {
					libAlpha = 0;
					part = 8; // off+wait
				}
				skip = false;
			}
			break;
		case 7: // LIB off
			libAlpha = 1f - count / SPLASHOFF;
			if (count > SPLASHOFF || skip || Gdx.input.justTouched()) {
				libAlpha = 0;
				count = 0;
				part++;
				if (skip || Gdx.input.justTouched()) {
					libAlpha = 0;
					part = 8; // final wait
				}
				skip = false;
			}
			break;
		case 8: // wait
			// The final wait swaps in a GameScreen with the same Settings and moves part to 9,
			// which no case matches.
			if (count > SPLASHSHOW || skip || Gdx.input.justTouched()) {
				color.a = 1;
				batcher.setColor(color);
				game.setScreen(new GameScreen(settings));
				count = 0;
				part++;
				skip = false;
			}
			break;
		}

		// Check sizes
		float w = (float) height / iHeight;
		float h = (float) width / iWidth;

		// At ratio 1 on a 480 by 800 start, the logo begins at 8000 by 8000 and is shrunk by the
		// smaller fit factor: i is 480/8000 = 0.06 and j is 800/8000 = 0.1, so it is drawn 480 by
		// 480.
		logoWidth = (int) (8000f * w);
		logoHeight = (int) (8000f * h);
		if (logoAlpha > 0) { // Scale methods
			float i = 1f, j = 1f;
			if (logoWidth > iWidth) {
				i = (float) iWidth / logoWidth;
			}

			if (logoHeight > iHeight) {
				j = (float) iHeight / logoHeight;
			}

			if (i < j) {
				logoWidth = (int) (logoWidth * i);
				logoHeight = (int) (logoHeight * i);
			} else {
				logoWidth = (int) (logoWidth * j);
				logoHeight = (int) (logoHeight * j);
			}
		}
		// The library image gets the same fit: at ratio 1 on 480 by 800, i is 480/4500 and j is
		// 0.2, so it is drawn 480 by 426.
		libWidth = (int) (4500f * w);
		libHeight = (int) (4000f * h);
		if (libAlpha > 0) { // Scale methods
			float i = 1f, j = 1f;
			if (libWidth > iWidth) {
				i = (float) iWidth / libWidth;
			}

			if (libHeight > iHeight) {
				j = (float) iHeight / libHeight;
			}

			if (i < j) {
				libWidth = (int) (libWidth * i);
				libHeight = (int) (libHeight * i);
			} else {
				libWidth = (int) (libWidth * j);
				libHeight = (int) (libHeight * j);
			}
		}

		/**** DRAWING ****/

		// rotate as necessary
		if (settings.getPlatform() == 4) {
			// A y-down camera is turned 90 or 270 degrees and shifted by half the difference
			// between width and height to re-centre the rotated view.
			if (settings.getScreen() == 2) {
				cam = new OrthographicCamera();
				cam.setToOrtho(true);
				cam.rotate(90);
				cam.translate(width / 2 - height / 2, height / 2 - width / 2);
				cam.update();
				batcher.setProjectionMatrix(cam.combined);
			} else if (settings.getScreen() == 4) {
				cam = new OrthographicCamera();
				cam.setToOrtho(true);
				cam.rotate(270);
				cam.translate(width / 2 - height / 2, height / 2 - width / 2);
				cam.update();
				batcher.setProjectionMatrix(cam.combined);
			}
		}

		// Begin the batcher
		color.a = 1;
		batcher.setColor(color);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batcher.begin();

		if (settings.getPlatform() != 4) {
			// The shared background region is flipped for this draw and flipped straight back, so
			// AssetLoader.bg ends the frame in its original orientation.
			AssetLoader.bg.flip(false, true);
			batcher.draw(AssetLoader.bg, 0, 0, iWidth, iHeight);
			AssetLoader.bg.flip(false, true);
			color.a = logoAlpha;
			batcher.setColor(color);
			batcher.draw(logoScreen, (iWidth - logoWidth) / 2,
					(iHeight - logoHeight) / 2, logoWidth, logoHeight);
			color.a = libAlpha;
			batcher.setColor(color);
			batcher.draw(libScreen, (iWidth - libWidth) / 2,
					(iHeight - libHeight) / 2, libWidth, libHeight);
		} else {
			if (settings.getScreen() == 2
					|| settings.getScreen() == 4) {
				AssetLoader.bg.flip(false, true);
				// Negative widths mirror horizontally, so the x origin moves to the right edge;
				// screen setting 3 below also negates heights to mirror both axes.
				batcher.draw(AssetLoader.bg, iWidth, 0, iWidth * -1, iHeight);
				AssetLoader.bg.flip(false, true);
				color.a = logoAlpha;
				batcher.setColor(color);
				batcher.draw(logoScreen, iWidth - (iWidth - logoWidth) / 2,
						(iHeight - logoHeight) / 2, logoWidth * -1, logoHeight);
				color.a = libAlpha;
				batcher.setColor(color);
				batcher.draw(libScreen, iWidth - (iWidth - libWidth) / 2,
						(iHeight - libHeight) / 2, libWidth * -1, libHeight);
			} else if (settings.getScreen() == 3) {
				AssetLoader.bg.flip(false, true);
				batcher.draw(AssetLoader.bg, iWidth, iHeight, iWidth * -1,
						iHeight * -1);
				AssetLoader.bg.flip(false, true);
				color.a = logoAlpha;
				batcher.setColor(color);
				batcher.draw(logoScreen, iWidth - (iWidth - logoWidth) / 2,
						iHeight - (iHeight - logoHeight) / 2, logoWidth * -1,
						logoHeight * -1);
				color.a = libAlpha;
				batcher.setColor(color);
				batcher.draw(libScreen, iWidth - (iWidth - libWidth) / 2,
						iHeight - (iHeight - libHeight) / 2, libWidth * -1,
						libHeight * -1);
			}
		}

		batcher.end();
		
		// On platform 4, the game moves to a GameScreen right after the first drawn frame,
		// whatever part the sequence is in.
		if (settings.getPlatform() == 4) {
			color.a = 1;
			batcher.setColor(color);
			game.setScreen(new GameScreen(settings));
			count = 0;
			part++;
			skip = false;
		}
	}

	@Override
	public void show() {
		System.out.println("show splash");
		// Game.setScreen calls show before any render, so the batch exists by the first frame;
		// dispose frees it along with both textures.
		batcher = new SpriteBatch();

	}

	@Override
	public void resize(int w, int h) {
		// rotate as necessary
		if (settings.getPlatform() == 4) {
			// For screen settings 2 and 4 the sizes are swapped so width and height match the
			// rotated frame.
			if (settings.getScreen() == 2
					|| settings.getScreen() == 4) {
				int temp = w;
				w = h;
				h = temp;
			}
		}

		width = w;
		height = h;

		// Only the first call fixes iWidth and iHeight; later calls change only width and height,
		// which feed the w and h ratios in render.
		if (iWidth < 0) {
			System.out.println("Splash - Initial Size: " + w + "x" + h);
			iWidth = w;
			iHeight = h;
		} else {
			System.out.println("Splash - resizing: " + w + "x" + h + "..."
					+ ((float) iWidth / w));
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		logoImage.dispose();
		libImage.dispose();
		batcher.dispose();

	}

}
