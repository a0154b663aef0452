/*
 * Handles level-editor input by turning a screen point into a grid tile and applying the selected
 * tool code to the shared GameWorld. The tool can write tile values, wire flags, newtons, levers
 * or the ball's start position. setBlockSelected sets blockX/blockY from GameRenderer.instance
 * geometry, and update() recomputes placeable from pressed, world readiness and the target tile.
 * placeBlock() and removeBlock() then edit the world and call updateWire or updatePlateWires and
 * setEdited so the circuit is rebuilt. Both index the world arrays with blockX/blockY, so they
 * need a selection that landed inside the grid, because the outside value -1 is out of bounds.
 */
package com.ixnomex.GameWorld;

public class Editor {
	/**
	 * Result of the last update() call, read through isPlaceable.
	 */
	private boolean placeable;
	
	public boolean isPlaceable() {
		return placeable;
	}

	public void setPlaceable(boolean placeable) {
		this.placeable = placeable;
	}

	/** Screen selection */
	private int menu = 0;
	
	/**
	 * Shared world whose block, wire and iWire arrays and newton and lever lists are modified in
	 * place.
	 */
	private GameWorld world;
	/**
	 * Selected tool code, starting at 1: positive values are tile ids, 0 erases, negative values
	 * pick the ball, newton, lever and wire tools, and values from getSWITCHBLOCKS() + BLOCKS
	 * upward pick detonator blocks.
	 */
	private int block;
	public Settings settings;
	private boolean pressed;
	/**
	 * Grid indices of the selected tile, both -1 after a point outside the grid.
	 */
	private int blockX, blockY;
	
	public Editor(Settings settings, GameWorld world) {
		this.world = world;
		block = 1;		
		this.settings = settings;
		pressed = false;
		blockX = 0;
		blockY = 0;
	}

	public int getMenu() {
		return menu;
	}


	public void setMenu(int menu) {
		this.menu = menu;
	}

	public int getBlock() {
		return block;
	}
	
	public int getBlockX(){
		return blockX;
	}
	
	public int getBlockY(){
		return blockY;
	}
	
	/**
	 * placeable is true only when pressed, the world is ready and the tile differs from the ball's
	 * current tile. The tool code must also be non-negative or the tile value at most 0, so
	 * negative tools need an empty or negative tile.
	 */
	public void update(){
		if(pressed){
			if(world.isReady()){
				if (world.getBall().getBlockX() != blockX || world.getBall().getBlockY() != blockY){
					if (block >= 0){
						placeable = true;
					}
					else if (world.block[blockX][blockY] <= 0){
						placeable = true;
					}
					else{
						placeable = false;
					}
				}
				else{
					placeable = false;
				}
			}
			else{
				placeable = false;
			}
		}
		else{
			placeable = false;
		}
	}
	
	/**
	 * Converts a screen point to tile indices, accepting only points strictly inside the grid
	 * rectangle while menu is 0.
	 */
	public void setBlockSelected(int x, int y){
		int xMin = GameRenderer.instance.xMin;
		int yMin = GameRenderer.instance.yMin;
		int blocksX = GameRenderer.instance.blocksX;
		int blocksY = GameRenderer.instance.blocksY;
		int blockSize = GameRenderer.instance.blockSize;
		
		if (menu == 0 && x > xMin && x < blockSize * blocksX + xMin && y > yMin && y < blockSize*blocksY +  yMin){
			// get x block
			x -= GameRenderer.instance.xMin;
			// Integer tile index, e.g. xMin 10, blockSize 32, x 75 gives 65, then (65 - 1) / 32 =
			// 2.
			x = (x - x % blockSize) / blockSize;
			// get y block
			y -= GameRenderer.instance.yMin;
			y = (y - y % blockSize) / blockSize;
			blockX = x;
			blockY = y;
		}
		else{
			// not in a block
			pressed = false;
			// Outside the grid, pressed is cleared and both indices become -1.
			blockX = -1;
			blockY = -1;
		}
	}
	
	public boolean isPressed(){
		return pressed;
	}
	
	public void setPressed(boolean pressed){
		this.pressed = pressed;
	}
	
