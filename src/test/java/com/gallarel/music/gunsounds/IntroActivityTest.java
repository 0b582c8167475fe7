package com.gallarel.music.gunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	IntroActivity activity;
	LinearLayout items;

	@Before
	public void start() {
		Phone.setUp();
		activity = Robolectric.buildActivity(IntroActivity.class, Phone.launcher()).setup().get();
		items = activity.findViewById(R.id.llItems);
	}

	String title(int row) {
		return ((TextView) items.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
	}

	@Test
	public void listsTheSoundsInOrder() {
		assertEquals(78, items.getChildCount());
		assertEquals("Gun Shot", title(0));
		assertEquals("Gun Explode", title(77));
		for (int i = 0; i < 78; i++)
			assertTrue(items.getChildAt(i).findViewById(R.id.btnPlay).isShown());
	}
}
