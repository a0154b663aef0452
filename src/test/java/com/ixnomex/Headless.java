package com.ixnomex;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameObjects.Message;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.Screens.Splash;
import com.ixnomex.Screens.GameScreen;
import com.ixnomex.MMInterfaces.Device;
import com.ixnomex.Magnemaze.MMGame;
import com.ixnomex.stubs.NoopGL20;

/**
 * Runs the game on libGDX's headless files and audio with the no-op GL: fixed 60 fps frames, an
 * input that keeps the processor the game installs, and touches, drags and keys sent through it.
 */
public class Headless {

	public MMGame game;
	public int width = 480, height = 800;
	public InputProcessor processor;
	public boolean justTouched, exited;
	public long eventTime;
	public final List<String> openedURIs = new ArrayList<String>();
	/** Run after every frame, as a platform runs its own work between frames. */
	public Runnable eachFrame;

	private int shownWidth = 480, shownHeight = 800;

	public Headless() {
		this(true);
	}

	/** @param fresh whether to start from a fresh profile; false keeps the last game's saves */
	public Headless(boolean fresh) {
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.gl = Gdx.gl20 = NoopGL20.create();
		Gdx.graphics = proxy(Graphics.class);
		Gdx.input = proxy(Input.class);
		Gdx.app = proxy(Application.class);
		Gdx.net = proxy(Net.class);
		if (fresh) {
			Gdx.files.local("prefs.json").delete();
			Gdx.files.local("save.json").delete();
			Gdx.files.external("Magnemaze").deleteDirectory();
		}
		Splash.skip = false;
		Message.quitToMenu = Message.quitGame = Message.wrongPerfect = Message.gameWon = false;
		GameScreen.iWidth = GameScreen.iHeight = -1;
	}

	/** Saves a best score for each level given, as the game does when it is beaten. */
	public static void saveBests(int moves, int... levels) {
		SaveManager save = new SaveManager("save", true, 1);
		for (int level : levels) {
			save.saveDataValue("Best " + levelName(level), moves);
		}
	}

