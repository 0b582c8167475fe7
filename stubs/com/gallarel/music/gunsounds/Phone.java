package com.gallarel.music.gunsounds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's part, under Robolectric: the media store and the sound output stand-ins, and the
 * start of the app from its launcher intent (mvn -q test -Dtest=Phone), which prints the titles of
 * the rows on screen and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/** Every sound plays for one second. */
	static final int PLAY_MILLIS = 1000;

	static void setUp() {
		Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
		// Every source reports PLAY_MILLIS as its length and no preparation delay, unlike a real
		// player, whose length comes from the sound file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PLAY_MILLIS, 0));
	}

	/** The intent with which the launcher starts the app. */
	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gallarel.music.gunsounds");
	}

	@Test
	public void start() throws IOException {
		setUp();
		IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, launcher()).setup().get();
		LinearLayout items = activity.findViewById(R.id.llItems);
		for (int i = 0; i < items.getChildCount(); i++)
			System.out.println(((TextView) items.getChildAt(i).findViewById(R.id.txtName)).getText());

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
