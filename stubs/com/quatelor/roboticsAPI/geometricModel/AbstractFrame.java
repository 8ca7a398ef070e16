// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.geometricModel;

public class AbstractFrame {
	private final AbstractFrame _parent;
	private final double[] _coordinates;

	public AbstractFrame(AbstractFrame parent, double... coordinates) {
		_parent = parent;
		_coordinates = coordinates;
	}

	public AbstractFrame getParent() {
		return _parent;
	}

	public double getCoordinate(int i) {
		return i < _coordinates.length ? _coordinates[i] : 0;
	}
}