	/** Saves a best score for every level before the last, so level 105 is the next one. */
	public static void saveBestsBeforeTheLast(int moves) {
		int[] levels = new int[104];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = i + 1;
		}
		saveBests(moves, levels);
	}

	/** Puts level 1 outside the package, with the given keys and values in place of its own. */
	public static void levelOneFromOutside(Object... keysAndValues) {
		ObjectMap<String, Object> packaged = new SaveManager("data/levels/level 1", true, 0).getAllData();
		SaveManager external = new SaveManager("levels/level 1", true, 2);
		for (ObjectMap.Entry<String, Object> e : packaged) {
			external.saveDataValue(e.key, e.value);
		}
		for (int i = 0; i < keysAndValues.length; i += 2) {
			external.saveDataValue((String) keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	public static String levelName(int level) {
		return (String) new SaveManager("data/levels/level " + level, true, 0).getAllData().get("Name");
	}

	/** Starts the game and goes through the splash to "Tap to Continue". */
	public void toTapToContinue(Device device) {
		start(device);
		for (int i = 0; i < 10 && game.getScreen() instanceof Splash; i++) {
			touch(5, 5);
		}
		frames(5);
	}

	/** Starts the game and goes through the splash and "Tap to Continue" to the title. */
	public GameWorld toTitle(Device device) {
		toTapToContinue(device);
		touch(5, 5);
		waitFor(() -> world().buttonsStarted && !world().fading);
		return world();
	}

	public void waitFor(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			frame();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Lets a page shift or a fade finish. */
	public void settle() {
		frames(90);
	}

	/** From the title: Start, the page arrows, then the level's button; waits until it can be played. */
	public void openLevel(int level) {
		touchButton(0);
		settle();
		while (world().getButtons().getLevelBatch() < (level - 1) / 15) {
			touchButton(25);
			frames(5);
		}
		touchButton(26 + (level - 1) % 15);
		waitFor(() -> world().level == level && !world().fading);
		closeMessage();
	}

	/** Answers an open message with its left (or only) button. */
	public void closeMessage() {
		frames(40);
		if (world().getMessage().isActive()) {
			touchButton(56);
			waitFor(() -> !world().getMessage().isActive());
		}
	}

	/** Plays moves given as directions (0 up, 1 right, 2 down, 3 left) with the arrow keys. */
	public void play(String moves) {
		int[] keys = { Input.Keys.UP, Input.Keys.RIGHT, Input.Keys.DOWN, Input.Keys.LEFT };
		for (char c : moves.toCharArray()) {
			key(keys[c - '0']);
			waitFor(() -> world().isReady());
			frames(2);
		}
	}

	public boolean onGoal() {
		GameWorld w = world();
		return w.block[w.getBall().getBlockX()][w.getBall().getBlockY()] == 7;
	}

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getWidth": case "getBackBufferWidth": return width;
			case "getHeight": case "getBackBufferHeight": return height;
			case "getDeltaTime": return 1 / 60f;
			case "setWindowedMode": width = (Integer) a[0]; height = (Integer) a[1]; return true;
			case "setInputProcessor": processor = (InputProcessor) a[0]; return null;
			case "getInputProcessor": return processor;
			case "justTouched": return justTouched;
			case "getCurrentEventTime": return eventTime;
			case "getType": return Application.ApplicationType.HeadlessDesktop;
			case "exit": exited = true; return null;
			case "openURI": openedURIs.add((String) a[0]); return true;
			case "log": case "error": case "debug": System.out.println(a[0] + ": " + a[1]); return null;
			case "postRunnable": ((Runnable) a[0]).run(); return null;
			case "getGL20": return Gdx.gl20;
			}
			Class<?> r = m.getReturnType();
			if (r == int.class || r == long.class) return r == int.class ? (Object) 0 : (Object) 0L;
			if (r == float.class) return 1f;
			if (r == boolean.class) return false;
			return null;
		});
	}

	/** Creates the game on the given device, sized 480x800, and draws its first frame. */
	public MMGame start(Device device) {
		game = new MMGame(device);
		game.create();
		game.resize(width, height);
		frame();
		return game;
	}

	/** A frame; a window size changed since the last one is handed to the game first, as a window does. */
	public void frame() {
		if (width != shownWidth || height != shownHeight) {
			shownWidth = width;
			shownHeight = height;
			game.resize(width, height);
		}
		game.render();
		if (eachFrame != null) {
			eachFrame.run();
		}
		justTouched = false;
		eventTime += 16666667L;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** A tap: down, a frame, up, a frame. */
	public void touch(int x, int y) {
		justTouched = true;
		processor.touchDown(x, y, 0, 0);
		frame();
		processor.touchUp(x, y, 0, 0);
		frame();
	}

	public void touchButton(int b) {
		Buttons buttons = world().getButtons();
		touch(buttons.getX(b) + buttons.getWidth(b) / 2, buttons.getY(b) + buttons.getHeight(b) / 2);
	}

	/** A quick drag of (dx, dy) pixels over three events 10 ms apart, which the game takes as a fling. */
	public void fling(int x, int y, int dx, int dy) {
		processor.touchDown(x, y, 0, 0);
		for (int i = 1; i <= 2; i++) {
			eventTime += 10000000L;
			processor.touchDragged(x + dx * i / 2, y + dy * i / 2, 0);
		}
		eventTime += 10000000L;
		processor.touchUp(x + dx, y + dy, 0, 0);
		frame();
	}

	public void key(int keycode) {
		processor.keyDown(keycode);
		processor.keyUp(keycode);
		frame();
	}

	/** The world of the game screen now showing. */
	public GameWorld world() {
		try {
			Field f = GameScreen.class.getDeclaredField("world");
			f.setAccessible(true);
			return (GameWorld) f.get(game.getScreen());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
