/*
 * Moves one grid-bound ball across GameWorld's 30-pixel tile grid. It turns the ball at bend
 * tiles, pushes it away from repulsors, stops it at solid tiles or the grid edge, and sets the
 * switches and levers it stops on. update() advances the ball each frame and calls collision(),
 * which picks the turn or stop; every stop runs goalCheck(), which writes the ball's wires into
 * the world and may call winLevel(). press() starts a move once wallContact() finds the way open.
 * Only the ball with id -1 drives the looping rolling sound, whose volume updateAudio() fades in
 * and out.
 */
package com.ixnomex.GameObjects;

import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.GameWorld.Settings;
import com.ixnomex.MMHelpers.AssetLoader;

import java.util.Random;

public class Ball {


	private final int SIZE = 30;
	private final int MOVESPEED = 10;
	private final int SPRITESIZE = 36;
	private final float BALL_START_VOLUME = 0f;
	private final float BALL_FULL_VOLUME_TIME = 0.7f;
	private final float BALL_VOLUME_FADE_TIME = 0.1f;
	private final float BALL_MAX_VOLUME = 1f;
	/**
	 * Indices 0 to 3 follow the polarity directions and index 4 is the power flag; setWire and
	 * setPowerSource keep index 4 and powerSource equal.
	 */
	private boolean[] wire = new boolean[5];
	/**
	 * Grab values are pause lengths: update() subtracts moveScale / 60 on each call, so BENDGRAB
	 * at moveScale 1 holds the ball for six updates.
	 */
	private float REPULSEGRAB = 0.075f;
	private float BENDGRAB = 0.1f;
	private float NEWTONGRAB = 0.075f;

	public float getNEWTONGRAB() {
		return NEWTONGRAB;
	}

	private boolean powerSource;
	private boolean moving = false;
	private float stoppedVolume;
	/**
	 * Three parallel arrays that addFadingAudio and removeFadingAudio always resize together, so
	 * index i names one sound, its volume and its panning.
	 */
	private long[] fadingSounds = new long[0];
	private float[] fadingVolumes = new float[0];
	private float[] fadingPannings = new float[0];
	/**
	 * Starts true, so updateAudio only fades down until resetAudio clears it.
	 */
	private boolean audioStopped = true;

	private Random rand = new Random();

	private GameWorld world;
	private Settings settings;

	public float volume;
	private long soundId;
	/**
	 * Pixel centre of the ball plus tile indices cached by collision(); ballX/ballY is the tile
	 * the ball occupies and blockX/blockY the tile just ahead of it.
	 */
	private int centerX, centerY, checkX, checkY, blockX, blockY, ballX, ballY,
			ySize, xSize, tempX, tempY;
	private int xStart, yStart, id;
	private int polarity; // 0 - Up, 1 - Right, 2 - Down, 3 - Left
	private float grab;

	/**
	 * Puts nothing on the grid yet; reset() must run before update() because it sets xSize, ySize
	 * and the centre from the start tile.
	 */
	public Ball(GameWorld world, Settings settings, int xStart, int yStart,
			int id) {
		this.world = world;
		this.settings = settings;

		this.xStart = xStart;
		this.yStart = yStart;
		this.id = id;
		grab = 0;
		polarity = -1; // Not moving in any direction
		// Start Audio
		AssetLoader.move.play(0);

		for (int i = 0; i < wire.length; i++)
			wire[i] = false;

	}

	/**
	 * Reports whether a move in direction pol is blocked. With countRepulse the ball's own tile
	 * comes from its current pixel corner and that tile can block on its own; without it, the tile
	 * cached in ballX/ballY by collision() is used. The neighbour in direction pol is then tested
	 * by solidContact without triggering switches, and any pol outside 0 to 3 returns false.
	 */
	public boolean wallContact(int pol, boolean countRepulse) {
		boolean hit = true;
		if (countRepulse) {
			tempX = getCornerX() / 30;
			tempY = getCornerY() / 30;
		} else {
			tempX = ballX;
			tempY = ballY;
		}
		// A solid switch wall or a powered block on the ball's tile counts as a wall
		if (countRepulse) {
			if (world.block[tempX][tempY] >= 12
					&& world.block[tempX][tempY] < 24) {
				// s is the switch setting, c is the setting this wall needs
				int bl = world.block[tempX][tempY], s, c;
				// Each colour owns four consecutive codes, so block 17 gives c = 1 and is solid
				// only while the green switch equals 1.
				if (bl < 16) {
					s = world.getSwitches().getRedSwitch();
					c = bl - 12;
				} else if (bl < 20) {
					s = world.getSwitches().getGreenSwitch();
					c = bl - 16;
				} else {
					s = world.getSwitches().getBlueSwitch();
					c = bl - 20;
				}
				if (s == c)
					return true;
			} else if (world.block[tempX][tempY] == GameWorld.BLOCKS
					+ world.getSwitches().getSWITCHBLOCKS() + 3
					|| world.block[tempX][tempY] == GameWorld.BLOCKS
							+ world.getSwitches().getSWITCHBLOCKS() + 8) {
				if (world.wire[tempX][tempY][4])
					return true;
			}
		}

		// Right is x + 1, up is y - 1, left is x - 1 and down is y + 1, matching the polarity
		// codes.
		if (pol == 1) {
			if (solidContact(pol, tempX + 1, tempY, false) == false)
				hit = false;
		}

		else if (pol == 0) {
			if (solidContact(pol, tempX, tempY - 1, false) == false)
				hit = false;
		}

		else if (pol == 3) {
			if (solidContact(pol, tempX - 1, tempY, false) == false)
				hit = false;
		}

		else if (pol == 2) {
			if (solidContact(pol, tempX, tempY + 1, false) == false)
				hit = false;
		}

		else
			hit = false;
		return hit;
	}

