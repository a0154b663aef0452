package com.ixnomex.magnemaze.android;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixnomex.MMInterfaces.Device;
import com.ixnomex.Magnemaze.MMGame;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This is what makes the Android application run.
 * 
 * Calling this class creates a new initial "screen" class, found in the "core", and anything like orientation handling
 * or ads is run through here.
 * 
 *
 */
public class AndroidLauncher extends AndroidApplication {

	private RelativeLayout layout;
	private View gameView;

	private Device device;

	private AdView adView;
	private AdRequest adRequest;

	private final boolean DEBUG = false; // Debugging mode on / off
	private final boolean ENABLEADS = true; // Whether the game is currently showing ads

	private RelativeLayout.LayoutParams adParams; // The parameters for showing ads
	
	
	/**
	 * Convert a "String" into its md5 hash as a hex String
	 * 
	 * @param s
	 *            input string to hash
	 * @return md5 hash of s in hex, or an empty string if MD5 is unavailable
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";

		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {

				// Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" instead
				// of "ffffffff".
				String h = Integer.toHexString(0xFF & messageDigest[i]);

				// Pads single-digit values, e.g. 0x0a gives "a", then "0a", keeping the output at
				// two hex characters per byte.
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}

		// Reached only when MD5 is unavailable.
		return "";
	}

	/**
	 * Handles communication between this class and the game-view(ie, screen classes in the core GDX process)
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Message codes double as ad status values: -1 gone, 0 invisible, 1 visible; the same
			// numbers are stored in the device.
			case -1: /* GONE */
				adView.setVisibility(View.GONE);
				device.setAdStatus(-1);
				break;
			case 0: /* INVISIBLE */
				adView.setVisibility(View.INVISIBLE);
				device.setAdStatus(0);
				break;
			case 1: /* VISIBLE */
				adView.setVisibility(View.VISIBLE);
				// An opaque black background fills the banner area behind the ad.
				adView.setBackgroundColor(0xFF000000);
				device.setAdStatus(1);
				break;
			// Resyncs the stored status with the view's real visibility; anything unrecognised
			// counts as gone.
			case 2: /* Check status */
				switch (adView.getVisibility()) {
				case View.VISIBLE:
					device.setAdStatus(1);
					break;
				case View.GONE:
					device.setAdStatus(-1);
					break;
				case View.INVISIBLE:
					device.setAdStatus(0);
					break;
				default:
					device.setAdStatus(-1);
					break;
				}
				break;
			case 3: /* Query ad size */
				// Sizes read before the first layout pass are 0.
				device.setAdSize(adView.getWidth(), adView.getHeight());
				break;
			case 4: /* Reload ad */
				// A GONE view is made INVISIBLE so it takes up layout space while loading;
				// onAdLoaded then makes it visible.
				if (adView.getVisibility() == View.GONE) adView.setVisibility(View.INVISIBLE);
				device.setAdStatus(0);
				adView.loadAd(adRequest);
				break;
			default:
				break;
			}
		}
	};

	
	
	
	/**
	 * Handle the AdView here, and check whether or not the ad has successfully been received
	 */
	private AdListener listener = new AdListener() {

		@Override
		public void onAdLoaded() {
			System.out.println("AD THINGY : LOADED");
			// Routing through the handler keeps visibility changes on the handler's thread.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onAdFailedToLoad(int i) {
			System.out.println("AD THINGY : FAILED! CODE: " + i);
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onAdOpened() {
			System.out.println("AD THINGY : OPENED");
		}

		@Override
		public void onAdClosed() {
			System.out.println("AD THINGY : CLOSED");
		}

		@Override
		public void onAdLeftApplication() {
			System.out.println("AD THINGY : LEFT APPLICATION");
		}
	};
	
	
	
	

	/**
	 * The first method called after the screen is initialised. Calls the "MMGame" class(the "middleman" between all
	 * screen classes in, "ScreenClasses") and initializes the ad request, including test devices, and the ad unit id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Print the external storage path */
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		System.out.println("HEY LOOK, IT'S THE FILE! " + path);
		
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("6040C902152A814FE795B5BB45D40F4D")
				.addTestDevice("48C5F35055F39B3A4EF2335A7F0689E8")
				.addTestDevice("34C23EA827E02D55BB419792AA5BD34C")
				.build();

		this.layout = new RelativeLayout(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* Fullscreen mode */
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		/* Initiate the ad layer, device, and game view */
		adView = new AdView(this);
		// The device must exist before the game starts, because MMGame receives it and the
		// constructor already posts a status query.
		device = new AndroidDevice(this, handler, this.getContext());
		
		// Published statically so code holding only AndroidDevice can reach the game view.
		gameView = initializeForView(new MMGame(device));
		
		AndroidDevice.gameView = gameView;
		adView.setAdSize(AdSize.SMART_BANNER);
		
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The ad starts hidden; it is shown only after a successful load via message 1, or after a
		// reload with message 4.
		handler.sendEmptyMessage(-1);
		layout.addView(gameView);

		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		adView.setAdListener(listener);
		layout.addView(adView, adParams);
		setContentView(layout);

		/* Keep screen on */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Recreate the ad view when the configuration changes, since the screen change could alter the advertisement
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		System.out.println("config changing");
		// Clears the stored size so no stale dimensions are reported while the new banner is
		// unmeasured.
		device.setAdSize(0, 0);

		/* Remove, create and add to layout */
		layout.removeView(adView);
		adView.destroy();

		// The new view is created hidden and not loaded; a reload message (4) is needed before it
		// shows an ad.
		adView = new AdView(this);
		adView.setAdListener(listener);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The handler runs after this method, when adView already points to the new view.
		handler.sendEmptyMessage(-1);
		layout.addView(adView, adParams);
	}
}
