// Stand-in for the device's GPU check under Robolectric, which has no EGL: libGDX's
// AndroidGraphics is told that OpenGL ES 2.0 is there, so the launcher's onCreate and onResume run.
package com.ixnomex.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
