package com.ixnomex.magnemaze.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ixnomex.MMInterfaces.Device;

/**
 * Class for interfacing with the Android device.
 * This includes functionality requiring platform specific code, such as managing ads, orientation and emails.
 * 
 *
 */
public class AndroidDevice implements Device {

	private AudioManager audioManager;
	private AndroidApplication app;
	private Context context;
	private Handler handler;
	private int adWidth, adHeight, adStatus;

	public static View gameView = null;

	/**
	 * "AndroidDevice" constructor
	 * 
	 * @param app
	 * @param handler
	 * @param context
	 */
	public AndroidDevice(AndroidApplication app, Handler handler, Context context) {
		/* Assign variables */
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.app = app;
		this.handler = handler;
		// All three start at zero so the ad getters report 0 until the handler has answered a
		// status or size query.
		this.adStatus = this.adWidth = this.adHeight = 0;
		
		// Asks the launcher's handler to read the current ad visibility into adStatus; the answer
		// arrives later on the handler's thread, not before this constructor returns.
		handler.sendEmptyMessage(2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnomex.MMInterfaces.Device#setOrientation(int)
	 */
	@Override
	public void setOrientation(int orientation) {
		// Codes 0 to 3 map to sensor, portrait, landscape and reverse portrait; any other value,
		// negative ones included, falls through to reverse landscape.
		if (orientation == 0) {
			app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else if (orientation == 1) {
			app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (orientation == 2) {
			app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation == 3) {
			app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else {
			app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnomex.MMInterfaces.Device#getOrientation()
	 */
	@Override
	public int getOrientation() {

		// Returns Android's Configuration orientation constant, which uses different numbers from
		// the codes setOrientation accepts.
		return app.getResources().getConfiguration().orientation;
	}

	@Override
	public int getPlatform() {

		// Callers compare against 1 to detect Android.
		return 1; /* 1 = Android */
	}

	@Override
	public void setAdSize(int width, int height) {

		// Set the ad size
		adWidth = width;
		adHeight = height;
	}

	@Override
	public int getAdWidth() {

		// Query the ad status and size before answering
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
		// The queued messages are handled asynchronously, so this returns the width from an
		// earlier query; it is 0 whenever the ad is not VISIBLE (status 1).
		return (adStatus == 1 ? adWidth : 0);
	}

	@Override
	public int getAdHeight() {

		// Query the ad status and size before answering
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
		// Same timing as getAdWidth: reflects the previous query, and 0 unless the ad is VISIBLE.
		return (adStatus == 1 ? adHeight : 0);
	}

	@Override
	public void setAdStatus(int status) {

		adStatus = status;
	}

	@Override
	public int getAdStatus() {

		// Query to update status
		handler.sendEmptyMessage(2);
		// May still hold the value from before this query, because message 2 has not been handled
		// yet.
		return adStatus;
	}

	@Override
	public void sendMessage(int i) {

		// Forwards any code to the launcher's handler: -1 hide, 0 invisible, 1 show, 2 status, 3
		// size, 4 reload; other codes are ignored there.
		handler.sendEmptyMessage(i);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnomex.MMInterfaces.Device#isHeadsetConnected()
	 */
	@Override
	public boolean isHeadsetConnected() {
		/*
		 * Queries the headset connection, returns "true" if connected.
		 */

		return audioManager.isWiredHeadsetOn();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixnomex.MMInterfaces.Device#sendEmail(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void sendEmail(String address, String subject, String text) {

		/* Initialize an e-mail intent */
		Intent i = new Intent(Intent.ACTION_SEND);
		// The rfc822 MIME type narrows the chooser to mail-capable apps.
		i.setType("message/rfc822");

		/* Pass in the strings in the Intent */
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);

		// Without a matching activity, startActivity throws ActivityNotFoundException, which would
		// otherwise crash the game.
		try {
			/* Opens up a chooser of the e-mail clients installed */
			app.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			/* If there are no e-mail clients installed, show an error */
			Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
