/*
 * Turns libGDX touch, key and mouse events into game actions: touches press and release the
 * world's on-screen buttons and drive the level editor, while keys answer the back button and move
 * the compass. On platform 4, each pointer handler first remaps coordinates for the screen
 * setting, so later checks work in the unrotated frame. touchDown must run before touchDragged and
 * touchUp, because it records the hit button in buttonPressed and sets world.pressButton, which
 * the other two read to cancel or fire the press.
 */
package com.ixnomex.MMHelpers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.ObjectMap;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameObjects.Message;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;

public class InputHandler implements InputProcessor {

	
	private ObjectMap <String, Object> data;
	/**
	 * Index of the button hit by the latest touchDown, or -1 when none was; touchDragged compares
	 * against it to cancel drags onto a different button.
	 */
	private int buttonPressed;
	private GameWorld world;
	private Settings settings;
	private Buttons myButtons;
	
	/**
	 * Constructor and SET-UP for InputHandler
	 * <br><br>
	 * Constructs an InputHandler for the passed in GameWorld and passed in Buttons.
	 * @param myworld GameWorld in which button presses should be handled
	 * @param acts Buttons in which button presses should be mapped onto
	 * @param myData Settings of the running game
	 */
	public InputHandler(GameWorld myworld, Buttons acts, Settings myData) {
		buttonPressed = 0;
		world = myworld;
		settings = myData;
		myButtons = acts;
	}

	
	
	
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Map touch coordinates for turned screens on platform 4
		if(settings.getPlatform() == 4 && settings.getScreen() == 2){
			// Screen setting 2 swaps the axes: with screenHeight 800, a touch at (100, 300)
			// becomes (300, 700).
			int temp = y;
			y = GameRenderer.instance.screenHeight - x;
			x = temp;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 3){
			// Screen setting 3 mirrors both axes, so (100, 300) on a 480 by 800 screen becomes
			// (380, 500).
			y = GameRenderer.instance.screenHeight - y;
			x = GameRenderer.instance.screenWidth - x;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 4){
			// Screen setting 4 swaps the other way: with screenWidth 480, (100, 300) becomes (180,
			// 100).
			int temp = GameRenderer.instance.screenWidth - y;
			y = x;
			x = temp;
		}
		// - - - - - - - - - - - - - - 
		
		// BUTTONS
		buttonPressed = -1;
		// Only the first active button that reports itself pressed after click is kept; the break
		// stops later buttons from being clicked by the same touch.
		if (myButtons.isPressable()) {
			for (int i = 0; i < Buttons.BUTTONS; i++) {
				if (myButtons.isActive(i)) {
					myButtons.click(i, false, x, y);
					if (myButtons.isPressed(i)) {
						buttonPressed = i;
						break;
					}
				}
			}
		}
		
		if (buttonPressed == -1) { // No button pressed..
			world.pressButton = false;
		}
		else {
			world.pressButton = true;
		}
		// The editor reacts only when level is not 0; it is marked pressed and its selection moves
		// to the touch point.
		if (settings.isEditorOn() && world.level != 0) {
			GameWorld.editor.setPressed(true);
			GameWorld.editor.setBlockSelected(x, y);
		} 
		
		// Button index 1, which libGDX uses for the right mouse button, removes a block on
		// platform 2; when a level is open, the editor was just marked pressed above, so isPressed
		// is already true here.
		if(settings.isEditorOn() && settings.getPlatform() == 2 && button == 1 && GameWorld.editor.isPressed()){
			GameWorld.editor.removeBlock();
		}
		
