// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.params;

public class RobotParameterSet {
	public static final String VELOCITY_JOINT_PARAM = "JointVelocity";
	public static final String CONTROL_MODE_PARAM = "ControlMode";
}