	/**
	 * Runs once each time the ball stops: recomputes the resting tile from the corner, applies any
	 * switch or lever there, and starts the fade-out of the rolling sound.
	 */
	public void goalCheck() {

		ballX = getCornerX() / 30;
		ballY = getCornerY() / 30;
		checkSwitches();
		stopAudio();

		// Ensure it isn't the pointer
		if (id != -1) {
			// Balls other than id -1 copy their four direction wires onto their tile and let the
			// world spread them, unless overrideNewtonWire reports that the tile keeps its own.
			if (!world.overrideNewtonWire(ballX, ballY)) {
				for (int i = 0; i < 4; i++)
					world.wire[ballX][ballY][i] = wire[i];
				world.updateWire(ballX, ballY);
			}

			// Only update newtons if the ball was NOT moved manually
			if (!world.isNewtonClick())
				world.setiNewtons(world.getNewtonLocations());
		}

		System.out.println("STOPPED");

		// The win test reads the world's main ball, not this one, so any ball stopping can finish
		// the level while the main ball rests on block 7. Fewer moves than the perfect count goes
		// to wrongPerfect instead.
		if (world.isReady()) {
			if (world.block[world.getBall().getBlockX()][world.getBall()
					.getBlockY()] == 7) {
				if (world.isReady()) {
					if (!settings.isEditorOn()) {
						if (!world.shifting) {
							if (world.moves < world.perfect)
								world.wrongPerfect();
							else
								winLevel();
						}
					}
				}
			}
		}
	}

	/**
	 * From level 105 on, the game-won fade starts. Otherwise the next level opens when all levels
	 * are unlocked, the next level already has a best score, or the saved next level is this one
	 * or the one after. If none holds, a not-unlocked fade is shown. victoryCheck runs in every
	 * case.
	 */
	public void winLevel() {
		if (world.level >= GameWorld.LEVELS) {
			world.checkHighScore();
			world.gameWon = true;
			world.fading = true;
			world.fadeDone = false;
			world.fadeGoal = 0;
		} else {
			if (settings.isLevelsUnlocked() == true
					|| (settings.getBest(world.level + 1) > 0 || settings
							.getNextLevel() == world.level)
					|| settings.getNextLevel() == world.level + 1) {
				world.victory = true;
				world.shifting = true;
				world.next = true;
			} else {
				world.notUnlocked = true;
				world.fading = true;
				world.fadeDone = false;
				world.fadeGoal = 0;
			}
		}
		world.victoryCheck();
	}

	/**
	 * Plain block 6 always repels; the block at 12 + SWITCHBLOCKS + 8 repels only while its power
	 * flag, wire index 4, is set.
	 */
	public boolean repulsorExists(int blockX, int blockY) {
		return world.block[blockX][blockY] == 6
				|| (world.block[blockX][blockY] == GameWorld.BLOCKS
						+ world.getSwitches().getSWITCHBLOCKS() + 8 && world.wire[blockX][blockY][4]);
	}

