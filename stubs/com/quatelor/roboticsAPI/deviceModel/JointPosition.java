// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.deviceModel;

import java.util.Arrays;

public class JointPosition {
	private final double[] _values;

	public JointPosition(double... values) {
		_values = values.clone();
	}

	public double[] get() {
		return _values.clone();
	}

	public int getAxisCount() {
		return _values.length;
	}

	@Override
	public String toString() {
		return Arrays.toString(_values);
	}
}
