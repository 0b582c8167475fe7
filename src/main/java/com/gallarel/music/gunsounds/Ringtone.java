/*
 * Immutable value for one listed sound, holding its number, raw resource id and title, all set in
 * the constructor and read through getters.
 */
package com.gallarel.music.gunsounds;

/** One sound of the list: its number, raw sound resource and title. */
public class Ringtone {

	private final int number;
	private final int ringtoneId;
	private final String title;

	public Ringtone(int number, int ringtoneId, int imageId, String title) {
		this.number = number;
		this.ringtoneId = ringtoneId;
		this.title = title;
	}

	public int getNumber() {
		return number;
	}

	public int getRingtoneId() {
		return ringtoneId;
	}

	public String getTitle() {
		return title;
	}
}
