// Plain stand-in for the robot controller's API.
package com.quatelor.common;

public class TimeStamp {
	public static long toMillis(int[] secondsAndNanos) {
		return secondsAndNanos[0] * 1000L + secondsAndNanos[1] / 1000000;
	}
}
