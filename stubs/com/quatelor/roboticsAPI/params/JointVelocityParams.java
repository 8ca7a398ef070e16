// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.params;

public class JointVelocityParams extends AbstractMotionAxisParams {
	private final double[] _values;

	public JointVelocityParams(double... values) {
		super(values[0], true);
		_values = values.clone();
	}

	@Override
	public double getAxisValue(int axis) {
		return _values[axis];
	}
}
