// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

import java.util.Arrays;

public class Message {
	private final Object[] _params;

	public Message(Object... params) {
		_params = params;
	}

	private Object param(int index) {
		return index < _params.length ? _params[index] : null;
	}

	public String getParamString(int index) {
		return (String) param(index);
	}

	public double[] getParamDoubleArray(int index) {
		return (double[]) param(index);
	}

	public int[] getParamIntArray(int index) {
		return (int[]) param(index);
	}

	@Override
	public String toString() {
		return Arrays.deepToString(_params);
	}
}
