package com.quatelor.connectivity.motionModel.directServo;

import com.quatelor.connectivity.motionModel.smartServo.IServoRuntime;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;

/**
 * 
 * Runtime of a {@link DirectServo} motion. Extends {@link IServoRuntime} with
 * a method to set a new destination.<br/>
 * <br/>
 * 
 */
public interface IDirectServoRuntime extends IServoRuntime {
	/**
	 * Sets a new JointPosition destination for the {@link DirectServo} motion.
	 * 
	 * @param destination
	 *            which shall replace the current one
	 */
	public long setDestination(JointPosition destination);
}
