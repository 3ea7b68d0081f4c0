/*
 * Splash activity that sets a CrashHandler as the process-wide handler, shows the splashscreen
 * layout and starts a KeyHashThread given this activity. getKeyHash computes a SHA digest of each
 * signing certificate, Base64-encodes it and logs it. It returns the last encoded digest, or null
 * when lookup fails or no hash is produced.
 */
package com.belnodex.visionnotes;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import app.quiz.KeyHashThread;
import app.quiz.CrashHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StartingPoint extends Activity {

	public static String getKeyHash(final Activity context) {
		final String tag = "Key Hash=";
		String keyHash = null;

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getApplicationContext().getPackageName(),
					PackageManager.GET_SIGNATURES);
			Log.e("Package Name=", context.getApplicationContext()
					.getPackageName());

			// keyHash is overwritten on each pass, so with several signatures only the last one is
			// returned.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT wraps long output and ends the text with a newline.
				keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e(tag, keyHash);
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Name not found", e.toString());
		}

		catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		// Every exception is logged and swallowed, so callers must handle a null result.
		return keyHash;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Required to handle uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				StartingPoint.this));

		setContentView(R.layout.splashscreen);
		KeyHashThread keyThread = new KeyHashThread(this);
		keyThread.start();
	}

}
