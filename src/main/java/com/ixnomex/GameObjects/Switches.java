/*
 * Animates three rotating switches, red, green and blue; each one's target angle is its position
 * times 90 degrees. update turns each angle toward its target by the shorter way, at a fixed rate
 * scaled by frame time. It snaps onto the target when the remaining gap is smaller than one step.
 * setDefaults records the current positions, and reset later restores them by setting each angle
 * straight onto its target with no animation.
 */
package com.ixnomex.GameObjects;

import java.util.Random;

public class Switches {
	private int defaultBlue;
	private int defaultGreen;
	private int defaultRed;
	private final int SWITCHBLOCKS = 24;
	/**
	 * Degrees per step at 60 frames per second.
	 */
	private final int ROTATESPEED = 20;
	
	private int blueAngle;
	private int greenAngle;
	private int redAngle;
	private int blueSwitch;
	private int greenSwitch;
	private int redSwitch;
	
	public Switches() {
		blueAngle = 0;
		greenAngle = 0;
		redAngle = 0;
		blueSwitch = 0;
		greenSwitch = 0;
		redSwitch = 0;
	}
	
	public void update(float delta) {
		// The step is in whole degrees: delta 1/60 gives 20, so a 90-degree turn moves to 20, 40,
		// 60 and 80 and snaps on the fifth call. A delta below about 1/1200 truncates to 0, and
		// the angles do not move that call.
		int rotateSize = (int) (ROTATESPEED * (60 * delta));
		int dir;
		int correctAmount;
		int targetAngle;
		int difference = 0;
		Random r = new Random();
		
		// Positions 0 to 3 map to 0, 90, 180 and 270 degrees.
		targetAngle = redSwitch * (360 / 4);
		if (targetAngle != redAngle) {
			System.out.println(redAngle + " and " + targetAngle);
			// Picks the shorter way round. From 270 to 0 the gap is 90 with dir +1, wrapping past
			// 360, and exactly opposite angles pick a random direction.
			if (redAngle < 180) {
				if (redAngle < targetAngle) {
					if (targetAngle - 180 == redAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (targetAngle - 180 < redAngle) {
						difference = targetAngle - redAngle;
						dir = 1;
					} else {
						difference = redAngle + (360 - targetAngle);
						dir = -1;
					}
				} else {
					difference = redAngle - targetAngle;
					dir = -1;
				}
			} else {
				if (targetAngle < redAngle) {
					if (redAngle - 180 == targetAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (redAngle - 180 < targetAngle) {
						difference = redAngle - targetAngle;
						dir = -1;
					} else {
						difference = targetAngle + (360 - redAngle);
						dir = 1;
					}
				} else {
					difference = targetAngle - redAngle;
					dir = 1;
				}
			}
			
			// Within one step the angle snaps onto the target, so it never steps past it;
			// otherwise it moves one step and wraps into [0, 360).
			if (difference < rotateSize) {
				redAngle = targetAngle;
			} else {
				correctAmount = dir * rotateSize;
				redAngle += correctAmount;
				if (redAngle < 0) redAngle += 360;
				if (redAngle >= 360) redAngle -= 360;
			}
		}
		
		// Green repeats the red logic on its own fields.
		targetAngle = greenSwitch * (360 / 4);
		if (targetAngle != greenAngle) {
			System.out.println(greenAngle + " and " + targetAngle);
			if (greenAngle < 180) {
				if (greenAngle < targetAngle) {
					if (targetAngle - 180 == greenAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (targetAngle - 180 < greenAngle) {
						difference = targetAngle - greenAngle;
						dir = 1;
					} else {
						difference = greenAngle + (360 - targetAngle);
						dir = -1;
					}
				} else {
					difference = greenAngle - targetAngle;
					dir = -1;
				}
			} else {
				if (targetAngle < greenAngle) {
					if (greenAngle - 180 == targetAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (greenAngle - 180 < targetAngle) {
						difference = greenAngle - targetAngle;
						dir = -1;
					} else {
						difference = targetAngle + (360 - greenAngle);
						dir = 1;
					}
				} else {
					difference = targetAngle - greenAngle;
					dir = 1;
				}
			}
			
			if (difference < rotateSize) {
				greenAngle = targetAngle;
			} else {
				correctAmount = dir * rotateSize;
				greenAngle += correctAmount;
				if (greenAngle < 0) greenAngle += 360;
				if (greenAngle >= 360) greenAngle -= 360;
			}
		}
		
		// Blue repeats the same logic on its own fields.
		targetAngle = blueSwitch * (360 / 4);
		if (targetAngle != blueAngle) {
			System.out.println(blueAngle + " and " + targetAngle);
			if (blueAngle < 180) {
				if (blueAngle < targetAngle) {
					if (targetAngle - 180 == blueAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (targetAngle - 180 < blueAngle) {
						difference = targetAngle - blueAngle;
						dir = 1;
					} else {
						difference = blueAngle + (360 - targetAngle);
						dir = -1;
					}
				} else {
					difference = blueAngle - targetAngle;
					dir = -1;
				}
			} else {
				if (targetAngle < blueAngle) {
					if (blueAngle - 180 == targetAngle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (blueAngle - 180 < targetAngle) {
						difference = blueAngle - targetAngle;
						dir = -1;
					} else {
						difference = targetAngle + (360 - blueAngle);
						dir = 1;
					}
				} else {
					difference = targetAngle - blueAngle;
					dir = 1;
				}
			}
			
			if (difference < rotateSize) {
				blueAngle = targetAngle;
			} else {
				correctAmount = dir * rotateSize;
				blueAngle += correctAmount;
				if (blueAngle < 0) blueAngle += 360;
				if (blueAngle >= 360) blueAngle -= 360;
			}
		}
	}
	
	/**
	 * Restores the positions saved by setDefaults and sets each angle onto its target at once. If
	 * setDefaults was never called, the defaults are all 0.
	 */
	public void reset() {
		redSwitch = defaultRed;
		greenSwitch = defaultGreen;
		blueSwitch = defaultBlue;
		redAngle = redSwitch * (360 / 4);
		greenAngle = greenSwitch * (360 / 4);
		blueAngle = blueSwitch * (360 / 4);
	}
	
	/**
	 * Call this after a level's switch positions are set, so that reset can return to them.
	 */
	public void setDefaults() {
		defaultRed = redSwitch;
		defaultGreen = greenSwitch;
		defaultBlue = blueSwitch;
	}
	
	public int getSWITCHBLOCKS() {
		return SWITCHBLOCKS;
	}
	
	public int getRedSwitch() {
		return redSwitch;
	}
	
	public void setRedSwitch(int redSwitch) {
		this.redSwitch = redSwitch;
	}

	public int getGreenSwitch() {
		return greenSwitch;
	}

	public void setGreenSwitch(int greenSwitch) {
		this.greenSwitch = greenSwitch;
	}
	
	public int getBlueSwitch() {
		return blueSwitch;
	}

	public void setBlueSwitch(int blueSwitch) {
		this.blueSwitch = blueSwitch;
	}
	
	public int getRedAngle() {
		return redAngle;
	}

	public void setRedAngle(int redAngle) {
		this.redAngle = redAngle;
	}

	public int getGreenAngle() {
		return greenAngle;
	}

	public void setGreenAngle(int greenAngle) {
		this.greenAngle = greenAngle;
	}
	
	public int getBlueAngle() {
		return blueAngle;
	}

	public void setBlueAngle(int blueAngle) {
		this.blueAngle = blueAngle;
	}

	public int getDefaultRed() {
		return defaultRed;
	}

	public void setDefaultRed(int defaultRed) {
		this.defaultRed = defaultRed;
	}

	public int getDefaultGreen() {
		return defaultGreen;
	}

	public void setDefaultGreen(int defaultGreen) {
		this.defaultGreen = defaultGreen;
	}

	public int getDefaultBlue() {
		return defaultBlue;
	}

	public void setDefaultBlue(int defaultBlue) {
		this.defaultBlue = defaultBlue;
	}
}
