/*
 * Rating screen. On creation it records that it has been shown; its rate button then opens the
 * store page and its later button closes it.
 */
package com.gallarel.music.gunsounds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/** Asks for a rating once: IntroActivity opens it on leaving until "rateshown" is stored. */
public class RateActivity extends MetaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate);
		// This is saved before either button is pressed, so leaving by Later or by back still
		// counts as shown; commit writes the value at once.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putBoolean("rateshown", true).commit();

		findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=gun.sound.efcts")));
			}
		});
		findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
