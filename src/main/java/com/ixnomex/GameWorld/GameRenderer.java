/*
 * Draws every frame of the puzzle game with one SpriteBatch on a y-down orthographic camera. It
 * covers the level's block grid, wires, switches, levers, balls and particles, plus the compass
 * and score bar around it, the scrolling multi-page menu, buttons, help messages, the loading
 * screen and the victory text. The constructor measures the screen against a 480x800 design size
 * (800x480 in landscape). render() then lays the level out lazily through the sizeLevel and
 * loadLevel flags and calls renderLevel, drawLevelName, drawEditorBlock and victory while the
 * batch is open. Grid, positions and fade values are read from the GameWorld each frame. xShift
 * and shiftGoal hold the menu scroll, and reset() writes them back to the world.
 */
package com.ixnomex.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ixnomex.GameObjects.Ball;
import com.ixnomex.GameObjects.BlockParticle;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameObjects.Lever;
import com.ixnomex.GameObjects.Message;
import com.ixnomex.GameObjects.Needle;
import com.ixnomex.MMHelpers.AssetLoader;

//The class responsible for rendering and displaying objects
public class GameRenderer {
	
	//**THE FEATURES OF THE LEVEL**//
	public Ball[] newtons;
	public Lever[] levers;
	/**
	 * Pixel edge of one grid cell, set at level load as the fitted board width divided by blocksX.
	 */
	public int blockSize;
	public int[] letterWidth = AssetLoader.letterWidth;
	public int[] letterHeight = AssetLoader.letterHeight;
	/**
	 * Offsets of the four compass letters inside a rose 128 units across; render multiplies them
	 * by needle size / 128, so they follow the needle's size.
	 */
	public int[] letterX = {106,183,105,18};
	public int[] letterY = {19,102,180,103};
	public int blocksX;
	public int blocksY;
	/**
	 * Block code grid indexed [x][y]. At level load it is set to the world's own array, so changes
	 * the world makes to world.block show on the next frame without a reload.
	 */
	private int[][] block;
	/**
	 * Board width in pixels. At level load it is rounded down to a multiple of blocksX, and ySize
	 * is derived from it to keep the grid's aspect ratio.
	 */
	private int xSize = 480;
	private int ySize = (int) (xSize * ((double) blocksY / blocksX));
	/**
	 * Top-left pixel of the board. yMin starts at 90 in the constructor and is replaced by the
	 * first level layout.
	 */
	public int xMin;
	public int yMin;
	/**
	 * levelX/levelY are the top-left of the area the board may use, and xMax/yMax its available
	 * width and height. They are recomputed whenever sizeLevel is set.
	 */
	public int levelX;
	public int levelY;
	public int xMax;
	public int yMax;
	/**
	 * When set, the next in-game frame re-reads grid size, block array, newtons and levers from
	 * the world and refits the board.
	 */
	public boolean loadLevel;
	/**
	 * Scale handed to the needle and the buttons; needleCheck may shrink it in landscape, and an
	 * ad height change resets it to xScale.
	 */
	public float levelScale;
	
	//**THE MEMORY STUFF**//
	private SpriteBatch batcher;
	private SpriteCache draw = new SpriteCache();
	
	//**COLOR AND CAMERA+WORLD FEATURES**//
	private Color color = new Color(Color.WHITE);
	private boolean scaleX;
	/**
	 * Glow opacity of each of the four compass letters, indexed by polarity; render eases it
	 * toward 1 for the ball's polarity and toward 0 for the others.
	 */
	private float[] alpha = new float[4];
	private GameWorld world;
	private Ball ball;
	private Buttons buttons;
	private Needle needle;
	private Settings settings;
	private BitmapFont buttonFont;
	private BitmapFont scoreFont;
	private Message message;
	private GlyphLayout layout;
	/**
	 * Ratios of the screen to the design size, applied to hard-coded pixel offsets throughout the
	 * layout.
	 */
	public float xScale;
	public float yScale;
	/**
	 * Font scale for the level title, set to 0.8 of levelScale at level load.
	 */
	public float nameScale;
	/**
	 * Thickness of the board frame, 10 design pixels scaled by xScale.
	 */
	private int borderWidth;
	
	//THE CREDITS TEXT:
	private final String CREDITS = 
			"Jordan Vale: Concept and Level Design\n\n" +
			"Casey Marsh: Programming and Mechanics Design\n\n" +
			"Morgan Hale: Background Music\n\n" +
			"Robin Ashcroft: Sound Effects\n\n" +
			"Studio Logo by Jamie Penrose\n\n" +
			"Special thanks to all playtesters!";
	
	//**THE CONTROL INDICES**//
	private int width;
	private int height;
	/**
	 * Ad height seen at the last layout; render compares it with settings every frame and redoes
	 * the layout when it changes.
	 */
	private int adHeight;
	public boolean portrait;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Title opacity used once nothing forces the title visible; drawLevelName lowers it by
	 * NAMEFADE per call.
	 */
	public float nameAlpha;
	public float settingAlpha;
	/**
	 * Horizontal menu scroll in pixels. The main page shows at 0, and every other page is drawn a
	 * whole number of screen widths away, so it lines up with the screen when xShift reaches that
	 * offset.
	 */
	public int xShift;
	/**
	 * Seconds accumulated while the menu is heading to page 2 (shiftGoal 2).
	 */
	public float rotateScreenTime;
	/**
	 * When set, the next in-game frame resizes the needle and re-places the buttons, then clears
	 * it.
	 */
	public boolean flipCompass;
	/**
	 * When set, the next frame recomputes the board area, border and button layout, then clears
	 * it.
	 */
	public boolean sizeLevel;
	
	private String levelName;
	private boolean kthx = false;
	/**
	 * Drop in title opacity per call; from full opacity the title is gone after 34 calls.
	 */
	private final float NAMEFADE = 0.03F;
	
	/**
	 * Needle corner cached after each needle resize and passed to the buttons, which are placed
	 * relative to it.
	 */
	private int needleX;
	private int needleY;
	
	//THE VICTORY PROPERTIES:
	public float victoryTime;
	/**
	 * Fade-in lasts 1/VICTORYFADEIN = 0.5 s, and full opacity holds until VICTORYFADETIME. Opacity
	 * then falls over VICTORYFADE seconds, so the message stops drawing at 1.75 s.
	 */
	private final float VICTORYFADE = 1F;
	private final float VICTORYFADEIN = 2F;
	private final float VICTORYFADETIME = 0.75F;
	private final float VICTORYSPEED = 100F;
	public float victoryY;
	public float victoryAlpha;
	
	//THE SCROLLING PROPERTIES:
	public int shiftGoal;
	/**
	 * Assigned by every constructor call, so it refers to the most recently built renderer.
	 */
	public static GameRenderer instance;
	
