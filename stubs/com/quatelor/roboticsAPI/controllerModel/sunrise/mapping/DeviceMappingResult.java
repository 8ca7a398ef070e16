// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class DeviceMappingResult {
	private final InPort _commandInPort;
	private final Observer _observer;

	public DeviceMappingResult(Robot robot, SPR spr) {
		_commandInPort = new InPort(robot.getName() + ".axisQCmd");
		_observer = new Observer(robot.getName() + "Observer");
		spr.addModule(_observer);
	}

	public InPort getCommandInPort() {
		return _commandInPort;
	}

	public Observer getObserver() {
		return _observer;
	}

	public static class Observer extends Module {
		private final OutPort _commandedJoint = addOutPort("axisQCommanded");

		public Observer(String instanceName) {
			super(instanceName);
		}

		public OutPort getCommandedJointOutport() {
			return _commandedJoint;
		}
	}
}
