/*
 * Runs AndroidLauncher under Robolectric and checks how it drives its ad banner, orientation,
 * headset query and email through the AndroidDevice it creates. Private fields are read by
 * reflection. Messages sent to the launcher's handler run only when the main looper is drained, so
 * each send is followed by idle before anything is asserted. One test also runs the game on this
 * device to check that the buttons sit above the shown banner.
 */
package com.ixnomex.magnemaze.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.ixnomex.Headless;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameWorld.GameWorld;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	private AndroidLauncher launcher;
	private AndroidDevice device;

	@Before
	public void startLauncher() throws Exception {
		// setup takes the activity through create, start and resume. The idle then runs whatever
		// those steps posted before the device field is read.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		idle();
		device = (AndroidDevice) field("device");
	}

	/**
	 * Reads a private AndroidLauncher field of the current launcher by name; a renamed field fails
	 * here with NoSuchFieldException.
	 */
	private Object field(String name) throws Exception {
		Field f = AndroidLauncher.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(launcher);
	}

	private AdView adView() throws Exception {
		return (AdView) field("adView");
	}

	/**
	 * Posts an empty message with the given code and drains the looper, so the launcher has
	 * handled it by the time this returns.
	 */
	private void send(int code) {
		launcher.handler.sendEmptyMessage(code);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsFullScreenWithGameViewAndHiddenBanner() throws Exception {
		RelativeLayout layout = (RelativeLayout) field("layout");
		assertSame(AndroidDevice.gameView, layout.getChildAt(0));
		assertSame(adView(), layout.getChildAt(1));
		assertEquals(View.GONE, adView().getVisibility());
		assertEquals(-1, device.getAdStatus());
		int flags = launcher.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void gameOnThisDeviceLoadsShowsAndKeepsClearOfTheBanner() throws Exception {
		Headless h = new Headless();
		// Draining the looper each frame lets the handler act on messages the game sends while it
		// runs.
		h.eachFrame = AndroidLauncherTest::idle;
		h.toTapToContinue(device);
		assertEquals(View.GONE, adView().getVisibility());
		h.touch(5, 5); // the end of the countdown loads the ad (code 4), which shows once loaded
		GameWorld world = h.world();
		assertTrue(world.initial);
		assertEquals(View.VISIBLE, adView().getVisibility());
		h.waitFor(() -> !world.initial); // the renderer's show (code 1)
		assertEquals(View.VISIBLE, adView().getVisibility());
		h.settle();
		// The banner measures 50 dp high; for example, at density 1.5 this is 75 pixels.
		int banner = Math.round(50 * launcher.getResources().getDisplayMetrics().density);
		assertEquals(banner, device.getAdHeight());
		Buttons b = world.getButtons();
		// The first button's y plus 92 must equal the banner's top edge, and the button's bottom
		// must not pass that edge.
		assertEquals(800 - banner, b.getY(0) + 92);
		assertTrue(b.getY(0) + b.getHeight(0) <= 800 - banner);
	}

	@Test
	public void handlerCodesSetBannerVisibilityAndStatus() throws Exception {
		// Code 1 shows the banner on a black background with status 1. Code 0 makes it INVISIBLE
		// with status 0, and code -1 makes it GONE.
		send(1);
		assertEquals(View.VISIBLE, adView().getVisibility());
		assertEquals(0xFF000000, ((ColorDrawable) adView().getBackground()).getColor());
		assertEquals(1, device.getAdStatus());
		send(0);
		assertEquals(View.INVISIBLE, adView().getVisibility());
		assertEquals(0, device.getAdStatus());
		send(-1);
		assertEquals(View.GONE, adView().getVisibility());
		// 2 reads the status back from the banner itself
		adView().setVisibility(View.INVISIBLE);
		send(2);
		assertEquals(0, device.getAdStatus());
		adView().setVisibility(View.VISIBLE);
		send(2);
		assertEquals(1, device.getAdStatus());
		// 3 stores the banner's size, reported only while it shows
		adView().layout(0, 0, 320, 50);
		send(3);
		assertEquals(320, device.getAdWidth());
		assertEquals(50, device.getAdHeight());
		// Hiding the banner and then asking for the status clears the stored width once the looper
		// has run.
		send(0);
		device.getAdStatus();
		idle();
		assertEquals(0, device.getAdWidth());
	}

	@Test
	public void reloadShowsTheBannerOnceLoaded() throws Exception {
		assertEquals(View.GONE, adView().getVisibility());
		// Code 4 loads an ad. AdView.loadAd reports the load to its listener at once, and the
		// launcher's listener then shows the banner.
		device.sendMessage(4);
		idle();
		assertEquals(View.VISIBLE, adView().getVisibility());
		assertEquals(1, device.getAdStatus());
	}

	@Test
	public void configurationChangeReplacesTheBannerHidden() throws Exception {
		AdView old = adView();
		send(1);
		adView().layout(0, 0, 320, 50);
		send(3);
		// A copy of the current configuration is enough to make the launcher replace its banner.
		launcher.onConfigurationChanged(new Configuration(launcher.getResources().getConfiguration()));
		idle();
		assertNotSame(old, adView());
		assertEquals(View.GONE, adView().getVisibility());
		RelativeLayout layout = (RelativeLayout) field("layout");
		// The old banner must leave the layout and the new one must be added.
		assertEquals(-1, layout.indexOfChild(old));
		assertTrue(layout.indexOfChild(adView()) >= 0);
		adView().setVisibility(View.VISIBLE);
		// The size stored for the old banner is not carried over: code 2 on the new, visible
		// banner leaves the width at 0.
		send(2);
		assertEquals(0, device.getAdWidth());
	}

	@Test
	public void orientationCodesRequestTheirOrientation() {
		int[] expected = { ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE };
		// Codes 0 to 4 map in order onto sensor, portrait, landscape, reverse portrait and reverse
		// landscape.
		for (int code = 0; code < 5; code++) {
			device.setOrientation(code);
			assertEquals(expected[code], launcher.getRequestedOrientation());
		}
		assertEquals(launcher.getResources().getConfiguration().orientation, device.getOrientation());
	}

	@Test
	public void headset() {
		AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
		// isHeadsetConnected follows AudioManager's wired-headset flag both ways.
		audio.setWiredHeadsetOn(true);
		assertTrue(device.isHeadsetConnected());
		audio.setWiredHeadsetOn(false);
		assertFalse(device.isHeadsetConnected());
	}

	@Test
	public void sendEmailOpensAChooserWithTheMail() {
		device.sendEmail("support@studio.example", "Subject line", "Body text");
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent as EXTRA_INTENT, and the single recipient goes in as a
		// one-element array.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "support@studio.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Subject line", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body text", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sendEmailWithoutAMailAppShowsAToast() {
		// With activity checks on, Robolectric throws ActivityNotFoundException when nothing
		// resolves the intent, and the launcher shows this toast instead.
		shadowOf(launcher.getApplication()).checkActivities(true);
		device.sendEmail("support@studio.example", "Subject", "Body");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void md5OfAKnownString() {
		assertEquals("5d41402abc4b2a76b9719d911017c592", AndroidLauncher.md5("hello"));
	}
}
