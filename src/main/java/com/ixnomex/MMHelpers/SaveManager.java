package com.ixnomex.MMHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A JSON file of named values. Type 0 is a packaged (internal) file, 1 a local file and 2 an
 * external file under "Magnemaze/". An encoded file stores its keys in Base64, its values as they
 * are.
 */
public class SaveManager {

	/** What is written to the file: the values by (possibly encoded) key. */
	public static class Save {
		public ObjectMap<String, Object> data = new ObjectMap<String, Object>();
	}

	private final boolean encoded;
	private final FileHandle file;
	private final ObjectMap<String, Object> data;

	public SaveManager(String name, boolean encoded, int type) {
		this.encoded = encoded;
		if (type == 0) {
			file = Gdx.files.internal(name + ".json");
		} else if (type == 1) {
			file = Gdx.files.local(name + ".json");
		} else {
			file = Gdx.files.external("Magnemaze/" + name + ".json");
		}
		data = new ObjectMap<String, Object>();
		if (file.exists()) {
			Save save = new Json().fromJson(Save.class, file);
			for (ObjectMap.Entry<String, Object> e : save.data) {
				data.put(encoded ? Base64Coder.decodeString(e.key) : e.key, e.value);
			}
		}
	}

	public ObjectMap<String, Object> getAllData() {
		return data;
	}

	public void saveDataValue(String key, Object value) {
		data.put(key, value);
		Save save = new Save();
		for (ObjectMap.Entry<String, Object> e : data) {
			save.data.put(encoded ? Base64Coder.encodeString(e.key) : e.key, e.value);
		}
		file.writeString(new Json().toJson(save), false);
	}

	public FileHandle getFile() {
		return file;
	}

	public String getABSOLUTE() {
		return file.file().getAbsolutePath();
	}
}
