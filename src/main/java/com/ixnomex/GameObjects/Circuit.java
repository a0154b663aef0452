/*
 * Computes which grid cells carry power by flood-filling the wire network in world.wire, where
 * indices 0 to 3 are the North, East, South and West connectors and index 4 is the powered flag.
 * reset rebuilds the wires, either from world.iWire plus rotated plates or from the last snapshot,
 * and walks outward from every source, lever and powered resting ball; update re-walks only the
 * cells queued by markChanged. Each walk labels cells in checked with a chain number and records
 * in power whether that chain reached a source. Afterwards every cell labelled in the pass takes
 * its flag from its chain. reset must run before update, since only reset allocates sourceBlock
 * and powerBlock.
 */
package com.ixnomex.GameObjects;

import com.ixnomex.GameWorld.GameWorld;

public class Circuit {
	private GameWorld world;
	private int[][] changes; // for blocks to be updated during gameplay

	/**
	 * Number of valid rows in changes; markChanged grows both together.
	 */
	private int blocksChanged;
	/**
	 * When true, the next reset recomputes from the initial wires even if resetWires is false.
	 */
	private boolean edited;
	/**
	 * Chain number each cell was last labelled with; 0 means the cell has not been reached since
	 * the last resetCounter.
	 */
	private int[][] checked;
	/**
	 * Current chain number; each call to nextCheck advances it and clears its power entry.
	 */
	private int check;
	/**
	 * Chain number of the starting cell of the latest initial walk.
	 */
	private int blockBegin;
	/**
	 * Lowest chain number that belongs to the current pass; cells labelled below it keep their
	 * flag.
	 */
	private int start;
	/**
	 * Snapshot of world.wire after the last full recompute, restored by reset when no recompute is
	 * needed.
	 */
	private boolean[][][] resetWire;
	/**
	 * Indexed by chain number: true once that chain has reached a source.
	 */
	private boolean[] power;
	private boolean[][] powerBlock;
	private boolean[][] sourceBlock;
	
	// tools for powering
	private int[][] update;
	private int updates;
	private Ball[] newtons;
	private Lever[] levers; 
	private Switches switches;
	private int blocksX;
	private int blocksY;

	/**
	 * power starts with 200 entries so nextCheck works before the first reset, which resizes it.
	 */
	public Circuit(GameWorld world) {
		this.world = world;
		changes = new int[0][2];
		blocksChanged = 0;
		edited = false;
		checked = new int[0][0];
		check = 0;
		power = new boolean[200];
		newtons = world.getNewtons();
		levers = world.getLevers();
		switches = world.getSwitches();
	}

	/**
	 * Opens a new chain number; the previous chain's result stays in power, so callers read it as
	 * power[check - 1].
	 */
	public void nextCheck() {
		check++;
		power[check] = false;
		System.out.println("Check Number: " + check);
	}

	/**
	 * Restarts chain numbering at 1 and clears every label, so any cell labelled later counts as
	 * part of this pass (checked >= start).
	 */
	private void resetCounter() {
		check = 1;
		start = 1;
		blocksX = world.blocksX;
		blocksY = world.blocksY;
		checked = new int[blocksX][blocksY];
		for (int i = 0; i < blocksX; i++) {
			for (int j = 0; j < blocksY; j++) {
				checked[i][j] = 0;
			}
		}
		// Each walk from a cell or a changed entry takes up to five chain numbers, plus the
		// first and the closing nextCheck.
		power = new boolean[5 * (blocksX*blocksY + blocksChanged) + 3];
		power[0] = false;
		power[1] = false;
	}

