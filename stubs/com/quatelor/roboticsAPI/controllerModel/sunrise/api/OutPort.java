// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class OutPort extends InPort {
	private volatile double[] _value;

	public OutPort(String fullName) {
		super(fullName);
	}

	public double[] getValue() {
		return _value;
	}

	public void setValue(double... value) {
		_value = value;
	}
}
