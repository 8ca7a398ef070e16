// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

public class Robot {
	private final String _name;
	private final int _jointCount;
	private final SunriseController _controller;

	public Robot(String name, int jointCount, SunriseController controller) {
		_name = name;
		_jointCount = jointCount;
		_controller = controller;
	}

	public String getName() {
		return _name;
	}

	public int getJointCount() {
		return _jointCount;
	}

	public SunriseController getController() {
		return _controller;
	}

	public double[] getJointsForDestination(AbstractFrame reference, AbstractFrame motionCenter, AbstractFrame goal) {
		double[] joints = new double[_jointCount];
		for (int i = 0; i < _jointCount; i++) {
			joints[i] = goal.getCoordinate(i) - motionCenter.getCoordinate(i);
		}
		return joints;
	}
}
