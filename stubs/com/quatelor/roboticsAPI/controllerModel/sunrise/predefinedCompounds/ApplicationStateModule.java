// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;

public class ApplicationStateModule extends Module {
	public ApplicationStateModule() {
		super("applicationState");
	}
}