	/**
	 * With resetWires or edited set, wires come from the level's initial wires and every network
	 * is re-walked; otherwise the last computed wires, powered flags included, are restored from
	 * the snapshot and no walk runs.
	 */
	public void reset(boolean resetWires) {
		resetCounter();
		sourceBlock = new boolean[blocksX][blocksY];
		powerBlock = new boolean[blocksX][blocksY];
		update = new int[blocksX*blocksY][2];
		updates = 0;
		newtons = world.getNewtons();
		levers = world.getLevers();
		if (resetWires || edited) {
			world.wire = new boolean[blocksX][blocksY][5];
			for (int i = 0; i < blocksX; i++) {
				for (int j = 0; j < blocksY; j++) {
					// Only the four sides are copied, so every powered flag starts false until the
					// walk below sets it.
					for (int k = 0; k < 4; k++) {
						world.wire[i][j][k] = world.iWire[i][j][k];
					}
				}
			}
			// Plates are rotated after the copy because their wire depends on the current switch
			// positions; the markChanged entries this adds are cleared at the end of this branch.
			updatePlateWires();
		} else {
			world.wire = new boolean[blocksX][blocksY][5];
			for (int i = 0; i < blocksX; i++) {
				for (int j = 0; j < blocksY; j++) {
					for (int k = 0; k < 5; k++) {
						world.wire[i][j][k] = resetWire[i][j][k];
					}
				}
			}
		}
		for (int i = 0; i < blocksX; i++) {
			for (int j = 0; j < blocksY; j++) {
				sourceBlock[i][j] = false;
				powerBlock[i][j] = false;
				if (isSourceBlock(i, j)) {
					update[updates][0] = i;
					update[updates][1] = j;
					sourceBlock[i][j] = true;
					updates++;
				}
			}
		}
		// Every lever becomes a seed: leverWire gives its cell one side and a set powered flag.
		for (int i = 0; i < levers.length; i++) {
			leverWire(i);
			update[updates][0] = levers[i].getX();
			update[updates][1] = levers[i].getY();
			sourceBlock[levers[i].getX()][levers[i].getY()] = true;
			updates++;
		}
		// Moving balls are skipped; a resting ball becomes a seed only if its own powered flag is
		// set and its cell does not override ball wiring. Unlike levers, it is not marked in
		// sourceBlock.
		for (int i = 0; i < newtons.length; i++) {
			if (!newtons[i].isMoving()) {
				newtonWire(i);
				if (newtons[i].getWire(4)
						&& !world.overrideNewtonWire(newtons[i].getBlockX(),
								newtons[i].getBlockY())) {
					update[updates][0] = newtons[i].getBlockX();
					update[updates][1] = newtons[i].getBlockY();
					updates++;
				}
			}
		}
		if (resetWires || edited) {
			for (int i = 0; i < updates; i++) {
				// A seed already reached by an earlier seed's walk has a label at or above start
				// and is skipped, since that walk already covered its network.
				if (checked[update[i][0]][update[i][1]] < start) {
					System.out.println("Goin' to reset " + update[i][0] + " , "
							+ update[i][1]);
					checkWire(update[i][0], update[i][1], true);
				}
			}
			for (int i = 0; i <= check; i++) {
				System.out.println("Power chain " + i + ": " + power[i]);
			}
			// Unreached cells end unpowered; reached cells take their chain's result.
			for (int i = 0; i < blocksX; i++) {
				for (int j = 0; j < blocksY; j++) {
					world.wire[i][j][4] = false;
					if (checked[i][j] >= start) {
						if (power[checked[i][j]]) {
							world.wire[i][j][4] = true;
						} else {
							world.wire[i][j][4] = false;
						}
					}
					System.out.println("Is powered " + power[checked[i][j]]
							+ " " + i + " , " + j + " " + world.wire[i][j][4]);
				}
			}
			edited = false;
			// The snapshot lets a later reset(false) restore this state without walking again.
			resetWire = new boolean[blocksX][blocksY][5];
			for (int i = 0; i < blocksX; i++) {
				for (int j = 0; j < blocksY; j++) {
					for (int k = 0; k < 5; k++) {
						resetWire[i][j][k] = world.wire[i][j][k];
					}
				}
			}
			// Leaves a fresh chain number and drops the plate entries queued by updatePlateWires,
			// since this pass already covered them.
			nextCheck();
			changes = new int[0][2];
			blocksChanged = 0;
		}

	}

	/**
	 * Compares only the four connector sides; the powered flag at index 4 is ignored.
	 */
	public boolean sameWire(boolean[] wireA, boolean[] wireB) {
		boolean result = true;
		for (int i = 0; i < 4; i++)
			if (wireA[i] != wireB[i])
				result = false;
		return result;
	}