	/**
	 * Tests the neighbours in the order left, up, right, down and acts on the first side that has
	 * a repulsor, where the ball is not already heading away and the far side is open. The ball
	 * snaps to its tile centre and is sent away from the repulsor, so a left repulsor yields
	 * polarity 1. Returns false when no side qualifies, or when a bend on the ball's own tile
	 * closes the new direction; later sides are never checked after the first match.
	 */
	public boolean checkRepulse() {
		int item;
		boolean change = true;
		if (ballX > 0 && repulsorExists(ballX - 1, ballY)
				&& polarity != 1
				&& !wallContact(1, false)) {

			// Bends 4 and 5 are solid to a ball moving right in solidContact, so the push is
			// refused here.
			if (world.block[ballX][ballY] == 4 || world.block[ballX][ballY] == 5)
				change = false;

			else {
				// Snapping to the centre (tile 3 gives 105) keeps the new axis aligned with the
				// grid.
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 1;
				System.out.println("REPULSE");
				item = 1;

				world.addParticle(new BlockParticle(ballX - 1, ballY, item));

			}
		}

		else if (ballY > 0 && repulsorExists(ballX, ballY - 1)
				&& polarity != 2 && !wallContact(2, false)) {

			if (world.block[ballX][ballY] == 2 || world.block[ballX][ballY] == 5) {
				change = false;
			}

			else {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 2;
				System.out.println("REPULSE");
				item = 1;

				world.addParticle(new BlockParticle(ballX, ballY - 1, item));

			}
		}

		else if (ballX < world.blocksX - 1 && repulsorExists(ballX + 1, ballY)
				&& polarity != 3 && !wallContact(3, false)) {

			if (world.block[ballX][ballY] == 2 || world.block[ballX][ballY] == 3)
				change = false;
			else {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 3;
				System.out.println("REPULSE");
				item = 1;

				world.addParticle(new BlockParticle(ballX + 1, ballY, item));

			}
		}

		else if (ballY < world.blocksY - 1
				&& repulsorExists(ballX, ballY + 1) && polarity != 0
				&& !wallContact(0, false)) {
			if (world.block[ballX][ballY] == 3 || world.block[ballX][ballY] == 4)
				change = false;
			else {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 0;
				System.out.println("REPULSE");
				item = 1;

				world.addParticle(new BlockParticle(ballX, ballY + 1, item));

			}
		} else
			change = false;
		return change;
	}

	// Set the lever/switch from the side of the player/repulsed ball
	public void checkSwitches() {
		// Acts only for a ball with a direction set, never during a newton click, and only when
		// the tile lies inside the grid.
		if (polarity != -1 && !world.isNewtonClick()) {
			// handle remote switches
			if (ballX >= 0 && ballX < world.blocksX && ballY >= 0
					&& ballY < world.blocksY) {
				Lever lever;
				// Tiles 8, 9 and 10 set the red, green and blue switch to the ball's polarity; the
				// plate wires are refreshed and the lever sound plays only when the value actually
				// changes.
				if (world.block[ballX][ballY] == 8) {

					if (world.getSwitches().getRedSwitch() != polarity) {
						world.getSwitches().setRedSwitch(polarity);
						world.getCircuit().updatePlateWires();
						if (settings.isSoundEnabled())
							AssetLoader.leverSound.play(
									0.9f,
									1f,
									world.positionSoundBlock(ballX));
					}
				} else if (world.block[ballX][ballY] == 9) {
					if (world.getSwitches().getGreenSwitch() != polarity) {
						world.getSwitches().setGreenSwitch(polarity);
						world.getCircuit().updatePlateWires();
						if (settings.isSoundEnabled())
							AssetLoader.leverSound.play(
									0.9f,
									1f,
									world.positionSoundBlock(ballX));
					}
				} else if (world.block[ballX][ballY] == 10) {
					if (world.getSwitches().getBlueSwitch() != polarity) {
						world.getSwitches().setBlueSwitch(polarity);
						world.getCircuit().updatePlateWires();
						if (settings.isSoundEnabled())
							AssetLoader.leverSound.play(
									0.9f,
									1f,
									world.positionSoundBlock(ballX));
					}
				}

				// A lever on this tile turns to face the ball's direction. Its tile wire is
				// rebuilt from expandArray(5, 0) with only that direction set, and then the world
				// spreads the change.
				for (int i = 0; i < world.getLevers().length; i++) {
					if (ballX == world.getLevers()[i].getX()
							&& ballY == world.getLevers()[i].getY()
							&& world.getLevers()[i].getPoint() != polarity) {

						lever = world.getLevers()[i];

						if (lever.getPoint() != polarity) {
							if (settings.isSoundEnabled())
								AssetLoader.leverSound.play(
										0.9f,
										1f,
										world.positionSoundBlock(ballX));
						}
						lever.setPoint(polarity);
						world.wire[ballX][ballY] = world.expandArray(5, 0);
						world.wire[ballX][ballY][polarity] = true;

						world.updateWire(lever.getX(), lever.getY());
					}
				}
			}

		}

	}

	/**
	 * With W = 12 + SWITCHBLOCKS, a powered block from W+4 to W+7 acts as bend 2 to 5, so W+5
	 * gives 3. Any other block, powered or not, returns its raw code, which collision() then
	 * compares against 2 to 5.
	 */
	public int getWireBendy(int blockX, int blockY) {
		int bl = world.block[blockX][blockY];
		if (bl >= GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 4
				&& bl < GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 8
				&& world.wire[blockX][blockY][4])
			bl = bl - (GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 2);
		return bl;
	}

