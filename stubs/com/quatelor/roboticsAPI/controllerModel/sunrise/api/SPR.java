// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SPR {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final int _id = NEXT_ID.incrementAndGet();
	private volatile SPRState _state = SPRState.Created;
	private final List<Module> _modules = new ArrayList<>();
	private final List<String> _stopConditions = new ArrayList<>();
	private final Map<OutPort, double[]> _returnValues = new LinkedHashMap<>();
	private final GlobalDataServiceModule _globalDataService = new GlobalDataServiceModule();

	public void addModule(Module module) {
		_modules.add(module);
	}

	public Module getModule(String instanceName) {
		return _modules.stream().filter(m -> m.getInstanceName().equals(instanceName)).findFirst().orElse(null);
	}

	public void addStopCondition(String condition) {
		_stopConditions.add(condition);
	}

	public List<String> getStopConditions() {
		return _stopConditions;
	}

	public void addAssignment(InPort target, OutPort source) {
	}

	public void addAssignment(Module target, Module source) {
	}

	public void registerForReturnValues(OutPort port, double[] holder) {
		_returnValues.put(port, holder);
	}

	public GlobalDataServiceModule getGlobalDataServiceModule() {
		return _globalDataService;
	}

	public SPR getRuntime() {
		return this;
	}

	public int getId() {
		return _id;
	}

	public SPRState getState() {
		return _state;
	}

	public void setState(SPRState state) {
		_state = state;
	}

	public void update() {
		for (Map.Entry<OutPort, double[]> entry : _returnValues.entrySet()) {
			double[] value = entry.getKey().getValue();
			if (value != null) {
				System.arraycopy(value, 0, entry.getValue(), 0, Math.min(value.length, entry.getValue().length));
			}
		}
	}

	public static class GlobalDataServiceModule extends Module {
		private final OutPort _operationMode = addOutPort("OperationMode");

		public GlobalDataServiceModule() {
			super("globalDataService");
		}

		public OutPort getOperationMode() {
			return _operationMode;
		}
	}
}