	/**
	 * Copies a ball's four connector sides into its cell unless world.overrideNewtonWire says that
	 * cell keeps its own wire.
	 */
	public void newtonWire(int id) {
		if (!world.overrideNewtonWire(newtons[id].getBlockX(), newtons[id]
				.getBlockY())) {
			for (int i = 0; i < 4; i++) {
				world.wire[newtons[id].getBlockX()][newtons[id].getBlockY()][i] = newtons[id]
						.getWire()[i];
			}
		}
	}

	/**
	 * Gives the lever's cell exactly one connector, the side getPoint selects, and marks the cell
	 * powered.
	 */
	public void leverWire(int id) {
		for (int i = 0; i < 5; i++) {
			world.wire[levers[id].getX()][levers[id].getY()][i] = false;
		}
		world.wire[levers[id].getX()][levers[id].getY()][levers[id].getPoint()] = true;
		world.wire[levers[id].getX()][levers[id].getY()][4] = true;
	}

	/**
	 * Only cells reached from the queued entries are rewritten; cells outside those walks keep
	 * their previous powered flag.
	 */
	public void update() { // recomputes power for the blocks marked as changed
		if (blocksChanged != 0) {
			System.out.println("Time to update ");
			newtons = world.getNewtons();
			levers = world.getLevers();
			resetCounter();
			// resetCounter has just set check to 1, so start is 1 and every label from this pass
			// is at or above it.
			start = check;
			System.out.println("Setting start to " + check);
			for (int i = 0; i < blocksChanged; i++) {
				// Source status is recomputed because the change may have added or removed a
				// source at this cell.
				sourceBlock[changes[i][0]][changes[i][1]] = false;
				if (isSourceBlock(changes[i][0], changes[i][1])) {
					sourceBlock[changes[i][0]][changes[i][1]] = true;
				} else {
					powerBlock[changes[i][0]][changes[i][1]] = false;
				}
				System.out.println("Goin' to check " + changes[i][0] + " , "
						+ changes[i][1]);
				checkWire(changes[i][0], changes[i][1], true);
			}
			for (int i = 0; i < blocksX; i++) {
				for (int j = 0; j < blocksY; j++) {
					if (checked[i][j] >= start) {
						if (power[checked[i][j]]) {
							world.wire[i][j][4] = true;
						} else {
							world.wire[i][j][4] = false;
						}
					}
				}
			}
			changes = new int[0][2];
			blocksChanged = 0;
			nextCheck();
			for (int i = 0; i <= check; i++)
				System.out.println("Power chain " + i + ": " + power[i]);
		}
	}