	public void setBlock(int block){
		this.block = block;
	}

	/**
	 * No bounds are kept here; placeBlock's range checks decide what an out-of-range code does.
	 */
	public void shiftBlock(boolean next) {
		if (next){
			block++;
		}
		else{
			block--;
		}
	}

	public void placeBlock(){
		// Cleared first so one press applies the tool once.
		pressed = false;
		
		// Power tool on a detonator tile (36/37/38 or -1/-2/-3): positive ids become the matching
		// negative id.
		if (block == 11 && (world.block[blockX][blockY] == 36 
				|| world.block[blockX][blockY] == -1 || world.block[blockX][blockY] == 37 
				|| world.block[blockX][blockY] == -2 || world.block[blockX][blockY] == 38 
				|| world.block[blockX][blockY] == -3)){ // Power on/off
			// detonator
			if (world.block[blockX][blockY] == 36){
				world.block[blockX][blockY] = -1;
			}
			else if (world.block[blockX][blockY] == 37){
				world.block[blockX][blockY] = -2;
			}
			else if (world.block[blockX][blockY] == 38){
				world.block[blockX][blockY] = -3;
			}
			// Tiles already at -1, -2 or -3 stay unchanged but still get the wire refresh.
			world.updateWire(blockX, blockY);
			world.getCircuit().setEdited(true);
		}
		else if (block > 0 && block < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS){
			// Codes 24-27, 28-31 and 32-35 are red, green and blue groups of four, shifted back by
			// that colour's switch value and wrapped within the group.
			if (block >= 24){
				// switch blocks, offset by the current switch state
				world.block[blockX][blockY] = block;
				if (block < 28){
					world.block[blockX][blockY] -= world.getSwitches().getRedSwitch();
					// E.g. block 26 with red switch 3 gives 23, below 24, so it becomes 27.
					if (world.block[blockX][blockY] < 24){
						world.block[blockX][blockY] += 4;
					}
				}
				else if (block < 32){
					world.block[blockX][blockY] -= world.getSwitches().getGreenSwitch();
					if (world.block[blockX][blockY] < 28){
						world.block[blockX][blockY] += 4;
					}
				}
				else if (block < 36){
					world.block[blockX][blockY] -= world.getSwitches().getBlueSwitch();
					if (world.block[blockX][blockY] < 32){
						world.block[blockX][blockY] += 4;
					}
				}
			}
			else if (block == 11){
				// power source
				for (int i = 0; i < world.getNewtons().length; i++){
					// A power source placed on a newton marks the newton instead of writing tile
					// 11.
					if (world.getNewtons()[i].isInBlock(blockX, blockY)){
						world.getNewtons()[i].setPowerSource(true);
						world.updateWire(blockX, blockY);
						world.getCircuit().setEdited(true);
						return;
					}
				}
				world.block[blockX][blockY] = block;
				world.updateWire(blockX, blockY);
				world.getCircuit().setEdited(true);
			}
			else if (block != world.block[blockX][blockY]){
				world.block[blockX][blockY] = block;
			}
		}
		else{ // placing
		// other blocks than switches
			if (block == 0){
				// erase
				removeBlock();
				// Runs even when removeBlock returned early, so the tile's wire array is always
				// reset here.
				world.wire[blockX][blockY] = world.expandArray(5,0);
				world.updateWire(blockX, blockY);
				world.getCircuit().setEdited(true);
			}
			else if (block == -1){
				// ball
				if (world.getBall().getxStart() != blockX || world.getBall().getyStart() != blockY){
					world.getBall().setxStart(blockX);
					world.getBall().setyStart(blockY);
				}
			}
			else if (block == -2){
				// newton
				boolean place = true;
				// A newton starting on this tile blocks adding, and one currently inside the tile
				// is replaced with a fresh wire array instead.
				for (int i = 0; i < world.getNewtons().length; i++){
					if (world.getNewtons()[i].getxStart() == blockX && world.getNewtons()[i].getyStart() == blockY){
						place = false;
					}
					if (world.getNewtons()[i].isInBlock(blockX, blockY)){
						place = false;
						world.replaceNewton(i, world.expandArray(5,0));
					}
				}
				if (place){
					world.addNewton(blockX, blockY, world.expandArray(5,0));
				}
				System.out.println("LENGTH: " + world.getNewtons().length);
			}
			else if (block <= -3 && block >= -6){
				// lever
				if (!(world.block[blockX][blockY] >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 4 && world.block[blockX][blockY] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 8)){
					// Skipped when the tile holds getSWITCHBLOCKS() + BLOCKS + 4 to + 7, the
					// values the wire-piece branch writes for pieces 1 to 4.
					boolean replace = false;
					// Lever codes -3..-6 map to points 3..0.
					int point = block + 6;
					for (int i = 0; i < world.getLevers().length; i++){
						if (world.getLevers()[i].getX() == blockX && world.getLevers()[i].getY() == blockY){
							replace = true;
							world.replaceLever(i, point);
						}
					}
					if (!replace){
						world.addLever(blockX, blockY, point);
					}
				}
			}
			else if (block <= -7 && block >= -10){
				// detonator wire
				if (!(world.block[blockX][blockY] >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 4 && world.block[blockX][blockY] < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 8)){
					// Wire codes -7..-10 map to directions 3..0; on a newton the wire goes to the
					// newton and its own tile.
					for (int i = 0; i < world.getNewtons().length; i++){
						if (world.getNewtons()[i].isInBlock(blockX, blockY)){
							world.getNewtons()[i].setWire(block + 10, true);
							world.wire[world.getNewtons()[i].getBlockX()][world.getNewtons()[i].getBlockY()][block + 10] = true;
							world.updateWire(blockX, blockY);
							world.getCircuit().setEdited(true);
							return;
						}
					}
					
					// start making the wire
					int placeWire = block + 10;
					System.out.println("place wire " + placeWire);
					// On a detonator tile the direction is rotated back by that colour's switch
					// value.
					boolean rotate = false;
					// detonator 
					if (world.block[blockX][blockY] == 36 || world.block[blockX][blockY] == -1){
						rotate = true;
						System.out.println("Red + " + world.getSwitches().getRedSwitch());
						placeWire -= world.getSwitches().getRedSwitch();
					}
					else if (world.block[blockX][blockY] == 37 || world.block[blockX][blockY] == -2){
						rotate = true;
						System.out.println("Green + " + world.getSwitches().getGreenSwitch());
						placeWire -= world.getSwitches().getGreenSwitch();
					}
					else if (world.block[blockX][blockY] == 38 || world.block[blockX][blockY] == -3){
						rotate = true;
						System.out.println("Blue + " + world.getSwitches().getBlueSwitch());
						placeWire -= world.getSwitches().getBlueSwitch();
					}
					// rotate back
					if (placeWire < 0){
						// E.g. code -8 gives direction 2, and red switch 3 makes it -1, then 3.
						placeWire += 4;
					}
					System.out.println("placing " + placeWire);
					// Only an unset direction is written; rotated tiles refresh plate wires,
					// others refresh the single tile.
					if (!world.iWire[blockX][blockY][placeWire]){
						System.out.println("Do it!");
						world.iWire[blockX][blockY][placeWire] = true;
						world.wire[blockX][blockY][placeWire] = true;
						
						
						if (rotate){
							world.getCircuit().updatePlateWires();
						}
						else{
							world.updateWire(blockX, blockY);
						}
						world.getCircuit().setEdited(true);
					}
				}
			}
			else if (block >= world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS && block < world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3){ // detonator block
				// Codes getSWITCHBLOCKS() + BLOCKS to + 2 are written to the tile as-is.
				int wireBlock = block - (world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS);
				if (wireBlock < 3){
					world.block[blockX][blockY] = block;
					world.updateWire(blockX, blockY);
					world.getCircuit().setEdited(true);
				}
			}
			else if (block >= -16 && block <= -11){
				System.out.println("WIRE BLOCK");
				// Codes -16..-11 become pieces 0..5, and only 1..4 set a wire pattern.
				int wireBlock = block + 16;
				
				// Pieces 1 to 4 connect directions 0-1, 1-2, 2-3 and 3-0, and each pattern is
				// passed with iWire to copyWire.
				if (wireBlock == 1){
					world.wire[blockX][blockY][0] = true;
					world.wire[blockX][blockY][1] = true;
					world.wire[blockX][blockY][2] = false;
					world.wire[blockX][blockY][3] = false;
					world.copyWire(world.iWire[blockX][blockY], world.wire[blockX][blockY]);
					world.updateWire(blockX, blockY);
					world.getCircuit().setEdited(true);
				}
				else if (wireBlock == 2){
					world.wire[blockX][blockY][0] = false;
					world.wire[blockX][blockY][1] = true;
					world.wire[blockX][blockY][2] = true;
					world.wire[blockX][blockY][3] = false;
					world.copyWire(world.iWire[blockX][blockY], world.wire[blockX][blockY]);
					world.updateWire(blockX, blockY);
					world.getCircuit().setEdited(true);
				}
				else if (wireBlock == 3){
					world.wire[blockX][blockY][0] = false;
					world.wire[blockX][blockY][1] = false;
					world.wire[blockX][blockY][2] = true;
					world.wire[blockX][blockY][3] = true;
					world.copyWire(world.iWire[blockX][blockY], world.wire[blockX][blockY]);
					world.updateWire(blockX, blockY);
					world.getCircuit().setEdited(true);
				}
				else if (wireBlock == 4){
					world.wire[blockX][blockY][0] = true;
					world.wire[blockX][blockY][1] = false;
					world.wire[blockX][blockY][2] = false;
					world.wire[blockX][blockY][3] = true;
					world.copyWire(world.iWire[blockX][blockY], world.wire[blockX][blockY]);
					world.updateWire(blockX, blockY);
					world.getCircuit().setEdited(true);
				}
				
				// Tile value is piece + BLOCKS + getSWITCHBLOCKS() + 3, so pieces 0 and 5 give the
				// + 3 and + 8 values removeBlock checks.
				world.block[blockX][blockY] = wireBlock + GameWorld.BLOCKS + world.getSwitches().getSWITCHBLOCKS() + 3;
				System.out.println("blocking " + world.block[blockX][blockY]);
			}
		}
	}
	
