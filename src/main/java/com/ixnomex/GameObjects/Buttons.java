/*
 * Lays out, enables and runs the game's 59 on-screen buttons, kept as parallel arrays indexed by a
 * fixed button id so that every method agrees on what a given id means. scale works out each
 * rectangle from the screen size, the orientation and the level area published by
 * GameRenderer.instance, and shift slides all of them sideways as menu pages scroll. updateActive
 * and getAlpha decide which ids exist and which accept input. click hit-tests the pointer against
 * one rectangle and records the press, then press runs that id's action on GameWorld, Settings,
 * sounds and the renderer. The label, image, scale and alpha getters give the drawing code
 * per-button looks that follow the same settings.
 */
package com.ixnomex.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.StringListener;

import java.util.Random;

public class Buttons {
	
	/**
	 * Number of button ids, 0 to 58; every array is sized by it and each branch of scale fills
	 * exactly this many slots, so a new button needs a larger count plus a new slot in both the
	 * portrait and landscape layouts.
	 */
	public static final int BUTTONS = 59;

	private GameWorld world;
	private Ball ball;
	private StringListener stringListener;
	private Settings settings;
	private Random rand;
	/**
	 * Current page of 15 level buttons, from 0 to MAXBATCH; button 26+k shows level
	 * k+1+15*levelBatch, so on page 2 button 26 is level 31.
	 */
	private int levelBatch;
	
	/**
	 * Rectangle of each button in screen pixels, indexed by button id; click counts both edges as
	 * inside.
	 */
	private int x[], y[], width[], height[];
	/**
	 * Per-button flags: active is recomputed by updateActive, visible is set by scale, pressed is
	 * set by click and cleared by press, and enabled is rewritten by getAlpha as a side effect and
	 * read by click.
	 */
	private boolean active[], visible[], pressed[], enabled[], menu[];
	/**
	 * levelScale is the scale argument of the last scale call; titleScale comes from the screen
	 * size so that menu buttons fit a 480 by 800 design.
	 */
	private float levelScale, titleScale;
	/**
	 * Pointer position from the last enabled click, replayed by shift to re-test pressed buttons
	 * after they move.
	 */
	private int mouseX, mouseY;
	/**
	 * Compass direction from 0 to 3, chosen by click's quadrant test on button 2 and handed to the
	 * ball by press.
	 */
	private int pressPol = 0;
	private long sound;
	private boolean pressable = true; //player can press buttons when true
	/**
	 * Highest page index: pages 0 to 6 give 7 pages of 15, covering levels 1 to 105.
	 */
	private final int MAXBATCH = 6;
	/**
	 * Set by the landscape layout when it moves the needle box buttons so that button 6 lands on
	 * the level's top y.
	 */
	private boolean tooLow = false;
	
	/**
	 * Keeps the world and settings, allocates one slot per id, marks every button active and
	 * enabled, then lays everything out for a 480 by 800 portrait screen at level scale 1. That
	 * layout reads the world's needle and GameRenderer.instance, so both must exist before
	 * construction; needleX, needleY and cFlip place the compass hit area and the needle box.
	 */
	public Buttons(GameWorld world, Ball b, int needleX, int needleY, Settings set, boolean cFlip) {
		super();
		this.world = world;
		levelBatch = 0;
		settings = set;
		//essential for editor
		stringListener = new StringListener(world);
		//arrays
		x = new int[BUTTONS];
		y = new int[BUTTONS];
		width = new int[BUTTONS];
		height = new int[BUTTONS];
		active = new boolean[BUTTONS];
		visible = new boolean[BUTTONS];
		pressed = new boolean[BUTTONS];
		enabled = new boolean[BUTTONS];
		menu = new boolean[BUTTONS];
		// Every button starts active and enabled; updateActive and getAlpha narrow this later,
		// while visible is set only by scale.
		for (int i=0; i<BUTTONS; i++) {
			active[i] = true;
			enabled[i] = true;}
		//initial scaling
		scale(1, 480, 800, needleX, needleY, cFlip, true); //don't know specific needle data yet
		//
		ball = b;
		rand = new Random();

	}
	
	public int getLevelBatch() {return levelBatch;}
	/**
	 * Picks the page holding the next unplayed level: the loop advances while that level lies
	 * above the page's last level. Example: next level 31 gives 31>15 so page 1, 31>30 so page 2,
	 * 31>45 fails, so page 2 shows levels 31 to 45.
	 */
	public void resetLevelBatch() {
		levelBatch = 0;
		System.out.println("Resetting " + settings.getNextLevel());
		while (settings.getNextLevel() > ((levelBatch+1) * 15)) levelBatch++;
		// Any next level of 105 or more is clamped to the last page, so the page index never
		// passes MAXBATCH.
		if (settings.getNextLevel() >= GameWorld.LEVELS) levelBatch = MAXBATCH; // pushing limit of 105 levels
		}
	/**
	 * Sets the page without a range check; updateActive, getString and the alpha code assume a
	 * value from 0 to MAXBATCH.
	 */
	public void setLevelBatch(int n) {levelBatch = n;}
	
	/**
	 * Rewrites the rectangle of every id in order, using a running index i, so the order of the
	 * blocks below is the id map itself: 0 to 8 are the title page and level bar, 9 to 15 options,
	 * 16 to 21 the page two screens left, 22 and 23 the outer pages, 24 and 25 the page arrows, 26
	 * to 40 the level grid, and 41 to 58 the level-area and editor controls. Pages off to the side
	 * get x offsets in whole screen widths, which shift later removes.
	 */
	public void scale(float scale, int screenWidth, int screenHeight, int needleX, int needleY, boolean cFlip, boolean portrait) {
		int i=0;
		mouseX=0; mouseY=0;
		
		// Portrait fits a 480 by 800 design by the tighter side. Example: 720 by 1280 has 720 <
		// 768, so titleScale is 720/480 = 1.5; 480 by 800 has 480 < 480 false, so it is 800/800 =
		// 1.
		if (portrait) {
			if (screenWidth < (int) (screenHeight * 0.6f)) { //745/480 = 1.55...  768/1280 = 0.6
				titleScale = ((float) screenWidth / 480f);
			} else {
				titleScale = ((float) screenHeight / 800f);
			}
		} else {
			// Landscape uses an 800 by 480 design the same way. Example: 854 by 480 has 854 < 800
			// false, so titleScale is 480/480 = 1; 640 by 480 has 640 < 800, so it is 640/800 =
			// 0.8.
			if (screenWidth < (int) (screenHeight * (5f/3f))) { //854/480 = 1.775..  800/480 = 5/3
				titleScale = ((float) screenWidth / 800f);
			} else {
				titleScale = ((float) screenHeight / 480f);
			}
		}
		levelScale = scale;
		
		if (portrait) {
		//needle box data
		float nS = world.getNeedle().getSizeScale();
		// Needle box geometry: nSize is 1.75 needle sizes, and nX starts at 0.95 sizes from the
		// left edge (mirrored from the right edge when cFlip), then moves left by half of nSize so
		// the box is centred there. Example: size 128 gives nSize 224 and nX 121 - 112 = 9.
		int nSize = (int) (world.getNeedle().getSize()*1.75f);
		int nX = (int) (world.getNeedle().getSize()*1.9f) / 2;
		if (cFlip) nX = screenWidth - nX;
		nX -= nSize / 2;
		int nY = world.getNeedle().getCornerY() - (int) (world.getNeedle().getSize()*0.375f);
		
		// Button 0 is centred horizontally, 92 design units above the bottom edge and above any ad
		// strip. Example: 480 by 800, titleScale 1, no ad: 192 by 64 at x 144, y 708.
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth - width[i]) / 2;
		y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight() ;
		visible[i] = true; i++; //button start
		// Prints the bottom edge of button 0 and the screen height only when an ad height is set,
		// to compare the button against the ad strip.
		if (settings.getAdHeight() != 0) {
			System.out.println("Button stops at " + (y[i-1]+height[i-1]));
			System.out.println("screen height " + screenHeight);
		}
					
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth - width[i]) / 2;
		y[i] = (int) (screenHeight-(184f * titleScale)) - settings.getAdHeight(); 
		visible[i] = true; i++; //button exit
					
		//needle collision efects
		x[i] = (int) (-48f*nS) + needleX; 
		y[i] = (int) (-48f*nS) + needleY; 
		width[i] = (int) (224f * nS); 
		height[i] = (int) (224f * nS);  
		visible[i] = false; System.out.println(); i++; //button needle full

		
		//needle box for interface
		width[i] = (int) (nSize * 192f/208f);
		height[i] = (int) (nSize * 64f/208f);
		x[i] = nX;
		y[i] = nY;
		visible[i] = true; i++; //box base

