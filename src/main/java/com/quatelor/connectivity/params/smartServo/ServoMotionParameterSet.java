/*
 * The empty classes serve only as keys: ServoMotionJP stores values under their Class objects.
 */
package com.quatelor.connectivity.params.smartServo;

/**
 * Keys of the servo motion parameters.
 */
public class ServoMotionParameterSet {
	public static class MinimumSynchronizationTimeParameter {
	}

	public static class TimeoutParameter {
	}

	public static class KeepSpeedTimeoutAfterGoalReachParameter {
	}
}
