package com.ixnomex.magnemaze.desktop;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.Gdx;
import com.ixnomex.MMInterfaces.Device;

/**
 * The desktop (platform 2): orientation codes resize the window, e-mail opens a mailto: address,
 * and there is no ad banner and no wired-headset check.
 */
public class DesktopDevice implements Device {

	private int orientation = 0;
	private int adStatus = 0;

	@Override
	public int getPlatform() {
		return 2; /* 2 = Desktop */
	}

	@Override
	public boolean isHeadsetConnected() {
		return false;
	}

	@Override
	public void sendMessage(int id) {
		adStatus = id;
	}

	@Override
	public int getAdStatus() {
		return adStatus;
	}

	@Override
	public int getAdWidth() {
		return 0;
	}

	@Override
	public int getAdHeight() {
		return 0;
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public void setOrientation(int i) {
		// 1 and 3 are portrait, 2 and 4 landscape; 0 (follow the sensor) leaves the window as it is.
		orientation = i;
		if (i == 1 || i == 3) {
			Gdx.graphics.setWindowedMode(480, 800);
		} else if (i == 2 || i == 4) {
			Gdx.graphics.setWindowedMode(800, 480);
		}
	}

	@Override
	public void setAdSize(int w, int h) {
	}

	@Override
	public void setAdStatus(int stat) {
		adStatus = stat;
	}

	@Override
	public void sendEmail(String recipient, String subject, String msg) {
		Gdx.net.openURI("mailto:" + recipient + "?subject=" + encode(subject) + "&body=" + encode(msg));
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