	/**
	 * Builds the camera, batch, shape renderer and fonts, and sets the scales for the given screen
	 * size; with a null world only instance is set. On platform 4 the size is first stored in
	 * settings. For screens 2 and 4, width and height are swapped so the rest of the code works in
	 * the rotated frame.
	 */
	public GameRenderer(GameWorld world, int gameWidth, int gameHeight, Settings settings) {
		instance = this;
		if(world != null) {
			if(settings.getPlatform() == 4) settings.setScreenSize(gameWidth, gameHeight);
			if(settings.getPlatform() == 4 && (settings.getScreen() == 2 || settings.getScreen() == 4)) {
				int hold = gameWidth;
				gameWidth = gameHeight;
				gameHeight = hold;
			}
			this.world = world;
			layout = new GlyphLayout();
			width = gameWidth;
			height = gameHeight;
			screenWidth = width;
			screenHeight = height;
			message = world.getMessage();
			
			//DETERMINE THE ORIENTATION:
			if(width <= height) {
				portrait = true;
			}
			else {
				portrait = false;
			}
			this.settings = settings;
			adHeight = settings.getAdHeight();
			
			//THE RESOLUTION SCALES:
			if(portrait) {
				// Example: a 1080x1920 portrait screen gives xScale 2.25 and yScale 2.4.
				xScale = (float) width  / 480;
				yScale = (float) height / 800;
				
			}
			else {
				xScale = (float) width  / 800;
				yScale = (float) height / 480;
			}
			
			yMin = 90;
			
			shiftGoal = world.shiftGoal;
			// Restores the menu scroll that reset() stored as a fraction of width: xScreens 2 on a
			// 480-wide screen gives 960.
			xShift = (int) (world.xScreens * width);
			
			ball = world.getBall();
			buttons = world.getButtons(); 
			needle = world.getNeedle(); 
			System.out.println("THE SIZE IS: " + width + " , " + height);
			// Both fonts load flipped to match the y-down camera.
			buttonFont = new BitmapFont(Gdx.files.internal("data/Arial-72B.fnt"), true);    
			scoreFont = new BitmapFont(Gdx.files.internal("data/arial-32.fnt"), true);
			
			for(int i = 0; i < 4; i++) {
				alpha[i] = 0F;    
			}
			
			if(!world.initial && settings.getPlatform() != 4) {
				if(!settings.isFullVersion()) {

				}
				
			}
			loadLevel = true;
			
			cam = new OrthographicCamera();
			// setToOrtho(true) puts the origin at the top-left with y growing downward, which
			// every coordinate in this class assumes.
			cam.setToOrtho(true);
			batcher = new SpriteBatch();
			
			// For rotated screens the camera turns. For the quarter turns it is also shifted by
			// half the width-height difference so the swapped frame lands on the display.
			if(settings.getPlatform() == 4) {
				if(settings.getScreen() == 2) {
					cam.rotate(270);
					cam.translate(width/2 - (height/2), (height/2) - width/2);
					cam.update();
				}
				else if(settings.getScreen() == 3) {
					cam.rotate(180);
					cam.update();
				}
				else if(settings.getScreen() == 4) {
					cam.rotate(90);
					cam.translate(width/2 - (height/2), (height/2) - width/2);
					cam.update();
				}
			}
			// Batch and shape renderer share the camera matrix so the editor grid lines up with
			// the sprites.
			batcher.setProjectionMatrix(cam.combined);
			
			// Shape renderer used for the editor grid
			shapeRenderer = new ShapeRenderer();
			shapeRenderer.setProjectionMatrix(cam.combined);
			
			// Create the scale for the blocks:
			
			if(xScale > yScale) {
				levelScale = yScale;
				scaleX = false;
			}
			else {
				levelScale = xScale;
				scaleX = true;
			}
			// The needle and buttons below are scaled by xScale.
			levelScale = xScale;
			
			// The needle is resized first because the buttons are placed from its corner.
			needle.resize(levelScale,width,height, settings.isCompassFlipped(), portrait);
			needleX = needle.getCornerX();
			needleY = needle.getCornerY();
			
			//SCALE BUTTON OBJECTS:
			buttons.scale(levelScale,width,height,needleX, needleY, settings.isCompassFlipped(), portrait);
			// Only landscape can push button 6 too close to the top, so only there is the scale
			// reduced.
			if(!portrait) {
				needleCheck();
			}
			borderWidth = (int)(10 * xScale);
			sizeLevel = true;
			
			// Offsets the freshly placed buttons by the restored menu scroll so they match xShift.
			buttons.shift(xShift);
			System.out.println("NEWTONS: " + newtons);
		}
	}
	
	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;
	/**
	 * Draws the board inside the open batch. Order: background, per-cell plates, wires, blocks and
	 * switches, then levers, editor markers, newtons and the ball, pulsing repulsors, arrow and
	 * switch blocks on top, the frame, and in editor mode the grid and placement cursor. It relies
	 * on the layout fields from render's loadLevel step and leaves the batch open with opaque
	 * color.
	 */
	public void renderLevel(float runTime) {
		batcher.draw(AssetLoader.levelBack, xMin, yMin, xSize, ySize);
		
		for(int i = 0; i < blocksX; i++) {
			for(int j = 0; j < blocksY; j++) {
				
				// Codes SWITCHBLOCKS+BLOCKS to +2 are red, green and blue plates drawn at their
				// switch's angle; world values -1 to -3 also take this path, and with their
				// negative offset they reach the blue branch.
				if((block[i][j] >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS
						&& block[i][j] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3)
						|| (world.block[i][j] < 0 && world.block[i][j] > -4)) {
					int wireBlock = block[i][j] - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS);
					if(wireBlock == 0) { //RED
						batcher.draw(AssetLoader.redPlate,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getRedAngle());
						for(int ii = 0; ii < 4; ii++) {
							if(world.iWire[i][j][ii]) {
								// Each wire arm ii points at ii*90 degrees plus the plate angle,
								// folded once above 360: arm 3 on a plate at 180 gives 450, drawn
								// at 90.
								int angle = ii * 90;
								angle += world.getSwitches().getRedAngle();
								if(angle > 360) angle -= 360;
								// Index 4 of a cell's wire flags marks it powered; powered cells
								// use wire[0] and unpowered ones wire[1].
								if(world.wire[i][j][4]) {
									batcher.draw(AssetLoader.wire[0], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								else {
									batcher.draw(AssetLoader.wire[1], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								// For world values -1 to -3, block[11] is laid over every drawn
								// arm at the arm's angle.
								if(world.block[i][j] < 0 && world.block[i][j] > -4) {
										batcher.draw(AssetLoader.block[11], xMin + blockSize * i, yMin + blockSize * j,
												blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
							}
						}
					}
					else if(wireBlock == 1) { //GREEN
						batcher.draw(AssetLoader.greenPlate,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getGreenAngle());
						for(int ii = 0; ii < 4; ii++) {
							if(world.iWire[i][j][ii]) {
								int angle = ii * 90;
								angle += world.getSwitches().getGreenAngle();
								if(angle > 360) angle -= 360;
								if(world.wire[i][j][4]) {
									batcher.draw(AssetLoader.wire[0], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								else {
									batcher.draw(AssetLoader.wire[1], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								if(world.block[i][j] < 0 && world.block[i][j] > -4) {
										batcher.draw(AssetLoader.block[11], xMin + blockSize * i, yMin + blockSize * j,
												blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
							}
						}
					}
					else { //BLUE
						batcher.draw(AssetLoader.bluePlate,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getBlueAngle());
						for(int ii = 0; ii < 4; ii++) {
							if(world.iWire[i][j][ii]) {
								int angle = ii * 90;
								angle += world.getSwitches().getBlueAngle();
								if(angle > 360) angle -= 360;
								if(world.wire[i][j][4]) {
									batcher.draw(AssetLoader.wire[0], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								else {
									batcher.draw(AssetLoader.wire[1], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
								if(world.block[i][j] < 0 && world.block[i][j] > -4) {
										batcher.draw(AssetLoader.block[11], xMin + blockSize * i, yMin + blockSize * j,
												blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
								}
							}
						}
					}
				}
				else {
					// Codes SWITCHBLOCKS+BLOCKS+3 to +8 are wire blocks with index 0 to 5. Indices
					// 1 to 4 set pass and are left to the arrow pass at the end, so here only 0
					// and 5 are drawn, followed by the fixed-angle wires of all non-pass cells.
					boolean pass = false;
					if(block[i][j] >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3
							&& block[i][j] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 9) {
						int wireBlock = block[i][j] - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3);
						if(wireBlock > 0 && wireBlock < 5) {
							pass = true;
						}
						if(!pass) {
							if(world.wire[i][j][4]) {
								batcher.draw(AssetLoader.wireBlock[wireBlock][0],xMin + blockSize * i, yMin + blockSize * j,
										blockSize, blockSize);
							}
							else {
								batcher.draw(AssetLoader.wireBlock[wireBlock][1],xMin + blockSize * i, yMin + blockSize * j,
										blockSize, blockSize);
							}
						}
					}
					
					if(!pass) {
						for(int ii = 0; ii < 4; ii++) {
							if(world.iWire[i][j][ii]) {
								if(world.wire[i][j][4]) {
									batcher.draw(AssetLoader.wire[0], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, ii * 90);
								}
								else {
									batcher.draw(AssetLoader.wire[1], xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, ii * 90);
								}
							}
						}
					}
				}
				
				// This test admits codes 1 to 11 except 2; code 2 is drawn only in the arrow pass.
				if(block[i][j] > 0 && block[i][j] < 12
						&& (!(block[i][j] == 2)
						|| block[i][j] == 3
						|| block[i][j] == 4
						|| block[i][j] == 5)) {
					batcher.draw(AssetLoader.block[block[i][j]],
							xMin + blockSize * i, yMin + blockSize * j,
							blockSize,blockSize);
				}
				// For switch cells in editor mode, a quarter-opacity copy at the default direction
				// (default times 90 degrees) sits under the switch drawn at its current angle.
				if(block[i][j] == 8) {
					if(settings.isEditorOn()) {
						color.a = 0.25f;
						batcher.setColor(color);
						batcher.draw(AssetLoader.redSwitch,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getDefaultRed() * 90);
						color.a = 1;
						batcher.setColor(color);
					}
					batcher.draw(AssetLoader.redSwitch,
							xMin + blockSize * i, yMin + blockSize * j,
							blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getRedAngle());
				}
				else if(block[i][j] == 9) {
					if(settings.isEditorOn()) {
						color.a = 0.25f;
						batcher.setColor(color);
						batcher.draw(AssetLoader.greenSwitch,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getDefaultGreen() * 90);
						color.a = 1;
						batcher.setColor(color);
					}
					batcher.draw(AssetLoader.greenSwitch,
							xMin + blockSize * i, yMin + blockSize * j,
							blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getGreenAngle());
				}
				else if(block[i][j] == 10) {
					if(settings.isEditorOn()) {
						color.a = 0.25f;
						batcher.setColor(color);
						batcher.draw(AssetLoader.blueSwitch,
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getDefaultBlue() * 90);
						color.a = 1;
						batcher.setColor(color);
					}
					batcher.draw(AssetLoader.blueSwitch,
							xMin + blockSize * i, yMin + blockSize * j,
							blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,world.getSwitches().getBlueAngle());
				}
			}
		}
		
		// Each lever is a base plus an arm rotated to its current angle, with a quarter-opacity
		// arm at the default direction in editor mode.
		for(int i = 0; i < levers.length; i++) {
			int leverX = levers[i].getX();
			int leverY = levers[i].getY();
			batcher.draw(AssetLoader.lever,
					xMin + blockSize * leverX, yMin + blockSize * leverY,
					blockSize, blockSize);
			batcher.draw(AssetLoader.leverWire,
					xMin + blockSize * leverX, yMin + blockSize * leverY,
					blockSize/2f, blockSize/2f, blockSize, blockSize, 1,1, levers[i].getAngle());
			if(settings.isEditorOn()) {
				color.a = 0.25f;
				batcher.setColor(color);
				batcher.draw(AssetLoader.leverWire,
						xMin + blockSize * leverX, yMin + blockSize * leverY,
						blockSize/2f, blockSize/2f, blockSize, blockSize, 1,1, levers[i].getDefaultDirection() * 90);
				color.a = 1;
				batcher.setColor(color);
			}
		}
		// In editor mode, each newton's start cell is drawn at half opacity with its array index
		// centred on it, and the ball's start cell is drawn too. The font is scaled to 0.025 of a
		// cell (a 40-pixel cell gives scale 1) and returned to yScale afterward.
		if(settings.isEditorOn()) {
			scoreFont.getData().setScale(0.025f * blockSize);
			color.a = 0.50f;
			batcher.setColor(color);
			for(int i = 0; i < newtons.length; i++) {
				batcher.draw(AssetLoader.newton,
						xMin + newtons[i].getxStart() * blockSize,
						yMin + newtons[i].getyStart() * blockSize,
						blockSize, blockSize);
				scoreFont.setColor(color);
				layout.setText(scoreFont, Integer.toString(i));
				scoreFont.draw(batcher, Integer.toString(i),
						xMin + newtons[i].getxStart() * blockSize + (blockSize-layout.width)/2f,
						yMin + newtons[i].getyStart() * blockSize + (blockSize-layout.height)/2f);
				scoreFont.setColor(Color.WHITE);
			}
			batcher.draw(AssetLoader.ball,
					xMin + ball.getxStart() * blockSize,
					yMin + ball.getyStart() * blockSize,
					blockSize,blockSize);
			color.a = 1;
			batcher.setColor(color);
			scoreFont.getData().setScale(yScale);
		}
		
		for(int i = 0; i < newtons.length; i++) {
			// Positions are stored with 30 units per cell, and multiplying by xSize/(blocksX*30)
			// converts them to pixels. Example: cornerX 45 with xSize 400 and blocksX 8 gives
			// 45*400/240 = 75, one and a half 50-pixel cells.
			int ballX = (int)(((double) (newtons[i].getCornerX() * xSize)) / (blocksX * 30));
			int ballY = (int)(((double) (newtons[i].getCornerY() * ySize)) / (blocksY * 30));
			batcher.draw(AssetLoader.newton, xMin + ballX,
					yMin + ballY,
					blockSize, blockSize);
			// A still, unpowered newton shows the power state of the cell it sits on. A powered
			// newton shows powered wires with block[11] on top, and a moving unpowered one shows
			// unpowered wires.
			if(!newtons[i].getWire(4) && !newtons[i].isMoving()) {
				for(int ii = 0; ii < 4; ii++) {
					int w;
					if(world.wire[newtons[i].getBlockX()][newtons[i].getBlockY()][4]) {
						w = 0;
					}
					else w = 1;
					if(newtons[i].getWire(ii)) {
						batcher.draw(AssetLoader.wire[w], xMin + ballX,
								yMin + ballY,
								blockSize/2f, blockSize/2f, blockSize, blockSize,1, 1, ii * 90);
					}
				}
			}
			else if(newtons[i].getWire(4)) {
				for(int ii = 0; ii < 4; ii++) {
					if(newtons[i].getWire(ii)) {
						batcher.draw(AssetLoader.wire[0], xMin + ballX,
								yMin + ballY,
								blockSize/2f, blockSize/2f, blockSize, blockSize,1, 1, ii * 90);
					}
				}
				batcher.draw(AssetLoader.block[11], xMin + ballX,
						yMin + ballY,
						blockSize, blockSize);
			}
			else {
				for(int ii = 0; ii < 4; ii++) {
					if(newtons[i].getWire(ii)) {
						batcher.draw(AssetLoader.wire[1], xMin + ballX,
								yMin + ballY,
								blockSize/2f, blockSize/2f, blockSize, blockSize,1, 1, ii * 90);
					}
				}
			}
			// The index label uses the same cell-relative font scale as the start markers.
			scoreFont.getData().setScale(0.025f * blockSize);
			if(settings.isEditorOn()) {
				layout.setText(scoreFont, Integer.toString(i));
				scoreFont.draw(batcher, Integer.toString(i),
						xMin + ballX + (blockSize-layout.width)/2f,
						yMin + ballY + (blockSize-layout.height)/2f);
			}
		}
		scoreFont.getData().setScale(yScale);
		// The ball uses the same 30-units-per-cell conversion as the newtons.
		int ballX = (int)(((double) (ball.getCornerX() * xSize)) / (blocksX * 30));
		int ballY = (int)(((double) (ball.getCornerY() * ySize)) / (blocksY * 30));
		batcher.draw(AssetLoader.ball, xMin + ballX,
				yMin + ballY,
				blockSize, blockSize);
		
		//Render the Repulsor particle:
		for(int i = 0; i < blocksX; i++) {
			for(int j = 0; j < blocksY; j++) {
				if(block[i][j] == 6 
						|| (block[i][j] - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3) == 5)) {
					BlockParticle particle = world.getParticle(i, j);
					if(particle != null) {
						TextureRegion repulsor;
						if(block[i][j] == 6) repulsor = AssetLoader.block[6];
						else repulsor = AssetLoader.wireBlock[5][world.wire[i][j][4] ? 0 : 1];
						if(particle.getType() == 1) {
							float scale = particle.getScale();
							float alpha = color.a;
							// The sprite is scaled about its cell's centre: at scale 1.2 in a
							// 50-pixel cell it moves up and left by 5 pixels and is 60 pixels
							// across.
							batcher.draw(repulsor,
									xMin + blockSize * i - blockSize * ((scale - 1f)/2f), yMin + blockSize * j - blockSize * ((scale - 1f)/2f),
									blockSize * scale,blockSize * scale);
							// A second copy at the shadow scale uses the particle's opacity, and
							// the batch opacity is put back after.
							scale = particle.getShadowScale();
							color.a = particle.getAlpha();
							batcher.setColor(color);
							batcher.draw(repulsor, xMin + blockSize * i - blockSize * ((scale - 1f)/2f), yMin + blockSize * j - blockSize * ((scale - 1f)/2f),
									blockSize * scale,blockSize * scale);
							color.a = alpha;
							batcher.setColor(color);
						
							
							// For the wire repulsor, the arms are drawn again because the pulsed
							// sprite covers those drawn earlier.
							if(repulsor != AssetLoader.block[6]) {
								for(int ii = 0; ii < 4; ii++) {
									if(world.iWire[i][j][ii]) {
										int angle = ii * 90;
										if(world.wire[i][j][4]) {
											batcher.draw(AssetLoader.wire[0], xMin + blockSize * i, yMin + blockSize * j,
													blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
										}
										else {
											batcher.draw(AssetLoader.wire[1], xMin + blockSize * i, yMin + blockSize * j,
													blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
										}
										if(world.block[i][j] < 0 && world.block[i][j] > -4) {
												batcher.draw(AssetLoader.block[11], xMin + blockSize * i, yMin + blockSize * j,
														blockSize/2f,blockSize/2f, blockSize, blockSize, 1, 1, angle);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		//Render the bendy arrows!
		for(int i = 0; i < blocksX; i++) {
			for(int j = 0; j < blocksY; j++) {
				if(block[i][j] != 0) {
					if(block[i][j] == 2
							|| block[i][j] == 3
							|| block[i][j] == 4
							|| block[i][j] == 5) {
						batcher.draw(AssetLoader.block[block[i][j]],
								xMin + blockSize * i, yMin + blockSize * j,
								blockSize,blockSize);
						// Codes 2 to 5 get bendyArrows[code-2] at the particle's opacity while a
						// particle exists for the cell.
						if(block[i][j] >= 2 && 
								block[i][j] <= 6) {
							BlockParticle particle = world.getParticle(i, j);
							if(particle != null) {
								float alpha = color.a;
								color.a = particle.getAlpha();
								batcher.setColor(color);
								if(block[i][j] >= 2
										&& block[i][j] <= 5) {
									batcher.draw(AssetLoader.bendyArrows[block[i][j] - 2],
											xMin + blockSize * i, yMin + blockSize * j,
											blockSize,blockSize);
								}
								color.a = alpha;
								batcher.setColor(color);
							}
						}
					}
					// Wire blocks with index 1 to 4 are drawn with their power frame, and while a
					// type 0 particle exists they get bendyArrows[index-1] at its opacity.
					if(block[i][j] >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 4
							&& block[i][j] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 8) {
						int wireBlock = block[i][j] - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3);
						if(world.wire[i][j][4]) {
							batcher.draw(AssetLoader.wireBlock[wireBlock][0], xMin + blockSize * i, yMin + blockSize * j,
									blockSize, blockSize);
						}
						else {
							batcher.draw(AssetLoader.wireBlock[wireBlock][1], xMin + blockSize * i, yMin + blockSize * j,
									blockSize, blockSize);
						}
						if(wireBlock >= 1 && wireBlock <= 4) {
							BlockParticle particle = world.getParticle(i, j);
							
							if(particle != null) {
								float alpha = color.a;
								color.a = particle.getAlpha();
								batcher.setColor(color);
								if(particle.getType() == 0) {
									batcher.draw(AssetLoader.bendyArrows[wireBlock - 1], xMin + blockSize * i, yMin + blockSize * j,
											blockSize, blockSize);
								}
								color.a = alpha;
								batcher.setColor(color);
							}
						}
					}
					else if(block[i][j] >= GameWorld.BLOCKS &&
							block[i][j] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS) {
						// Codes below 24 are switch blocks: 12-15 red, 16-19 green, 20-23 blue,
						// each tied to one switch state c, with frame 0 drawn when the switch
						// reads c. Example: code 17 is green state 1, shown with frame 0 while the
						// green switch reads 1.
						if(block[i][j] < 24) {
							int s, c;
							if(block[i][j] < 16) {
								s = world.getSwitches().getRedSwitch();
								c = block[i][j]-12;
							}
							else if(block[i][j] < 20) {
								s = world.getSwitches().getGreenSwitch();
								c = block[i][j]-16;
							}
							else {
								s = world.getSwitches().getBlueSwitch();
								c = block[i][j]-20;
							}
							if(s == c) {
								batcher.draw(AssetLoader.switchBlock[block[i][j]-12][0],
										xMin + blockSize * i, yMin + blockSize * j,
										blockSize,blockSize);
							}
							else {
								batcher.draw(AssetLoader.switchBlock[block[i][j]-12][1],
										xMin + blockSize * i, yMin + blockSize * j,
										blockSize,blockSize);
							}
						}
						else {
							// Codes 24 and up are bendy blocks turning with their colour's switch:
							// below 28 red, below 32 green, the rest blue, with an editor ghost at
							// the default angle.
							int angle, def;
							if(block[i][j] < 28) {
								angle = world.getSwitches().getRedAngle();
								def = world.getSwitches().getDefaultRed() * 90;
							}
							else if(block[i][j] < 32) {
								angle = world.getSwitches().getGreenAngle();
								def = world.getSwitches().getDefaultGreen() * 90;
							}
							else {
								angle = world.getSwitches().getBlueAngle();
								def = world.getSwitches().getDefaultBlue() * 90;
							}
							if(settings.isEditorOn()) {
								color.a = 0.25f;
								batcher.setColor(color);
								batcher.draw(AssetLoader.switchBendy[block[i][j]-24],
									xMin + blockSize * i, yMin + blockSize * j,
									blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,def);
								color.a = 1;
								batcher.setColor(color);
							}
							batcher.draw(AssetLoader.switchBendy[block[i][j]-24],
									xMin + blockSize * i, yMin + blockSize * j,
									blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,angle);
							BlockParticle particle = world.getParticle(i, j);
							if(particle != null) {
								if(particle.getType() == 0) {
									float alpha = color.a;
									// The arrow index is (code-24)%4 shifted back two around four:
									// code 24 uses arrow 2, 25 arrow 3, 26 arrow 0 and 27 arrow 1.
									int arrowNumber = (block[i][j] - 24) % 4;
									arrowNumber -= 2;
									if(arrowNumber < 0) arrowNumber += 4;
									color.a = particle.getAlpha();
									batcher.setColor(color);
									batcher.draw(AssetLoader.bendyArrows[arrowNumber],
											xMin + blockSize * i, yMin + blockSize * j,
											blockSize/2f,blockSize/2f, blockSize, blockSize,1,1,angle);
									color.a = alpha;
									batcher.setColor(color);
								}
							}
						}
					}
				}
			}
		}
		
		// The edge strips reach one pixel past the board at each end, and the corner tiles fill
		// the borderWidth squares outside it.
		batcher.draw(AssetLoader.borderN, xMin - 1, yMin - borderWidth, blockSize * blocksX + 2, borderWidth);
		batcher.draw(AssetLoader.borderS, xMin - 1, yMin + blockSize * blocksY, blockSize * blocksX + 2, borderWidth);
		batcher.draw(AssetLoader.borderE, xMin + blockSize * blocksX, yMin - 1, borderWidth, blockSize * blocksY + 2);
		batcher.draw(AssetLoader.borderW, xMin - borderWidth, yMin - 1, borderWidth, blockSize * blocksY + 2);
		batcher.draw(AssetLoader.borderNW, xMin - borderWidth, yMin - borderWidth, borderWidth, borderWidth);
		batcher.draw(AssetLoader.borderNE, xMin + blockSize * blocksX, yMin - borderWidth, borderWidth, borderWidth);
		batcher.draw(AssetLoader.borderSE, xMin + blockSize * blocksX, yMin + blockSize * blocksY, borderWidth, borderWidth);
		batcher.draw(AssetLoader.borderSW, xMin - borderWidth, yMin + blockSize * blocksY, borderWidth, borderWidth);
		
		
		if(settings.isEditorOn()) {
			// Ending the batch flushes the sprites drawn so far, so the grid lines land on top;
			// the batch restarts before the cursor.
			batcher.end();
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(Color.BLACK);
			// blocksX+1 vertical and blocksY+1 horizontal lines bound every cell.
			for(int i = 0; i <= blocksX; i++) {
				shapeRenderer.line(xMin + blockSize * i, yMin, xMin + blockSize * i, yMin + blockSize * blocksY);
			}
			for(int i = 0; i <= blocksY; i++) {
				shapeRenderer.line(xMin, yMin + blockSize * i, xMin + blockSize * blocksX, yMin + blockSize * i);
			}
			shapeRenderer.end();
			batcher.begin();
			color.a = 0.5f;
			batcher.setColor(color);
			// While the editor is pressed, its target cell is tinted green if placeable and red if
			// not, at half opacity.
			if(GameWorld.editor.isPressed()) {
				if(GameWorld.editor.isPlaceable()) {
					batcher.draw(AssetLoader.green, xMin + blockSize * GameWorld.editor.getBlockX(),
							yMin + blockSize * GameWorld.editor.getBlockY(), blockSize, blockSize);
				}
				else {
					batcher.draw(AssetLoader.red, xMin + blockSize * GameWorld.editor.getBlockX(),
							yMin + blockSize * GameWorld.editor.getBlockY(), blockSize, blockSize);
				}
			}
			color.a = 1;
			batcher.setColor(color);
		}
	}
	
	/**
	 * Draws "Level N" and the level name over the board, each wrapped and centred within xMax at
	 * 1/10 and 2/5 of the spare board height. The text stays opaque in editor menu 2, while a
	 * completed shift is shown, or while world.showName is not -1. Otherwise nameAlpha decays, and
	 * at 0 nothing is drawn. The font color ends opaque.
	 */
	public void drawLevelName() {
		//ENFORCE THE ALPHA PARAMETERS OF THE TEXT:
		if(settings.isEditorOn() && GameWorld.editor.getMenu() == 2) {
			color.a = 1;
		}
		else if(world.shifting && world.shiftDone) {
			color.a = 1;
		}
		else if(world.showName != -1) {
			color.a = 1;
		}
		else {
			if(nameAlpha > 0) {
				nameAlpha -= NAMEFADE;
				if(nameAlpha < 0) nameAlpha = 0;
			}
			color.a = nameAlpha;
		}
		
		//DRAW THE LEVEL NAME:
		if(color.a > 0) {
			//Set the font and color:
			buttonFont.getData().setScale(nameScale * 1);
			buttonFont.setColor(this.color);
			
			//Wrap the level name:
			String str = "Level " + world.level;
			// The height measured for "Level N" is reused to place both lines.
			layout.setText(buttonFont, str);
			buttonFont.draw(batcher, str,
					levelX,
					yMin + (blocksY * blockSize - layout.height) * 1/10f,
					xMax,1, true);
			
			levelName = world.getLevelName();
			buttonFont.draw(batcher, levelName,
					levelX,
					yMin + (blocksY * blockSize - layout.height) * 2/5f,
					xMax,1, true);
		}
		color.a = 1;
		buttonFont.setColor(color);
	}
	
	/**
	 * Previews the editor's selected block code in the given box. Negative codes are the non-grid
	 * pieces: -2 newton, -1 ball, -3 to -6 levers, -7 to -10 wires, -11 to -16 wire blocks. Codes
	 * matching no branch draw nothing.
	 */
	public void drawEditorBlock(int x, int y, int width, int height) {
		int block = GameWorld.editor.getBlock();
		if(block == -2) {
			batcher.draw(AssetLoader.newton, x, y, width, height);
		}
		else if(block == -1) {
			batcher.draw(AssetLoader.ball, x, y, width, height);
		}
		else if(block >= 0 && block < 12) {
			batcher.draw(AssetLoader.block[block], x, y, width, height);
			// Codes 8 to 10 get their coloured switch sprite over the base block.
			if(block == 8) {
				batcher.draw(AssetLoader.redSwitch, x, y, width, height);
			}
			else if(block == 9) {
				batcher.draw(AssetLoader.greenSwitch, x, y, width, height);
			}
			else if(block == 10) {
				batcher.draw(AssetLoader.blueSwitch, x, y, width, height);
			}
		}
		else if(block >= GameWorld.BLOCKS && block < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS) {
			// Same colour and state split as in renderLevel: frame 0 when the colour's switch
			// reads this block's state c.
			if(block < 24) {
				int s, c;
				if(block < 16) {
					s = world.getSwitches().getRedSwitch();
					c = block-12;
				}
				else if(block < 20) {
					s = world.getSwitches().getGreenSwitch();
					c = block-16;
				}
				else {
					s = world.getSwitches().getBlueSwitch();
					c = block-20;
				}
				if(s == c) {
					batcher.draw(AssetLoader.switchBlock[block-12][0],
							x, y,
							width,height);
				}
				else {
					batcher.draw(AssetLoader.switchBlock[block-12][1],
							x, y,
							width,height);
				}
			}
			else {
				batcher.draw(AssetLoader.switchBendy[block-24],
						x, y,
						width,height);
			}
		}
		else if(block <= -3 && block >= -6) {
			// The arm angle is (code+6)*90: -6 gives 0 degrees and -3 gives 270; the box's width
			// is used for both sides.
			batcher.draw(AssetLoader.lever, x, y, width, height);
			batcher.draw(AssetLoader.leverWire,
					x, y, width/2f, width/2f, width, width, 1,1, (block + 6) * 90);
		}
		else if(block <= -7 && block >= -10) {
			// The wire angle is (code+10)*90: -10 gives 0 and -7 gives 270.
			batcher.draw(AssetLoader.wire[0], x, y,
					width/2f,height /2f, width, height,1, 1, (block + 10) * 90);
		}
		else if(block >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS
				&& block < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3) {
			int wireBlock = block - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS);
			if(wireBlock == 0) {
				batcher.draw(AssetLoader.redPlate, x, y, width, height);
			}
			else if(wireBlock == 1) {
				batcher.draw(AssetLoader.greenPlate, x, y, width, height);
			}
			else {
				batcher.draw(AssetLoader.bluePlate, x, y, width, height);
			}
		}
		else if(block >= -16 && block <= -11) {
			// Adding 16 maps -16..-11 to wire-block indices 0..5, always shown with the unpowered
			// frame.
			int wireBlock = block + 16;
			batcher.draw(AssetLoader.wireBlock[wireBlock][1],
					x, y, width, height);
		}
	}
	
	/**
	 * In landscape, shrinks levelScale by 5% per pass until button 6 sits at least 20 design
	 * pixels below the top or the buttons report being too low. Each pass resizes the needle and
	 * re-runs button scaling, since getY(6) and isTooLow only change through that scaling.
	 */
	public void needleCheck() {
		while(buttons.getY(6) < 20 * yScale && !buttons.isTooLow()) {
			System.out.println("Scaling landscape: " + levelScale + "," + xScale + "," + yScale);
			levelScale *= 0.95f;
			needle.resize(levelScale, width, height, settings.isCompassFlipped(), portrait);
			needleX = needle.getCornerX();
			needleY = needle.getCornerY();
			buttons.scale(levelScale,width,height,needleX,needleY, settings.isCompassFlipped(), portrait);
		};
	}
	
	/**
	 * Only the stored size and the camera projection change here; xScale, yScale and the layout
	 * flags keep their values.
	 */
	public void resize(int width, int height) {
		//SET THE NEW SIZE OF THE SCREEN AND BUTTON SCALE:
		this.width = width;
		this.height = height;
		
		//RESIZE THE RESOLUTION OF THE CAMERA:
		cam.setToOrtho(true, width, height);
		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);
	}
	
	/**
	 * Stores the scroll as a fraction of width and the goal in the world, the inverse of the
	 * constructor's restore: xShift 960 on a 480-wide screen saves 2.0.
	 */
	public void reset() {
		world.xScreens = (float) xShift / width;
		world.shiftGoal = shiftGoal;
	}

	/** Releases what this renderer draws with, once a new renderer has taken its place. */
	public void dispose() {
		batcher.dispose();
		buttonFont.dispose();
		scoreFont.dispose();
		shapeRenderer.dispose();
		draw.dispose();
	}
	
	/**
	 * Draws one frame: ad bookkeeping and relayout checks, the background, then either the level
	 * screen (world.level not 0) or the scrolling menu, followed by editor panels, buttons, fade,
	 * help message and victory text before returning. Only while fadeAlpha is at least 1 or
	 * profile data is loading does it fall through to the loading screen. Requires a renderer
	 * built with a non-null world.
	 */
	public void render(float runTime, float delta) {
		if(runTime == 1) System.out.println("NEWTONS: " + newtons);
		
		if(shiftGoal == 2) {
			rotateScreenTime += delta;
		}
		// Both fonts are rebuilt if either is missing, since everything below draws with them.
		if(scoreFont == null || buttonFont == null) {
			buttonFont = new BitmapFont(Gdx.files.internal("data/Arial-72B.fnt"), true);    
			scoreFont = new BitmapFont(Gdx.files.internal("data/arial-32.fnt"), true);
		}
		// The ad shows once, when the world's ad timer has reached 0 on first entry, and clears
		// world.initial; until then, while no score data is loaded, the timer counts down and
		// stops at -101.
		if(world.initial && world.adTimer == 0 && !settings.isFullVersion()) {
			//Show ads upon entering the game:
			settings.showAd();
			world.initial = false;
		}
		else if(world.scoreLoaded == 0 && world.adTimer >= -100) world.adTimer--;
		
		//USE THE CHANGE IN AD HEIGHT TO TRIGGER A RESET OF THE LEVEL SIZING:
		if(settings.getAdHeight() != adHeight) {
			adHeight = settings.getAdHeight();
			sizeLevel = true;
			loadLevel = true;
			
			levelScale = xScale;
			needle.resize(levelScale, width, height, settings.isCompassFlipped(),portrait);
			needleX = needle.getCornerX();
			needleY = needle.getCornerY();
			buttons.scale(levelScale,width,height,needleX, needleY, settings.isCompassFlipped(), portrait);
			if(!portrait) {
				needleCheck();
			}
			
			buttons.shift(xShift);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		buttonFont.setColor(Color.WHITE);
		batcher.begin();
		// Blending is off for the full-screen background, which is opaque, and turned on before
		// anything translucent.
		batcher.disableBlending();
		
		if(sizeLevel) {
			needle.resize(levelScale, width, height, settings.isCompassFlipped(),portrait);
			
			borderWidth = (int)(10 * xScale);
			// The portrait board sits below a 50-design-pixel score bar and above the compass
			// plate, which extends 3/8 of the needle size above the needle's corner. Example at
			// 480x800 with scale 1: levelX 10, levelY 60, xMax 460.
			if(portrait) {
				levelX = borderWidth;
				levelY = (int)(50 * yScale) + borderWidth;
				xMax   = width - borderWidth * 2;
				yMax   = needle.getCornerY() - (int)(needle.getSize() * 3/8f) - levelY - borderWidth * 2;
			}
			else {
				// In landscape the compass is right of the board unless flipped, and left of it
				// when flipped. The board keeps a 48-design-pixel gap from the needle and leaves
				// adHeight free at the bottom.
				if(!settings.isCompassFlipped()) {
					levelX = borderWidth;
					levelY = (int)(50 * yScale) + borderWidth;
					xMax   = needle.getCornerX() - (int)(48 * levelScale) - borderWidth * 2;
					yMax   = height - (int)(50 * yScale) - borderWidth * 2 - adHeight;
				}
				else {
					levelX = (int)(48*levelScale) + needle.getCornerX() + needle.getSize() + borderWidth;
					levelY = (int)(50 * yScale) + borderWidth;
					xMax   = width - levelX - borderWidth * 2;
					yMax   = height - (int)(50 * yScale) - borderWidth * 2 - adHeight;
				}
			}
			buttons.scale(levelScale,width,height,needleX,needleY, settings.isCompassFlipped(), portrait);
			buttons.shift(xShift);
			sizeLevel = false;
			// The message box is resized after the buttons so it uses the new layout.
			message.resize();
		}
		
		//DRAW THE BACKGROUND:
		if(world.fadeAlpha >= 1 && world.quickFlash) {
			batcher.draw(AssetLoader.grayColor, 0, 0, width, height);
		}
		else {
			batcher.draw(AssetLoader.bg, 0, 0, width, height);
		}
		
		if(!(world.fadeAlpha >= 1) && world.scoreLoaded <= 0) {
			//RENDER WHEN THE LEVELS ARE LOADED:
			batcher.enableBlending();
			
			//UPDATE THE MOVE COUNTS:
			if(world.moves > 999) world.moves = 999;
			
			//NOT THE MENU/LOADING SCREEN:
			if(world.level != 0) {
				// Needle and buttons are re-placed when the compass side has been flipped.
				if(flipCompass) {
					needle.resize(levelScale, width, height, settings.isCompassFlipped(),portrait);
					needleX = needle.getCornerX();
					needleY = needle.getCornerY();
					buttons.scale(levelScale,width,height,needleX,needleY, settings.isCompassFlipped(), portrait);
					flipCompass = false;
				}
				if(loadLevel) {
					//NEW RENDER LEVEL OBJECT:
					blocksX = world.blocksX;
					blocksY = world.blocksY;
					// Example: xMax 460, yMax 500, an 8x10 grid. xSize 456 gives ySize 570, which
					// is too tall, so ySize becomes 500 and xSize (int)(500/10)*8 = 400. That
					// gives blockSize 50 and xMin = 10 + (460-400)/2 = 40.
					xSize = xMax;
					xSize -= xSize%blocksX;
					ySize = (int) (xSize * ((double) blocksY / blocksX));
					
					if(ySize > yMax) {
						ySize = yMax;
						ySize -= ySize%blocksY;
						xSize = (int) ((double) ySize / blocksY) * blocksX;
					}
					// The divisions leave xSize and ySize exact multiples of the grid, so cells
					// are whole pixels and the board is centred in the area below.
					blockSize = xSize / blocksX;	
					
					//POINT TO BEGIN DRAWING TEXTURES:
					xMin = levelX + (xMax - blockSize*blocksX) / 2;
					yMin = levelY + (yMax - blockSize*blocksY) / 2;
					
					block = world.block;
					loadLevel = false;
					
					//INITIALIZE THE LEVEL OBJECTS:
					newtons = world.getNewtons();
					levers = world.getLevers();
					buttonFont.getData().setScale(0.8f * yScale);
					levelName = world.getLevelName();
					nameScale = 0.8f * levelScale;
					buttonFont.getData().setScale(nameScale);
					// If the board is wider than twice button 53, the name font goes back to scale
					// 1.
					if(blockSize*blocksX > buttons.getWidth(53) * 2) {
						buttonFont.getData().setScale(1f);
					}
				}
				
				//MAKE SURE THE COLOR IS OPAQUE:
				color.a = 1f;
				batcher.setColor(color);
				scoreFont.setColor(color);
				scoreFont.getData().setScale(yScale);
				
				//CONDITION FOR RENDERING THE LEVEL:
				if(world.shiftAlpha > 0f) renderLevel(runTime);
				
				//Level Back and Name of Level
				color.a = world.restartAlpha;
				// A levelBack sheet at restartAlpha covers the board during restarts. Then the
				// title is drawn, and then the background at 1 - shiftAlpha fades the whole level
				// in or out during a shift.
				batcher.setColor(color);
				batcher.draw(AssetLoader.levelBack, xMin, yMin, blockSize*blocksX, blockSize*blocksY);
				drawLevelName();
				
				//SHIFT BACKGROUND DRAW:
				color.a = 1f - world.shiftAlpha;
				batcher.setColor(color);
				batcher.draw(AssetLoader.bg, 0, 0, width, height);
				
				color.a = 1;
				batcher.setColor(color);
				// width is borrowed to lay out the score bar and must be restored (tempW, then
				// tempWidth) before later code uses it as the screen width. In landscape with
				// buttons placed normally, it becomes xMax, and off moves the bar to levelX when
				// the compass is flipped.
				int tempWidth = width;
				if(!portrait && !buttons.isTooLow()) {
					width = (int)(width - 77f * xScale);
				}
				
				batcher.setColor(color);
				scoreFont.setColor(color);
				scoreFont.getData().setScale(xScale * 0.95f);
				int tempW = width;
				int off;
				if(portrait) off = 0;
				else {
					if(settings.isCompassFlipped() && !buttons.isTooLow()) off = levelX;
					else off = 0;
					if(!buttons.isTooLow()) width = xMax;
				}
				
				//RENDER MOVES AND BEST:
				layout.setText(scoreFont, "Perfect: 99");
				// The label row is centred vertically in the levelY strip above the board. The
				// widest text, "Perfect: 99", is the sizing template so positions stay put as
				// values change.
				int drawFontHeight = (int)((levelY - layout.height)/2f);
				scoreFont.draw(batcher, "Moves:",
						(int)(10 * xScale) + off, 
						drawFontHeight);
				layout.setText(scoreFont, "Best:        ");
				scoreFont.draw(batcher, "Best:",
						(width - layout.width)/2f + off,
						drawFontHeight);
				
				layout.setText(scoreFont, "Perfect: 99");
				scoreFont.draw(batcher, "Perfect:",
						width - (int)(10 * xScale) - layout.width + off,
						drawFontHeight);
				// During a restart the move count fades back in with 1 - restartAlpha; otherwise
				// it follows shiftAlpha like the other numbers.
				if(world.restarting) color.a = 1 - world.restartAlpha;
				else color.a = world.shiftAlpha;
				scoreFont.setColor(color);
				
				layout.setText(scoreFont, "Moves: ");
				scoreFont.draw(batcher, Integer.toString(world.moves),
						(int)(10 * xScale) + layout.width + off, 
						drawFontHeight);
				
				color.a = world.shiftAlpha;
				scoreFont.setColor(color);
				String str;
				if(settings.getBest(world.level) <= 0) {
					str = "N/A";
				}
				else str = Integer.toString(settings.getBest(world.level));
				// The best value starts right after "Best: " inside the centred "Best:" template,
				// so it follows the label drawn earlier; a best of 0 or less reads N/A.
				layout.setText(scoreFont, "Best: ");
				float holdWidth = layout.width;
				layout.setText(scoreFont, "Best:        ");
				scoreFont.draw(batcher, str,
						(int)((width - layout.width)/2f) + holdWidth + off,
						drawFontHeight);
				
				// The perfect count is right-aligned against a two-digit template.
				layout.setText(scoreFont, "99");
				scoreFont.draw(batcher, Integer.toString(world.getPerfect()),
						width - (int)(10 * xScale) - layout.width + off,
						drawFontHeight);
				
				
				width = tempW;
				
				//DRAW THE LEVEL NUMBER:
				color.a = 1f;
				batcher.setColor(Color.WHITE);
				scoreFont.setColor(Color.WHITE);
				// Outside the editor, the level number is centred across the span from button 6 to
				// the right edge of button 7 and vertically on button 6.
				scoreFont.getData().setScale(buttons.getScale(4)*1.5f);
				layout.setText(scoreFont, Integer.toString(world.level));
				holdWidth = layout.width;
				layout.setText(scoreFont, "Level");
				if(!settings.isEditorOn()){
					scoreFont.draw(batcher, Integer.toString(world.level),
							buttons.getX(6) + 
								((buttons.getX(7) + 
										buttons.getWidth(7) -
										buttons.getX(6) -
										holdWidth)/2f),
							buttons.getY(6) +
								(buttons.getHeight(6) - layout.height)/2f);
				}
				else if(GameWorld.editor.getMenu() == 0) {
					// In editor menu 0, that span holds a square preview of the selected block,
					// one button-6 height on a side.
					drawEditorBlock(
							buttons.getX(6) + 
								((buttons.getX(7) + 
										buttons.getWidth(7) -
										buttons.getX(6) -
										buttons.getHeight(6))/2),
							buttons.getY(6) + 
								(buttons.getHeight(6) - buttons.getHeight(7))/2,
				    		buttons.getHeight(6),
				    		buttons.getHeight(6));
				}
				width = tempWidth;
				
				//DRAW THE COMPASS:
				float size = needle.getSize() / 2f;
				// The plate is 7/4 of the needle size and offset 3/8 on each side (3/8 + 1 + 3/8 =
				// 7/4), so the needle sits centred on it. The pressed plate shows only when the
				// press would move the ball.
				if(GameWorld.editor.getMenu() < 1) {
					if(buttons.isActive(2) && buttons.isPressed(2) && world.active && !ball.isMoving()
							&& !ball.wallContact(buttons.getPressPol(), true)) {
						batcher.draw(AssetLoader.platePressed[buttons.getPressPol()],
								needle.getCornerX() - (int)(needle.getSize() * 3/8f),
								needle.getCornerY() - (int)(needle.getSize() * 3/8f),
								(int)(needle.getSize() * 7/4f),(int)(needle.getSize() * 7/4f));
					}
					else {
						batcher.draw(AssetLoader.plate,
								needle.getCornerX() - (int)(needle.getSize() * 3/8f),
								needle.getCornerY() - (int)(needle.getSize() * 3/8f),
								(int)(needle.getSize() * 7/4f),(int)(needle.getSize() * 7/4f));
					}
				}
				if(GameWorld.editor.getMenu() == 0) batcher.draw(AssetLoader.rose, needle.getCornerX(), needle.getCornerY(), needle.getSize(), needle.getSize());
				for(int i = 0; i < 4; i++) {
					// levelScale is borrowed as needle size / 128 to scale the rose letters and is
					// restored at the end of each pass.
					float hold = levelScale;
					levelScale = needle.getSize() / 128f;
					float polScale;
					if(buttons.isActive(2) &&
							buttons.isPressed(2) && 
							buttons.getPressPol() == i && !ball.isMoving() && world.active &&
							!ball.wallContact(buttons.getPressPol(), true)) {
						// The pressed letter shrinks to 95.5%, under the same conditions as the
						// pressed plate.
						polScale = 0.955f;
					}
					else {
						polScale = 1f;
					}
					// polX/polY recentre a shrunken letter: width 40 at scale 2 gives (int)(80 -
					// 76.4) = 3, halved to 1 pixel.
					int polX = (int)((letterWidth[i] * levelScale) - (letterWidth[i] * levelScale) * polScale)/2;
					int polY = (int)((letterHeight[i] * levelScale) - (letterHeight[i] * levelScale) * polScale)/2;
					if(GameWorld.editor.getMenu() == 0) batcher.draw(AssetLoader.roseLetter[i][0], letterX[i] * levelScale + needle.getCornerX() - size + polX, letterY[i] * levelScale + needle.getCornerY() - size + polY, letterWidth[i] * levelScale * polScale, letterHeight[i] * levelScale * polScale);
					// With steps of 0.15 up and 0.05 down, clamped to 0..1, a letter glows fully
					// in 7 frames and fades out in 20.
					if(ball.getPolarity() == i) {
						alpha[i] += 0.15f;
					}
					else {
						alpha[i] -= 0.05f;
					}
					if(alpha[i] < 0) alpha[i] = 0;
					else if(alpha[i] > 1) alpha[i] = 1;
					color.a = alpha[i];
					batcher.setColor(color);
					scoreFont.setColor(color);
					scoreFont.getData().setScale(yScale);
					if(GameWorld.editor.getMenu() == 0) batcher.draw(AssetLoader.roseLetter[i][1], letterX[i] * levelScale + needle.getCornerX() - size + polX, letterY[i] * levelScale + needle.getCornerY() - size + polY, letterWidth[i] * levelScale * polScale, letterHeight[i] * levelScale * polScale);
					color.a = 1;
					batcher.setColor(Color.WHITE);
					levelScale = hold;
				}
				// The needle turns about its centre, size being half the needle size.
				if(GameWorld.editor.getMenu() == 0) batcher.draw(AssetLoader.needle, needle.getCornerX(), needle.getCornerY(), size, size, needle.getSize(), needle.getSize(), 1, 1, (int)needle.getAngle());
			}
			else {
				//RENDER THE MENU SCREEN:
				float screensLeft = Math.abs(this.xShift - shiftGoal * width) / ((float)width);
				int shiftAmount = (int)((25*xScale)*(0.2F + 2 * screensLeft));
				int dir = 0;
				if(this.xShift < shiftGoal * width) {
					this.xShift += shiftAmount;
					buttons.shift(shiftAmount);
					dir = 1;
				}
				else if(this.xShift > shiftGoal * width) {
					this.xShift -= shiftAmount;
					buttons.shift(shiftAmount * -1);
					dir = -1;
				}
				// Once a step reaches or passes the goal, the buttons move back by xShift and
				// forward by goal*width, so their net offset matches the snapped xShift.
				if((dir == -1 && this.xShift <= shiftGoal * width) ||
					(dir == 1 && this.xShift >= shiftGoal * width)) {
					buttons.shift(this.xShift * -1);
					this.xShift = shiftGoal * width;
					buttons.shift(this.shiftGoal * width);
				}
				
				// Main page, visible at xShift 0: icon above the logo, with larger sizes in
				// landscape.
				if(portrait) {
					float showerSize = 200;
					batcher.draw(AssetLoader.stDev,
							(width  - xScale * showerSize) / 2f + this.xShift,
							((height/3  - xScale * showerSize)  / 2f) + (20 * xScale),
							xScale * showerSize, xScale * showerSize);
					batcher.draw(AssetLoader.logo,  this.xShift, height/3, width, 77 * xScale);
				}
				else { 
					float showerSize = 200;
					int sWidth = (int) (480 * xScale * 4f/3f);
					int sHeight = (int) (77 * xScale * 4f/3f);
					batcher.draw(AssetLoader.stDev,
							(width  - xScale * showerSize) / 2f + this.xShift,
							((height*3/5  - sHeight/2 - xScale * showerSize)  / 2f) + (20 * xScale),
							xScale * showerSize, xScale * showerSize);
					batcher.draw(AssetLoader.logo,  (width - sWidth)/2 + this.xShift, height*3/5 - sHeight/2, sWidth,sHeight);
				}
				color.a = 0.75f;
				scoreFont.setColor(color);
				scoreFont.getData().setScale(xScale);
				// A red banner at the top names the editor or unlocked-levels mode, with the
				// editor taking precedence.
				if(settings.isEditorOn()) {
					scoreFont.setColor(Color.RED);
					layout.setText(scoreFont, "EDITOR ENABLED");
					scoreFont.draw(batcher, "EDITOR ENABLED",
							(width - layout.width)/2f + this.xShift,
							(15 * yScale));
					scoreFont.setColor(color);
				}
				else if(settings.isLevelsUnlocked()) {
					scoreFont.setColor(Color.RED);
					layout.setText(scoreFont, "LEVELS UNLOCKED");
					scoreFont.draw(batcher, "LEVELS UNLOCKED",
							(width - layout.width)/2f + this.xShift,
							(15 * yScale));
					scoreFont.setColor(color);
				}
				if(portrait) scoreFont.getData().setScale(xScale);
				else scoreFont.getData().setScale(xScale * 0.8f);
				
				//SETTINGS MENU:
				if(portrait) {
					//SWIPE CONTROLS:
					layout.setText(scoreFont, "String");
					// Settings page, one screen left of main and visible when xShift equals width.
					// Each label is centred on its button's height using the height of "String"
					// measured above.
					scoreFont.draw(batcher, "Swipe Controls",
							(xScale * 32) + this.xShift - width,
							buttons.getY(9) + 
								(buttons.getHeight(9) - layout.height) / 2);
					
					//MUSIC ON/OFF:
					scoreFont.draw(batcher, "Music",
							(xScale * 32) + this.xShift - width,
							buttons.getY(11) + 
								(buttons.getHeight(11) - layout.height) / 2);
					
					//SOUND EFFECTS ON/OFF:
					scoreFont.draw(batcher, "Sound Effects",
							(xScale * 32) + this.xShift - width,
							buttons.getY(12) + 
								(buttons.getHeight(12) - layout.height) / 2);
					
					//COMPASS BUTTONS SETTING:
					scoreFont.draw(batcher, "Compass Buttons",
							(xScale * 32) + this.xShift - width,
							buttons.getY(13) + 
								(buttons.getHeight(13) - layout.height) / 2);
					
					//COMPASS SIDE SETTING:
					scoreFont.draw(batcher, "Compass Side",
							(xScale * 32) + this.xShift - width,
							buttons.getY(14) + 
								(buttons.getHeight(14) - layout.height) / 2);
					
				}
				
				else {
					//SWIPE CONTROLS:
					scoreFont.draw(batcher, "Swipe Controls",
							(xScale * 32) + this.xShift - width,
							buttons.getY(9) + 
								(buttons.getHeight(9) - layout.height) / 2);
					
					//MUSIC ON/OFF:
					scoreFont.draw(batcher, "Music",
							(xScale * 32) + this.xShift - width,
							buttons.getY(11) + 
								(buttons.getHeight(11) - layout.height) / 2);
					
					//SOUND EFFECTS ON/OFF:
					scoreFont.draw(batcher, "Sound Effects",
							(xScale * -16) + this.xShift + (width/2) - width,
							buttons.getY(12) + 
								(buttons.getHeight(12) - layout.height) / 2);
					
					//COMPASS BUTTONS SETTING:
					scoreFont.draw(batcher, "Compass Buttons",
							(xScale * -16) + this.xShift + (width/2) - width,
							buttons.getY(13) + 
								(buttons.getHeight(13) - layout.height) / 2);
					
					//COMPASS SIDE SETTING:
					scoreFont.draw(batcher, "Compass Side",
							(xScale * 32) + this.xShift - width,
							buttons.getY(14) + 
								(buttons.getHeight(14) - layout.height) / 2);
					
				}
				
				scoreFont.getData().setScale(xScale);
				float titleScale;
				// Title scale follows whichever screen side limits a 480x800 layout.
				if(width < (int)(height * 0.6f)) titleScale = (float) width / 480f;
				else titleScale = (float) height / 800f;
				// Screen height left below a 92-design-pixel title strip and above the ad.
				int buttonArea = (int) (height - 92 * titleScale) - settings.getAdHeight();
				
				//AUTO ROTATE MODE:
				if(portrait) {
					// Page visible at xShift = 2*width with rotation options. On platform 4 the
					// orientation rows appear only in the full version, otherwise a wrapped notice
					// at a quarter of buttonArea.
					if(settings.getPlatform() != 4) {
						scoreFont.draw(batcher, "Auto-Rotate",
								(xScale * 32) + this.xShift - width * 2,
								buttons.getY(17) + 
									(buttons.getHeight(17) - layout.height) / 2);
						color.a = buttons.getAlpha(18) * 0.75f;
						scoreFont.setColor(color);
						scoreFont.draw(batcher, "Orientation",
								(xScale * 32) + this.xShift - width * 2,
								buttons.getY(18) + 
									(buttons.getHeight(18) - layout.height) / 2);
						scoreFont.draw(batcher,
								"Flip Screen",
								(xScale * 32) + this.xShift - width * 2,
								buttons.getY(19) + 
									(buttons.getHeight(19) - layout.height) / 2);
						color.a = buttons.getAlpha(20) * 0.75f;
						scoreFont.setColor(color);
						scoreFont.draw(batcher, "Level Music",
								(xScale * 32) + this.xShift - width * 2,
								buttons.getY(20) + 
									(buttons.getHeight(20) - layout.height) / 2);
						color.a = 0.75f;
						scoreFont.setColor(color);
					}
					else {
						color.a = buttons.getAlpha(20) * 0.75f;
						scoreFont.setColor(color);
						scoreFont.draw(batcher, "Level Music",
								(xScale * 32) + this.xShift - width * 2,
								buttons.getY(20) + 
									(buttons.getHeight(20) - layout.height) / 2);
						color.a = 0.75f;
						scoreFont.setColor(color);
						if(settings.isFullVersion()) {
							color.a = buttons.getAlpha(18) * 0.75f;
							scoreFont.setColor(color);
							scoreFont.draw(batcher, "Orientation",
									(xScale * 32) + this.xShift - width * 2,
									buttons.getY(18) + 
										(buttons.getHeight(18) - layout.height) / 2);
							scoreFont.draw(batcher,
									"Flip Screen",
									(xScale * 32) + this.xShift - width * 2,
									buttons.getY(19) + 
										(buttons.getHeight(19) - layout.height) / 2);
							color.a = 0.75f;
							scoreFont.setColor(color);
						}
						else {
							scoreFont.draw(batcher,
									   "Rotation settings available for iOS soon!",
								 	   this.xShift - width*2 + 0.10f * width,
								 	   (int)(buttonArea * 0.25f),
								 	   width*0.8f, 1, true);
							scoreFont.getData().setScale(xScale);
						}
					}
				}
				else {
					// In landscape, the rotation labels start 128 levelScale units in and are
					// centred using button 15's height.
					if(settings.getPlatform() != 4) {
						scoreFont.draw(batcher, "Auto-Rotate",
								(levelScale * 128) - width * 2 + this.xShift,
								buttons.getY(17) + 
									(buttons.getHeight(15) - layout.height) / 2);
					}
					color.a = buttons.getAlpha(18) * 0.75f;
					scoreFont.setColor(color);
					scoreFont.draw(batcher, "Screen Orientation",
							(levelScale * 128) - width * 2 + this.xShift,
							buttons.getY(18) + 
								(buttons.getHeight(15) - layout.height) / 2);
					scoreFont.draw(batcher,
							"Flip Screen",
							(levelScale * 128) - width * 2 + this.xShift,
							buttons.getY(19) + 
								(buttons.getHeight(15) - layout.height) / 2);
					color.a = buttons.getAlpha(20) * 0.75f;
					scoreFont.setColor(color);
					scoreFont.draw(batcher, "Level Music",
							(levelScale * 128) - width * 2 + this.xShift,
							buttons.getY(20) + 
								(buttons.getHeight(15) - layout.height) / 2);
					color.a = 0.75f;
					scoreFont.setColor(color);
				}
				
				//CREDITS, SHRUNK UNTIL THEY FIT ABOVE BUTTON 22:
				scoreFont.getData().setScale(xScale / 0.9f);
				// Starting at xScale/0.9 makes the first try exactly xScale, and each pass shrinks
				// by 10% until the wrapped height fits above button 22. Example: if text 600
				// pixels tall must fit above 500, and height tracks scale, it tries 1, 0.9 (540),
				// then 0.81 (486) and stops.
				float textHeight;
				do {
					scoreFont.getData().setScale(scoreFont.getScaleX() * 0.9f);
					layout.setText(scoreFont, CREDITS,
				    		color,
				    		width,
				    		1,
				    		true);
					textHeight = layout.height;
				} while(textHeight >= buttons.getY(22));
				// The text is centred vertically in the space above button 22.
				textHeight = (buttons.getY(22) - textHeight)/2f;
				// Credits page, visible at xShift = 3*width.
				scoreFont.draw(batcher, CREDITS,
						this.xShift - width*3,
						textHeight,
						width,
				    	1, true);
				
				scoreFont.getData().setScale(xScale);
				if(portrait) scoreFont.getData().setScale(xScale * 1.5f);
				layout.setText(scoreFont, "Pick a Level");
				// Level picker title, on the page visible at xShift = -width.
				scoreFont.draw(batcher, "Pick a Level",
						(width - layout.width)/2f + this.xShift + width,
						(int)(32 * titleScale));
				color.a = 1;
				scoreFont.setColor(color);
			}
			// Editor menu 1 shows the save path centred over the board area on a translucent
			// backing, plus width, height and level labels beside their buttons.
			if(settings.isEditorOn() && GameWorld.editor.getMenu() == 1) {
				color.a = 1;
				scoreFont.getData().setScale(0.75f * yScale);
				buttonFont.setColor(color);
				scoreFont.setColor(Color.RED);
				String str = world.getSave().getABSOLUTE();
				// Dividing opacity by 1.5 and multiplying back leaves the color opaque again: 1
				// becomes 0.67 and then 1.
				color.a = color.a/1.5f;
				batcher.setColor(color);
				layout.setText(scoreFont, str);
				batcher.draw(AssetLoader.levelBack,
						(levelX + xMax/2f) - layout.width/2f,
						(levelY + yMax/2f) - layout.height/2f,
						layout.width, layout.height);
				scoreFont.draw(batcher, str,
						(levelX + xMax/2f) - layout.width/2f,
						(levelY + yMax/2f) - layout.height/2f);
				color.a = color.a * 1.5f;
				batcher.setColor(color);
				scoreFont.setColor(color);
				
				// The gap between buttons 42 and 43 sets every label backing's width, and the font
				// is scaled to 0.002 of it.
				int space = buttons.getX(43) - (buttons.getX(42) + buttons.getWidth(42));
				buttonFont.getData().setScale(space * 0.002f);
				color.a = color.a/1.5f;
				batcher.setColor(color);
				
				//BACK OF WIDTH LABEL:
				batcher.draw(AssetLoader.levelBack, 
						buttons.getX(42) + buttons.getWidth(42), 
						buttons.getY(42), 
						space, 
						buttons.getHeight(42));
				
				//BACK OF HEIGHT LABEL:
				batcher.draw(AssetLoader.levelBack, 
						buttons.getX(44) + buttons.getWidth(44), 
						buttons.getY(44), 
						space, 
						buttons.getHeight(44));
				
				//BACK OF LEVEL LABEL:
				batcher.draw(AssetLoader.levelBack, 
						buttons.getX(50) + buttons.getWidth(50), 
						buttons.getY(50), 
						space, 
						buttons.getHeight(50));
				
				// Each label is centred using a three-digit 999 template so it stays put as the
				// number changes.
				layout.setText(buttonFont, " Width: " + Integer.toString(999));
				buttonFont.draw(batcher, " Width: " + Integer.toString(world.blocksX),
						buttons.getX(42) + buttons.getWidth(42) + (space - layout.width)/2f,
						buttons.getY(42) + (buttons.getHeight(42) - layout.height)/2f);
				layout.setText(buttonFont, " Height: " + Integer.toString(999));
				buttonFont.draw(batcher, "Height: " + Integer.toString(world.blocksY),
						buttons.getX(44) + buttons.getWidth(44) + (space - layout.width)/2f,
						buttons.getY(44) + (buttons.getHeight(44) - layout.height)/2f);
				layout.setText(buttonFont, " Level: " + Integer.toString(999));
				buttonFont.draw(batcher, " Level: " + Integer.toString(world.level),
						buttons.getX(50) + buttons.getWidth(50) + (space - layout.width)/2f,
						buttons.getY(50) + (buttons.getHeight(50) - layout.height)/2f);
				buttonFont.getData().setScale(yScale);
				color.a = color.a * 1.5f;
				batcher.setColor(color);
			}
			
			//RENDER THE BUTTONS:
			for(int i = 0; i < Buttons.BUTTONS; i++) {
				if(buttons.isActive(i) && buttons.isVisible(i)) {
					if(buttons.getAlpha(i) != 1) {
						this.color.a = buttons.getAlpha(i);
						batcher.setColor(this.color);
					}
					if(buttons.getTextAlpha(i) != 1) {
						this.color.a = buttons.getTextAlpha(i);
						buttonFont.setColor(this.color);
					}
					
					// Pressed buttons shrink their text to 95.5%.
					buttonFont.getData().setScale((buttons.isPressed(i) ? 0.955f : 1f) * buttons.getTextScale(i));
					batcher.draw(buttons.getImage(i),
							buttons.getX(i),
							buttons.getY(i),
							buttons.getWidth(i),
							buttons.getHeight(i));
					if(buttons.getAlpha(i) != 1) {
						this.color.a = 1;
						batcher.setColor(this.color);
					}
					if(!buttons.getString(i).equals("")) {
						layout.setText(buttonFont, buttons.getString(i));
						buttonFont.draw(batcher, buttons.getString(i),
								buttons.getX(i) + ((int)((buttons.getWidth(i) - layout.width) / 2)),
								buttons.getY(i) + ((int)((buttons.getHeight(i) - layout.height) / 2)));
					}
					if(buttons.getTextAlpha(i) != 1) {
						this.color.a = 1;
						buttonFont.setColor(this.color);
					}
				}
			}
			
			//RENDER FADE ALPHA USED FOR BUTTONS:
			if(world.fadeAlpha > 0) {
				// The fade overlay covers everything drawn so far, in gray for quickFlash and in
				// the background image otherwise.
				if(world.fadeAlpha >= 1) this.color.a = 1f;
				else this.color.a = world.fadeAlpha;
				batcher.setColor(this.color);
				if(world.quickFlash) {
					batcher.draw(AssetLoader.grayColor, 0, 0, width, height);
				}
				else {
					batcher.draw(AssetLoader.bg, 0, 0, width, height);
				}
				this.color.a = 1f;
				batcher.setColor(this.color);
			}
			
			//RENDER MESSAGE WITH HELP TEXT:
			if(message.isActive()) {
				// The text is first measured at zero opacity to choose a scale, then drawn at the
				// message's opacity.
				color.a = 0f;
				scoreFont.setColor(color);
				batcher.setColor(color);
				scoreFont.getData().setScale(1.00f * levelScale);
				// The text may use 4/5 of the box height less a tenth; the loop below shrinks the
				// font by 10% until the wrapped text fits.
				int messageHeight = message.getHeight() * 4/5;
				layout.setText(scoreFont, message.getString(),color, message.getWidth() * 4/5f,1,true);
				float textHeight = layout.height;
				while(textHeight > messageHeight - message.getHeight()/10) {
					scoreFont.getData().setScale(scoreFont.getScaleY() * 0.9f);
					layout.setText(scoreFont, message.getString(),color, message.getWidth() * 4/5f,1,true);
					textHeight = layout.height;
				}
				
				color.a = message.getAlpha();
				scoreFont.setColor(color);
				buttonFont.setColor(color);
				batcher.setColor(color);
				batcher.draw(AssetLoader.bg,
						message.getDrawX(),
						message.getDrawY(),
						message.getWidth(),
						message.getHeight());
				// The text sits a tenth of the box from its left and top, wrapped to 4/5 of the
				// width and centred in the remaining height.
				scoreFont.draw(batcher, message.getString(),
						message.getX() + message.getWidth()/10 + message.getDisplaceX(),
						message.getY() + message.getHeight()/10 + message.getDisplaceY() + 
							(messageHeight - message.getHeight()/10 - textHeight)/2f,
						message.getWidth() * 4/5f,1,true);
				scoreFont.getData().setScale(1);
				batcher.draw(message.getButtonImage(56),
						message.getLeftX(),
						message.getButtonY(),
						message.getButtonWidth(),
						message.getButtonHeight());
				if(message.isChoice()) {
					batcher.draw(message.getButtonImage(57),
							message.getRightX(),
							message.getButtonY(),
							message.getButtonWidth(),
							message.getButtonHeight());
				}
				// Each button's label shrinks to 95.5% while buttons 56 or 57 are pressed,
				// matching the menu buttons.
				buttonFont.getData().setScale(message.getTextScale() * (buttons.isPressed(56) ? 0.955f : 1f));
				layout.setText(buttonFont, message.getButtonString(true));
				buttonFont.draw(batcher, message.getButtonString(true),
					message.getLeftX() + (int)((message.getButtonWidth() - layout.width)/2f),
					message.getButtonY() + (int)((message.getButtonHeight() - layout.height)/2f));
				buttonFont.getData().setScale(message.getTextScale() * (buttons.isPressed(57) ? 0.955f : 1f));
				if(message.isChoice()) {
					layout.setText(buttonFont, message.getButtonString(false));
					buttonFont.draw(batcher, message.getButtonString(false),
						message.getRightX() + (int)((message.getButtonWidth() - layout.width)/2f),
						message.getButtonY() + (int)((message.getButtonHeight() - layout.height)/2f));
				}
			}
			
			//RENDER VICTORY MESSAGE:
			victory(delta);
			// Fonts, batch color and scale are reset before returning so the next frame starts
			// opaque.
			buttonFont.getData().setScale(1f);
	        batcher.end();
	    	color.a = 1;
	    	buttonFont.setColor(color);    
	        scoreFont.setColor(color);
	        batcher.setColor(color);
	        return;
		}
		// Reached only while fading at full opacity or loading profile data.
		scoreFont.getData().setScale(yScale * 1.25f);
		color.a = 1;
		scoreFont.setColor(color);
		if(world.scoreLoaded > 0) {
			
			//The engine is currently loading data. We should render stuff other than the game:
			String tip = world.tip;
			
			batcher.enableBlending();
			
			//RENDER THE LOADING STATUS MESSAGE:
			color.a = 0;
			scoreFont.setColor(color);
			layout.setText(scoreFont, tip, color, width * 8/10, 1, true);
			color.a = 1;
			scoreFont.setColor(color);
			float textHeight = layout.height;
			
			//RENDER THE LOADING BOX:
			if(world.scoreLoaded >= 3) {
				// scoreLoaded of 3 or more means still loading. Lower positive values report it
				// loaded and add "Tap to Continue" in the bottom fifth, with the tip centred on
				// screen.
				layout.setText(scoreFont, "Loading Profile Data");
				scoreFont.draw(batcher, "Loading Profile Data", (width - layout.width)/2, (height/5 - layout.height)/2);
				scoreFont.draw(batcher, tip,
						width/10,
						(height - textHeight) / 2,
						width * 8/10,
						1, true);
			}
			else {
				layout.setText(scoreFont, "Loading Profile Data");
				scoreFont.draw(batcher, "Profile Data Loaded", (width - layout.width)/2, (height/5 - layout.height)/2);
				scoreFont.draw(batcher, tip,
						width/10,
						(height - textHeight) / 2,
						width * 8/10,
						1, true);
				layout.setText(scoreFont, "Tap to Continue");
				scoreFont.draw(batcher, "Tap to Continue", (width - layout.width)/2, height*4/5 + (height/5 - layout.height)/2);
			}
			
		}
		
		// The loading screen and full-fade frames still show the victory text.
		batcher.enableBlending();
		
		//RENDER VICTORY MESSAGE:
		victory(delta);
		batcher.end();
	}
	
	/**
	 * Draws the victory message while victoryTime < 1.75 s and advances it by delta. Opacity: 2*t
	 * up to 0.5 s (0.25 s gives 0.5), full until 0.75 s, then 1 - (t - 0.75) (1.25 s gives 0.5).
	 */
	private void victory(float delta) {
		//RENDER VICTORY MESSAGE:
		if(victoryTime < VICTORYFADE + VICTORYFADETIME) {
			buttonFont.getData().setScale(0.8f * levelScale);
			color.a = 1;
			if(victoryTime < 1/VICTORYFADEIN) {
				color.a = VICTORYFADEIN * victoryTime;
			}
			else if(victoryTime > VICTORYFADETIME) {
				// victoryTime is shifted back by VICTORYFADETIME to compute the fade, then
				// restored.
				victoryTime -= VICTORYFADETIME;
				color.a = 1 - 1/VICTORYFADE * victoryTime;
				victoryTime += VICTORYFADETIME;
			}
			buttonFont.setColor(color);
			System.out.println(victoryTime + " " + color.a);
			// The message rises 100 design pixels per second from 3/5 of yMax, wrapped and centred
			// within xMax.
			buttonFont.draw(batcher, world.victoryMessage,
					levelX, (yMax*3f/5f - 100*victoryTime*yScale),
					xMax,1,true);
			// Time advances only while the message is drawing, so it stops at the first value at
			// or above 1.75 s.
			victoryTime += delta;
		}
	}
}
