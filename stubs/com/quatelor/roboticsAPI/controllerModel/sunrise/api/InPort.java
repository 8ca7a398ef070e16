// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class InPort {
	private final String _fullName;

	public InPort(String fullName) {
		_fullName = fullName;
	}

	public String getFullName() {
		return _fullName;
	}
}
