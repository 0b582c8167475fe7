/*
 * Base activity for the app's screens. It gives them launchSubActivity, which opens another screen
 * with at most one string extra.
 */
package com.gallarel.music.gunsounds;

import android.app.Activity;
import android.content.Intent;

public class MetaActivity extends Activity {

	/**
	 * Starts another screen of the app. When name is not null, value goes with the intent as the
	 * extra of that name.
	 */
	void launchSubActivity(Class<? extends Activity> subActivity, String name, String value) {
		Intent intent = new Intent(this, subActivity);
		if (name != null)
			intent.putExtra(name, value);
		startActivity(intent);
	}
}
