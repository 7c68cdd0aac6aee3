/*
 * App-wide foreground flag: BasicActivity sets it in onResume and clears it in onStop.
 */
package com.syritix.studentapp.basic;

public class GlobalData {
	public static boolean isActive = false;
}
