// Stand-in for the device's OpenGL ES 2.0 (a renderer is not rebuilt here): every call does
// nothing, except that glGen*/glCreate* hand out fresh non-zero ids and shaders report that they
// compiled and linked, so SpriteBatch, ShapeRenderer, BitmapFont and Texture can be made.
package com.ixnomex.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public final class NoopGL20 {

	private NoopGL20() {
	}

	public static GL20 create() {
		final int[] nextId = { 1 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) {
							return nextId[0]++;
						}
						if (args.length > 1 && args[1] instanceof IntBuffer) {
							IntBuffer ids = (IntBuffer) args[1];
							while (ids.hasRemaining()) {
								ids.put(nextId[0]++);
							}
						}
						return null;
					}
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
						return null;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == String.class) {
						return "";
					}
					return null;
				});
	}
}
