/*
 * Holds a lever's grid position and the quarter turn it points to, and animates its displayed
 * angle toward that quarter turn along the shorter way round.
 */
package com.ixnomex.GameObjects;

import java.util.Random;

public class Lever {
	/**
	 * Displayed angle in degrees, kept within 0 to 359 by update.
	 */
	private int angle;
	private final int ROTATESPEED = 20;
	private int x;
	private int y;
	private int defaultDirection;
	/**
	 * Quarter turn the lever points to; its target angle is point * 90.
	 */
	private int point;

	public Lever(int x, int y, int defaultDirection) {
		this.x = x;
		this.y = y;
		this.defaultDirection = defaultDirection;
		point = 0;
	}

	/**
	 * Snaps both the target and the displayed angle back to the default direction.
	 */
	public void reset() {
		point = defaultDirection;
		angle = point * 90;
	}

	public void update(float delta) {

		// Degrees per step at 60 frames per second: delta = 1/60 gives 20. The cast truncates, so
		// a very small delta gives 0 and the lever does not move that frame.
		int moveAmount = (int) (ROTATESPEED * (delta * 60));
		Random random = new Random();
		int target = point * 90;
		if (target != angle) {

			System.out.println(angle + " and " + target);
			int dist;
			int direction;
			// Picks the shorter turn; at exactly 180 degrees apart the direction is random.
			// Example: angle 0, target 270 gives dist 90 and direction -1, so the angle goes 340,
			// 320 and so on.
			if (angle < 180) {
				if (angle < target) {
					if (target - 180 == angle) {
						dist = 180;
						direction = (int) Math.pow(-1, random.nextInt(2));
					} else if (target - 180 < angle) {
						dist = (target - angle);
						direction = 1;
					} else {
						dist = (angle + (360 - target));
						direction = -1;
					}
				} else { // Turn counter clock wise
					dist = (angle - target);
					direction = -1;
				}
			} else {
				if (target < angle) {
					if ((angle - 180) == target) {
						dist = 180;
						direction = (int) Math.pow(-1, random.nextInt(2));
					} else if ((angle - 180) < target) {
						dist = (angle - target);
						direction = -1;
					} else {
						dist = (target + (360 - angle));
						direction = 1;
					}
				} else {
					dist = (target - angle);
					direction = 1;

				}
			}
			// Snapping when less than one step remains keeps the angle from overshooting the
			// target.
			if (dist < moveAmount) {
				angle = target;
			} else {
				angle += (direction * moveAmount);
				if (angle < 0) {
					angle += 360;
				}
				if (angle >= 360) {
					angle -= 360;
				}
			}
		}
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getDefaultDirection() {
		return defaultDirection;
	}

	public void setDefaultDirection(int defaultDirection) {
		this.defaultDirection = defaultDirection;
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

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public boolean isInBlock(int x, int y) {
		if (this.x == x && this.y == y) {
			return true;
		}
		return false;
	}

}