		return true;
	}

	public boolean keyDown(int k) {
		
		/*
		 * Back button: answers an open message, asks to quit the level or
		 * the game, or shifts the menu camera back.
		 */
		if (k == Keys.BACK) {
			// Back presses are ignored outright while the world is fading, shifting or restarting.
			if (world.fading || world.shifting || world.restarting) {
				return true;
			}
			System.out.println("BACK BUTTON PRESSED");
			// With a message on part 1, back answers it with press(false) for a choice message and
			// press(true) otherwise, and nothing else runs.
			if (world.getMessage().getPart() == 1) {

				if (world.getMessage().isChoice()) {
					world.getMessage().press(false);
					return true; // don't do anything else

				}
				world.getMessage().press(true);
				return true; // don't do anything else

			}

			// Inside a level with no message showing, back sets Message.quitToMenu and raises a
			// quit prompt; if a message is already active, control falls through to the later
			// branches instead.
			if (world.level != 0 && !world.getMessage().isActive()) {
				Message.quitToMenu = true;
				world.getMessage().newMessage("Quit this level?", "Yeah", "Nah");

			}

			else if (world.level == 0 && GameRenderer.instance.shiftGoal == 0) {
				GameRenderer.instance.shiftGoal = 0;
				if (!world.getMessage().isActive()) {
					Message.quitGame = true;
					world.getMessage().newMessage(
							"Are you sure you want to quit Magnemaze?", "Yeah",
							"Nah");
				}

			}

			else if (world.creditsShift) {
				GameRenderer.instance.shiftGoal = 0;
				world.creditsShift = false;
			}

			else { // press back button in shift camera
				// Positive goals step down by one and all others step up by one, so 2 becomes 1
				// and -1 becomes 0.
				if (GameRenderer.instance.shiftGoal > 0) {
					GameRenderer.instance.shiftGoal = GameRenderer.instance.shiftGoal - 1;
				} else {
					GameRenderer.instance.shiftGoal = GameRenderer.instance.shiftGoal + 1;
				}
			}
		}

		
		
		
		
		// This switch also runs after the back handling, but BACK has no case here; each arrow key
		// and its WASD twin give the same compass index: 0 up, 1 right, 2 down, 3 left.
		switch (k) {
			
		case Keys.D:
		case Keys.RIGHT:
			myButtons.compassPress(1);
			break;

		case Keys.W:
		case Keys.UP:
			myButtons.compassPress(0);
			break;

		case Keys.S:
		case Keys.DOWN:
			myButtons.compassPress(2);
			break;

		case Keys.A:
		case Keys.LEFT:
			myButtons.compassPress(3);
			break;
		}
		// Returning true marks every key as handled, so processors after this one in a multiplexer
		// do not see it.
		return true;
	}

	public boolean keyUp(int k) {
		// Returning false leaves key-up and typed characters to other processors.
		return false;
	}

	
	public boolean keyTyped(char c) {
		return false;
	}

	
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Map touch coordinates for turned screens on platform 4
		if(settings.getPlatform() == 4 && settings.getScreen() == 2){
			int temp = y;
			y = GameRenderer.instance.screenHeight - x;
			x = temp;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 4){
			int temp = GameRenderer.instance.screenWidth - y;
			y = x;
			x = temp;
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
		
		// *** Button Presses ***
		if (world.pressButton) {
			// Fires every active button still marked pressed, but only if no drag cleared
			// world.pressButton since touchDown.
			for (int i = 0; i < Buttons.BUTTONS; i++) {
				if (myButtons.isActive(i) && myButtons.isPressed(i)) {
					myButtons.press(i);
				}
			}
		}

		// *******
		if (settings.isEditorOn() && world.level != 0) {
			// A press the editor kept through the drag ends here by placing the block.
			if (GameWorld.editor.isPressed()) {
				GameWorld.editor.placeBlock();
			}
		}
		return true;
	}

	
	public boolean touchDragged(int x, int y, int pointer) {

		// Map touch coordinates for turned screens on platform 4
		if(settings.getPlatform() == 4 && settings.getScreen() == 2){
			int temp = y;
			y = GameRenderer.instance.screenHeight - x;
			x = temp;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 3){
			y = GameRenderer.instance.screenHeight - y;
			x = GameRenderer.instance.screenWidth - x;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 4){	
			int temp = GameRenderer.instance.screenWidth - y;
			y = x;
			x = temp;
		}
		// - - - - - - - - - - - - - - 
		

		
		// *** Buttons ***

		if (myButtons.isPressable() && world.pressButton) {
			for (int i = 0; i < Buttons.BUTTONS; i++) {
				if (myButtons.isActive(i)) {
					// click is called with true for drags; a button other than the one from
					// touchDown that now reads pressed is unpressed and world.pressButton is
					// cleared, so touchUp fires nothing.
					myButtons.click(i, true, x, y);
					// dragging onto another button cancels the press
					if (myButtons.isPressed(i) && i != buttonPressed) {
						myButtons.setPressed(i, false);
						world.pressButton = false;
					}
				}

			}
		}
		// *******

		if (settings.isEditorOn() && world.level != 0) {
			// While the editor is pressed, its selection follows the drag.
			if (GameWorld.editor.isPressed()) {
				GameWorld.editor.setBlockSelected(x, y);
			}
		}
		
	
		return true;
	}

	
	public boolean mouseMoved(int x, int y) {
		// Map pointer coordinates for turned screens on platform 4
		if(settings.getPlatform() == 4 && settings.getScreen() == 2){
			int temp = y;
			y = GameRenderer.instance.screenHeight - x;
			x = temp;
		}
		else if(settings.getPlatform() == 4 && settings.getScreen() == 4){	
			int temp = GameRenderer.instance.screenWidth - y;
			y = x;
			x = temp;
		}
		// - - - - - - - - - - - - - - 
		
		
		if (settings.getPlatform() == 2) {

			if (settings.isEditorOn() && world.level != 0) {
				GameWorld.editor.setPressed(true);
				GameWorld.editor.setBlockSelected(x, y);
				}
	
			}
		return true;
	}

	
	public boolean scrolled(float amountX, float amountY) {
		
		return false;
	}

}