	/**
	 * Maps a switch-driven bend (24 to 35, four codes per colour) to bend code 2 to 5 by rotating
	 * its offset by the colour's switch. The offset plus the switch is wrapped within the group,
	 * then 0 becomes 4 and 1 becomes 5. Example: block 26 with red switch 3 gives 29, wrapped to
	 * 25, offset 1, result 5. Blocks outside the range return 0, which no bend check matches.
	 */
	public int getSwitchBendy(int blockX, int blockY) {
		int bl = world.block[blockX][blockY];
		if (bl >= 24 && bl < 36) {
			if (bl < 28) {
				bl += world.getSwitches().getRedSwitch();
				if (bl >= 28)
					bl -= 4;
				bl -= 24;
			} else if (bl < 32) {
				bl += world.getSwitches().getGreenSwitch();
				if (bl >= 32)
					bl -= 4;
				bl -= 28;
			} else {
				bl += world.getSwitches().getBlueSwitch();
				if (bl >= 36)
					bl -= 4;
				bl -= 32;
			}
			if (bl == 0)
				bl = 4;
			else if (bl == 1)
				bl = 5;
			System.out.println("Registered as " + bl);
		} else
			bl = 0; // Turn into non-bendy block
		return bl;
	}

	/**
	 * Decides whether the tile at blockX, blockY stops a ball travelling in direction polarity.
	 * Tiles outside the grid are always solid. Block 1 and repulsor 6 are solid from every side,
	 * while a bend blocks only the directions that would enter its closed sides; bends 3 and 4,
	 * for example, stop a ball moving up. When moving is true, switches on the ball's current tile
	 * are applied first as a side effect.
	 */
	public boolean solidContact(int polarity, int blockX, int blockY,
			boolean moving) {

		boolean contact = true;
		// Return true if out of blockX/blockY bounds (normal wall contact)
		if (blockX < 0 || blockX >= world.blocksX || blockY < 0
				|| blockY >= world.blocksY)
			contact = true;
		else {
			int bl = world.block[blockX][blockY];

			// Check for powered wire
			if (bl >= GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 3
					&& bl < GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 9
					&& world.wire[blockX][blockY][4]) {
				// Powered blocks W+3 to W+8 are treated as codes 1 to 6: W+3 is a wall, W+4 to W+7
				// are bends and W+8 is a repulsor.
				bl = bl - (GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 2);
			}
			if (moving)
				checkSwitches();

			// Switch-driven bends are replaced by the bend code their switch currently selects.
			if (bl >= 24 && bl < 36) {
				bl = getSwitchBendy(blockX, blockY);
			}

			// Walls
			if (bl == 1)
				return true;
			else if ((polarity == 0 && (bl == 3 || bl == 4))
					|| (polarity == 1 && (bl == 4 || bl == 5))
					|| (polarity == 2 && (bl == 2 || bl == 5))
					|| (polarity == 3 && (bl == 2 || bl == 3)) || bl == 6)
				return true;
			// Other Newtons
			else if (world.newtonCollision(id, blockX, blockY, moving))
				return true;

			else if (bl >= GameWorld.BLOCKS
					&& bl < GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS()) {
				// Coloured walls 12 to 23 are solid only while their colour's switch equals their
				// offset; this returns before the per-colour checks below are reached.
				if (bl < 24) {
					int s, c;
					if (bl < 16) {
						s = world.getSwitches().getRedSwitch();
						c = bl - 12;
					} else if (bl < 20) {
						s = world.getSwitches().getGreenSwitch();
						c = bl - 16;
					} else {
						s = world.getSwitches().getBlueSwitch();
						c = bl - 20;
					}

					if (s == c)
						contact = true;
					else
						contact = false;
					return contact;
				} else {
					for (int ii = 0; ii < 12; ii++) {
						if (bl == 24 + ii)
							ii = 12;
					}
				}
			}

			// Red Wall
			if (bl >= 12 && bl <= 15) {
				for (int i = 0; i < 4; i++) {
					if (bl == 12 + i) {
						if (world.getSwitches().getRedSwitch() == i)
							contact = true;
						else
							contact = false;
						return contact;
					}
				}
			}
			// Green Wall
			else if (bl >= 16 && bl <= 19) {
				for (int i = 4; i < 8; i++) {
					if (bl == 12 + i) {
						if (world.getSwitches().getGreenSwitch() == i - 4)
							contact = true;
						else
							contact = false;
						return contact;
					}
				}
			}
			// Blue Wall
			else if (bl >= 20 && bl <= 23) {
				for (int i = 8; i < 12; i++) {
					if (bl == 12 + i) {
						if (world.getSwitches().getBlueSwitch() == i - 8)
							contact = true;
						else
							contact = false;
						return contact;
					}

				}
			}
			// Anything not matched, including empty tiles, can be passed.
			contact = false;
		}
		return contact;
	}

