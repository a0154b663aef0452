/*
 * Shows a centred dialog box with a message and either one button or a left/right pair. It fades
 * and slides the box in, holds it, then fades it out after a press. The owner calls newMessage to
 * start it, calls update every frame to advance the fade and re-place buttons 56 and 57 in
 * Buttons, and calls press when a button is hit. While active, the box keeps world.active false.
 * When the fade-out reaches zero, endMessage restores the world and runs the action chosen by the
 * public static flags, which callers set before showing the message.
 */
package com.ixnomex.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;
import com.ixnomex.MMHelpers.AssetLoader;

public class Message {
    private int levelX;
	private int levelY;
	private int xMax;
	private int yMax;
	private float xScale;
	private float yScale;
	private int screenWidth;
	private int screenHeight;
	/**
	 * These flags are shared by every instance. endMessage checks them in this order, acts only on
	 * the first one that is set, and clears it.
	 */
	public static boolean quitToMenu = false;
	public static boolean quitGame = false;
	public static boolean wrongPerfect = false;
	public static boolean gameWon = false;
	
	private final int MESSAGESTART = 50;
	private final int MESSAGEEND = 50;
	
	private final float FADEIN = 0.03f;
	private final float FADEOUT = 0.03f;
	
	private Settings settings;
	private GameWorld world;
	private Buttons buttons;
	
	private String string;
	private String leftString;
	private String rightString;
	private String buttonString;
	private boolean choice;
	private boolean active;
	private int part;//part = 0 is fading in, 1 is waiting, 2 is fading out
	private float alpha;
	private int width;
	private int height;
	private int x;
	private int y;
	private int buttonArea;
	private int buttonWidth;
	private int buttonHeight;
	private int leftX;
	private int rightX;
	private int buttonY;
	/**
	 * Holds 2 after a left press and 1 after a right press. endMessage treats 2 as the confirming
	 * answer.
	 */
	private int pressed;
	
	public Message(Buttons buttons, GameWorld world, Settings settings) {
		this.settings = settings;
		this.world = world;
		this.buttons = buttons;
		
		leftString = "";
		rightString = "";
		choice = true;
		active = false;
		part = 0;
		alpha = 0;
	}
	
	//true is left button pressed
	public void press(boolean left) {
		// Any press goes straight to the fade-out. The chosen action waits until alpha reaches 0
		// and endMessage runs.
		part = 2;
		if (left) {
			pressed = 2;
		} else {
			pressed = 1;
		}
		buttons.updateActive();
	}
	
	public void resize() {
		levelX = GameRenderer.instance.levelX;
    	levelY = GameRenderer.instance.levelY;
    	xMax = GameRenderer.instance.xMax;
    	yMax = GameRenderer.instance.yMax;
    	xScale = GameRenderer.instance.xScale;
    	yScale = GameRenderer.instance.yScale;
    	
    	screenWidth = GameRenderer.instance.screenWidth;
    	screenHeight = GameRenderer.instance.screenHeight;
    	
    	// A non-negative level sizes the box from the whole screen. A negative level sizes it
    	// inside the level area and offsets it by levelX/levelY. Either way, width is 3/4 and
    	// height is 2/3 of the shorter side: a 720x1280 screen gives a 540x480 box at x 90, y 400.
    	if (world.level >= 0) {	
    		if (screenWidth < screenHeight) {
    			width = (int) (screenWidth * 3f / 4f);
    			height = (int) (screenWidth * 2f / 3f);
    		} else {
    			width = (int) (screenHeight * 3f / 4f);
    			height = (int) (screenHeight * 2f / 3f);
    		}
    		
    		x = (int) ((screenWidth - width) / 2f);
    		y = (int) ((screenHeight - height) / 2f);
    	} else {
    		
    		if (xMax < yMax) {
    			width = (int) (xMax * 3f / 4f);
    			height = (int) (xMax * 2f / 3f);
    		} else {
    			width = (int) (yMax * 3f / 4f);
    			height = (int) (yMax * 2f / 3f);
    		}
    		
    		x = levelX + (int) ((xMax - width) / 2f);
    		y = levelY + (int) ((yMax - height) / 2f);
    	}
    	
    	// With height 480 this gives buttonArea 96, buttonHeight 72 and buttonWidth 216, three
    	// times as wide as tall.
    	buttonArea = height / 5; //Covers one fifth of the height
    	buttonHeight = buttonArea * 3/4;
    	buttonWidth = buttonHeight * 3;
	}
	
	/**
	 * Places buttons 56 (left) and 57 (right) from the current draw position, so they slide with
	 * the box. For the 540-wide box at x 90 with a choice, left sits at 117 and right at 387. A
	 * single button is centred at 252, and only leftX is recomputed. buttonY keeps the buttons in
	 * the bottom fifth, at 784 when the box is at rest.
	 */
	public void sizeButtons() {
		if (choice) {
			leftX = getDrawX() + width / 4 - buttonWidth / 2;
			rightX = getDrawX() + width * 3/4 - buttonWidth / 2;
		} else {
			leftX = getDrawX() + (width - buttonWidth) / 2;
		}
		buttonY = getDrawY() + (height - buttonArea);
		
		buttons.setWidth(56, buttonWidth);
		buttons.setHeight(56, buttonHeight);
		buttons.setX(56, leftX);
		buttons.setY(56, buttonY);
		buttons.setWidth(57, buttonWidth);
		buttons.setHeight(57, buttonHeight);
		buttons.setX(57, rightX);
		buttons.setY(57, buttonY);
	}
	
