/*
 * Subclasses pick the motion type in map and build the interpolator in configureInterpolator;
 * generateServoMotion is the common path that creates an SPR, has the interpolator configured,
 * wires the data source, hands it to the motion as its runtime and starts the SPR.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.Robot;

/**
 * Base of the servo mappers: builds and starts the SPR of a servo motion on the controller.
 */
public abstract class ServoMapper {

	protected abstract void map(SunriseMappingToken info);

	protected abstract Module configureInterpolator(Robot robot, IServoMotion motion,
			ServoDataSource theDataSource, ParameterSet currentParams, SunriseMappingToken info, SPR spr,
			DeviceMappingResult deviceResult);

	protected void generateServoMotion(SunriseMappingToken info, IServoMotion motion,
			ServoDataSource theDataSource) {
		Robot robot = info.getRobot();
		SunriseController controller = robot.getController();
		SPR spr = new SPR();
		DeviceMappingResult deviceResult = new DeviceMappingResult(robot, spr);
		// The result is cast, so configureInterpolator must return a ServoInterpolator or mapping
		// fails with ClassCastException.
		ServoInterpolator interpolator = (ServoInterpolator) configureInterpolator(robot, motion, theDataSource,
				motion.getParams(), info, spr, deviceResult);
		theDataSource.join(spr, controller, interpolator, info, robot, motion);
		// The runtime reaches the motion only after join, so the motion never exposes an unwired
		// data source.
		motion.setRuntime(theDataSource);
		controller.startSPR(spr);
	}
}
