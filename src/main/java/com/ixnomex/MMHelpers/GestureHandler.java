/*
 * Turns touch gestures into game input. A fling is first rotated into the current screen
 * orientation when the platform setting is 4. It is then classified as up, right, down or left
 * against per-axis speed thresholds, used to press the compass and, on level 0, to page the
 * library view through GameRenderer.instance.shiftGoal. Any button still held is then completed or
 * cancelled. A long press removes a block in the editor; the other callbacks return false, which
 * leaves those events unhandled.
 */
package com.ixnomex.MMHelpers;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;

// All the gestures are handled in this class.
public class GestureHandler implements GestureDetector.GestureListener {

	//CONSTANTS
	private final int XTHRESHOLD = 540; 
	/**
	 * Fling speeds are in pixels per second as libGDX reports them; the vertical threshold is
	 * higher, so a vertical fling must be faster to count.
	 */
	private final int YTHRESHOLD = 960;

	/**
	 * Shared game objects; the handler keeps no state of its own between gestures.
	 */
	private GameWorld world;
	private Buttons myButtons;
	private Settings settings;

	public GestureHandler(GameWorld world, Buttons myButtons, Settings settings) {
		this.world = world;
		this.myButtons = myButtons;
		this.settings = settings;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	
	@Override
	public boolean longPress(float x, float y) {
		// Acts only when the editor is on outside level 0 and the editor reports a press; it
		// returns false in every case.
		if(settings.isEditorOn()&&world.level!=0){
			if(GameWorld.editor.isPressed()){
				GameWorld.editor.removeBlock();
			}
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		
		return false;
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	// Here, we'll detect the direction of the Fling.
	@Override  
	public boolean fling(float velocityX, float velocityY, int button) {

		// Rotate the velocities to match the current screen orientation
		if(settings.getPlatform()==4 ){
			// Screen 2 maps (vx, vy) to (vy, -vx), so (100, 0) becomes (0, -100); screen 3 negates
			// both; screen 4 maps (vx, vy) to (-vy, vx), so (100, 0) becomes (0, 100).
			if(settings.getScreen()==2){
				float tempX = velocityX;
				velocityX = velocityY;
				velocityY = -1f * tempX;
			}
			else if(settings.getScreen()==3){
				velocityX = -1f * velocityX;
				velocityY = -1f * velocityY;
			}
			else if(settings.getScreen()==4){
				float tempX = -1f * velocityY;
				velocityY = velocityX;
				velocityX = tempX;
			}
		}
		// Direction: 0 up, 1 right, 2 down, 3 left, -1 none
		int direction = -1;
		
		// Each axis is compared as a ratio of its own threshold. For vx = 600, vy = 900: 600/540
		// is about 1.11 and 900/960 is about 0.94, so the horizontal branch runs and direction
		// becomes 1. A tie goes to the vertical branch.
		if(Math.abs(velocityX/XTHRESHOLD)>Math.abs(velocityY/YTHRESHOLD)){
		if(velocityX>=XTHRESHOLD)
			direction = 1;
		else if(velocityX<=-XTHRESHOLD)
			direction = 3;
		}
		else{
			if(velocityY>=YTHRESHOLD)
				direction = 2;
			else if (velocityY<=-YTHRESHOLD)
				direction = 0;
		}
		// A direction is acted on only while the buttons are pressable; with swipes disabled the
		// compass is not pressed, but library paging still works.
		if (direction >= 0 && myButtons.isPressable()) {
			if(settings.isSwipeEnabled()){
				myButtons.compassPress(direction);
			}
			// LibraryScreen Changing
			if (world.level == 0 && !world.getMessage().isActive()&&world.buttonsStarted) {
				if(direction == 1 && (GameRenderer.instance.shiftGoal<3)) {
					GameRenderer.instance.shiftGoal++;
					if(settings.isSoundEnabled())
						AssetLoader.swipe.play();
				}
				else if((direction==3)&&((GameRenderer.instance.shiftGoal>-1)&&world.buttonsStarted)) {
					GameRenderer.instance.shiftGoal--;
					if(settings.isSoundEnabled())
						AssetLoader.swipe.play();
					world.creditsShift=false;
				}
			}
		}

		// Only the first button that is both active and pressed is resolved. A slow fling, or any
		// fling when swipes are off, completes the press; a real swipe cancels it and clears
		// world.pressButton.
		for (int i = 0; i < Buttons.BUTTONS; i++) {
			if (myButtons.isActive(i) && myButtons.isPressed(i)) {

				if(!settings.isSwipeEnabled()||(Math.abs(velocityX)<XTHRESHOLD&&Math.abs(velocityY)<YTHRESHOLD))
					myButtons.press(i);
				else{
					myButtons.setPressed(i, false);
					world.pressButton = false;
				}
				break;
			}
		}
		// Button index 2 is released after every fling, whatever the loop above did.
		myButtons.setPressed(2, false);
		if (settings.isEditorOn()&&world.level!=0){
			GameWorld.editor.setPressed(false);
		}
		
		// Returning true consumes every fling, including ones that matched no direction.
		return true;
	}
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}

}
