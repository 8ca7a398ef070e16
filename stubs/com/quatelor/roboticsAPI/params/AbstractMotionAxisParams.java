// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.params;

import com.quatelor.roboticsAPI.deviceModel.JointEnum;

public class AbstractMotionAxisParams {
	private final double _value;

	public AbstractMotionAxisParams(double value, boolean relative) {
		_value = value;
	}

	public double getAxisValue(JointEnum axis) {
		return getAxisValue(axis.ordinal());
	}

	public double getAxisValue(int axis) {
		return _value;
	}
}
