package com.ixnomex.Screens;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameWorld.GameWorld;
import com.ixnomex.MMInterfaces.Device;

public class AdTest {

	/** An Android-like device (platform 1) that records what the game asks of it. */
	static class PhoneDevice implements Device {
		final List<Integer> sent = new ArrayList<Integer>();
		int adHeight;

		public int getPlatform() { return 1; }
		public boolean isHeadsetConnected() { return false; }
		public void sendMessage(int id) { sent.add(id); }
		public int getAdStatus() { return 1; }
		public int getAdWidth() { return 480; }
		public int getAdHeight() { return adHeight; }
		public int getOrientation() { return 1; }
		public void setOrientation(int i) { }
		public void setAdSize(int w, int h) { }
		public void setAdStatus(int stat) { }
		public void sendEmail(String recipient, String subject, String msg) { }
	}

	@Test
	public void countdownLoadsAnAdAndTheRendererShowsIt() {
		Headless h = new Headless();
		PhoneDevice phone = new PhoneDevice();
		h.start(phone);
		for (int i = 0; i < 10 && h.game.getScreen() instanceof Splash; i++) {
			h.touch(5, 5);
		}
		h.frames(5);
		assertFalse(phone.sent.contains(4));
		h.touch(5, 5);
		assertEquals(Integer.valueOf(4), phone.sent.get(phone.sent.size() - 1));
		assertFalse(phone.sent.contains(1));
		GameWorld world = h.world();
		h.waitFor(() -> phone.sent.contains(1));
		assertFalse(world.initial);
	}

	@Test
	public void layoutKeepsClearOfTheBanner() {
		Headless h = new Headless();
		PhoneDevice phone = new PhoneDevice();
		phone.adHeight = 100;
		GameWorld world = h.toTitle(phone);
		h.settle();
		Buttons b = world.getButtons();
		assertEquals(800 - 100, b.getY(0) + 92);
		assertTrue(b.getY(0) + b.getHeight(0) <= 800 - 100);
	}
}
