package com.ixnomex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.GestureHandler;
import com.ixnomex.MMHelpers.InputHandler;

/**
 * Class GameScreen - the Magnemaze game
 *
 */
public class GameScreen implements Screen {

	
	/**
	 * Current size, updated by resize; iWidth and iHeight keep the first size seen, -1 meaning not
	 * yet set.
	 */
	public static int width = 480;
	public static int height = 800;
	public static int iWidth = -1;
	public static int iHeight = -1;

	
	private Settings settings;
	private GameRenderer renderer;
	private GameWorld world;
	private InputMultiplexer inputMultiplexer;
	private boolean musicPaused;
	
	
	/**
	 * Constructor (invoked with new GameScreen (arg) )
	 * @param mySettings	accesses information from the saved data
	 */
	public GameScreen(Settings mySettings) {

		System.out.println("GameScreen Attached");

		settings = mySettings;
		settings.setScreen(this);
		
		renderer = new GameRenderer(world, 480, 800, settings);
		
		// The world must exist before the renderer that takes it, so the renderer is built again
		// once the world is in place.
		world = new GameWorld(this, settings);
		renderer = new GameRenderer(world, 480, 800, settings);
		GameRenderer.instance.shiftGoal = 0;		// set camera to local views
		GameRenderer.instance.xShift = 0;

		// The gesture detector is added first, so it sees each event before InputHandler.
		inputMultiplexer = new InputMultiplexer(new GestureDetector( new GestureHandler(world, world.getButtons(), settings)));
		inputMultiplexer.addProcessor(new InputHandler(world, world.getButtons(), settings));
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		musicPaused = false;
		
		// Carried across renderer rebuilds by resetRenderer.
		renderer.victoryTime = 1000f;
		
	}

	
	/**
	 * resets new renderer by calling GameRenderer constructor and re-creating a renderer
	 */
	public void resetRenderer() {
		// victoryTime is read before the old renderer is replaced and put back on the new one, so
		// a resize does not restart it.
		float victoryTime = renderer.victoryTime;
		System.out.println("Resetting renderer");
		renderer.reset();
		renderer.dispose();
		renderer = new GameRenderer(world, width, height, settings);
		renderer.victoryTime = victoryTime;
		System.out.println("NEWTONS: " + GameRenderer.instance.newtons);

		System.out.println("Renderer reset");
	}

	
	/**
	 * Render the current game frame over delta time
	 * @param delta is the current time interval
	 */
	public void render(float delta) {
		world.update(delta);
		
		renderer.render(0, delta);
	}
	

	
	/**
	 * Stores the new screen size and re-creates the renderer
	 * @param w is the width of the device
	 * @param h 	is the height of the device
	 */
	public void resize(int w, int h) {

		// Only the first resize records the initial size; later ones change width and height only.
		if (iHeight == -1) {
			iHeight = h;
			iWidth = w;
		}
		
		System.out.println("GameScreen - resizing: " + w + "x" + h);

		width = w;
		height = h;

		resetRenderer();
	}

	public void show() {
		renderer.reset();
		System.out.println("GameScreen - show called");

	}

	@Override
	public void hide() {
		// Game-wide assets are disposed here and again in dispose.
		AssetLoader.dispose();
		System.out.println("GameScreen - hide called");

	}

	public void pause() {
		System.out.println("GameScreen - pause called");

	}

	
	/**
	 * Flags the renderer to load the level again
	 */
	public void resume() {
		
		renderer.loadLevel = true;
		
		System.out.println("GameScreen - resume called");

	}

	public void dispose() {
		AssetLoader.dispose();
		System.out.println("GameScreen - dispose called");

	}
}
