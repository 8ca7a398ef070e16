// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class SplineMotionMappingHelper {
	public static ApplicationStateModule getApplicationStateModule(SunriseController controller) {
		return new ApplicationStateModule();
	}

	public static void addCartVelLimiter(Robot robot, SPR spr, Module module, ApplicationStateModule appState) {
		spr.addModule(appState);
	}
}