	/**
	 * Clears the selected tile and whatever is attached to it, then refreshes the circuit.
	 */
	public void removeBlock(){
		// erase
		if ((world.block[blockX][blockY] == world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 3) || (world.block[blockX][blockY] == world.getSwitches().getSWITCHBLOCKS() + GameWorld.BLOCKS + 8)){
			// check for wires
			int w = 0;
			for (int i = 0; i < 5; i++){
				if (world.iWire[blockX][blockY][i]){
					world.iWire[blockX][blockY][i] = false;
					w++;
					System.out.println("Found wires on det wire block");
				}
			}
			// Erasing such a tile takes two presses: the first clears set iWire flags and keeps
			// the block, and the next removes it.
			if (w > 0){
				return;
			}
		}
		
		// A newton in the tile loses its wires first and is removed only when it had none.
		world.block[blockX][blockY] = 0;
		for (int i = 0; i < world.getNewtons().length; i++){
			if (world.getNewtons()[i].isInBlock(blockX, blockY)){
				int w = 0;
				for (int ii = 0; ii < 5; ii++){
					if (world.getNewtons()[i].getWire(ii)){
						world.getNewtons()[i].setWire(ii, false);
						w++;
					}
				}
				if (w == 0){
					world.removeNewton(i);
				}
				
				world.updateWire(blockX, blockY);
				world.getCircuit().setEdited(true);
				pressed = false;
				return;
			}
		}
		for (int i = 0; i < world.getLevers().length; i++){
			if (world.getLevers()[i].getX() == blockX && world.getLevers()[i].getY() == blockY){
				world.removeLever(i);
			}
		}
		// Both wire arrays of the tile are replaced with what world.expandArray(5,0) returns.
		world.iWire[blockX][blockY] = world.expandArray(5,0);
		world.wire[blockX][blockY] = world.expandArray(5,0);
		System.out.println("remove the wire!");
		world.updateWire(blockX, blockY);
		world.getCircuit().setEdited(true);
		pressed = false;
	}
}
