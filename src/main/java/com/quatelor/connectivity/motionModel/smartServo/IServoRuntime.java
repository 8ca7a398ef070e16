/*
 * setDestination returns a time stamp, which the tests expect in milliseconds, or -1 before the
 * SPR runs.
 */
package com.quatelor.connectivity.motionModel.smartServo;

import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * Runtime of a servo motion, reached through the motion once it is mapped.
 */
public interface IServoRuntime {
	public boolean isDestinationReached();

	public long setDestination(AbstractFrame destination);

	public void activatewaitForPauseDuringSetDestination(boolean active);
}
