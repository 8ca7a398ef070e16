// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.HashMap;
import java.util.Map;

public class Module {
	private final String _instanceName;
	private final Map<String, OutPort> _outPorts = new HashMap<>();
	private final ParameterList _parameters = new ParameterList();
	protected boolean _isSimulinkCompound;

	public Module(String instanceName) {
		_instanceName = instanceName;
	}

	public String getInstanceName() {
		return _instanceName;
	}

	public InPort addInPort(String name) {
		return new InPort(_instanceName + "." + name);
	}

	public OutPort addOutPort(String name) {
		OutPort port = new OutPort(_instanceName + "." + name);
		_outPorts.put(name, port);
		return port;
	}

	public OutPort getOutPort(String name) {
		return _outPorts.get(name);
	}

	public void addParameter(String name, Object value) {
		_parameters._values.put(name, value);
	}

	public ParameterList getParameterList() {
		return _parameters;
	}

	public static class ParameterList {
		private final Map<String, Object> _values = new HashMap<>();

		public boolean hasParameter(String name) {
			return _values.containsKey(name);
		}

		public void removeParameter(String name) {
			_values.remove(name);
		}

		public Object getParameter(String name) {
			return _values.get(name);
		}
	}
}
