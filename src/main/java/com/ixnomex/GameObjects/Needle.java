/*
 * Models a needle dial whose angle, in degrees within [0, 360), springs toward targetAngle by the
 * shorter way round. It also sizes and places the dial near the bottom of the screen. update
 * applies a pull that depends on the angular gap and then damps the speed, and the ball's polarity
 * decides whether the needle is driven or only coasts. resize recomputes size, centre and corner
 * from the screen dimensions.
 */
package com.ixnomex.GameObjects;

import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.Settings;

import java.util.Random;

public class Needle {
	private int targetAngle = 0;
	private int direction = 0;
	private int size = 128;
	
	private int centerX = 360;
	private int centerY = 600;
	/**
	 * These are computed once from the initial centre and size, giving (296, 536); after that,
	 * resize keeps them in step.
	 */
	private int cornerX = centerX - size / 2;
	private int cornerY = centerY - size / 2;
	private double angle = 0.0;
	private double speed = 0.0;
	
	private Settings settings;
	private Ball ball;
	
	private int iCenterX;
	private int iCenterY;
	/**
	 * These keep the initial centre and size. iSize is the base size that the landscape layout
	 * scales.
	 */
	private int iSize;
	
	public Needle(Ball ball, Settings settings) {
		this.settings = settings;
		this.ball = ball;
		
		iCenterX = centerX;
		iCenterY = centerY;
		iSize = size;
	}
	
	public void resize(float scale, int screenWidth, int screenHeight, boolean isLeftBP, boolean isPortrait) {
		// In portrait, size is the smaller of width/3.75 and height/6. A 720x1280 screen gives
		// size 192 and centre (182, 1088). With no ad height the centre is then lifted by 1280/30
		// to 1046.
		if (isPortrait) {
			if (screenWidth / 3.75f < screenHeight / 6f) {
				size = (int) (screenWidth / 3.75f);
			} else {
				size = (int) (screenHeight / 6f);
			}
			centerX = (int) (1.9f * size) / 2;
			centerY = screenHeight - (int) (2 * size / 2);
			// When isLeftBP is false, the dial is mirrored to the right edge.
			if (!isLeftBP) centerX = screenWidth - centerX;
			if (settings.getAdHeight() == 0) {
				centerY -= (int) (screenHeight / 30f);
			} else {
				centerY -= settings.getAdHeight();
			}
			cornerX = centerX - size / 2;
			cornerY = centerY - size / 2;
		} else {
			// In landscape, centre x scales from 120 and size from the 128 base. The dial then
			// sits one size above the bottom, raised further by the ad height.
			centerX = (int) (120f * scale);
			if (!isLeftBP) centerX = screenWidth - centerX;
			size = (int) (iSize * scale);
			
			if (isPortrait) {
				centerY = screenHeight - size;
			} else {
				centerY = screenHeight - size;
			}
			
			centerY -= settings.getAdHeight();
			cornerX = centerX - size / 2;
			cornerY = centerY - size / 2;
		}
	}
	
	public void update(float runTime) {
		double difference;
		double targetAng = targetAngle;
		int dir;
		double correctAmount; //Grows with the difference up to 90 degrees, then shrinks
		Random r = new Random();
		
		// Finds the shorter way round: dir is +1 to increase the angle and -1 to decrease it. From
		// 350 to 10 the gap is 20 with dir +1, and exactly 180 degrees apart picks a random
		// direction. A polarity of -1 gives no gap and no pull.
		if (targetAng != angle && ball.getPolarity() != -1) {
			if (angle < 180) {
				if (angle < targetAng) {
					if (targetAng - 180 == angle) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (targetAng - 180 < angle) {
						difference = targetAng - angle;
						dir = 1;
					} else {
						difference = angle + (360 - targetAng);
						dir = -1;
					}
				} else {
					difference = angle - targetAng;
					dir = -1;
				}
			} else {
				if (targetAng < angle) {
					if (angle - 180 == targetAng) {
						difference = 180;
				        dir = (int) Math.pow(-1, r.nextInt(2));
					} else if (angle - 180 < targetAng) {
						difference = angle - targetAng;
						dir = -1;
					} else {
						difference = targetAng + (360 - angle);
						dir = 1;
					}
				} else {
					difference = targetAng - angle;
					dir = 1;
				}
			}
		} else {
			difference = 0;
			dir = 0;
		}
		
		// Snaps onto the target once both the gap and the speed are under 0.1.
		if (speed != 0 && Math.abs(targetAng - angle) < 0.1 && Math.abs(speed) < 0.1) {
			angle = targetAng;
			speed = 0;
		}
		
		// The pull grows linearly to 2 at a 90-degree gap, then falls to about 0.67 at 180. A gap
		// of 20 adds about 0.44 to the speed.
		if (ball.getPolarity() >= 0) {
			if (difference <= 90) {
				correctAmount = (difference / 45) * dir;
			} else {
				correctAmount = ((-2 * difference / 3) + 150) / 45;
				correctAmount *= dir;
			}
			
			speed += correctAmount;
		}
		// Driven motion keeps 85% of its speed each call; otherwise the needle coasts, keeping
		// 95%.
		if (ball.getPolarity() >= 0) {
			speed *= 0.85;
		} else {
			speed *= 0.95;
		}
		
		// Speed is scaled by runTime, then the angle is wrapped back into [0, 360).
		angle += speed * runTime;
		if (angle < 0) angle += 360;
		if (angle >= 360) angle -= 360;
	}
	
	public void reset() {
		speed = 0;
		angle = 0;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}
	
	public int getTargetAngle() {
		return targetAngle;
	}

	public void setTargetAngle(int targetAngle) {
		this.targetAngle = targetAngle;
	}

	public int getCornerX() {
		return cornerX;
	}

	public int getCornerY() {
		return cornerY;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * Ratio of the current size to the 128 base; a size of 192 gives 1.5.
	 */
	public float getSizeScale() {
		return size / 128f;
	}
	
	public float getNeedleScale() {
		return GameRenderer.instance.levelScale;
	}
}
