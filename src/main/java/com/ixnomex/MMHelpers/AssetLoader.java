/*
 * Loads every image, sound effect and music track the game uses into public static fields, so that
 * other classes read them directly without passing a loader around. load must run once after
 * libGDX has started, since it uses Gdx.files, Gdx.audio and creates GL textures, and before
 * anything draws or plays. Each TextureRegion is a pixel rectangle cut from one of the sheet
 * Textures and is flipped vertically as it is made. dispose releases the sheets and the audio; the
 * regions only point into their Textures, so they become unusable once their sheet is disposed.
 */
package com.ixnomex.MMHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	// Textures
	public static Texture back, lib, moving, compass, blocks, buttons, arrows, borderH,  borderV, borderCorners, compassBack, backPressed;
	public static Texture logos, newLogo, colors, switchBlocks, switchBendies, wires, wirePlates, wireBlocks, roseLetters, bendyArrowsImage;
	
	// Texture Regions
	public static TextureRegion bg, levelBack, libScreen, ball, newton, rose, needle, button, buttonPressed, borderN, borderS, borderW, borderE, borderNW;
	public static TextureRegion darkButton, darkButtonPressed;
	public static TextureRegion goldButton, goldButtonPressed;
	public static TextureRegion borderNE, borderSE, borderSW, plate, leftArrow, leftArrowPressed, rightArrow, rightArrowPressed, upArrow, upArrowPressed;
	public static TextureRegion downArrow, downArrowPressed, red, green, grayColor, logo, stDev;
	/**
	 * Four 224x224 quadrants of pressPlate.png in clockwise order from the top-left: 0 at (0,0), 1
	 * at (224,0), 2 at (224,224) and 3 at (0,224).
	 */
	public static TextureRegion[] platePressed = new TextureRegion[4];
	/**
	 * Twelve 30x30 tiles in one row of blocks.png; tile i starts at x = i*30, so block[5] starts
	 * at x = 150.
	 */
	public static TextureRegion[] block = new TextureRegion[12];
	public static TextureRegion[] switchBendy = new TextureRegion[12];
	/**
	 * Indexed [column][row] over a 12 by 2 grid of 30px tiles; switchBlock[3][1] is cut at (90,
	 * 30).
	 */
	public static TextureRegion[][] switchBlock = new TextureRegion[12][2];
	public static TextureRegion[] wire = new TextureRegion[2];
	/**
	 * Indexed [column][row] over a 6 by 2 grid of 30px tiles in wireblocks.png.
	 */
	public static TextureRegion[][] wireBlock = new TextureRegion[6][2];
	public static TextureRegion redPlate, greenPlate, bluePlate, redSwitch, greenSwitch, blueSwitch, lever, leverWire;
	/**
	 * The first index picks the letter and matches the index into letterWidth and letterHeight;
	 * the second index picks the variant.
	 */
	public static TextureRegion[][] roseLetter = new TextureRegion[4][2];
	public static TextureRegion[] bendyArrows = new TextureRegion[4];
	/**
	 * Pixel sizes of the four rose letters, read by load when it cuts roseLetter; each array needs
	 * at least four entries.
	 */
	public static int[] letterWidth = {46, 52, 51, 62};
	public static int[] letterHeight = {55, 55, 54, 53};
	/**
	 * Four rectangles given as parallel arrays (x, y, width, height) in pixels; for example index
	 * 1 is 112 wide and 224 tall at x = 112.
	 */
	public static int[] plateX = {0,112,0,0};
	public static int[] plateY = {0,0,112,0};
	public static int[] plateWidth = {224, 112, 224, 112};
	public static int[] plateHeight = {112, 224, 112, 224};

	// Sounds
	public static Sound move, swipe, newtonClick, repulse, boing, stop1, stop2, leverSound;
	/**
	 * Sets the size of levelMusic and the file names level1.mp3 up to level3.mp3; raising it
	 * requires matching files under data/.
	 */
	public final static int LEVELTRACKS = 3;
	/**
	 * Number of button-click Sound objects; load creates every one of them from the same
	 * button.wav.
	 */
	public final static int BUTTONCLICKS = 1;
	public static Sound[] buttonClicks;
	/**
	 * In libGDX a Music is streamed from its file while a Sound is decoded fully into memory,
	 * which is why the long tracks are Music.
	 */
	public static Music titleMusic;
	public static Sound ballRolling;
	public static Music[] levelMusic;
	
	/**
	 * A missing file makes the libGDX constructors throw, which stops loading partway. The method
	 * should be called once and paired with dispose, because each call creates new native
	 * resources.
	 */
	public static void load(){
		back = new Texture(Gdx.files.internal("data/bg.png"));
		lib = new Texture(Gdx.files.internal("data/lib.png"));
		moving = new Texture(Gdx.files.internal("data/moving.png"));
		compass = new Texture(Gdx.files.internal("data/compass.png"));
		blocks = new Texture(Gdx.files.internal("data/blocks.png"));
		buttons = new Texture(Gdx.files.internal("data/buttons.png"));
		roseLetters = new Texture(Gdx.files.internal("data/roseletters.png"));
		borderH = new Texture(Gdx.files.internal("data/borderH.png"));
		borderV = new Texture(Gdx.files.internal("data/borderV.png"));
		borderCorners = new Texture(Gdx.files.internal("data/borderCorners.png"));
		compassBack = new Texture(Gdx.files.internal("data/compassBack.png"));
		backPressed = new Texture(Gdx.files.internal("data/pressPlate.png"));
		arrows = new Texture(Gdx.files.internal("data/arrowbuttons.png"));
		logos = new Texture(Gdx.files.internal("data/logos.png"));
		newLogo = new Texture(Gdx.files.internal("data/SDlogo.png"));
		colors = new Texture(Gdx.files.internal("data/colors.png"));
		switchBlocks = new Texture(Gdx.files.internal("data/switchblocks.png"));
		switchBendies = new Texture(Gdx.files.internal("data/switchbendies.png"));
		wires = new Texture(Gdx.files.internal("data/wires.png"));
		wirePlates = new Texture(Gdx.files.internal("data/wireplates.png"));
		wireBlocks = new Texture(Gdx.files.internal("data/wireblocks.png"));
		bendyArrowsImage = new Texture(Gdx.files.internal("data/arrows.png")); 
		// bg and levelBack are the left and right 480x800 halves of bg.png; levelBack starts at x
		// = 480.
		bg = new TextureRegion(back, 0, 0, 480, 800);
		bg.flip(false, true);
		libScreen = new TextureRegion(lib, 0, 0, 480, 800);
		libScreen.flip(false, true);
		logo = new TextureRegion(logos, 0, 256, 900, 149);
		logo.flip(false, true);
		stDev = new TextureRegion(newLogo, 0, 0, 800, 820);
		stDev.flip(false, true);
		levelBack = new TextureRegion(back, 480, 0, 480, 800);
		levelBack.flip(false, true);
		// moving.png is a single row of 30px tiles: ball at x = 0 and newton at x = 30; the switch
		// and lever tiles further down continue this row.
		ball = new TextureRegion(moving, 0, 0, 30, 30); 
		ball.flip(false, true);
		newton = new TextureRegion(moving, 30, 0, 30, 30);
		newton.flip(false, true);
		rose = new TextureRegion(compass, 0, 0, 128, 128);
		rose.flip(false, true);
		needle = new TextureRegion(compass, 128, 0, 128, 128);
		needle.flip(false, true);
		// buttons.png has two 192x64 columns (normal at x = 0, pressed at x = 192) and three rows:
		// plain at y = 0, gold at y = 64 and dark at y = 128.
		button = new TextureRegion(buttons, 0, 0, 192, 64);
		button.flip(false, true);
		buttonPressed = new TextureRegion(buttons, 192, 0, 192, 64);
		buttonPressed.flip(false, true);
		goldButton = new TextureRegion(buttons, 0, 64, 192, 64);
		goldButton.flip(false, true);
		goldButtonPressed = new TextureRegion(buttons, 192, 64, 192, 64);
		goldButtonPressed.flip(false, true);
		darkButton = new TextureRegion(buttons, 0, 128, 192, 64);
		darkButton.flip(false, true);
		darkButtonPressed = new TextureRegion(buttons, 192, 128, 192, 64);
		darkButtonPressed.flip(false, true);
		plate = new TextureRegion(compassBack, 0, 0, 224, 224);
		plate.flip(false, true);
		platePressed[0] = new TextureRegion(backPressed, 0, 0, 224, 224);
		platePressed[0].flip(false, true);
		platePressed[1] = new TextureRegion(backPressed, 224, 0, 224, 224);
		platePressed[1].flip(false, true);
		platePressed[2] = new TextureRegion(backPressed, 224, 224, 224, 224);
		platePressed[2].flip(false, true);
		platePressed[3] = new TextureRegion(backPressed, 0, 224, 224, 224);
		platePressed[3].flip(false, true);
		// Border pieces are 19px thick: the N and S strips are stacked rows of borderH.png, W and
		// E are side-by-side columns of borderV.png, and the corners form a 2x2 grid.
		borderN = new TextureRegion(borderH, 0, 0, 826, 19);
		borderN.flip(false, true);
		borderS = new TextureRegion(borderH, 0, 19, 826, 19);
		borderS.flip(false, true);
		borderW = new TextureRegion(borderV, 0, 0, 19, 591);
		borderW.flip(false, true);
		borderE = new TextureRegion(borderV, 19, 0, 19, 591);
		borderE.flip(false, true);
		borderNW = new TextureRegion(borderCorners, 0, 0, 19, 19);
		borderNW.flip(false, true);
		borderNE = new TextureRegion(borderCorners, 19, 0, 19, 19);
		borderNE.flip(false, true);
		borderSE = new TextureRegion(borderCorners, 19, 19, 19, 19);
		borderSE.flip(false, true);
		borderSW = new TextureRegion(borderCorners, 0, 19, 19, 19);
		borderSW.flip(false, true);
		// rightArrow and rightArrowPressed below reuse these exact rectangles but are also flipped
		// horizontally, so one arrow image serves both directions.
		leftArrow = new TextureRegion(arrows, 0, 0, 48, 64);
		leftArrow.flip(false, true);
		leftArrowPressed = new TextureRegion(arrows, 0, 64, 48, 64);
		leftArrowPressed.flip(false, true);
		rightArrow = new TextureRegion(arrows, 0, 0, 48, 64);
		rightArrow.flip(true, true);
		rightArrowPressed = new TextureRegion(arrows, 0, 64, 48, 64); 
		rightArrowPressed.flip(true, true);
		// Up arrows are 64x48 and sit under the left arrows: normal at y = 128, pressed at y =
		// 176.
		upArrow = new TextureRegion(arrows, 0, 128, 64, 48);
		upArrow.flip(false, true);
		upArrowPressed = new TextureRegion(arrows, 0, 176, 64, 48);
		upArrowPressed.flip(false, true);
		// These use the same rectangles as the up arrows but no flip call follows, so they are
		// vertically mirrored relative to upArrow and upArrowPressed.
		downArrow = new TextureRegion(arrows, 0, 128, 64, 48);
		downArrowPressed = new TextureRegion(arrows, 0, 176, 64, 48); 
		// colors.png holds three 30px swatches in one row: green at x = 0, red at x = 30, gray at
		// x = 60.
		green = new TextureRegion(colors, 0, 0, 30, 30);
		green.flip(false, true);
		red = new TextureRegion(colors, 30, 0, 30, 30);
		red.flip(false, true);
		grayColor = new TextureRegion(colors, 60, 0, 30, 30);
		grayColor.flip(false, true);
		for (int i = 0; i < 12; i++){
			block[i] = new TextureRegion(blocks, (i)*30, 0, 30, 30);
			block[i].flip(false, true);
		}
		
		//Loading Switch Blocks
		for (int column = 0; column < 12; column++){
			for (int row = 0; row < 2; row++){
				switchBlock[column][row] = new TextureRegion(switchBlocks, (column)*30, (row)*30, 30, 30);
				switchBlock[column][row].flip(false, true);
			}
		}
		for (int i = 0; i < 12; i++){
			switchBendy[i] = new TextureRegion(switchBendies, (i)*30, 0, 30, 30);
			switchBendy[i].flip(false, true);
		}
		// wires.png stacks its two 30px tiles vertically, with the second at y = 30.
		wire[0] = new TextureRegion(wires, 0, 0, 30, 30);
		wire[0].flip(false, true);
		wire[1] = new TextureRegion(wires, 0, 30, 30, 30);
		wire[1].flip(false, true);
		for (int column = 0; column < 6; column++){
			for (int row = 0; row < 2; row++){
				wireBlock[column][row] = new TextureRegion(wireBlocks, (column)*30, (row)*30, 30, 30);
				wireBlock[column][row].flip(false, true);
			}
		}
		// wireplates.png holds red, green and blue tiles at x = 0, 30 and 60.
		redPlate = new TextureRegion(wirePlates, 0, 0, 30, 30);
		redPlate.flip(false, true);
		greenPlate = new TextureRegion(wirePlates, 30, 0, 30, 30);
		greenPlate.flip(false, true);
		bluePlate = new TextureRegion(wirePlates, 60, 0, 30, 30);
		bluePlate.flip(false, true);
		// These continue the 30px row of moving.png after ball and newton, at x = 60, 90, 120, 150
		// and 180.
		redSwitch = new TextureRegion(moving, 60, 0, 30, 30);
		redSwitch.flip(false, true);
		greenSwitch = new TextureRegion(moving, 90, 0, 30, 30);
		greenSwitch.flip(false, true);
		blueSwitch = new TextureRegion(moving, 120, 0, 30, 30);
		blueSwitch.flip(false, true);
		lever = new TextureRegion(moving, 150, 0, 30, 30);
		lever.flip(false, true);
		leverWire = new TextureRegion(moving, 180, 0, 30, 30);
		leverWire.flip(false, true);
		// Each letter has a normal [0] and a light [1] variant
		roseLetter[0][0] = new TextureRegion(roseLetters, 246, 14, letterWidth[0], letterHeight[0]);
		roseLetter[0][0].flip(false, true);
		roseLetter[0][1] = new TextureRegion(roseLetters, 246, 84, letterWidth[0], letterHeight[0]);
		roseLetter[0][1].flip(false, true);
		roseLetter[1][0] = new TextureRegion(roseLetters, 183, 14, letterWidth[1], letterHeight[1]);
		roseLetter[1][0].flip(false, true);
		roseLetter[1][1] = new TextureRegion(roseLetters, 183, 84, letterWidth[1], letterHeight[1]);
		roseLetter[1][1].flip(false, true);
		roseLetter[2][0] = new TextureRegion(roseLetters, 105, 16, letterWidth[2], letterHeight[2]);
		roseLetter[2][0].flip(false, true);
		roseLetter[2][1] = new TextureRegion(roseLetters, 105, 86, letterWidth[2], letterHeight[2]);
		roseLetter[2][1].flip(false, true);
		roseLetter[3][0] = new TextureRegion(roseLetters, 0, 0, letterWidth[3], letterHeight[3]);
		roseLetter[3][0].flip(false, true);
		roseLetter[3][1] = new TextureRegion(roseLetters, 0, 70, letterWidth[3], letterHeight[3]);
		roseLetter[3][1].flip(false, true);
		// bendyArrows[i] is cut at x = i*30 on the top row of arrows.png.
		for (int i = 0; i < 4; i++){
			bendyArrows[i] = new TextureRegion(bendyArrowsImage, (i)*30, 0, 30, 30);
			bendyArrows[i].flip(false, true);
		}
		move = Gdx.audio.newSound(Gdx.files.internal("data/move.wav"));
		swipe = Gdx.audio.newSound(Gdx.files.internal("data/swipeScreen.wav"));
		newtonClick = Gdx.audio.newSound(Gdx.files.internal("data/newton.wav"));
		repulse = Gdx.audio.newSound(Gdx.files.internal("data/repulse.wav"));
		boing = Gdx.audio.newSound(Gdx.files.internal("data/boing.wav"));
		// The array is built from BUTTONCLICKS, so dispose can loop over the same count.
		buttonClicks = new Sound[BUTTONCLICKS];
		for (int i = 0; i < BUTTONCLICKS; i++){
			buttonClicks[i] = Gdx.audio.newSound(Gdx.files.internal("data/button.wav"));
		}
		stop1 = Gdx.audio.newSound(Gdx.files.internal("data/stop1.wav"));
		stop2 = Gdx.audio.newSound(Gdx.files.internal("data/stop2.wav"));
		leverSound = Gdx.audio.newSound(Gdx.files.internal("data/lever.wav"));
		levelMusic = new Music[LEVELTRACKS];
		for (int i = 0; i < LEVELTRACKS; i++){
			// File names are built from i + 1, so i = 0 loads data/level1.mp3 and i = 2 loads
			// data/level3.mp3.
			levelMusic[i] = Gdx.audio.newMusic(Gdx.files.internal("data/level"+Integer.toString(i + 1)+".mp3"));
		}
		titleMusic = Gdx.audio.newMusic(Gdx.files.internal("data/title.mp3"));
		ballRolling = Gdx.audio.newSound(Gdx.files.internal("data/ballRolling2.wav"));
	}
	
	/**
	 * Requires that load has completed, because every field is null until then and the first
	 * dispose call would throw. Afterwards no region, sound or track may be used until load runs
	 * again.
	 */
	public static void dispose(){
		back.dispose();
		moving.dispose();
		compass.dispose();
		blocks.dispose();
		buttons.dispose();
		roseLetters.dispose();
		lib.dispose();
		borderH.dispose();
		borderV.dispose();
		borderCorners.dispose();
		compassBack.dispose();
		backPressed.dispose();
		arrows.dispose();
		logos.dispose();
		colors.dispose();
		switchBlocks.dispose();
		switchBendies.dispose();
		wires.dispose();
		wirePlates.dispose();
		wireBlocks.dispose();
		newLogo.dispose();
		bendyArrowsImage.dispose();
		move.dispose();
		swipe.dispose();
		newtonClick.dispose();
		repulse.dispose();
		boing.dispose();
		stop1.dispose();
		stop2.dispose();
		// Uses the same constants that sized the arrays in load, so every element created there is
		// reached here.
		for (int i = 0; i < BUTTONCLICKS; i++){
			buttonClicks[i].dispose();
		}
		titleMusic.dispose();
		ballRolling.dispose();
		leverSound.dispose();
		for (int i = 0; i < LEVELTRACKS; i++){
			levelMusic[i].dispose();
		}
	}
}
