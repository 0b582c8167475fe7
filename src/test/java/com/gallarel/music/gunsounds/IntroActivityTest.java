/*
 * Robolectric tests that drive IntroActivity through its views. Before each test, Phone.setUp
 * registers the media store stub and fixes every sound's length, and a fresh activity is then
 * built from the launcher intent. Rows are read from the llItems container by child index, and row
 * menus are opened by long-pressing a row's name, then clicking the dialog's list entry whose item
 * id matches. Saves are checked against the raw resource bytes, the stub's rows and
 * Settings.System. Favourites are checked against the "poemfavs" preference, and playback against
 * the shadow MediaPlayer's state and the play button's drawable.
 */
package com.gallarel.music.gunsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/**
	 * The tests expect every saved sound at this one path, whatever its number, so a later save
	 * must overwrite an earlier one.
	 */
	static final String SAVED = "/sdcard/media/audio/ringtones/rock.mp4";

	IntroActivity activity;
	LinearLayout items;

	@Before
	public void start() {
		Phone.setUp();
		// setUp comes first so that the provider and the fixed play length are in place before the
		// activity is created; aKeyLeavesThroughTheRatingScreenOnce calls start again to build a
		// second activity.
		activity = Robolectric.buildActivity(IntroActivity.class, Phone.launcher()).setup().get();
		items = activity.findViewById(R.id.llItems);
	}

	String title(int row) {
		return ((TextView) items.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
	}

	/** Long-presses the row's name and picks the item from the menu that opens. */
	void chooseFromRowMenu(int row, int itemId) {
		items.getChildAt(row).findViewById(R.id.txtName).performLongClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The loop does not stop at a match, so the item with the given id is clicked once,
		// provided the menu lists that id once.
		for (int i = 0; i < menu.getCount(); i++)
			if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId)
				shadowOf(menu).performItemClick(i);
	}

	/** The saved file holds sound number, the media store one row for it flagged as kind alone, and setting its uri. */
	void assertSaved(int number, String setting, String kind) throws IOException {
		// Numbers are one more than row indexes, and the raw resource is named "a" plus the
		// number, so row 2 maps to number 3 and resource a3.
		int raw = activity.getResources().getIdentifier("a" + number, "raw", activity.getPackageName());
		assertArrayEquals(activity.getResources().openRawResource(raw).readAllBytes(),
				Files.readAllBytes(Paths.get(SAVED)));
		ContentResolver resolver = activity.getContentResolver();
		Uri store = MediaStore.Audio.Media.getContentUriForPath(SAVED);
		// The third column adds up the three flags, so a value of 1 in it, together with 1 in
		// kind's column, proves kind is the only flag set; selecting by _data also requires
		// exactly one row for the path.
		try (Cursor rows = resolver.query(store, new String[] {"_id", kind, "is_ringtone + is_notification + is_alarm"}, "_data = ?", new String[] {SAVED}, null)) {
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals(1, rows.getInt(1));
			assertEquals(1, rows.getInt(2));
			// The setting must hold the store uri with the row's _id appended.
			assertEquals(ContentUris.withAppendedId(store, rows.getLong(0)).toString(),
					Settings.System.getString(resolver, setting));
		}
	}

	@Test
	public void listsTheSoundsInOrder() {
		// The count and the first and last titles pin both the length and the order of the list.
		assertEquals(78, items.getChildCount());
		assertEquals("Gun Shot", title(0));
		assertEquals("Gun Explode", title(77));
		for (int i = 0; i < 78; i++)
			assertTrue(items.getChildAt(i).findViewById(R.id.btnPlay).isShown());
	}

	@Test
	public void setsTheRowAsRingtone() throws IOException {
		chooseFromRowMenu(2, R.id.setringtone);
		assertSaved(3, Settings.System.RINGTONE, MediaStore.Audio.AudioColumns.IS_RINGTONE);
	}

	@Test
	public void setsTheRowAsNotification() throws IOException {
		chooseFromRowMenu(10, R.id.setnotification);
		assertSaved(11, Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
	}

	@Test
	public void setsTheRowAsAlarm() throws IOException {
		chooseFromRowMenu(30, R.id.setalarm);
		assertSaved(31, Settings.System.ALARM_ALERT, MediaStore.Audio.AudioColumns.IS_ALARM);
	}

	@Test
	public void aSecondSaveReplacesTheFirst() throws IOException {
		chooseFromRowMenu(40, R.id.setringtone);
		chooseFromRowMenu(50, R.id.setringtone);
		// Row 50 is number 51; assertSaved's single-row check also proves that row 40's entry was
		// removed.
		assertSaved(51, Settings.System.RINGTONE, MediaStore.Audio.AudioColumns.IS_RINGTONE);
	}

	int look(View button) {
		// This only works while backgrounds are ColorDrawables; any other drawable makes the cast
		// throw.
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	@Test
	public void tabsSwapTheirLooks() {
		// At launch button1 has the selected colour and button3 the other one; button2 starts
		// empty because no favourites are stored.
		int selected = look(activity.button1);
		int other = look(activity.button3);
		activity.button2.performClick();
		assertEquals(0, items.getChildCount());
		assertEquals(selected, look(activity.button2));
		assertEquals(other, look(activity.button1));
		activity.button1.performClick();
		assertEquals(78, items.getChildCount());
		assertEquals(selected, look(activity.button1));
		assertEquals(other, look(activity.button2));
	}

	@Test
	public void rowMenuAddsAndRemovesFavourites() {
		// Rows 4 and 16 are numbers 5 and 17; the favourites tab lists them in the order they were
		// added, and removing its row 0 (number 5) leaves "17;", with a semicolon after each
		// number.
		chooseFromRowMenu(4, R.id.addfav);
		chooseFromRowMenu(16, R.id.addfav);
		activity.button2.performClick();
		assertEquals(2, items.getChildCount());
		assertEquals("Gun Roar", title(0));
		assertEquals("Gun Crash", title(1));
		chooseFromRowMenu(0, R.id.removefav);
		assertEquals(1, items.getChildCount());
		assertEquals("Gun Crash", title(0));
		assertEquals("17;", PreferenceManager.getDefaultSharedPreferences(activity).getString("poemfavs", null));
	}

	@Test
	public void storedFavouritesForm() {
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
		stored.edit().putString("poemfavs", "").commit();
		// An empty stored string gives an empty list rather than one blank entry.
		activity.GetFavs();
		assertTrue(activity.favs.isEmpty());

		stored.edit().putString("poemfavs", "3;17;42;").commit();
		// Removing 17 from "3;17;42;" gives "3;42;", and the favs field is updated along with the
		// preference.
		activity.RemoveFromFavs(17);
		assertEquals("3;42;", stored.getString("poemfavs", null));
		assertEquals(Arrays.asList(3, 42), activity.favs);

		// Adding a number that is already stored leaves the string unchanged, while a new number
		// is appended at the end.
		activity.AddToFavs(42);
		assertEquals("3;42;", stored.getString("poemfavs", null));
		activity.AddToFavs(5);
		assertEquals("3;42;5;", stored.getString("poemfavs", null));
	}

	View playButton(int row) {
		return items.getChildAt(row).findViewById(R.id.btnPlay);
	}

	int drawableOf(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** The sound that plays now, or 0. */
	int playing() {
		MediaPlayer player = activity.mediaPlayer;
		// getSourceResId is the raw resource the shadow player was created from; 0 stands for no
		// player or a paused one.
		return player != null && player.isPlaying() ? shadowOf(player).getSourceResId() : 0;
	}

	static void assertOpensStore(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=gun.sound.efcts"), intent.getData());
	}

	@Test
	public void playButtonPlaysAndStops() {
		playButton(0).performClick();
		assertEquals(R.raw.a1, playing());
		// While a row plays its button shows pausesb_button, and it returns to playsb_button when
		// stopped.
		assertEquals(R.drawable.pausesb_button, drawableOf(playButton(0)));
		playButton(0).performClick();
		assertEquals(0, playing());
		assertEquals(R.drawable.playsb_button, drawableOf(playButton(0)));

		// A new sound releases the player before it, stopped or playing.
		MediaPlayer stopped = activity.mediaPlayer;
		playButton(1).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
		MediaPlayer playing = activity.mediaPlayer;
		playButton(2).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertEquals(R.raw.a3, playing());
		assertEquals(R.drawable.playsb_button, drawableOf(playButton(1)));
		assertEquals(R.drawable.pausesb_button, drawableOf(playButton(2)));

		// Idling the main looper for PLAY_MILLIS lets the shadow player finish the sound, and the
		// activity then resets row 2's button.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(Phone.PLAY_MILLIS));
		assertEquals(0, playing());
		assertEquals(R.drawable.playsb_button, drawableOf(playButton(2)));
	}

	@Test
	public void optionsMenuOpensTheStorePage() {
		// The options item with id setalarm opens the store page with the same intent as
		// RateActivity's rate button.
		shadowOf(activity).clickMenuItem(R.id.setalarm);
		assertOpensStore(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aKeyLeavesThroughTheRatingScreenOnce() {
		// Volume keys are passed through without leaving the activity, whereas any other key
		// finishes it and opens RateActivity while "rateshown" is unset.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(RateActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("rateshown", true).commit();
		// Preferences survive the rebuilt activity within one test, so the second activity leaves
		// without opening the rating screen.
		start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateScreenRecordsItselfAndOffersTheStore() {
		// This activity is built with no intent, because RateActivity reads no extras.
		RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(rate).getBoolean("rateshown", false));
		rate.findViewById(R.id.btnRate).performClick();
		assertOpensStore(shadowOf(rate).getNextStartedActivity());
		rate.findViewById(R.id.btnLater).performClick();
		assertTrue(rate.isFinishing());
	}

	@Test
	public void backStopsAndReleasesTheSound() {
		playButton(5).performClick();
		MediaPlayer player = activity.mediaPlayer;
		// Back must release a playing player (state END) as well as finish the activity.
		activity.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(activity.isFinishing());
	}
}
