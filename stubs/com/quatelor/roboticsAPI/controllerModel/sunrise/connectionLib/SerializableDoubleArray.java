// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public class SerializableDoubleArray {
	private final double[] _values;

	public SerializableDoubleArray(double[] values) {
		_values = values;
	}

	public double[] get() {
		return _values;
	}
}
