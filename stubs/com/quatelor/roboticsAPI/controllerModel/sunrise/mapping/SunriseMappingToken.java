// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

public class SunriseMappingToken {
	private final Robot _robot;
	private final AbstractFrame _defaultMotionFrame;
	private final Object _objectToMap;

	public SunriseMappingToken(Robot robot, AbstractFrame defaultMotionFrame, Object objectToMap) {
		_robot = robot;
		_defaultMotionFrame = defaultMotionFrame;
		_objectToMap = objectToMap;
	}

	public Robot getRobot() {
		return _robot;
	}

	public AbstractFrame getDefaultMotionFrame() {
		return _defaultMotionFrame;
	}

	public Object getObjectToMap() {
		return _objectToMap;
	}
}
