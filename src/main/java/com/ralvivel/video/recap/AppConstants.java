/*
 * Holds the shared static next and previous page links that the episode screen's menu reads before
 * loading another page.
 */
package com.ralvivel.video.recap;

/*
 * All the app specific utils
 */
public class AppConstants {

//	Default Constructor
	public AppConstants() {

	}

//	Links to the previous and next pages of the listing
	public static String NEXT = "";
	public static String PREVIOUS = "";

}