		// Button 4 sits 28000 units to the left of the needle, far off any screen, and is
		// invisible.
		x[i] = (int) (-28000f*levelScale) + needleX; //first press box not visible as its pretty big anyways
		y[i] = (int) (-48f*levelScale) + needleY;
		width[i] = (int) (192f * levelScale);
		height[i] = (int) (64f * levelScale);
		//interp for scrolling
		visible[i] = false; i++; //button interp

		// Buttons 5, 6 and 7 stack below button 3 at 76/208 and 152/208 of nSize; 6 is flush with
		// the box's left edge and 7 with its right edge.
		width[i] = (int) (nSize * 192f/208f);
		height[i] = (int) (nSize * 64f/208f);
		x[i] = nX;
		y[i] = nY + (int) (nSize * 76f/208f);
		visible[i] = true; i++; //button p1

		width[i] = (int) (nSize * 48f/208f);
		height[i] = (int) (nSize * 52f/208f);
		x[i] = nX;
		y[i] = nY + (int) (nSize * 152f/208f);
		visible[i] = true; i++; //button p2l
		width[i] = (int) (nSize * 48f/208f);
		height[i] = (int) (nSize * 52f/208f);
		x[i] = nX + (int) (nSize * 192f/208f) - width[i];
		y[i] = nY + (int) (nSize * 152f/208f);
		visible[i] = true; i++; //button p2r
		// Button 8 is the third centred title button, 276 units above the bottom.
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth - width[i]) / 2;
		y[i] = (int) (screenHeight - (276f * titleScale)) - settings.getAdHeight(); 
		visible[i] = true; i++; //button p3

		//options
		int buttonOptionsStartY = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
		//first row
		width[i] = (int) (128f * titleScale);
		height[i] = (int) (64f * titleScale);
		// Centres a button in the right half of the screen, then moves it one screen width left
		// onto the options page. Example: width 480, button 128 wide: 240 + 56 - 480 = -184, which
		// after a shift of 480 is 296, centred on x 360.
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth;
		y[i] = (int) (buttonOptionsStartY * (3f/7f)) - (int) (height[i]/2f); 
		visible[i] = true; i++; //button layout out
	
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		// Button 10 is centred on the options page at the same height as button 0 on the title
		// page.
		x[i] = (screenWidth / 2) - width[i]/2 - screenWidth;
		y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
		visible[i] = true; i++; //button quit
		//2nd row
		width[i] = (int) (128f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth;
		y[i] = (int) (buttonOptionsStartY * (1f/7f)) - (int) (height[i]/2f); 
		visible[i] = true; i++; //button music
		//3rd row
		width[i] = (int) (128f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth;
		y[i] = (int) (buttonOptionsStartY * (2f/7f)) - (int) (height[i]/2f);
		visible[i] = true; i++; //button sound
		//4th row
		width[i] = (int) (128f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth;
		y[i] = (int) (buttonOptionsStartY * (4f/7f)) - (int) (height[i]/2f);
		visible[i] = true; i++; //button needle
		//5th row
		width[i] = (int) (128f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth;
		y[i] = (int) (buttonOptionsStartY * (5f/7f)) - (int) (height[i]/2f);
		visible[i] = true; i++; //button song
		//6th row
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		// Button 15 is centred on the options page at the height of button 1.
		x[i] = ((screenWidth - width[i]) / 2) - screenWidth;
		y[i] = (int) (screenHeight-(184f * titleScale)) - settings.getAdHeight(); 
		visible[i] = true; i++; //button more
		//credit buttons stuff
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		// Buttons 16 to 21 belong to the page two screen widths left; 16 and 21 are centred at the
		// bottom rows and 17 to 20 are centred in the right half.
		x[i] = ((screenWidth - width[i]) / 2) - screenWidth*2;
		y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight(); 
		visible[i] = true; i++; //button back
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth*2;
		y[i] = (int) (buttonOptionsStartY*(1f/6f)) - (int) (height[i]/2f); 
		visible[i] = true; i++; //button programming
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth*2;
		// On platform 4 updateActive turns button 17 off, and buttons 18 to 20 then use 3/14, 6/14
		// and 9/14 of the row height instead of sixths.
		if (settings.getPlatform() != 4) {
			y[i] = (int) (buttonOptionsStartY*(2f/6f)) - (int) (height[i]/2f);
		} else {
			y[i] = (int) (buttonOptionsStartY*(3f/14f)) - (int) (height[i]/2f);
		}
		visible[i] = true; i++; //button coding help
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth*2;
		if (settings.getPlatform() != 4) {
			y[i] = (int) (buttonOptionsStartY*(3f/6f)) - (int) (height[i]/2f);
		} else {
			y[i] = (int) (buttonOptionsStartY*(6f/14f)) - (int) (height[i]/2f);
		}
		visible[i] = true; i++; //button game art
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 2) - screenWidth*2;
		if (settings.getPlatform() != 4) {
			y[i] = (int) (buttonOptionsStartY*(4f/6f)) - (int) (height[i]/2f); 
		} else {
			y[i] = (int) (buttonOptionsStartY*(9f/14f)) - (int) (height[i]/2f); 
		}
		visible[i] = true; i++; //button free font
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = ((screenWidth - width[i]) / 2) - screenWidth*2;
		y[i] = (int) (screenHeight-(184f * titleScale)) - settings.getAdHeight(); 
		visible[i] = true; i++; //button back
		//more options
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		// Button 22 is centred three screens left and button 23 one screen right, both on the
		// bottom row.
		x[i] = ((screenWidth - width[i]) / 2) - screenWidth*3;
		y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
		visible[i] = true; i++; //button back
		width[i] = (int) (192f * titleScale);
		height[i] = (int) (64f * titleScale);
		x[i] = ((screenWidth - width[i]) / 2) + screenWidth;
		y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
		visible[i] = true; i++; //button next
		// The two screenWidth terms cancel, so this is half of a quarter screen minus half an
		// arrow width. Example: width 480, titleScale 1: (120 - 24)/2 = 48, so button 24 lands at
		// 504 and button 25 at 888, one screen right.
		int arrowMiddle = (((int) (screenWidth/4f) - (int) (48f * titleScale/2f) + screenWidth ) - screenWidth) / 2; //confusing and shit
		width[i] = (int) (48f * titleScale);
		height[i] = (int) (112f * titleScale);
		x[i] = arrowMiddle - width[i]/2 + screenWidth;
		y[i] = (int) (buttonOptionsStartY*(4f/7f)) - (int) (height[i]/2f);
		visible[i] = true; i++; //button left arrow
		width[i] = (int) (48f * titleScale);
		height[i] = (int) (112f * titleScale);
		x[i] = (screenWidth - arrowMiddle) - width[i]/2 + screenWidth;
		y[i] = (int) (buttonOptionsStartY*(4f/7f)) - (int) (height[i]/2f);
		visible[i] = true; i++; //button right arrow
		
		//level buttons
		for(float h=2f; h<=6f; h+=1f) { 
			for(float w=1f; w<=3f; w+=1f) {
				width[i] = (int) (80f * titleScale);
				height[i] = (int) (80f * titleScale);
				x[i] = (int) (((w/4f)*screenWidth)) - (int) (width[i]/2f) + screenWidth;
				y[i] = (int) ((h/7f)*buttonOptionsStartY) - (int) (height[i]/2f);
				visible[i] = true;
				i++;
			}
		}

		// x2 scales the remaining full-width items by screen width against 480; lx, ly, wx and wy
		// are the level area's corner and size as published by the renderer.
		float x2 = screenWidth/480f;
		float lx = GameRenderer.instance.levelX;
		float ly = GameRenderer.instance.levelY;
		float wx = GameRenderer.instance.xMax;
		float wy = GameRenderer.instance.yMax;
		
		// Button 41 is an invisible 200-unit square centred horizontally in the top third of the
		// screen.
		width[i] = (int) (200f * x2);
		height[i] = (int) (200f * x2);
		x[i] = (int) ((screenWidth - 200f*x2) / 2f);
		y[i] = (int) (( (screenHeight/3) - 200f*x2) / 2f + 1f*20f*x2);
		visible[i] = false;
		i++; //needle target monitor
		
		// Buttons 42 to 45 sit in the level area at a quarter and three quarters of its width, on
		// lines at two thirds and five sixths of its height.
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((1f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((2f*wy)/3f + ly - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((3f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((2f*wy)/3f + ly - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((1f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((5f*wy)/6f + ly - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((3f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((5f*wy)/6f + ly - height[i]/2);
		visible[i] = true;
		i++;
		
		// Pixels left below the level area above any ad; the editor buttons 46 to 49 sit at one
		// and two thirds of this gap in two columns.
		int lowerBound = screenHeight - (int) (ly + wy) - settings.getAdHeight();
		//editor buttons below the level
		width[i] = (int) ( (192f * x2));
		height[i] = (int) ( (64f * x2));
		x[i] = (int) ( (3f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ( (ly + wy) + ( (2f * lowerBound) / 3f) - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) ( (192f * x2));
		height[i] = (int) ( (64f * x2));
		x[i] = (int) ( (3f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ( (ly + wy) + ( (1f * lowerBound) / 3f) - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) ( (192f * x2));
		height[i] = (int) ( (64f * x2));
		x[i] = (int) ( (1f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ( (ly + wy) + ( (1f * lowerBound) / 3f) - height[i]/2);
		visible[i] = true;
		i++;
		width[i] = (int) ( (192f * x2));
		height[i] = (int) ( (64f * x2));
		x[i] = (int) ( (1f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ( (ly + wy) + ( (2f * lowerBound) / 3f) - height[i]/2);
		visible[i] = true;
		i++;
		
		//arrow
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((1f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((wy)/3f + ly - height[i]/2);
		visible[i] = true;
		i++; //level selector
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ((3f*wx)/4f + lx - width[i]/2);
		y[i] = (int) ((wy)/3f + ly - height[i]/2);
		visible[i] = true;
		i++;//level selector 2nd arrow
		width[i] = (int) (levelScale * 56f);
		height[i] = (int) (levelScale * 48f);
		x[i] = (int) ((wx - width[i])/2f + lx);
		y[i] = (int) ( ly );
		visible[i] = true;
		i++; //up arrow
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ( lx + wx - width[i]);
		y[i] = (int) ((wy - height[i])/2f + ly );
		visible[i] = true;
		i++; //right arrow
		width[i] = (int) (levelScale * 56f);
		height[i] = (int) (levelScale * 48f);
		x[i] = (int) ((wx - width[i])/2f + lx );
		y[i] = (int) ( ly + wy - height[i] );
		visible[i] = true;
		i++; //down arrow
		width[i] = (int) (levelScale * 48f);
		height[i] = (int) (levelScale * 56f);
		x[i] = (int) ( lx );
		y[i] = (int) ((wy - height[i])/2f + ly );
		visible[i] = true;
		i++; //left arrow
		// Buttons 56 and 57 get zero-size invisible rectangles at the origin; updateActive only
		// turns them on while the message is at part 1.
		width[i] = 0;
		height[i] = 0;
		x[i] = 0;
		y[i] = 0;
		visible[i] = false;
		i++;//disabled
		width[i] = 0;
		height[i] = 0;
		x[i] = 0;
		y[i] = 0;
		visible[i] = false;
		i++; //disabled

		//string editor
		width[i] = (int) (levelScale * 192f);
		height[i] = (int) (levelScale * 64f);
		x[i] = (int) ((1f*wx)/2f + lx - width[i]/2);
		y[i] = (int) ((1f*wy)/6f + ly - height[i]/2);
		visible[i] = true;
		i++; //add button
		//end
		
		} else {

			//main menu buttons
			int adder = (int) (77f * (screenWidth/800f)); //add onto everything
			int backUpScreenWidth = screenWidth - adder;
			int smallWidth = backUpScreenWidth - adder;
				width[i] = (int) (192f * titleScale);
				height[i] = (int) (64f * titleScale);
				x[i] = (smallWidth*2/4) - width[i]/2 + adder;
				y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
				visible[i] = true; i++; //button start
							
				width[i] = (int) (192f * titleScale);
				height[i] = (int) (64f * titleScale);
				// Button 1 sits at three quarters of the inner width and button 8 at one quarter,
				// each pushed 64 level units away from button 0.
				x[i] = (smallWidth*3/4) - width[i]/2 + (int) (64f*levelScale) + adder;
				y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
				visible[i] = true; i++; //button exit
							
				//needle collision efects
				x[i] = (int) (-48f*levelScale) + needleX; 
				y[i] = (int) (-48f*levelScale) + needleY; 
				width[i] = (int) (224f * levelScale); 
				height[i] = (int) (224f * levelScale);  
				visible[i] = false; System.out.println(); i++; //button needle full
				
				width[i] = (int) (192f * levelScale);
				height[i] = (int) (64f * levelScale);
				// Button 3 is centred over the compass area, 10 units above it; button 5 repeats
				// this 75 units higher still.
				x[i] = x[2] + (int) ((width[2] - width[i])/2f);
				y[i] = y[2] - height[i] - (int) (10f*levelScale);
				visible[i] = true; i++;

				x[i] = (int) (-28000f*levelScale) + needleX; //first press box not visible as its pretty big anyways
				y[i] = (int) (-48f*levelScale) + needleY;
				width[i] = (int) (192f * levelScale);
				height[i] = (int) (64f * levelScale);
				//interp for scrolling
				visible[i] = false; i++; //button interp
				
				width[i] = (int) (192f * levelScale);
				height[i] = (int) (64f * levelScale);
				x[i] = x[2] + (int) ((width[2] - width[i])/2f);
				y[i] = y[2] - height[i] + (int) (-75f*levelScale) - (int) (10f*levelScale);
				visible[i] = true; i++;
				// Buttons 6 and 7 are arrows under buttons 5's column, 6 flush with 5's left edge
				// and 7 with its right edge.
				width[i] = (int) (48f * levelScale);
				height[i] = (int) (56f * levelScale);
				x[i] = x[5];
				y[i] = y[2] - height[i] + (int) (-150f*levelScale) - (int) (10f*levelScale);
				visible[i] = true; i++; //button arrow
				
				//move the needle box up when it sits too low
				tooLow = ((y[6]) > GameRenderer.instance.levelY*3f/4f);
				int tooLowShift = 0;
				if (tooLow) tooLowShift = GameRenderer.instance.levelY - y[6];
				y[6] += tooLowShift; y[5] += tooLowShift; y[3] += tooLowShift;

				width[i] = (int) (48f * levelScale);
				height[i] = (int) (56f * levelScale);
				x[i] = x[5] + width[5] - width[i];
				y[i] = y[2] - height[i] + (int) (-150f*levelScale) - (int) (10f*levelScale) + tooLowShift;
				visible[i] = true; i++; //button arrow
				
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (smallWidth*1/4) - width[i]/2 - (int) (64f*levelScale) + adder;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
			visible[i] = true; i++;
			//options
			
			int buttonOptionsStartY = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
			//first row
			width[i] = (int) (128f * titleScale);
			height[i] = (int) (64f * titleScale);
			// Landscape options use two columns inside the margin: the first term centres in the
			// left column, adding backUpScreenWidth/2 moves to the right column, and the rows use
			// eighths of the bottom row's y.
			x[i] = ((backUpScreenWidth/2) + (((backUpScreenWidth/2) - width[i]) / 2)) / 2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (4f/8f)) - (int) (height[i]/2f); 
			visible[i] = true; i++; //button layout out
			
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (screenWidth / 2) - width[i]/2 - screenWidth;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight(); 
			visible[i] = true; i++; //button quit
			//2nd row
			width[i] = (int) (128f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((backUpScreenWidth/2) + (((backUpScreenWidth/2) - width[i]) / 2)) / 2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (2f/8f)) - (int) (height[i]/2f);
			visible[i] = true; i++; //button music
			//3rd row
			width[i] = (int) (128f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((backUpScreenWidth/2) + (((backUpScreenWidth/2) - width[i]) / 2)) / 2 + backUpScreenWidth/2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (2f/8f)) - (int) (height[i]/2f); 
			visible[i] = true; i++; //button sound
			//4th row
			width[i] = (int) (128f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((backUpScreenWidth/2) + (((backUpScreenWidth/2) - width[i]) / 2)) / 2 + backUpScreenWidth/2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (4f/8f)) - (int) (height[i]/2f);
			visible[i] = true; i++; //button needle
			//5th row
			width[i] = (int) (128f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((backUpScreenWidth/2) + (((backUpScreenWidth/2) - width[i]) / 2)) / 2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (6f/8f)) - (int) (height[i]/2f);
			visible[i] = true; i++; //button song
			//6th row
			width[i] = (int) (224f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (int) (screenWidth*7/10) - width[i]/2 - screenWidth;
			y[i] = (int) (buttonOptionsStartY * (6f/8f)) - (int) (height[i]/2f); 
			visible[i] = true; i++; //button more
			//credit buttons stuff
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((screenWidth - width[i]) / 2) - screenWidth*2;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight(); 
			visible[i] = true; i++; //button back
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			// The page two screens left uses a third of the right half's spare width and rows at
			// 1/6 then 7, 11 and 15 eighteenths, or fourteenths spaced as 4, 8 and 12 sixteenths
			// on platform 4, where button 17 is off.
			x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 3) - screenWidth*2;
			y[i] = (int) (buttonOptionsStartY*(1f/6f)) - (int) (height[i]/2f); 
			visible[i] = true; i++; //button programming
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 3) - screenWidth*2;
			if (settings.getPlatform() != 4) {
				y[i] = (int) (buttonOptionsStartY*(7f/18f)) - (int) (height[i]/2f);
			} else {
				y[i] = (int) (buttonOptionsStartY*(4f/16f)) - (int) (height[i]/2f);
			}
			visible[i] = true; i++; //button coding help
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 3) - screenWidth*2;
			if (settings.getPlatform() != 4) {
				y[i] = (int) (buttonOptionsStartY*(11f/18f)) - (int) (height[i]/2f); 
			} else {
				y[i] = (int) (buttonOptionsStartY*(8f/16f)) - (int) (height[i]/2f); 
			}
			visible[i] = true; i++; //button game art
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (screenWidth / 2) + (((screenWidth / 2) - width[i]) / 3) - screenWidth*2;
			if (settings.getPlatform() != 4) {
				y[i] = (int) (buttonOptionsStartY*(15f/18f)) - (int) (height[i]/2f); 
			} else {
				y[i] = (int) (buttonOptionsStartY*(12f/16f)) - (int) (height[i]/2f); 
			}
			visible[i] = true; i++; //button free font
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = (screenWidth*1/5) - width[i]/2 - screenWidth*2;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight(); 
			visible[i] = true; i++; //button back
			//more options
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((screenWidth - width[i]) / 2) - screenWidth*3;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
			visible[i] = true; i++; //button back
			width[i] = (int) (192f * titleScale);
			height[i] = (int) (64f * titleScale);
			x[i] = ((screenWidth - width[i]) / 2) + screenWidth;
			y[i] = (int) (screenHeight-(92f * titleScale)) - settings.getAdHeight();
			visible[i] = true; i++; //button next
			// Same cancelling form as portrait, using a sixth of the screen. Example: width 800,
			// titleScale 1: (133 - 24)/2 = 54.
			int arrowMiddle = (((int) (screenWidth*(1f/6f)) - (int) (48f * titleScale/2f) + screenWidth ) - screenWidth) / 2; //confusing and shit
			width[i] = (int) (48f * titleScale);
			height[i] = (int) (112f * titleScale);
			x[i] = arrowMiddle - width[i]/2 + screenWidth;
			y[i] = (int) (0.5f * (buttonOptionsStartY + (64f*levelScale))) - (int) (height[i]/2f);
			visible[i] = true; i++; //button left arrow
			width[i] = (int) (48f * titleScale);
			height[i] = (int) (112f * titleScale);
			x[i] = (screenWidth - arrowMiddle) - width[i]/2 + screenWidth;
			y[i] = (int) (0.5f * (buttonOptionsStartY + (64f*levelScale))) - (int) (height[i]/2f);
			visible[i] = true; i++; //button right arrow
			
			// The level grid uses 95 percent of the row height so the 3 by 5 grid clears the
			// bottom buttons.
			buttonOptionsStartY = (int) (buttonOptionsStartY * 0.95f);		
			//level buttons
			for(float h=1f; h<=3f; h+=1f) { 
				for(float w=1f; w<=5f; w+=1f) {
					width[i] = (int) (80f * titleScale);
					height[i] = (int) (80f * titleScale);
					x[i] = (int) (((w/6f)*screenWidth)) - (int) (width[i]/2f) + screenWidth;
					y[i] = (int) ((h/4f)*(buttonOptionsStartY + (64f*levelScale))) - (int) (height[i]/2f);
					visible[i] = true;
					i++;
				}
			}
	
			float x2 = screenWidth/480f;
			float lx = GameRenderer.instance.levelX;
			float ly = GameRenderer.instance.levelY;
			float wx = GameRenderer.instance.xMax;
			float wy = GameRenderer.instance.yMax;
			
			width[i] = (int) (200f * x2);
			height[i] = (int) (200f * x2);
			x[i] = (int) ((screenWidth - 200f*x2) / 2f);
			y[i] = (int) (( (screenHeight/3) - 200f*x2) / 2f + 1f*20f*x2);
			visible[i] = false;
			i++; //needle target monitor
			
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			// Landscape puts buttons 42 to 45 and 50, 51 at one and two thirds of the level width
			// instead of quarters.
			x[i] = (int) ((1f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((2f*wy)/3f + ly - height[i]/2);
			visible[i] = true;
			i++;
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ((2f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((2f*wy)/3f + ly - height[i]/2);
			visible[i] = true;
			i++;
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ((1f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((5f*wy)/6f + ly - height[i]/2);
			visible[i] = true;
			i++;
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ((2f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((5f*wy)/6f + ly - height[i]/2);
			visible[i] = true;
			i++;
			//editor buttons stacked like the needle box
			width[i] = width[3];
			height[i] = height[3];
			x[i] = x[3];
			y[i] = (int) ((4f*wy)/5f + ly - (height[i] - settings.getAdHeight())/2);
			visible[i] = true;
			i++;
			width[i] = width[3];
			height[i] = height[3];
			x[i] = x[3];
			y[i] = (int) ((2f*wy)/5f + ly - (height[i] - settings.getAdHeight())/2);
			visible[i] = true;
			i++;
			width[i] = width[3];
			height[i] = height[3];
			x[i] = x[3];
			y[i] = (int) ((1f*wy)/5f + ly - (height[i] - settings.getAdHeight())/2);
			visible[i] = true;
			i++;
			width[i] = width[3];
			height[i] = height[3];
			x[i] = x[3];
			y[i] = (int) ((3f*wy)/5f + ly - (height[i] - settings.getAdHeight())/2);
			visible[i] = true;
			i++;
			
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ((1f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((1f*wy)/3f + ly - height[i]/2);
			visible[i] = true;
			i++; //level selector
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ((2f*wx)/3f + lx - width[i]/2);
			y[i] = (int) ((1f*wy)/3f + ly - height[i]/2);
			visible[i] = true;
			i++; //level selector 2nd arrow
			width[i] = (int) (levelScale * 56f);
			height[i] = (int) (levelScale * 48f);
			x[i] = (int) ((wx - width[i])/2f + lx );
			y[i] = (int) ( ly );
			visible[i] = true;
			i++; //up arrow
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ( lx + wx - width[i]);
			y[i] = (int) ((wy - height[i])/2f + ly );
			visible[i] = true;
			i++; //right arrow
			width[i] = (int) (levelScale * 56f);
			height[i] = (int) (levelScale * 48f);
			x[i] = (int) ((wx - width[i])/2f + lx );
			y[i] = (int) ( ly + wy - height[i] );
			visible[i] = true;
			i++; //down arrow
			width[i] = (int) (levelScale * 48f);
			height[i] = (int) (levelScale * 56f);
			x[i] = (int) ( lx );
			y[i] = (int) ((wy - height[i])/2f + ly );
			visible[i] = true;
			i++; //left arrow
			width[i] = 0;
			height[i] = 0;
			x[i] = 0;
			y[i] = 0;
			visible[i] = false;
			i++;//disabled
			width[i] = 0;
			height[i] = 0;
			x[i] = 0;
			y[i] = 0;
			visible[i] = false;
			i++; //disabled
	
			//string editor
			width[i] = (int) (levelScale * 192f);
			height[i] = (int) (levelScale * 64f);
			x[i] = (int) ((1f*wx)/2f + lx - width[i]/2);
			y[i] = (int) ((1f*wy)/6f + ly - height[i]/2);
			visible[i] = true;
			i++; //add button
			//end, will repeat with new resolution if changed
		
		}
	
	}
	
	/**
	 * Moves every button sideways by s pixels, then re-runs the checked hit test for each pressed
	 * button with the last pointer position, so a button that slides out from under a held pointer
	 * is released.
	 */
	public void shift(int s) {
		for (int i=0; i<BUTTONS; i++) {
			x[i] = x[i] + s;
			if (pressed[i]) click(i, true, mouseX, mouseY);
			}
	}
	
	/**
	 * Hands the compass direction to the ball as a press.
	 */
	public void compassPress(int pol) {
		ball.press(pol, true);
	}

	/**
	 * Recomputes active for every id from the world and settings; active decides whether a button
	 * takes part in the game at all, while enabled and alpha decide whether it reacts and how it
	 * looks.
	 */
	public void updateActive() {
		// active only applies to existance in the game, not displaying
		for (int b=0; b<BUTTONS; b++) {
		switch(b) {
		case 2:
			//compass
			menu[b] = false;
			// The compass exists only in a level, outside the editor menus, and when the needle is
			// not turned off.
			if (world.editor.getMenu() == 0 && world.level != 0 && !settings.isNeedleOff() ) {active[b] = true; } else {active[b]=false;}
			break;
		case 3:
		//menu bar restart and quit
			menu[b] = false;
			if(world.level != 0 && world.editor.getMenu() == 0) {active[b]=true;} else {active[b]=false;}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			menu[b] = false;
			if(world.level != 0 && world.editor.getMenu() == 0) {active[b]=true;} else {active[b]=false;}
			break;
		// The page arrows exist only when there is a page to move to: 24 is off on page 0 and 25
		// is off on the last page.
		case 24:
			menu[b] = true;
			if(levelBatch == 0)  {active[b]=false;} else {active[b]=true;}
			break;
		case 25:
			menu[b] = true;
			if(levelBatch == MAXBATCH) {active[b]=false;} else {active[b]=true;}
			break;  
		case 17:
			if(settings.getPlatform() != 4) {active[b]=true;} else {active[b]=false;}
			break;
		case 18:
		case 19:
			// On platform 4 buttons 18 and 19 exist only in the full version; elsewhere they
			// always exist.
			if(settings.getPlatform() != 4) {active[b]=true;} else {if(!settings.isFullVersion()) {active[b]=false;} else {active[b]=true;}}
			break;
		case 41:
			if( world.level == 0 ) {active[b] = true;} else {active[b] = false;}
			break;
		case 50:
		case 51:
			if( world.editor.getMenu() == 1) {active[b] = true;} else {active[b] = false;}
			break;
		case 20:
		case 21:
		case 22:
			if( world.level == 0 ) {active[b] = true;} else {active[b] = false;}
			break;
		case 42:
		case 43:
		case 44:
		case 45:
			if( world.editor.getMenu() == 1) {active[b] = true;} else {active[b] = false;}
			break;
		case 46:
		case 47:
		case 48:
		case 49:
			if( world.editor.getMenu() >= 1) {active[b] = true;} else {active[b] = false;}
			break;
		case 52:
		case 53:
		case 54:
		case 55:
			if(settings.isEditorOn() && world.editor.getMenu() == 2) {active[b] = true;} else {active[b] = false;}
			break;
		case 56:
		case 57:
			if(world.getMessage().isActive() && world.getMessage().getPart() == 1) {active[b] = true;} else {active[b] = false;}
			break;
		case 58:
			if(world.editor.getMenu() == 1) {active[b] = true;} else {active[b] = false;}
			break;
		default:
			menu[b] = true;
			if( world.level == 0 ) {active[b] = true;} else {active[b] = false;}
			// A level button is removed when its level number passes 105. Example: page 6, button
			// 40 is 15 + 90 = 105, still kept.
			if(b >= 26 && b <= 40) { //level buttons
				if (b - 25 + (levelBatch*15) > GameWorld.LEVELS) active[b] = false;
			} //end level buttons
			break;
		}

		// Before the world reports buttons started, every button is inactive, whatever the cases
		// above chose.
		if (!world.buttonsStarted) active[b] = false;
		

		} //end for all buttons
	}
	
	/**
	 * Hit-tests one button and records its pressed state; press later runs the action. When check
	 * is true a held button is released once the pointer leaves it. Disabled buttons, and button
	 * 22 while it shows the dark image, are always released.
	 */
	public void click(int b, boolean check, int mouseX, int mouseY) {
		
		boolean faded=false;
		if (b == 22 && getImage(b) == AssetLoader.darkButton) faded = true; //credits to back
		
			//button pressed events
		if(enabled[b] && !faded) {
			// The test counts both edges as inside, so a 192-wide button at x 144 takes pointers
			// from 144 to 336.
			boolean within = (mouseX >= x[b] && mouseX <= x[b] + width[b] &&
			mouseY >= y[b] && mouseY <= y[b] + height[b] );
			// Leaving a held button also clears the world's pressButton flag.
			if (check && pressed[b] && !within) {
				pressed[b] = false;
				world.pressButton = false; //not on button
			} else if ( within && (!world.getMessage().isActive() || b == 56 || b == 57 && world.getMessage().isChoice()) ) {
				pressed[b] = true;
				// Splits the compass square into four wedges along its diagonals and picks the one
				// nearest the pointer: 0 for the top edge, 1 right, 2 bottom, 3 left. Example: a
				// 224 square with local pointer (50, 20) is top left and 50 > 20, so the direction
				// is 0.
				if (b == 2) { //compass stuff
					mouseX = mouseX - x[b];
					mouseY = mouseY - y[b];
					int halfWidth = width[b]/2;
					int halfHeight = height[b]/2;
					if (mouseX < halfWidth && mouseY < halfHeight) {
						//top left
						if (mouseX > mouseY) pressPol = 0;
						else pressPol = 3;
					} else if (mouseX > halfWidth && mouseY < halfHeight) {
						//top right
						if ( (mouseX - halfWidth) < (halfHeight - mouseY)) pressPol = 0;
						else pressPol = 1;
					} else if (mouseX > halfWidth && mouseY > halfHeight) {
						//bottom right
						if ( (mouseX - halfWidth) < (mouseY - halfHeight)) pressPol = 2;
						else pressPol = 1;
					} else {
						//bottom left
						if ( (halfWidth - mouseX) < (mouseY - halfHeight)) pressPol = 2;
						else pressPol = 3;
					}
				}
			} else {
				pressed[b] = false;
			}
			
			// Kept so that shift can repeat this test with the same pointer after moving the
			// buttons.
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		} else {
			pressed[b] = false; //for dragging off then on a button
		}

	}
	
	/**
	 * Plays a click sound at volume v only when sound is enabled.
	 */
	public void playSound(float v) {
		if (settings.isSoundEnabled()) AssetLoader.buttonClicks[rand.nextInt(AssetLoader.BUTTONCLICKS)].play(v);
	}

	/**
	 * Runs the action of button b and clears its pressed state first; only button 46 in the
	 * editor's level menu sets it again. Ids 26 to 40 have no case and are handled by the level
	 * block after the switch.
	 */
	public void press(int b) {
		pressed[b] = false;
		switch(b) {
		//mainMenu
		case 0: //play
			playSound(1f);
			// shiftGoal values pick a page: buttons 0, and the level buttons outside the editor,
			// use -1, the same side where ids 24 to 40 are laid out one screen right; 8 and 16 use
			// 1, 15 and 22 use 2, 21 uses 3.
			GameRenderer.instance.shiftGoal = -1;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		case 1: //exit
			playSound(1f);
			GameRenderer.instance.shiftGoal = 0;
			// Sets the quit flag before showing the yes or no message, which buttons 56 and 57
			// answer.
			Message.quitGame = true;
			world.getMessage().newMessage("Are you sure you want to quit Magnemaze?", "Yeah", "Nah");
			break;
		case 2: //compass
			// The compass only acts outside the editor menus, sending the direction chosen by the
			// last click.
			if (world.editor.getMenu() < 1) compassPress(pressPol); //menus explained better in editor
			break;
		case 3: //restart
			if (world.editor.getMenu() < 1) {
				if (!settings.isEditorOn()) {
					// A restart is refused while the world is already shifting or restarting; in
					// the editor the objects are reset at once instead.
					if (!world.shifting && !world.restarting) {
					playSound(1f);
					world.restarting = true;
					} 
				} else {
					world.resetObjects(false);
				}
			}
			break;
		case 4: //skip
			playSound(1f);
			GameRenderer.instance.shiftGoal = 0;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			// Skipping undoes the accumulated page offset by shifting all buttons back by xShift,
			// zeroes it, then moves to the next level and asks for a reset.
			shift(GameRenderer.instance.xShift * -1);
			GameRenderer.instance.xShift = 0;
			world.level++;
			world.resetLevel = true;
			break;
		case 5: //quit
			// In the editor, button 5 opens menu 1 and refreshes active flags; outside it, a
			// quit-to-menu message is shown.
			if (settings.isEditorOn() && world.editor.getMenu() >= 1) break;
			if (settings.isEditorOn()) {
				world.editor.setMenu(1);
				updateActive();
				break;
			}
			playSound(1f);
			Message.quitToMenu = true;
			world.getMessage().newMessage("Quit this level?", "Yeah", "Nah");
			break;
		case 6: //previous level
			if (settings.isEditorOn()) {
				if (world.editor.getMenu() < 1) {
					world.editor.shiftBlock(false);
				}
				break;
			}
			// Previous and next level share the guards of restart; next also needs getAlpha(7) to
			// be 1, which holds only when the next level is unlocked.
			if (!world.shifting && !world.restarting && world.level != 1) {
			playSound(1f);
			world.shifting = true;
			world.next = false;
			}
			break;
		case 7: //next level
			if (settings.isEditorOn()) {
				if (world.editor.getMenu() < 1) {
					world.editor.shiftBlock(true);
				}
				break;
			}
			if (!world.shifting && !world.restarting && world.level != GameWorld.LEVELS && getAlpha(7) == 1f) {
			playSound(1f);
			world.shifting = true;
			world.next = true;
			}
			break;
		case 8: //settings
			playSound(1f);
			GameRenderer.instance.shiftGoal = 1;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		//optionsMenu
		case 9: //swipe Control
			playSound(1f);
			// Turning swipe off also turns the needle back on, and turning the needle off turns
			// swipe on, so the two controls are never both off.
			if (settings.isSwipeEnabled()) {
				settings.setSwipeEnabled(false);
				if (settings.isNeedleOff()) settings.setNeedleOff(false);
			} else {
				settings.setSwipeEnabled(true);
			}
			break;
		case 10: //back at 1
			playSound(1f);
			GameRenderer.instance.shiftGoal = 0;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		case 11: //music
			playSound(1f);
			if (settings.isMusicEnabled()) {
				settings.setMusicEnabled(false);
				// may be playing music simulatanesly, so i need this
				world.currentMusic = null;
				AssetLoader.titleMusic.stop();
				AssetLoader.titleMusic.dispose();
				// After stopping, the title music is loaded again from the internal file so that
				// it can be played from the start later.
				AssetLoader.titleMusic = Gdx.audio.newMusic(Gdx.files.internal("data/title.mp3"));
			} else {
				settings.setMusicEnabled(true);
				world.currentMusic = AssetLoader.titleMusic;
				AssetLoader.titleMusic.play();
				AssetLoader.titleMusic.setVolume(0.5f);
				AssetLoader.titleMusic.setLooping(true);
			}
			break;
		case 12: //sounds
			if (settings.isSoundEnabled()) settings.setSoundEnabled(false);
			else settings.setSoundEnabled(true);
			playSound(1f);
			break;
		case 13: //needle
			playSound(1f);
			if (settings.isNeedleOff()) settings.setNeedleOff(false);
			else {
				settings.setNeedleOff(true);
				if (!settings.isSwipeEnabled()) settings.setSwipeEnabled(true); //have to have mouse here lol
			}
			break;
		case 14: //compass switch
			playSound(1f);
			if (settings.isCompassFlipped()) {
				settings.setCompassFlipped(false);
				// Both branches raise the renderer's flipCompass flag, so each toggle asks for a
				// relayout whichever way it goes.
				GameRenderer.instance.flipCompass = true;
			} else {
				settings.setCompassFlipped(true);
				GameRenderer.instance.flipCompass = true;
			}
			break;
		case 15: //more
			playSound(1f);
			GameRenderer.instance.shiftGoal = 2;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		case 16: //back at options
			playSound(1f);
			GameRenderer.instance.shiftGoal = 1;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		case 17: //rotation buttons, turn off sensor
			if (!settings.isSensorEnabled()) {
				playSound(1f);
				settings.setSensorEnabled(true);
			} else {
				playSound(1f);
				settings.setSensorEnabled(false);
			}
			break;
		case 18: //portrait
			if (!settings.isPortrait()) {
				playSound(1f);
				// On platform 4 an orientation change is not written to settings here; it starts a
				// quick fade with a changeOrientation code, 1 and 2 for portrait on and off, 3 and
				// 4 for flip on and off.
				if (settings.getPlatform() == 4) {
					world.fading = true;
					world.fadeAlpha = 0f;
					world.fadeDone = false;
					world.quickFlash = true;
					world.changeOrientation = 1;
				} else {
					settings.setPortrait(true);
				}
			} else {
				playSound(1f);
				if (settings.getPlatform() == 4) {
					world.fading = true;
					world.fadeAlpha = 0f;
					world.fadeDone = false;
					world.quickFlash = true;
					world.changeOrientation = 2;
				} else {
					settings.setPortrait(false);
				}
			}
			break;
		case 19: //flipped
			if (!settings.isFlipped()) {
				playSound(1f);
				if (settings.getPlatform() == 4) {
					world.fading = true;
					world.fadeAlpha = 0f;
					world.fadeDone = false;
					world.quickFlash = true;
					world.changeOrientation = 3;
				} else {
					settings.setFlipped(true);
				}
				
			} else {
				playSound(1f);
				if (settings.getPlatform() == 4) {
					world.fading = true;
					world.fadeAlpha = 0f;
					world.fadeDone = false;
					world.quickFlash = true;
					world.changeOrientation = 4;
				} else {
					settings.setFlipped(false);
				}
			}
			break;
		case 20: //music switch
			playSound(1f);
			// Cycles the music track 0, 1, 2, then back to 0.
			if(settings.getMusicTrack() == 2) settings.setMusicTrack(0);
			else settings.setMusicTrack(settings.getMusicTrack()+1);
			break;
		case 21: //credits
			playSound(1f);
			GameRenderer.instance.shiftGoal = 3;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		//start of credits menu stuff
		case 22: //back at options
			playSound(1f);
			// When the world's creditsShift flag is set this back button returns to the title page
			// and clears the flag; otherwise it returns to page 2.
			if (world.creditsShift) {GameRenderer.instance.shiftGoal = 0; world.creditsShift = false;}
			else GameRenderer.instance.shiftGoal = 2;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		case 23: //back
			playSound(1f);
			GameRenderer.instance.shiftGoal = 0;
			if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			break;
		//level menu
		case 24:
			playSound(1f);
			// The page arrows change levelBatch and refresh active flags at once so that 24 and 25
			// hide at either end of the range.
			levelBatch--;
			updateActive();
			break;
		case 25:
			playSound(1f);
			levelBatch++;
			updateActive();
			break;
		case 41:
			if (!settings.isEDITORENABLED()) {
				world.getMessage().newMessage("Shower Thought:\n"+world.getShowerThought(), "Whoa");
			} else {
				// With the editor feature present, button 41 cycles three states: all off, then
				// editor on, then editor off with all levels unlocked, then all off again.
				if (settings.isLevelsUnlocked()) { //turn everything off
					settings.setEditorOn(false);
					settings.setLevelsUnlocked(false);
				} else if (settings.isEditorOn()) { //editor on, levels on
					settings.setEditorOn(false);
					settings.setLevelsUnlocked(true);
				} else { //just editor on
					settings.setEditorOn(true);
				}
			}
			break;
		case 42: //width, plus
			playSound(1f);
			world.shiftSize(true, false);
			break;
		case 43: //width, minus
			playSound(1f);
			world.shiftSize(true, true);
			break;
		case 44: //height, plus
			playSound(1f);
			world.shiftSize(false, false);
			break;
		case 45: //height, minus
			playSound(1f);
			world.shiftSize(false, true);
			break;
		case 46: //title or instruction
			if (world.editor.getMenu() == 1) { //level menu
				world.level = 0;
				world.resetLevel = true;
				// Leaving for the menu keeps button 46 pressed after the press that cleared it
				// above.
				pressed[b] = true;
			} else { //main menu
				stringListener.setType(1);
				String instr = world.getInstruction();
				// Opens the platform text box with the current instruction; the shared listener's
				// type decides which world field the typed text goes to, 1 here and 0 for the
				// level name.
				Gdx.input.getTextInput(stringListener, "Instruction", instr, "");
			}
			break;
		case 47: //perfect or finish
			playSound(1f);
			if (world.editor.getMenu() == 1) {
				world.editor.setMenu(2); //moves to more part of menu
				updateActive();
			} else {
			world.setPerfect(world.moves);
			}
			break;
		case 48: //back to level
			playSound(1f);
			if (world.editor.getMenu() == 1) world.editor.setMenu(0); //back on level
			else world.editor.setMenu(1);
			updateActive();
			break;
		case 49: //name level or save
			playSound(1f);
			if (world.editor.getMenu() == 1) world.saveLevel();
			else {
				stringListener.setType(0);
				Gdx.input.getTextInput(stringListener, "Level Name", world.getLevelName(), "");
			}
			break;
		case 50: //decrement next
			// Editor level stepping uses the same bounds of 1 and 105 and the same guards as the
			// level bar, but changes the level directly.
			if (!world.shifting && !world.restarting && world.level != 1) {
			playSound(1f);
			world.level--;
			world.resetLevel = true;
			}
			break;
		case 51: //increment next
			if (!world.shifting && !world.restarting && world.level != GameWorld.LEVELS && getAlpha(51) == 1f) {
				playSound(1f);
				world.level++;
				world.resetLevel = true;
			}
			break;
		case 52: //up arrow
			playSound(1f);
			world.shiftLevel(false, false);
			break;
		case 53: //right arrow
			playSound(1f);
			world.shiftLevel(true, true);
			break;
		case 54: //down arrow
			playSound(1f);
			world.shiftLevel(false, true);
			break;
		case 55: //left arrow
			playSound(1f);
			world.shiftLevel(true, false);
			break;
		case 56: //yes
			playSound(1f);
			world.getMessage().press(true);
			break;
		case 57: //ok or no
			playSound(1f);
			world.getMessage().press(false);
			break;
		case 58: //default switch traits
			playSound(1f);
			world.getSwitches().setDefaults();
			world.getCircuit().setEdited(true);
			break;
		}
		//level buttons of the current batch
		if (b >= 26 && b <= 40) {
			float alpha = getAlpha(b);
			if (alpha == 1f) {
				playSound(1f);
				if(settings.isEditorOn()) {
					// Button 26+k on page p is level k+1+15p. Example: button 30 on page 1 is
					// level 20.
					world.level = b - 25 + (levelBatch*15);
					world.resetLevel = true;
					shift(GameRenderer.instance.xShift * -1);
					GameRenderer.instance.shiftGoal = 0;
					GameRenderer.instance.xShift = 0;
				} else {
					GameRenderer.instance.shiftGoal = -1;
					world.fading = true;
					world.fadeGoal = (b-25) + (levelBatch*15);
					world.fadeAlpha = 0f;
					world.fadeDone = false;
				}
			}
		}
	} //end press event
	
	public int getPressPol() {return pressPol;}
	public void setPressPol(int pp) {pressPol = pp;}
	
	/**
	 * Returns the label for a button, or an empty string for ids with no label; toggles read their
	 * settings so the text always matches the current state.
	 */
	public String getString(int b) {
		//strings
		String label = "";
		switch(b) {
			case 0:
				label = "Start";
				break;
			case 1:
				label = "Exit Game";
				break;
			case 3:
				label = "Restart Level";
				break;
			case 4:
			case 5:
				if (settings.isEditorOn()) label = "More";
				else label = "Back to Menu";
				break;
			case 8:
				label = "Settings";
				break;
			case 9:
				if (settings.isSwipeEnabled()) label = " Enabled";
				else label = "Disabled";
				break;
			case 10:
				label = "Back";
				break;
			case 11:
				if (settings.isMusicEnabled()) label = "On";
				else label = "Off";
				break;
			case 12:
				if (settings.isSoundEnabled()) label = "On";
				else label = "Off";
				break;
			case 13:
				if (settings.isNeedleOff()) label = "Disabled";
				else label = " Enabled";
				break;
			case 14:
				if (settings.isCompassFlipped())  label = "Left";
				else label = "Right";
				break;
			case 15:
				label = "More";
				break;
			case 17:
				if (settings.isSensorEnabled()) label = "On";
				else label = "Off";
				break;
			case 18:
				if (settings.getPlatform() != 4 && settings.isSensorEnabled()) label = "Auto";
				else if (settings.isPortrait()) label = "Portrait";
				else label = "Landscape";
				break;
			case 19:
				if (settings.getPlatform() != 4 && settings.isSensorEnabled()) label = "Auto";
				else if (settings.isFlipped()) label = "Yes";
				else label = "No";
				break;
			case 20:
				//music switch
				if (!settings.isMusicEnabled()) label = "Disabled";
				else label = "Track " + Integer.toString(settings.getMusicTrack()+1);
				break;
			case 21:
				label = "Credits";
				break;
			case 16:
			case 22:
			case 23:
				label = "Back";
				break;
			case 46:
				if (world.editor.getMenu() == 1) label = "Back to Menu";
				else label = "Instruction";
				break;
			case 47:
				if (world.editor.getMenu() == 1) label = "More More";
				else label = "Set Perfect";
				break;
			case 48:
				if (world.editor.getMenu() == 1) label = "Back to Level";
				else label = "Back to More";
				break;
			case 49:
				if (world.editor.getMenu() == 1) label = "Save Level";
				else label = "Name Level";
				break;
			case 58:
				label = "Switch Defaults";
				break;
			default:
				if (b >= 26 && b <= 40) { //level buttons
					// Level buttons show their level number for the current page. Example: button
					// 26 on page 6 shows 91.
					label = Integer.toString(b - 25 + (levelBatch*15));
					}
		}
		
		return label;
	}
	
	/**
	 * Returns the draw scale of a button. Buttons 2 to 5 scale with the needle box: width[3]/192,
	 * which in portrait is nSize/208, e.g. 224/208, about 1.08. Level-area controls use levelScale
	 * and everything else titleScale.
	 */
	public float getScale(int b) { //also the scale for the image
		float s;
		switch(b) {
		case 2: //compass
		case 3: //restart
		case 4:
		case 5:
			s = width[3] / 192f;
			break;
		case 6:
		case 7:
		case 46: //title or instruction
		case 47: //finish or perfect
		case 48: //back
		case 49: //name or save
		case 50: //decrement
		case 51: //increment
		case 52:
		case 53:
		case 54:
		case 55:
		case 58:
			s = levelScale;
			break;
		default:
			s = titleScale;
			break;
		}
		return s;
	}
	/**
	 * Text is a fixed fraction of the button scale; level numbers below 100 use 0.75 and
	 * three-digit numbers 0.6 so they still fit the square.
	 */
	public float getTextScale(int b) {
		float s;
		switch(b) {
		case 2: //compass
		case 3: //restart
		case 4:
		case 5:
			s = 0.375f * getScale(b);
			break;
		case 58:
			s = 0.35f * getScale(b);
			break;
		default:
			if (b >= 26 && b <= 40) { //level buttons
				if (b - 25 + (levelBatch*15) < 100) s = 0.75f * getScale(b);
				else s = 0.6f * getScale(b);
			} else s = 0.4f * getScale(b);
			break;
		}
		return s;
	}
	
	/**
	 * Chooses the texture from the settings and pressed state, so a toggle shows the dark image
	 * when off and the pressed variant while held.
	 */
	public TextureRegion getImage(int b) {
		TextureRegion image;
		switch(b) {
		case 3: //restart
		case 5: //quit
			if (world.editor.getMenu() >= 1) { //level menu
				image = AssetLoader.button;
			} else {
				if (pressed[b] && getAlpha(b) == 1f) image = AssetLoader.buttonPressed;
				else image = AssetLoader.button;
			}
			break;
		// Outside the editor menus, 6 and 7 fall through to the arrow cases below and show their
		// pressed variant; inside them they always show the plain arrow.
		case 6: //shift block left
			if (world.editor.getMenu() >= 1) {
				image = AssetLoader.leftArrow;
				break;
			}
		case 42:
		case 44:
		case 50:
		case 55:
			if (pressed[b]) image = AssetLoader.leftArrowPressed;
			else image = AssetLoader.leftArrow;
			break;
		case 7: //shift blck right
			if (world.editor.getMenu() >= 1) {
				image = AssetLoader.rightArrow;
				break;
			}
		case 43:
		case 45:
		case 51:
		case 53:
			if (pressed[b]) image = AssetLoader.rightArrowPressed;
			else image = AssetLoader.rightArrow; 
			break; //end arrows
		case 9: //toggle button swipe
			if (!settings.isSwipeEnabled()) { //off
				if (pressed[b]) image = AssetLoader.darkButtonPressed;
				else image = AssetLoader.darkButton;
			} else { //on
				if (pressed[b]) image = AssetLoader.buttonPressed;
				else image = AssetLoader.button;
			}
			break;
		case 11: //toggle button music
			if (!settings.isMusicEnabled()) { //off
				if (pressed[b]) image = AssetLoader.darkButtonPressed;
				else image = AssetLoader.darkButton;
			} else { //on
				if (pressed[b]) image = AssetLoader.buttonPressed;
				else image = AssetLoader.button;
			}
			break;
		case 12: //toggle button sound
			if (!settings.isSoundEnabled()) { //off
				if (pressed[b]) image = AssetLoader.darkButtonPressed;
				else image = AssetLoader.darkButton;
			} else { //on
				if (pressed[b]) image = AssetLoader.buttonPressed;
				else image = AssetLoader.button;
			}
			break;
		case 13: //toggle button needle
			if (settings.isNeedleOff()) { //off
				if (pressed[b]) image = AssetLoader.darkButtonPressed;
				else image = AssetLoader.darkButton;
			} else { //on
				if (pressed[b]) image = AssetLoader.buttonPressed;
				else image = AssetLoader.button;
			}
			break;
		case 24: //levelLeft
			if(pressed[b]) image = AssetLoader.leftArrowPressed;
			else image = AssetLoader.leftArrow;
			break;
		case 25: //levelRight
			if(pressed[b]) image = AssetLoader.rightArrowPressed;
			else image = AssetLoader.rightArrow;
			break;
		case 52: //move up
			if(pressed[b]) image = AssetLoader.upArrowPressed;
			else image = AssetLoader.upArrow;
			break;
		case 54: //move down
			if(pressed[b]) image = AssetLoader.downArrowPressed;
			else image = AssetLoader.downArrow;
			break;
		default:
			// Outside the editor, a finished level shows gold when perfect and dark otherwise,
			// both with pressed variants.
			if (b >= 26 && b <= 40 && !settings.isEditorOn() && settings.getBest(b - 25 + (levelBatch*15)) > 0) { //level already completed
				if (settings.getPerfect(b - 25 + (levelBatch*15))) {
					if (pressed[b]) image = AssetLoader.goldButtonPressed;
					else image = AssetLoader.goldButton;
				} else {
					if (pressed[b]) image = AssetLoader.darkButtonPressed;
					else image = AssetLoader.darkButton;
				}
			} else {
				// The pressed look appears only when the button is at full alpha, so a locked
				// button never looks pressed.
				if (pressed[b] && getAlpha(b) == 1f) image = AssetLoader.buttonPressed; //contains alpha + image check
				else image = AssetLoader.button;
			}
			break;
		}
		return image;
	}
	
	/**
	 * Returns the draw alpha, 1 when usable and 0.35 when not, and also writes enabled[b] for the
	 * ids it checks. click reads enabled, so a button's reaction follows whatever the last
	 * getAlpha call for it decided.
	 */
	public float getAlpha(int b) {
		float alpha = 0.35f;
		switch(b) {
		case 2: //compass
		case 3: //restart
		case 5: //quit
			if (world.editor.getMenu() < 1) { //not in level menu
				alpha = 1f;
			}
			break;
		case 6: //shift block left
			if (world.editor.getMenu() < 1) {
				if (!settings.isEditorOn()) {
					// Previous level is enabled unless this is level 1, and only if all levels are
					// unlocked or the previous level has a best score; in the editor it tracks the
					// block index down to -16.
					if(world.level != 1 && (settings.isLevelsUnlocked() || settings.getBest(world.level - 1 ) > 0) ) {enabled[b] = true; alpha = 1f;} else {enabled[b] = false;}
				} else {
					if (world.editor.getBlock() <= -16) {enabled[b] = false;} else {enabled[b] = true; alpha = 1f;}
				}
			}
			break;
		case 7: //shift blck right
			if (world.editor.getMenu() < 1) {
				if(!settings.isEditorOn()) {
					// With levels locked, next level is off at level 105, when this level has no
					// best, or when the next one has no best and is not the next unplayed level;
					// && binds first. Example: level 5 with a best, level 6 without and next level
					// 6: enabled.
					if(!settings.isLevelsUnlocked() && (world.level == GameWorld.LEVELS || settings.getBest(world.level) == 0 || settings.getBest(world.level+1) == 0 && settings.getNextLevel() != world.level+1)) {enabled[b] = false;} else {enabled[b] = true; alpha = 1f;}
				} else {
					// In the editor the right arrow stops at the last block, SWITCHBLOCKS plus 14.
					if (world.editor.getBlock() == world.getSwitches().getSWITCHBLOCKS()+11+3) {enabled[b] = false;} else {enabled[b] = true; alpha = 1f;}
				}
			}
			break;
		case 25: //levelRight
			// The next-page arrow is usable when the highest level passes the last level of the
			// current page, or in the editor, or with levels unlocked. Example: max level 16 on
			// page 0, 16 > 15, so it is enabled.
			if(settings.getMaxLevel() > (levelBatch+1)*15 || settings.isEditorOn() || settings.isLevelsUnlocked()) {enabled[b] = true;alpha = 1f;} else {enabled[b] = false;}
			break;
		case 18: //flip
		case 19: //rotate
			// Orientation buttons are usable on platform 4 or when the sensor is off; getString
			// shows Auto in the other case.
			if (settings.getPlatform() == 4 || !settings.isSensorEnabled()) {enabled[b] = true;alpha = 1f;} else {enabled[b] = false;}
			break;
		case 50: //decrement editor
			if( world.level == 1) {enabled[b] = false;} else {enabled[b] = true;alpha = 1f;}
			break;
		case 51: //increment editor
			if( world.level == GameWorld.LEVELS) {enabled[b] = false;} else {enabled[b] = true;alpha = 1f;}
			break;
		case 42:
			// The width and height minus buttons stop at 3 blocks.
			if (world.blocksX <= 3) {enabled[b] = false;} else {enabled[b] = true;alpha = 1f;}
			break;
		case 44:
			if (world.blocksY <= 3) {enabled[b] = false;} else {enabled[b] = true;alpha = 1f;}
			break;
		case 20: //music switch
			if (!settings.isMusicEnabled()) {enabled[b] = false;} else {enabled[b] = true;alpha = 1f;}
			break;
		default:
			// A level button is disabled, keeping 0.35, when outside the editor it has no best, is
			// not the next level and levels are locked; button 26 on page 0 is level 1 and always
			// enabled.
			if (b > 26 && b <=40 || b==26 && levelBatch > 0) { //check backwards level thing, level buttons
				if (!settings.isEditorOn() && settings.getBest(b - 25 + (levelBatch*15)) <= 0 && settings.getNextLevel() != b-25+(levelBatch*15) && !settings.isLevelsUnlocked()) {enabled[b] = false; break;} else {enabled[b] = true;}
			} else if (b == 26 && levelBatch == 0) enabled[b] = true; 
			alpha = 1f;
			break;
		}
		return alpha;
	}
	
	/**
	 * Returns the text alpha: 0.75 by default, 1 when a toggle is on, 0 for 56 and 57 so their
	 * labels are never drawn, and for level buttons 1 in the editor, 0.5 when locked, 0.75 when
	 * finished, else the button's own alpha.
	 */
	public float getTextAlpha(int b) {
		float alpha = 0.75f;
		switch(b) {
		case 3: //restart
		case 5: //quit
			if (world.editor.getMenu() >= 1) { //level menu
				alpha = 0.35f;
			} else {
				alpha = 1f;
			}
			break;
		case 9: //toggle button swipe
			if (settings.isSwipeEnabled()) { //on
				alpha = 1f;
			}
			break;
		case 11: //toggle button music
			if (settings.isMusicEnabled()) { //on
				alpha = 1f;
			}
			break;
		case 12: //toggle button sound
			if (settings.isSoundEnabled()) { //on
				alpha = 1f;
			}
			break;
		case 13: //toggle button needle
			if (!settings.isNeedleOff()) { //on
				alpha = 1f;
			}
			break;
		case 56: //string
		case 57: //string
			alpha = 0f;
			break;
		default:
			if (b >= 26 && b <= 40) { //level buttons
				if (settings.isEditorOn()) {alpha = 1f; break;}
				if (settings.getBest(b - 25 + (levelBatch*15)) <= 0 && settings.getNextLevel() != b-25+(levelBatch*15)) {alpha = 0.5f;break;} //grey ones
				// Finished levels keep 0.75 text so the number stays readable on the dark and gold
				// images.
				if (getImage(b) == AssetLoader.darkButton || getImage(b) == AssetLoader.darkButtonPressed || getImage(b) == AssetLoader.goldButton || getImage(b) == AssetLoader.goldButtonPressed) break; //light ones, dark ones
			}
			alpha = getAlpha(b);
			break;
		}
		return alpha;
	}


	/**
	 * Plain per-id accessors; ids must be from 0 to BUTTONS - 1.
	 */
	public boolean isActive(int b) {return active[b];}
	public void setActive(int b, boolean v) {active[b] = v;}
	public int getX(int b) {return x[b];}
	public void setX(int b, int n) {x[b] = n;}
	public int getY(int b) {return y[b];}
	public void setY(int b, int n) {y[b] = n;}
	public int getWidth(int b) {return width[b];}
	public void setWidth(int b, int n) {width[b] = n;}
	public int getHeight(int b) {return height[b];}
	public void setHeight(int b, int n) {height[b] = n;}
	public boolean isPressed(int b) {return pressed[b];}
	public void setPressed(int b, boolean v) {pressed[b] = v;}
	/**
	 * Sets every button's pressed state at once, e.g. to release all buttons together.
	 */
	public void setPressedAll(boolean v) {for(int i=0; i<Buttons.BUTTONS; i++) pressed[i] = v;}
	public boolean isEnabled(int b) {return enabled[b];}
	public void setEnabled(int b, boolean v) {enabled[b] = v;}
	public void setEnabledAll(boolean v) {for(int i=0; i<Buttons.BUTTONS; i++) enabled[i] = v;}
	public boolean isVisible(int b) {return visible[b];}
	public void setVisible(int b,boolean v) {visible[b] = v;}
	public boolean isPressable() {return pressable;}
	public void setPressable(boolean v) {pressable = v;}
	public boolean isTooLow() {return tooLow;}
	public void setTooLow(boolean v) {tooLow = v;}
}
