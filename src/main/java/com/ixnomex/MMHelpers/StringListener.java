package com.ixnomex.MMHelpers;

import com.badlogic.gdx.Input;
import com.ixnomex.GameWorld.GameRenderer;
import com.ixnomex.GameWorld.GameWorld;

/**
 * Text input callback whose meaning depends on type: a level name for the editor or an instruction
 * for the level message.
 */
public class StringListener implements Input.TextInputListener {

	private GameWorld world;
	private int type; // layers: 0 - editor, 1 - message

	/**
	 * Constructor
	 * @param w world to listen to
	 */
	public StringListener(GameWorld w) {
		world = w;
		type = 0; // editor layer
	}

	
	public void input(String result) {
		if (type == 0) {
			// An empty result keeps the current level name, but the level still reloads.
			if (!result.equals("")) {
				world.setLevelName(result);
			}
			GameRenderer.instance.loadLevel = true;

		} else if (type == 1) { // level message

			world.setInstruction(result);
			world.levelMessage(true);
		}
	}

	
	public void canceled() {
	}

	
	/**
	 * Sets input type of listener, to change functionality
	 * 0 for editor layer events
	 * 1 for level message events
	 * @param i - type id
	 */
	public void setType(int i) {
		type = i;
	}

}
