// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public enum SPRState {
	Created, Running, Paused, Maintaining, Finished;

	public boolean isEqualOrAfter(SPRState other) {
		return compareTo(other) >= 0;
	}
}