	public void newMessage(String message, String buttonString) {
		string = message;
		choice = false;
		this.buttonString = buttonString;
		newMessage();
	}
	
	public void newMessage(String message, String leftString, String rightString) {
		string = message;
		choice = true;
		this.leftString = leftString;
		this.rightString = rightString;
		newMessage();
	}
	
	//Must update left/right string
	public void newMessage() {
		active = true;
		part = 0;
		alpha = 0;
		// resize runs here so that a message shown after a screen or level change uses the
		// renderer's current geometry.
		resize();
	}
	
	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	/**
	 * Returns the pressed or normal button texture for the given Buttons id.
	 */
	public TextureRegion getButtonImage(int id) {
		return buttons.isPressed(id) ? AssetLoader.buttonPressed : AssetLoader.button;
	}

	/**
	 * Alpha moves a fixed step per call, 0.06 with a choice and 0.03 otherwise, so fading in takes
	 * about 17 or 34 calls. Reaching 1 enters part 1, which waits for press. Part 2 fades out and
	 * calls endMessage at 0.
	 */
	public void update(float delta) {
		float transparencyPerFrame = 0.06f;
    	
    	if (active) {
        	// This is set again on every call, so the world stays paused while the box is shown.
        	world.active = false;
        	
    		if (part == 0) {
        		alpha += choice ? transparencyPerFrame : FADEIN;
        		
        		if (alpha >= 1) {
        			alpha = 1;
        			part = 1;
        			buttons.updateActive();
        		}
        	} else if (part != 1) {
        		alpha -= choice ? transparencyPerFrame : FADEOUT;
        		
        		if (alpha <= 0) {
        			alpha = 0;
        			endMessage();
        		}
        	}
        	
    		// This runs on every call because getDrawY changes throughout both fades.
    		sizeButtons();
        }
	}
	
	public void endMessage() {
		active = false;
		// At level 0 the world stays inactive after the message closes.
		if (world.level != 0) world.active = true;
		
		if (quitToMenu) {
			if (pressed == 2) {
				// A left press starts the world's fade from alpha 0 toward goal 0.
				world.fading = true;
				world.fadeGoal = 0;
				world.fadeAlpha = 0;
				world.fadeDone = false;
			}
			
			quitToMenu = false;
		} else if (quitGame) {
			if (pressed == 2) {
				Gdx.app.exit();
			}
			quitGame = false;
		} else if (wrongPerfect) {
			if (pressed == 2) {
				world.sendEmail();
			}
			// The level is won whichever button was pressed; the email is sent only after a left
			// press.
			world.getBall().winLevel();
			wrongPerfect = false;
		} else if (gameWon) {
			// gameWon needs no press check. It plays both sounds when sound is enabled and sets
			// the renderer's shiftGoal to 3.
			if (settings.isSoundEnabled()) AssetLoader.move.play();
        	GameRenderer.instance.shiftGoal = 3;
        	if (settings.isSoundEnabled()) AssetLoader.swipe.play();
			gameWon = false;
		}
	}
	
	/**
	 * Text scale is 0.4 times the smaller of xScale and yScale as last read by resize; for
	 * example, 2.0 and 1.5 give 0.6.
	 */
	public float getTextScale() {
		float levelScale;
		if (xScale > yScale) {
			levelScale = yScale;
		} else {
			levelScale = xScale;
		}
		
		return 0.4f * levelScale;
	}
	
	public int getDisplaceX() {
		return 0;
	}
	
	/**
	 * Offsets the box while fading. In part 0 it starts height/8 (choice) or height/4 (single
	 * button) away and closes to 0 as alpha rises. In part 2 it moves the same amount the other
	 * way as alpha falls. With height 480, a choice and alpha 0.5, the offset is +30 while fading
	 * in and -30 while fading out.
	 */
	public int getDisplaceY() {
		float fraction;
		if (choice) {
			fraction = 8f;
		} else {
			fraction = 4f;
		}
		return part == 0 ? (int) (height * (1 - alpha) / fraction) : part == 2 ? (int) (height * -1 * (1 - alpha) / fraction) : 0;
	}
	
	public int getDrawX() {
		return x + getDisplaceX();
	}
	
	public int getDrawY() {
		return y + getDisplaceY();
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}
	
	public String getRightString() {
		return rightString;
	}

	public void setRightString(String rightString) {
		this.rightString = rightString;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

	public int getButtonWidth() {
		return buttonWidth;
	}

	public void setButtonWidth(int buttonWidth) {
		this.buttonWidth = buttonWidth;
	}

	public int getButtonHeight() {
		return buttonHeight;
	}

	public void setButtonHeight(int buttonHeight) {
		this.buttonHeight = buttonHeight;
	}

	public int getLeftX() {
		return leftX;
	}

	public void setLeftX(int leftX) {
		this.leftX = leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public void setRightX(int rightX) {
		this.rightX = rightX;
	}

	public int getButtonY() {
		return buttonY;
	}

	public void setButtonY(int buttonY) {
		this.buttonY = buttonY;
	}

	/**
	 * A single-button message ignores left and returns buttonString.
	 */
	public String getButtonString(boolean left) {
		String returnS;
		
		if (!choice) {
			returnS = buttonString;
		} else {
			returnS = left ? leftString : rightString;
		}
		
		return returnS;
	}

	public void setButtonString(String buttonString) {
		this.buttonString = buttonString;
	}

	public boolean isChoice() {
		return choice;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public int getButtonArea() {
		return buttonArea;
	}

	public void setButtonArea(int buttonArea) {
		this.buttonArea = buttonArea;
	}
}