	/**
	 * A non-initial call keeps the current chain number and follows only connected sides, so a
	 * whole network shares one chain, and power[check] ends true if any cell in it is a source. An
	 * initial call gives each of the four sides its own chain, even unconnected ones, and powers
	 * the start cell if any connected side's chain reached a source.
	 */
	public void checkWire(int x, int y, boolean initial) {
		world.wire[x][y][4] = false;
		System.out.println("check " + x + ", " + y + " on check " + check);
		// Labelling before recursing stops the walk from revisiting this cell within the same
		// chain.
		checked[x][y] = check;
		if (isSource(x, y)) {
			System.out.println("it's a source sure is");
			System.out.println("Powering " + check);
			power[check] = true;
			world.wire[x][y][4] = true;
		}
		if (initial) {
			// The start cell keeps chain blockBegin, and nextCheck gives the first side its own
			// number.
			blockBegin = check;
			System.out.println("begin block check " + check + " for " + x
					+ ", " + y);
			nextCheck();
		}
		if (y > 0 && checked[x][y - 1] != check) { // North
			if (initial || connects(x, y, 0)) {
				// If the start cell is already powered and connects north, that chain is powered
				// in advance, so every cell reached on that side is lit.
				if (initial && connects(x, y, 0) && world.wire[x][y][4]) {
					power[check] = true;
					System.out.println("Weird Powering " + check);
				}
				checkWire(x, y - 1, false);
				if (initial)
					nextCheck();
				// After nextCheck, check - 1 is the number of the chain just walked, so
				// power[check - 1] means that side reached a source.
				if (initial && power[check - 1] && connects(x, y, 0))
					world.wire[x][y][4] = true;

			}
		}
		if (x < blocksX - 1 && checked[x + 1][y] != check) { // East
			if (initial || connects(x, y, 1)) {
				// power[blockBegin] is true only if the start cell itself is a source, so the east
				// chain is pre-powered in that case.
				if (initial && power[blockBegin] && connects(x, y, 1)) {
					power[check] = power[blockBegin];
					System.out.println("Powering with source block 1");
				}
				checkWire(x + 1, y, false);
				if (initial)
					nextCheck();
				// When the east side reaches a source, the connected north side walked earlier is
				// powered too, through its chain number. Example: a source east of the start and a
				// plain wire north of it; the north chain was false and becomes true here.
				if (initial && power[check - 1] && connects(x, y, 1)) {
					world.wire[x][y][4] = true;
					if (connects(x, y, 0)) {
						power[checked[x][y - 1]] = true;
					}
				}
			}
		}
		if (y < blocksY - 1 && checked[x][y + 1] != check) { // South
			if (initial || connects(x, y, 2)) {
				if (initial && connects(x, y, 2) && world.wire[x][y][4]) {
					power[check] = true;
					System.out.println("Weird Powering " + check);
				}
				checkWire(x, y + 1, false);
				if (initial)
					nextCheck();
				// The same back-propagation now lifts both earlier connected sides, north and
				// east.
				if (initial && power[check - 1] && connects(x, y, 2)) {
					world.wire[x][y][4] = true;
					if (connects(x, y, 0)) {
						power[checked[x][y - 1]] = true;
					}
					if (connects(x, y, 1)) {
						power[checked[x + 1][y]] = true;
					}
				}
			}
		}
		if (x > 0 && checked[x - 1][y] != check) { // West
			if (initial || connects(x, y, 3)) {
				if (initial && connects(x, y, 3) && world.wire[x][y][4]) {
					power[check] = true;
					System.out.println("Weird Powering " + check);
				}
				checkWire(x - 1, y, false);
				if (initial)
					nextCheck();
				if (initial && power[check - 1] && connects(x, y, 3)) {
					world.wire[x][y][4] = true;
					if (connects(x, y, 0)) {
						power[checked[x][y - 1]] = true;
					}
					if (connects(x, y, 1)) {
						power[checked[x + 1][y]] = true;
					}
					if (connects(x, y, 2)) {
						power[checked[x][y + 1]] = true;
					}
				}
			}
		}
	}

	/**
	 * Directions 0 to 3 are North, East, South and West. Both this cell's side and the neighbor's
	 * opposite side must carry wire, and the result is false at the grid edge. Example: direction
	 * 1 at (2, 3) needs wire[2][3][1] and wire[3][3][3].
	 */
	public boolean connects(int x, int y, int direction) {
		boolean connected = false;
		if (direction == 0) {
			if (y != 0 && isWire(x, y, 0)) {
				if (isWire(x, y - 1, 2)) {
					System.out.println("Is North " + x + ", " + y);
					connected = true;
				}
			}
		} else if (direction == 1) {
			if (x != blocksX - 1 && isWire(x, y, 1)) {
				if (isWire(x + 1, y, 3)) {
					System.out.println("Is East " + x + ", " + y);
					connected = true;
				}
			}
		} else if (direction == 2) {
			if (y != blocksY - 1 && isWire(x, y, 2)) {
				if (isWire(x, y + 1, 0)) {
					System.out.println("Is South " + x + ", " + y);
					connected = true;
				}
			}
		} else if (direction == 3) {
			if (x - 1 == 4 && y == 5)
				System.out
						.println(world.wire[x][y][3] + " " + world.wire[x - 1][y][1]);
			if (x != 0 && isWire(x, y, 3)) {
				if (isWire(x - 1, y, 1)) {
					System.out.println("Is West " + x + ", " + y);
					connected = true;
				}
			}
		}
		return connected;
	}
	