	/**
	 * Called after each step of update(). Finds the tile the ball is in and the tile just ahead,
	 * then tries in order: a bend on the current tile, a repulsor beside it, the grid edge, and a
	 * solid tile ahead. The first that applies wins. Bends and repulsors set a grab pause and keep
	 * the ball moving, while the edge and solid cases clear moving and run goalCheck().
	 */
	public void collision() {
		// Right
		if (polarity == 1) {
			// Moving right, the tile is the floor of the corner: centre 52 gives corner 37 and
			// tile 1. The tile ahead holds the leading edge, 67 floored to 60, which is tile 2.
			ballX = (getCornerX() - getCornerX() % 30);
			ballX /= 30;
			// Clamps to the last column once the leading edge passes xSize, so the array index
			// stays in range.
			if (getCornerX() + 30 > xSize)
				ballX = world.blocksX - 1;
			ballY = getCornerY() / 30;

			checkX = getCornerX() + 30;
			checkX -= checkX % 30;
			checkY = getCornerY();

			blockX = checkX / 30;
			blockY = checkY / 30;

			// -- CHECK WALL CONTACT --
			int bendSwitch = getSwitchBendy(ballX, ballY);
			// A switch-driven bend takes priority; when it gives no bend code, the wire mapping is
			// used instead.
			if(bendSwitch < 2 || bendSwitch > 5)
			 bendSwitch = getWireBendy(ballX, ballY);
			// Moving right, bend 2 turns the ball down and bend 3 turns it up.
			if (world.block[ballX][ballY] == 2
					|| bendSwitch == 2) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 2;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));
			} else if (world.block[ballX][ballY] == 3
					|| bendSwitch == 3) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 0;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));

			}

			else if (checkRepulse()) {
			grab = REPULSEGRAB;
			resetAudio(false);

                if (settings.isSoundEnabled())
                    AssetLoader.repulse.play(1f, 1f, world.positionSoundBlock(ballX));
			}

			else if (blockX >= world.blocksX) {
				// Past the right edge, the ball stops flush with the last column.
				centerX = xSize - SIZE / 2;
				moving = false;

				goalCheck();

			} else if (solidContact(polarity, blockX, blockY, true)) {
				// Pulls the ball back to the tile boundary: with corner 37 the centre drops by 7,
				// so the corner sits at 30.
				centerX -= getCornerX() % 30;

				moving = false;

				goalCheck();

			}

		}
		// Left
		else if (polarity == 3) {
			// Moving left, adding SIZE before dividing takes the tile holding the ball's right
			// part: corner 37 gives (30 + 30) / 30 = 2. The tile ahead is 37 floored to 30, tile
			// 1.
			ballX = (getCornerX() - getCornerX() % 30);
			ballX += SIZE;
			ballX /= 30;
			// A negative corner means the ball has crossed the left edge, so tile 0 is used.
			if (getCornerX() < 0)
				ballX = 0;
			ballY = getCornerY() / 30;

			checkX = getCornerX();
			checkX -= checkX % 30;
			checkY = getCornerY();

			blockX = checkX / 30;
			blockY = checkY / 30;

			// -- CHECK WALL CONTACT --
			int bendSwitch = getSwitchBendy(ballX, ballY);
			if(bendSwitch < 2 || bendSwitch > 5)
				 bendSwitch = getWireBendy(ballX, ballY);
			// Moving left, bend 4 turns the ball up and bend 5 turns it down.
			if (world.block[ballX][ballY] == 4
					|| bendSwitch == 4) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 0;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));
			} else if (world.block[ballX][ballY] == 5
					|| bendSwitch == 5) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 2;
				grab = BENDGRAB;
				resetAudio(false);
				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));
			}

			else if (checkRepulse()) {
grab = REPULSEGRAB;
resetAudio(false);

                if (settings.isSoundEnabled())
                    AssetLoader.repulse.play(1f, 1f, world.positionSoundBlock(ballX));
			}

			else if (getCornerX() < 0) {
				centerX = SIZE / 2;
				moving = false;

				goalCheck();

			} else if (solidContact(polarity, blockX, blockY, true)) {
				// Moves forward to the next boundary: corner 37 gives 7 - 30 = -23, so the centre
				// rises by 23 and the corner lands on 60.
				centerX -= (getCornerX() % 30 - 30);

				moving = false;

				goalCheck();

			}

		}
		// Down
		else if (polarity == 2) {
			// Down mirrors the right-moving case on the y axis, clamping to the last row below the
			// grid.
			ballX = getCornerX() / 30;
			ballY = (getCornerY() - getCornerY() % 30);
			ballY /= 30;
			if (getCornerY() + 30 > ySize)
				ballY = world.blocksY - 1;

			checkX = getCornerX();
			checkY = getCornerY() + 30;
			checkY -= checkY % 30;

			blockX = checkX / 30;
			blockY = checkY / 30;

			// -- CHECK WALL CONTACT --
			int bendSwitch = getSwitchBendy(ballX, ballY);
			if(bendSwitch < 2 || bendSwitch > 5)
				 bendSwitch = getWireBendy(ballX, ballY);
			// Moving down, bend 3 turns the ball left and bend 4 turns it right.
			if (world.block[ballX][ballY] == 3
					|| bendSwitch == 3) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 3;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));
			} else if (world.block[ballX][ballY] == 4
					|| bendSwitch == 4) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 1;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));

			}

			else if (checkRepulse()) {
grab = REPULSEGRAB;
resetAudio(false);

                if (settings.isSoundEnabled())
                    AssetLoader.repulse.play(1f, 1f, world.positionSoundBlock(ballX));
			}

			else if (blockY >= world.blocksY) {
				centerY = ySize - SIZE / 2;
				moving = false;

				goalCheck();

			} else if (solidContact(polarity, blockX, blockY, true)) {
				centerY -= getCornerY() % 30;

				moving = false;

				goalCheck();

			}

		}
		// Up
		else if (polarity == 0) {

			// Up mirrors the left-moving case on the y axis, clamping to row 0 above the grid.
			ballX = getCornerX() / 30;
			ballY = (getCornerY() - getCornerY() % 30);
			ballY += SIZE;
			ballY /= 30;
			if (getCornerY() < 0)
				ballY = 0;

			checkX = getCornerX();
			checkY = getCornerY();
			checkY -= checkY % 30;

			blockX = checkX / 30;
			blockY = checkY / 30;

			// -- CHECK WALL CONTACT --
			int bendSwitch = getSwitchBendy(ballX, ballY);
			if(bendSwitch < 2 || bendSwitch > 5)
				 bendSwitch = getWireBendy(ballX, ballY);
			// Moving up, bend 2 turns the ball left and bend 5 turns it right.
			if (world.block[ballX][ballY] == 2
					|| bendSwitch == 2) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 3;
				grab = BENDGRAB;

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));
			} else if (world.block[ballX][ballY] == 5
					|| bendSwitch == 5) {
				centerX = ballX * 30 + 15;
				centerY = ballY * 30 + 15;

				polarity = 1;
				grab = BENDGRAB;
				resetAudio(false);

				if (settings.isSoundEnabled())
					AssetLoader.boing
							.play(
									0.75f,
									1f,
									world.positionSoundBlock(ballX));

				world.addParticle(new BlockParticle(ballX, ballY, 0));

			}

			else if (checkRepulse()) {
grab = REPULSEGRAB;
resetAudio(false);

                if (settings.isSoundEnabled())
                    AssetLoader.repulse.play(1f, 1f, world.positionSoundBlock(ballX));
			}

			else if (getCornerY() < 0) {
				centerY = (SIZE / 2);
				moving = false;

				goalCheck();

			} else if (solidContact(polarity, blockX, blockY, true)) {
				centerY -= (getCornerY() % 30 - 30);

				moving = false;

				goalCheck();

			}

		}
	}

	/**
	 * Advances the ball one step per call. The step is MOVESPEED scaled by moveScale, 10 pixels at
	 * scale 1, and is capped at 29 so the ball never passes a whole 30-pixel tile between
	 * collision checks.
	 */
	public void update(float moveScale) {
		int move = (int) (MOVESPEED * moveScale);
		if (move > 29) {
			System.out.println("Overmoved " + move);
			move = 29;
		}
		// Hold the ball in place while it is grabbed
		if (grab > 0) {
			// Setting moving during the pause makes isMoving() report the ball as busy; the ball
			// moves again only in the call where grab reaches zero.
			moving = true;

			grab -= (moveScale / 60);

			if (grab <= 0) {
				grab = 0;
			} else
				return;
		}
		if (moving) {
			int tempX = centerX, tempY = centerY;
			// Add how many pixels it moves each frame to x or y

			// RIGHT-Directed Unit
			if (polarity == 1) {
				centerX += move;
			}
			// UP-Directed Unit
			else if (polarity == 0) {
				centerY -= move;
			}
			// LEFT-Directed Unit
			else if (polarity == 3) {
				centerX -= move;
			}
			// DOWN-Directed Unit
			else if (polarity == 2) {
				centerY += move;
			}

			// Check collisions with blocks
			if (moving)
				collision();

			// While the world waits on newtons or its t counter is non-zero, the position is put
			// back, but any turn, switch or stop that collision() applied this step stays in
			// effect.
			if (world.newtonWait > 0 || world.t != 0) {
				centerX = tempX;
				centerY = tempY;
			}
		}
	}

	/**
	 * Must run before the ball moves: it sizes the grid in pixels, centres the ball on its start
	 * tile and clears any pause. Only the id -1 ball starts the looped rolling sound, at volume 0.
	 */
	public void reset() {

		ySize = world.blocksY * 30;
		xSize = world.blocksX * 30;
		centerX = xStart * 30 + 15;
		centerY = yStart * 30 + 15;
		grab = 0;
		moving = false;

		if (powerSource)
			wire[4] = true;

		if (id == -1)
			soundId = AssetLoader.ballRolling.loop(0);

		volume = 0f;
		audioStopped = true;
	}

	/**
	 * Starts a move in direction pol when the world is active and ready and the way is open. With
	 * move false, the wall test is skipped and the move counter is not raised. Outside the editor,
	 * the id -1 ball cannot leave a block 7 tile. For that ball the direction is also appended to
	 * moveList as a compass word, with a comma before every word after the first.
	 */
	public void press(int pol, boolean move) {
		if (world.active) {
			System.out.println("Ball Move");
			world.setBallMoved(true);
			if (world.isReady()) {
							if (!wallContact(pol, true)
								|| !move) {

							if (!(!settings.isEditorOn() && id == -1 && world.block[getBlockX()][getBlockY()] == 7)) {
								resetAudio(true);

								if (id == -1) {
									if (settings.isSoundEnabled())
										AssetLoader.move.play(0.225f);

									if (world.moveList != "")
										world.moveList = world.moveList.concat(", ");
									switch (pol) {
									case 0:
										world.moveList = world.moveList.concat("North");
										break;
									case 1:
										world.moveList = world.moveList.concat("East");
										break;
									case 2:
										world.moveList = world.moveList.concat("South");
										break;
									case 3:
										world.moveList = world.moveList.concat("West");
										break;
									}

								}

								polarity = pol;
								moving = true;
								if (move) {
									world.moves++;
									if (settings.isSoundEnabled()) {
									}
								}
							}
						}
					}
		}

	}

	/**
	 * Only the id -1 ball has a rolling sound. While rolling, volume rises by delta / 0.7 per call
	 * and is full after 0.7 seconds. After a stop it falls by stoppedVolume * delta / 0.1, so it
	 * reaches zero 0.1 seconds after the stop whatever its starting level; from 0.5 at delta 0.05
	 * it drops 0.25 per call.
	 */
	public void updateAudio(float delta) {
		if (id == -1) {
			if (!audioStopped && volume < BALL_MAX_VOLUME)
			{
				System.out.println("Volume " + volume);
				volume += delta * BALL_MAX_VOLUME / BALL_FULL_VOLUME_TIME;

				if (volume > BALL_MAX_VOLUME)
					volume = BALL_MAX_VOLUME;
			} else if (audioStopped && volume > 0) {
				System.out.println("Volume " + volume);
				volume -= stoppedVolume * delta / BALL_VOLUME_FADE_TIME;

				if (volume < 0) {
					volume = 0;
				}
			}
			AssetLoader.ballRolling.setPan(soundId, world.positionSoundBall(id), volume);
		}
	}

	/**
	 * With resetVolume true and sound enabled, marks the sound as playing, so updateAudio fades it
	 * in from zero; the world also records soundId as its move sound. Calls with false, made at
	 * bends and repulsors, change nothing, so the current fade continues.
	 */
	private void resetAudio(boolean resetVolume) {
		if (resetVolume) {
			world.moveId = soundId;
			if (settings.isSoundEnabled()) {
				System.out.println(resetVolume);
				audioStopped = false;
				System.out.println("Audio Resetting");
				if (id == -1) {
					if (volume < 0) {
						AssetLoader.ballRolling.setPan(soundId, world.positionSoundBall(id), 0);
					}
					volume = 0;
				}
			}
		}
	}

	/**
	 * Saves the volume at the moment of stopping, so the fade-out in updateAudio is linear over a
	 * fixed time.
	 */
	private void stopAudio() {
		System.out.println("Audio Stopped");
		if (id == -1) {
			audioStopped = true;
			stoppedVolume = volume;
			if (settings.isSoundEnabled()) {
                if (rand.nextBoolean()) {
                    AssetLoader.stop1.play();
                } else {
                    AssetLoader.stop1.play();
                }
			}
		}
	}

	/**
	 * Grows the three parallel arrays by one, copying the old entries and putting the new sound at
	 * the end.
	 */
	private void addFadingAudio(long id, float panning, float volume) {
		System.out.println("fade dat");
		long[] newSounds = new long[fadingSounds.length + 1];
		float[] newVolumes = new float[fadingVolumes.length + 1];
		float[] newPannings = new float[fadingPannings.length + 1];
		for (int i = 0; i < fadingSounds.length; i++) {
			newSounds[i] = fadingSounds[i];
			newPannings[i] = fadingPannings[i];
			newVolumes[i] = fadingVolumes[i];
		}
		newSounds[fadingSounds.length] = id;
		newPannings[fadingPannings.length] = panning;
		newVolumes[fadingVolumes.length] = volume;

		fadingSounds = newSounds;
		fadingVolumes = newVolumes;
		fadingPannings = newPannings;
	}

	/**
	 * Shrinks the arrays by one and skips index: entries before it keep their place and later ones
	 * shift down, so with three entries and index 1 the result holds old 0 and old 2. The arrays
	 * must not be empty, since a length of -1 throws.
	 */
	private void removeFadingAudio(int index) {
		long[] newSounds = new long[fadingSounds.length - 1];
		float[] newVolumes = new float[fadingVolumes.length - 1];
		float[] newPannings = new float[fadingPannings.length - 1];
		for (int i = 0; i < newSounds.length; i++) {
			newSounds[i] = fadingSounds[i + (i < index ? 0 : 1)];
			newPannings[i] = fadingPannings[i + (i < index ? 0 : 1)];
			newVolumes[i] = fadingVolumes[i + (i < index ? 0 : 1)];
		}
		fadingSounds = newSounds;
		fadingPannings = newPannings;
		fadingVolumes = newVolumes;
	}

	public int getPolarity() {
		return polarity;
	}

	public void setPolarity(int polarity) {
		this.polarity = polarity;
	}

	public int getSPRITESIZE() {
		return SPRITESIZE;
	}

	public int getySize() {
		return ySize;
	}

	public void setySize(int ySize) {
		this.ySize = ySize;
	}

	public int getxSize() {
		return xSize;
	}

	public void setxSize(int xSize) {
		this.xSize = xSize;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	/**
	 * The corner is the top-left pixel of the 30-pixel ball.
	 */
	public int getCornerX() {
		return centerX - SIZE / 2;
	}

	public int getCornerY() {
		return centerY - SIZE / 2;
	}

	/**
	 * Integer division truncates toward zero, so a corner between -29 and -1 still reports tile 0.
	 */
	public int getBlockX() {
		return getCornerX() / SIZE;
	}

	public int getBlockY() {
		return getCornerY() / SIZE;
	}

	public void setBlockX(int blockX) {
		centerX = blockX * SIZE + SIZE / 2;
	}

	public void setBlockY(int blockY) {
		centerY = blockY * SIZE + SIZE / 2;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	/**
	 * The 36-pixel sprite starts 2 pixels left of and above the ball's own corner.
	 */
	public int getSpriteCornerX() {
		return centerX - (SPRITESIZE / 2) + 1;
	}

	public int getSpriteCornerY() {
		return centerY - (SPRITESIZE / 2) + 1;
	}

	public int getSpriteSize() {
		return SPRITESIZE;
	}

	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public int getSIZE() {
		return SIZE;
	}

	public int getxStart() {
		return xStart;
	}

	public float getGrab() {
		return grab;
	}

	public void setGrab(float grab) {
		this.grab = grab;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setxStart(int xStart) {
		this.xStart = xStart;
	}

	public int getyStart() {
		return yStart;
	}

	/**
	 * Returns the live array, so changes by the caller alter this ball's wires.
	 */
	public boolean[] getWire() {
		return wire;
	}

	public void setyStart(int yStart) {
		this.yStart = yStart;
	}

	public boolean getWire(int direction) {
		return wire[direction];
	}

	public boolean[] getWires() {
		return wire;
	}

	/**
	 * Index 4 also serves as the power flag, so setting it updates powerSource too.
	 */
	public void setWire(int direction, boolean wire) {
		this.wire[direction] = wire;
		if (direction == 4)
			powerSource = wire;
	}

	/**
	 * Keeps the given array itself and leaves powerSource as it was.
	 */
	public void setWires(boolean[] wires) {
		this.wire = wires;
	}

	public boolean isPowerSource() {
		return powerSource;
	}

	/**
	 * Keeps wire[4] equal to the flag.
	 */
	public void setPowerSource(boolean powerSource) {
		this.powerSource = powerSource;
		wire[4] = powerSource;
	}

	/**
	 * A ball counts as occupying a tile only while it is stopped.
	 */
	public boolean isInBlock(int x, int y) {
		return !moving && getBlockX() == x && getBlockY() == y;
	}

}
