/*
 * Shows a list of 78 bundled sounds, each row with a play button and a long-press menu that sets
 * the sound as ringtone, notification or alarm, or adds it to or removes it from favourites.
 * onCreate wires two tab buttons and calls updateUI, which loads preferences, reads favourites,
 * builds ringtone_array with FillData and fills llItems through FillList and FillItem. Playback
 * goes through one shared mediaPlayer, and oldview remembers which button shows the pause icon.
 * The long-press menu depends on onCreateContextMenu storing the row's Ringtone in menud before
 * onContextItemSelected runs. Favourites persist as a semicolon-separated string under "poemfavs".
 */
package com.gallarel.music.gunsounds;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class IntroActivity extends MetaActivity {

	/**
	 * button1 switches to the full list and button2 to favourites; button3 has no listener and
	 * only lends its background during the tab swaps.
	 */
	Button button1;
	Button button2;
	Button button3;


	/**
	 * Both are assigned in updateUI; every favourites method and onKeyDown need updateUI to have
	 * run first.
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editsettings;
	/**
	 * Cache of the numbers stored under "poemfavs"; GetFavs rebuilds it from the preference, so it
	 * is current only after a GetFavs call.
	 */
	ArrayList<Integer> favs = new ArrayList<Integer>();
	boolean paused = false;
	View playing = null;
	LinearLayout llItems;
	/**
	 * True while the full list is shown. button1 and button2 rebuild the list only when this
	 * flips, and the favourite menu actions refill the list only while it is false.
	 */
	boolean showall = true;
	/**
	 * Built by FillData; each row view carries one of its elements as a tag.
	 */
	Ringtone[] ringtone_array;
	/**
	 * Set from the tapped row and passed to MediaPlayer.create as the raw resource to play.
	 */
	private int id;
	int oldid;
	/**
	 * Ringtone of the row last long-pressed, set in onCreateContextMenu and read by the three Save
	 * methods and the favourite actions.
	 */
	Ringtone menud;
	/**
	 * Play button of the sound last started, so its icon can be set back to play when another row
	 * starts.
	 */
	View oldview;
	String title;
	/**
	 * Single player shared by all rows; it is null until the first tap, and onBackPressed and
	 * onDestroy release it.
	 */
	MediaPlayer mediaPlayer;
	MediaPlayer player;
	/**
	 * path and filename are set by saveas to the directory and name of the copied sound.
	 */
	private String filename;
	private String path;
	private Context context;
	/**
	 * Storage root, set in SaveAlarm and SaveNotify before they create er.PNG there.
	 */
	String extStorageDirectory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		// The views must be looked up before updateUI, because FillList adds its rows to llItems.
		llItems = findViewById(R.id.llItems);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button1();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button2();
			}
		});
		updateUI();
	}

	/**
	 * Rebuilds the fixed table of sounds. Each entry pairs a running number from 1 to 78, a raw
	 * audio resource, a drawable and a display title. Titles repeat, for example "Gun Bells" at 12
	 * and 20, so rows are told apart by position, not by title.
	 */
	private void FillData() {
		// Index i holds the sound with id i + 1, so index 0 is 1 and index 77 is 78. FillList also
		// counts through all of it.
		ringtone_array = new Ringtone[78];
		ringtone_array[0] = new Ringtone(1,R.raw.a1,R.drawable.powered_by_google_dark,"Gun Shot" );
		ringtone_array[1] = new Ringtone(2,R.raw.a2,R.drawable.breast_cancer,"Gun Flash" );
		ringtone_array[2] = new Ringtone(3,R.raw.a3,R.drawable.com_iinmobi_adsdk_arrow,"Gun Rad " );
		ringtone_array[3] = new Ringtone(4,R.raw.a4,R.drawable.com_iinmobi_adsdk_rotating,"Gun Fire" );
		ringtone_array[4] = new Ringtone(5,R.raw.a5,R.drawable.common_signin_btn_icon_disabled_light,"Gun Roar" );
		ringtone_array[5] = new Ringtone(6,R.raw.a6,R.drawable.common_signin_btn_text_disabled_focus_light,"Gun Dash" );
		ringtone_array[6] = new Ringtone(7,R.raw.a7,R.drawable.ic_plusone_medium_off_client," Gun Mac sound " );
		ringtone_array[7] = new Ringtone(8,R.raw.a8,R.drawable.powered_by_google_light,"Gun breath" );
		ringtone_array[8] = new Ringtone(9,R.raw.a9,R.drawable.proceedgame,"Gun howls" );
		ringtone_array[9] = new Ringtone(10,R.raw.a10,R.drawable.favorite,"Gun music" );
		ringtone_array[10] = new Ringtone(11,R.raw.a11,R.drawable.favorite_on,"Gun laughters" );
		ringtone_array[11] = new Ringtone(12,R.raw.a12,R.drawable.ic_launcher,"Gun Bells" );
		ringtone_array[12] = new Ringtone(13,R.raw.a13,R.drawable.ic_menu_star,"Gun sounds" );
		ringtone_array[13] = new Ringtone(14,R.raw.a14,R.drawable.pausesb_button,"Gun wack" );
		ringtone_array[14] = new Ringtone(15,R.raw.a15,R.drawable.playsb_button,"Gun Lot" );
		ringtone_array[15] = new Ringtone(16,R.raw.a16,R.drawable.arrow_1,"Gun Countdown" );
		ringtone_array[16] = new Ringtone(17,R.raw.a17,R.drawable.arrow_2,"Gun Crash" );
		ringtone_array[17] = new Ringtone(18,R.raw.a18,R.drawable.arrow_3,"Gun Babes" );
		ringtone_array[18] = new Ringtone(19,R.raw.a19,R.drawable.arrow_ani,"Gun Clocks" );
		ringtone_array[19] = new Ringtone(20,R.raw.a20,R.drawable.caller_name_talker,"Gun Bells" );
		ringtone_array[20] = new Ringtone(21,R.raw.a21,R.drawable.circular_progress_bar,"Gun Explosion" );
		ringtone_array[21] = new Ringtone(22,R.raw.a22,R.drawable.com_iinmobi_adsdk_app_default_icon,"Gun Man" );
		ringtone_array[22] = new Ringtone(23,R.raw.a23,R.drawable.com_iinmobi_adsdk_app_entrance_view_bg_one,"Gun Fart" );
		ringtone_array[23] = new Ringtone(24,R.raw.a24,R.drawable.com_iinmobi_adsdk_app_entrance_view_bg_three,"Gun Firetruck" );
		ringtone_array[24] = new Ringtone(25,R.raw.a25,R.drawable.com_iinmobi_adsdk_app_entrance_view_bg_two,"Gun Formula" );
		ringtone_array[25] = new Ringtone(26,R.raw.a26,R.drawable.com_iinmobi_adsdk_app_entrance_view_big_star,"Gun Gun" );
		ringtone_array[26] = new Ringtone(27,R.raw.a27,R.drawable.com_iinmobi_adsdk_app_entrance_view_diamond,"Gun Helicopter" );
		ringtone_array[27] = new Ringtone(28,R.raw.a28,R.drawable.com_iinmobi_adsdk_app_entrance_view_red_ring,"Gun Horn" );
		ringtone_array[28] = new Ringtone(29,R.raw.a29,R.drawable.com_iinmobi_adsdk_app_entrance_view_small_star,"Gun Ignition" );
		ringtone_array[29] = new Ringtone(30,R.raw.a30,R.drawable.com_iinmobi_adsdk_back,"Gun Kiss" );
		ringtone_array[30] = new Ringtone(31,R.raw.a31,R.drawable.com_iinmobi_adsdk_close,"Gun Knock " );
		ringtone_array[31] = new Ringtone(32,R.raw.a32,R.drawable.com_iinmobi_adsdk_contine,"Gun  Baby" );
		ringtone_array[32] = new Ringtone(33,R.raw.a33,R.drawable.com_iinmobi_adsdk_diamond,"Gun Cutter" );
		ringtone_array[33] = new Ringtone(34,R.raw.a34,R.drawable.com_iinmobi_adsdk_download,"Gun Smooch" );
		ringtone_array[34] = new Ringtone(35,R.raw.a35,R.drawable.com_iinmobi_adsdk_install,"Gun mario" );
		ringtone_array[35] = new Ringtone(36,R.raw.a36,R.drawable.com_iinmobi_adsdk_loading_small,"Gun Microwave" );
		ringtone_array[36] = new Ringtone(37,R.raw.a37,R.drawable.com_iinmobi_adsdk_open,"Gun Morning Alarm" );
		ringtone_array[37] = new Ringtone(38,R.raw.a38,R.drawable.com_iinmobi_adsdk_rating_bar,"Gun Motorcycle" );
		ringtone_array[38] = new Ringtone(39,R.raw.a39,R.drawable.com_iinmobi_adsdk_reverse_anim,"Gun Msn" );
		ringtone_array[39] = new Ringtone(40,R.raw.a40,R.drawable.com_iinmobi_adsdk_round,"Gun Nature" );
		ringtone_array[40] = new Ringtone(41,R.raw.a41,R.drawable.com_iinmobi_adsdk_star_empty,"Gun  Phone" );
		ringtone_array[41] = new Ringtone(42,R.raw.a42,R.drawable.com_iinmobi_adsdk_star_full,"Gun Alarm" );
		ringtone_array[42] = new Ringtone(43,R.raw.a43,R.drawable.com_iinmobi_adsdk_star_half,"Gun  Horn" );
		ringtone_array[43] = new Ringtone(44,R.raw.a44,R.drawable.com_iinmobi_adsdk_stop,"Gun Phone" );
		ringtone_array[44] = new Ringtone(45,R.raw.a45,R.drawable.com_iinmobi_adsdk_top,"Gun Pacman" );
		ringtone_array[45] = new Ringtone(46,R.raw.a46,R.drawable.common_signin_btn_icon_dark,"Gun Plane" );
		ringtone_array[46] = new Ringtone(47,R.raw.a47,R.drawable.common_signin_btn_icon_disabled_dark,"Gun Police " );
		ringtone_array[47] = new Ringtone(48,R.raw.a48,R.drawable.common_signin_btn_icon_disabled_focus_dark,"Gun Rain" );
		ringtone_array[48] = new Ringtone(49,R.raw.a49,R.drawable.common_signin_btn_icon_disabled_focus_light,"Gun Rewind" );
		ringtone_array[49] = new Ringtone(50,R.raw.a50,R.drawable.common_signin_btn_icon_focus_dark,"Gun Rocket" );
		ringtone_array[50] = new Ringtone(51,R.raw.a51,R.drawable.common_signin_btn_icon_focus_light,"Gun Error" );
		ringtone_array[51] = new Ringtone(52,R.raw.a52,R.drawable.common_signin_btn_icon_light,"Gun Ship" );
		ringtone_array[52] = new Ringtone(53,R.raw.a53,R.drawable.common_signin_btn_icon_normal_dark,"Gun Siren" );
		ringtone_array[53] = new Ringtone(54,R.raw.a54,R.drawable.common_signin_btn_icon_normal_light,"Gun Babees" );
		ringtone_array[54] = new Ringtone(55,R.raw.a55,R.drawable.common_signin_btn_icon_pressed_dark,"Gun Snores" );
		ringtone_array[55] = new Ringtone(56,R.raw.a56,R.drawable.common_signin_btn_icon_pressed_light,"Gun Soundwave" );
		ringtone_array[56] = new Ringtone(57,R.raw.a57,R.drawable.common_signin_btn_text_dark,"Gun Spray" );
		ringtone_array[57] = new Ringtone(58,R.raw.a58,R.drawable.common_signin_btn_text_disabled_dark,"Gun Squeeze" );
		ringtone_array[58] = new Ringtone(59,R.raw.a59,R.drawable.common_signin_btn_text_disabled_focus_dark,"Gun Sword" );
		ringtone_array[59] = new Ringtone(60,R.raw.a60,R.drawable.common_signin_btn_text_disabled_light,"Gun Thunderstorm" );
		ringtone_array[60] = new Ringtone(61,R.raw.a61,R.drawable.common_signin_btn_text_focus_dark,"Gun Train" );
		ringtone_array[61] = new Ringtone(62,R.raw.a62,R.drawable.common_signin_btn_text_focus_light,"Gun Warning" );
		ringtone_array[62] = new Ringtone(63,R.raw.a63,R.drawable.common_signin_btn_text_light,"Gun Splash" );
		ringtone_array[63] = new Ringtone(64,R.raw.a64,R.drawable.common_signin_btn_text_normal_dark,"Gun Waterdrops" );
		ringtone_array[64] = new Ringtone(65,R.raw.a65,R.drawable.common_signin_btn_text_normal_light,"Gun Waves" );
		ringtone_array[65] = new Ringtone(66,R.raw.a66,R.drawable.common_signin_btn_text_pressed_dark,"Gun Wha" );
		ringtone_array[66] = new Ringtone(67,R.raw.a67,R.drawable.common_signin_btn_text_pressed_light,"Gun Bee" );
		ringtone_array[67] = new Ringtone(68,R.raw.a68,R.drawable.cricketer_photo_suit,"Gun Rooster" );
		ringtone_array[68] = new Ringtone(69,R.raw.a69,R.drawable.fake_call,"Gun Phone" );
		ringtone_array[69] = new Ringtone(70,R.raw.a70,R.drawable.ic_plusone_small_off_client,"Gun Frog" );
		ringtone_array[70] = new Ringtone(71,R.raw.a71,R.drawable.ic_plusone_standard_off_client,"Gun Psst" );
		ringtone_array[71] = new Ringtone(72,R.raw.a72,R.drawable.ic_plusone_tall_off_client,"Gun Grasshopper" );
		ringtone_array[72] = new Ringtone(73,R.raw.a73,R.drawable.ico,"Gun Message" );
		ringtone_array[73] = new Ringtone(74,R.raw.a74,R.drawable.iplead,"Gun Door Bell" );
		ringtone_array[74] = new Ringtone(75,R.raw.a75,R.drawable.know_ur_size,"Gun Low Battery" );
		ringtone_array[75] = new Ringtone(76,R.raw.a76,R.drawable.mini_car,"Gun Engine" );
		ringtone_array[76] = new Ringtone(77,R.raw.a77,R.drawable.more_apps_btn_main,"Gun Voltage" );
		ringtone_array[77] = new Ringtone(78,R.raw.a78,R.drawable.pls_connect_to_internet,"Gun Explode" );
    }
	
	/**
	 * Inflates one row for ringtone_array[pos] and appends it to llItems. The same Ringtone is set
	 * as the tag of the row, its container, the name and the play button, so the click listener
	 * and onCreateContextMenu can recover it from whichever view they receive. Inflating with
	 * attachToRoot false and then calling addView keeps the row's layout params from llItems.
	 */
	private void FillItem(int pos) {
		LayoutInflater inflater = (LayoutInflater) llItems.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View item = inflater.inflate(R.layout.row_ringtone, llItems, false);

		TextView txtName = item.findViewById(R.id.txtName);
		LinearLayout llItem = item.findViewById(R.id.llItem);
		ImageButton btnPlay = item.findViewById(R.id.btnPlay);

		btnPlay.setTag(ringtone_array[pos]);
		txtName.setTag(ringtone_array[pos]);
		llItem.setTag(ringtone_array[pos]);
		item.setTag(ringtone_array[pos]);

		String strName = ringtone_array[pos].getTitle();
		txtName.setText(strName);
		
		// Toggles playback in the shared player in four cases: no player yet, then create and
		// start; same button while playing, then stop only; another button while playing, then
		// stop, release and recreate for the new sound; nothing playing, then release and
		// recreate. Example: row A is playing and row B is tapped, so A's icon returns to play and
		// B's turns to pause.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				
				 Ringtone ringtone = (Ringtone) view.getTag();
				 // id and title hold the sound whose play button was pressed last. The save actions
				 // take the long-pressed row's sound from menud instead.
				 id = ringtone.getRingtoneId();
				 title = ringtone.getTitle();
				
				try{ 
					if( mediaPlayer==null ){
					mediaPlayer= MediaPlayer.create(getApplicationContext(), id);
					mediaPlayer.start();
					view.setBackgroundResource(R.drawable.pausesb_button);
					oldview = view;
					}
					
					else if(view==oldview && mediaPlayer.isPlaying() ){
						// After stop the player is kept, so the next tap on any row falls into the
						// last branch, which releases it before creating a new one.
						mediaPlayer.stop();
						view.setBackgroundResource(R.drawable.playsb_button);
						}		
					else if(mediaPlayer!=null && mediaPlayer.isPlaying() ){
                      oldview.setBackgroundResource(R.drawable.playsb_button);
					   mediaPlayer.stop();
					   mediaPlayer.reset();
					   mediaPlayer.release();
					   mediaPlayer= MediaPlayer.create(getApplicationContext(), id);
					   mediaPlayer.start();
					   view.setBackgroundResource(R.drawable.pausesb_button);
					   oldview = view;
					}
					else {
						oldview = view;
						mediaPlayer.release();
						mediaPlayer= MediaPlayer.create(getApplicationContext(), id);
                     mediaPlayer.start();
 				   view.setBackgroundResource(R.drawable.pausesb_button);
					}
				}
				catch(IllegalStateException e ){
					
					e.printStackTrace();
				}
				
				
				// Registered after every tap on whichever player is now current, so when the sound
				// ends the tapped button's icon goes back to play.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						view.setBackgroundResource(R.drawable.playsb_button);
					}
				});
			}
		};
		btnPlay.setOnClickListener(listener);
		
		// Only the title text opens the long-press menu, and its tag is what onCreateContextMenu
		// reads into menud.
		registerForContextMenu(txtName);

		llItems.addView(item);
	}

	/**
	 * Clears and rebuilds all rows. With fromfavs true, only positions for which isFavorite holds
	 * are added, so an empty favourites list leaves llItems empty.
	 */
	private void FillList(boolean fromfavs) {
		llItems.removeAllViews();
		
		if (!fromfavs) {
			for (int i = 0; i < ringtone_array.length; i++)
				FillItem(i);
		} else {
			for (int i = 0; i < ringtone_array.length; i++)
				if (isFavorite(i))
					FillItem(i);
		}
	}
	
	/**
	 * Copies menud's sound to the shared file through saveas. Only if the copy succeeds does it
	 * register the file in the media store as an alarm and make it the default alarm sound.
	 */
	private void SaveAlarm(){
       if (!saveas(menud.getRingtoneId())) return;

       //  Get path for the file on external storage.  If external
       //  storage is not currently mounted this will fail.
       extStorageDirectory = Environment.getExternalStorageDirectory().toString();
       File file = new File(extStorageDirectory, "er.PNG") ;
       
       // Any failure creating er.PNG is swallowed and does not stop the registration below.
       try {
           OutputStream outStream = new FileOutputStream(file);
          
           outStream.flush();
           outStream.close();
       }  catch(Exception e) {
			
       }
       
       String path = "/sdcard/media/audio/ringtones/rock.mp4"; 

		// Asks the media scanner to look at the copied file before it is inserted by hand below.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 Uri contentUri = Uri.parse(path);
		 mediaScanIntent.setData(contentUri);
		 sendBroadcast(mediaScanIntent);		 
		 
		 File k = new File(path);
		 // Exactly one of the four type flags is true, which decides the sound category the row is
		 // listed under.
		 ContentValues values = new ContentValues();
		 values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		 values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
		 values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		 
		 Log.i("TAG", "the absolute path of the file is :" + k.getAbsolutePath());
		 
		 // Picks the media store audio table that matches the file's path.
		 Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		 
		 //Insert it into the database, replacing any earlier entry for the same file
		 getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
		 Uri newUri = getContentResolver().insert(uri, values);
		 Log.i("TAG", "the ringtone uri is :" + newUri);
		 // The default alarm sound now points at the newly inserted row.
		 RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
	}
	
	
	/**
	 * Same steps as SaveAlarm, except that only IS_NOTIFICATION is true and the inserted row
	 * becomes the default notification sound.
	 */
	private void SaveNotify(){
       if (!saveas(menud.getRingtoneId())) return;

       //  Get path for the file on external storage.  If external
       //  storage is not currently mounted this will fail.
       extStorageDirectory = Environment.getExternalStorageDirectory().toString();
       File file = new File(extStorageDirectory, "er.PNG") ;
       
       try {
           OutputStream outStream = new FileOutputStream(file);
          
           outStream.flush();
           outStream.close();
       }  catch(Exception e) {
			
       }
       
       String path = "/sdcard/media/audio/ringtones/rock.mp4"; 

		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 Uri contentUri = Uri.parse(path);
		 mediaScanIntent.setData(contentUri);
		 sendBroadcast(mediaScanIntent);		 
		 
		 File k = new File(path);
		 ContentValues values = new ContentValues();
		 values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		 values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
		 values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		 
		 Log.i("TAG", "the absolute path of the file is :" + k.getAbsolutePath());
		 
		 Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		 
		 //Insert it into the database, replacing any earlier entry for the same file
		 getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
		 Uri newUri = getContentResolver().insert(uri, values);
		 Log.i("TAG", "the ringtone uri is :" + newUri);
		 RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
	}
	
	
	/**
	 * Same registration as SaveAlarm without creating er.PNG. Only IS_RINGTONE is true, and the
	 * inserted row becomes the default phone ringtone.
	 */
	private void SaveRingtone(){
        if (!saveas(menud.getRingtoneId())) return;
        
        String path = "/sdcard/media/audio/ringtones/rock.mp4"; 

		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 Uri contentUri = Uri.parse(path);
		 mediaScanIntent.setData(contentUri);
		 sendBroadcast(mediaScanIntent);		 
		 
		 File k = new File(path);
		 ContentValues values = new ContentValues();
		 values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		 values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		 values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		 values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		 
		 Log.i("TAG", "the absolute path of the file is :" + k.getAbsolutePath());
		 
		 Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		 
		 //Insert it into the database, replacing any earlier entry for the same file
		 getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
		 Uri newUri = getContentResolver().insert(uri, values);
		 Log.i("TAG", "the ringtone uri is :" + newUri);
		 RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
	}
	
	
	
	/**
	 * This copies a raw sound resource to one fixed file. Every call overwrites
	 * /sdcard/media/audio/ringtones/rock.mp4, the path SaveRingtone, SaveNotify and SaveAlarm
	 * register. It returns false on any read or write failure.
	 */
	private boolean saveas(int resourceId) {
        
        // Open the raw sound resource
        InputStream ins = getBaseContext().getResources().openRawResource(resourceId);

        // Here get bytes
        byte[] buffer = null;
        try {
            // The buffer is sized from available() and filled by one read, and the resource stream
            // is closed before any file work.
            buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
        } catch (IOException e2) {
            return false;
        }

        path = "/sdcard/media/audio/ringtones/"; // Directory the sound is copied to
        filename = "rock.mp4";
       
        // Builds the directory tree when missing. A mkdirs failure is not checked here; it shows
        // up as the FileNotFoundException below, which returns false.
        boolean exists = (new File(path)).exists();

        if (!exists) {
            new File(path).mkdirs();
        }
        // If file not present it will create one
        try (FileOutputStream fos = new FileOutputStream(path + filename)) {
            // try-with-resources closes fos on every path, including the two error returns.
            fos.write(buffer);
            fos.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
	}
	
	/**
	 * Called by FillList for each position. It reads favs as left by the last GetFavs, so GetFavs
	 * must have run since the last change; updateUI and both favourite methods ensure this.
	 */
	private boolean isFavorite(int n) {
        ArrayList<String> titles = new ArrayList<String>();

        Log.e("Array", "" + titles);
		Log.e("Integer", "" + titles);

		Log.e("", "" + titles.contains(n));

        titles.add( title); 
        
		// Row n holds the sound with number n + 1 (FillData).
		return favs.contains(n + 1);

	}

	void AddToFavs(int n) {
		    
	    // Sound number n is added once to "poemfavs", in the "3;17;42;" form GetFavs reads.
		GetFavs();
		// GetFavs runs first so the duplicate check sees the stored value, not a stale cache.
		// commit writes synchronously, so the GetFavs that follows reads the new string.
		if (!favs.contains(n)) {
			editsettings.putString("poemfavs", settings.getString("poemfavs", "") + n + ";");
			editsettings.commit();
		}
		GetFavs();
	}

	void GetFavs() {
		favs.clear();
		String result = settings.getString("poemfavs", "");
		// An empty string is skipped because splitting it gives one empty piece that
		// Integer.valueOf would reject. split drops the trailing empty piece, so "3;17;" gives [3,
		// 17]. A non-numeric piece would throw NumberFormatException.
		if (!result.equals("")) {
			
			String[] sary = result.split(";");

			for (int i = 0; i < sary.length; i++) {
				favs.add(Integer.valueOf(sary[i]));
			}

			Log.e("GET", result);
		}
	}

	/**
	 * Writes the whole string back from favs after removing n. Example: stored "17;3;42;" and n =
	 * 42 gives [17, 3], sorted to "3;17;". If n is absent, nothing is sorted and the string is
	 * rewritten in stored order. Removing the last favourite writes "", which GetFavs treats as
	 * empty.
	 */
	void RemoveFromFavs(int n) {
		GetFavs();
		String tlist = "";

		if (favs.contains(n)) {
			// indexOf boxes n and finds its position. remove(int) then deletes by that position;
			// remove(n) on its own would treat n as an index.
			favs.remove(favs.indexOf(n));
			Collections.sort(favs);
		}
		for (int i = 0; i < favs.size(); i++) {
			tlist += String.valueOf(favs.get(i)) + ";";
		}

		Log.e("REMOVE", tlist);

		editsettings.putString("poemfavs", tlist);
		editsettings.commit();

		GetFavs();

	}

	void updateUI() {
		// Volume keys on this screen then control the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Order matters: settings must exist before GetFavs, and FillData must fill ringtone_array
		// before FillList reads it.
		settings = PreferenceManager
				.getDefaultSharedPreferences(IntroActivity.this);
		editsettings = settings.edit();

		GetFavs();

		FillData();
		FillList(false);

		
	}

	/**
	 * Switches to the full list only when favourites are showing. button1 takes the background
	 * button2 had and button2 takes button3's, so button3's background serves as the other tab
	 * state.
	 */
	void button1() {

		if (!showall) {

			button1.setBackgroundDrawable(button2.getBackground());
			button2.setBackgroundDrawable(button3.getBackground());
			FillList(false);
			showall = true;
		}

	}

	/**
	 * Mirror of button1. It switches to favourites only from the full list, and button2 takes
	 * button1's background while button1 takes button3's.
	 */
	void button2() {

		if (showall) {

			button2.setBackgroundDrawable(button1.getBackground());
			button1.setBackgroundDrawable(button3.getBackground());
			FillList(true);
			showall = false;
		}

	}
	
	/**
	 * Acts on menud, the sound of the row long-pressed. After a favourite change the list is
	 * refilled only in the favourites view, so the row appears or disappears at once; the full
	 * list shows no favourite marking that would need refreshing. Unknown items return false so
	 * the framework can handle them.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
    
		
		
			switch (item.getItemId()) {
		        case R.id.setringtone:
		        	SaveRingtone();
		        	break;
		        case R.id.setnotification:
		        	SaveNotify();
		        	break;
		        case R.id.setalarm:
		        	SaveAlarm();
		        	break;
		        case R.id.addfav:
		        	// isFavorite matches a row when the stored value equals its position + 1, so
		        	// the value stored here has to be the sound's 1-based number.
		        	AddToFavs(menud.getNumber());
		        	if (!showall) FillList(true);
		        	break;
		        case R.id.removefav:
		        	RemoveFromFavs(menud.getNumber());
		        	if (!showall) FillList(true);
		        	break;
		    default:
		        return false;
		    }
			

		return true;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// v is the row's title text, whose tag is the row's Ringtone; storing it in menud is how
		// the later item selection knows which sound to act on.
		menud = (Ringtone) v.getTag();
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sound, menu);
	}

	/**
	 * Reuses the sound menu as the options menu; onOptionsItemSelected does not check which item
	 * was chosen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sound, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen closes, its sound stops with it.
		if (mediaPlayer != null)
			mediaPlayer.release();
		this.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys adjust the sound (updateUI); any other key leaves the screen, showing the
		// rating screen first if it was never shown
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return super.onKeyDown(keyCode, event);
		// Other keys still reach the superclass, but its result is ignored and true is returned,
		// so the key counts as consumed.
		super.onKeyDown(keyCode, event);

		// If "rateshown" is false, the rating screen is started before finishing. This method
		// reads the flag but never sets it.
		boolean isRated = settings.getBoolean("rateshown", false);

		if (isRated)
			this.finish();
		else {
			launchSubActivity(RateActivity.class, null, null);
			this.finish();
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the store page
		String url = "market://details?id=gun.sound.efcts";
	     // Opens the app's store listing through a market: Uri in whichever app handles that
	     // scheme.
	     Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	     startActivity(i);

		return true;
	}

	@Override
	protected void onPause() {
		
		
		// Playback is not paused here, so a sound keeps playing while the screen is in the
		// background.
		super.onPause();

	}
	
	

	@Override
	public void onBackPressed() {
		// Stops and releases the player before the default back handling. An IllegalStateException
		// from stop is only printed, so back navigation still goes ahead.
		try{
		if(mediaPlayer!=null){
		mediaPlayer.stop();
		mediaPlayer.release();
		
		}	
		}
		catch(IllegalStateException e ){
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