	/**
	 * Sets each plate's wire from its initial wire turned by its color's switch position, and
	 * queues the plate with markChanged.
	 */
	public void updatePlateWires() {
		for (int i = 0; i < blocksX; i++) {
			plates: for (int j = 0; j < blocksY; j++) {
				// Codes 36 to 38 and -1 to -3 are plates; the negative ones also count as source
				// blocks in isSourceBlock.
				if ((world.block[i][j] >= 36 && world.block[i][j] < 39) || (world.block[i][j] < 0 && world.block[i][j] > -4)) { // if it's a plate
					for (int n = 0; n < newtons.length; n++) {
						if (newtons[n].isInBlock(i, j)) {
							continue plates; // don't transform a wire off a plate with a newton on
						}
					}
					System.out.println("Updating plate at " + i + ", " + j);
					int sw;
					if (world.block[i][j] == 36 || world.block[i][j] == -1) {
						sw = switches.getRedSwitch();
						System.out.println("Red");
					} else if (world.block[i][j] == 37 || world.block[i][j] == -2) {
						sw = world.getSwitches().getGreenSwitch();
						System.out.println("Green");
					} else {
						sw = world.getSwitches().getBlueSwitch();
						System.out.println("Blue");
					}
					// rotate the plate's initial wire by the switch position
					boolean[] n = new boolean[5];
					for (int ii = 0; ii < 4; ii++) {
						if (world.iWire[i][j][ii]) {
							System.out.println(ii);
							System.out.println(sw);
							// Side ii moves to (ii + sw) mod 4. Example: sw = 1 turns North (0)
							// and South (2) into East (1) and West (3).
							int s = ii + sw;
							if (s >= 4)
								s -= 4;
							n[s] = true;
							System.out.println(s);
						}
					}
					world.copyWire(world.wire[i][j], n);
					markChanged(i, j);
				}
			}
		}
	}

	/**
	 * Broader than isSourceBlock: also true for a cell holding a powered ball whose wiring is not
	 * overridden, or for any lever. isInBlock does not check whether the ball is moving.
	 */
	public boolean isSource(int x, int y) {
		boolean source = true;
		if (!isSourceBlock(x, y)) {
			for (int i = 0; i < newtons.length; i++) {
				if (newtons[i].isInBlock(x, y) && newtons[i].getWire(4)
						&& !world.overrideNewtonWire(x, y)) {
					return source;
				}
			}
			for (int i = 0; i < levers.length; i++) {
				if (levers[i].isInBlock(x, y)) {
					return source;
				}
			}
			return false;
		} else {
			return source;
		}
	}

	public boolean isSourceBlock(int x, int y) {
		// Block code 11 and the plate codes -1 to -3 count as sources; the sourceBlock array is
		// not consulted.
		if (world.block[x][y] == 11 || (world.block[x][y] < 0 && world.block[x][y] > -4))
			return true; // plates should put out constant power
		else
			return false;
	}

	public boolean isWire(int x, int y, int direction) {
		if (world.wire[x][y][direction])
			return true;
		else
			return false;
	}

	/**
	 * Appends (x, y) by copying into an array one row longer. Duplicates are kept, so update can
	 * walk the same cell more than once. The powered flag is cleared first, so the cell reads
	 * unpowered until the next update.
	 */
	public void markChanged(int x, int y) { // marks a blocks as changed for
											// faster updates
		world.wire[x][y][4] = false;
		blocksChanged++;
		int[][] n = new int[blocksChanged][2];
		for (int i = 0; i < blocksChanged - 1; i++) {
			n[i] = changes[i];
		}
		n[blocksChanged - 1][0] = x;
		n[blocksChanged - 1][1] = y;
		changes = n;
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public Ball[] getNewtons() {
		return newtons;
	}

	public void setNewtons(Ball[] newtons) {
		this.newtons = newtons;
	}

	public Lever[] getLevers() {
		return levers;
	}

	public void setLevers(Lever[] levers) {
		this.levers = levers;
	}

	/**
	 * reset and update overwrite these entries when they recompute.
	 */
	public void setSourceBlock(int x, int y, boolean source) {
		sourceBlock[x][y] = source;
	}
}
