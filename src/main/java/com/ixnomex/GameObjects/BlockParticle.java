package com.ixnomex.GameObjects;

/**
 * This class is used in the game to manage particles that are used in animated blocks, such as Bendies and Repulsors.
 *
 */
public class BlockParticle {
	private final float BENDY_FADE_IN_SPEED = 0.3f;
	private final float BENDY_FADE_OUT_SPEED = 0.05f;
	private final float BENDY_LIGHT_ON_TIME = 0.2f;
	private final float REPULSOR_STRETCH_SPEED = 0.05f;
	private final float REPULSOR_RETRACT_SPEED = 0.05f;
	private final float REPULSOR_MAX_SCALE = 1.2f;
	private final float REPULSOR_SHADOW_GROW_SPEED = 0.01f;
	private final float REPULSOR_SHADOW_FADE_SPEED = 0.04f;
	private int x;					// location in grid
	private int y;
	private int type;				// type of block particle, 0 for bendy or 1 for repulsor
	private float alpha;			// the particle's transparency
	private float scale;
	private float lightOnTime;		// amount of time the particle stays bright
	private float shadowScale;		// size of particle's shadow
	private boolean fading;			// whether the particle is fading out right now
	
	/**
	 * Creates an object for a particle in a particle emitting block.
	 * @param x  location on grid
	 * @param y
	 * @param type
	 */
	public BlockParticle(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		fading = false;
		scale = 1;
		shadowScale = 1;
		// Bendy particles start invisible and fade in, while repulsor particles start fully opaque
		// and only fade.
		if (type == 0) { // bendy particle
			alpha = 0;
			lightOnTime = BENDY_LIGHT_ON_TIME;
		} else {
			alpha = 1;
		}
	}
	
	/**
	 * Updates particle
	 * @return  whether the particle can be removed from the array and deleted
	 */
	public boolean update(float delta) {
		final boolean REMOVE_ME = true;
		final boolean KEEP_ME = false;
		// Scales per-frame speeds to the elapsed time, so at 60 fps moveScale is 1 and at 30 fps
		// (delta 1/30) it is 2.
		float moveScale = delta / (1/60f);
		
		if (type == 0) { // bendy particle
			if (fading) {
				// Once fully lit, a bendy particle stays at full alpha for lightOnTime seconds
				// before it starts fading out.
				if (lightOnTime > 0) {
					lightOnTime -= delta;
				} else {
					alpha -= BENDY_FADE_OUT_SPEED * moveScale;
					if (alpha <= 0) {
						return REMOVE_ME;
					}
				}
			} else {
				alpha += BENDY_FADE_IN_SPEED * moveScale;
				if (alpha >= 1) {
					alpha = 1;
					fading = true;
				}
			}
		} else if (type == 1) { // repulsor particle
			if (fading) {
				scale -= REPULSOR_STRETCH_SPEED * moveScale;
				// Scale is clamped at exactly 1 because the removal check below compares scale to
				// 1 with ==.
				if (scale < 1) {
					scale = 1;
				}
			} else {
				scale += REPULSOR_RETRACT_SPEED * moveScale;
				if (scale >= REPULSOR_MAX_SCALE) {
					scale = REPULSOR_MAX_SCALE;
					fading = true;
				}
			}
			// The shadow keeps growing and fading every frame, whichever phase the particle is in.
			shadowScale += REPULSOR_SHADOW_GROW_SPEED * moveScale;
			alpha -= REPULSOR_SHADOW_FADE_SPEED * moveScale;
			if (alpha <= 0) {
				alpha = 0;
				// A repulsor is only removed when its shadow has faded and it has shrunk back to
				// its resting scale.
				if (fading) {
					if (scale == 1) {
						return REMOVE_ME;
					}
				}
			}
		}
		return KEEP_ME;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public float getScale() {
		return scale;
	}
	
	public float getShadowScale() {
		return shadowScale;
	}
	
	public int getType() {
		return type;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

	public boolean isInLocation(int x, int y) {
		if (this.x == x && this.y == y) {
			return true;
		}
		return false;
	}

}
