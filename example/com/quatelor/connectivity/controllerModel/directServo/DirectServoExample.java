/*
 * Drives one direct servo motion by hand: it maps the motion onto a new controller, then plays the
 * controller's side by writing the filter module's out ports before each goal and printing what
 * the runtime reports. Mapping must run first, as the SPR, the filter module and the runtime exist
 * only afterwards.
 */
package com.quatelor.connectivity.controllerModel.directServo;

import com.quatelor.connectivity.motionModel.directServo.DirectServo;
import com.quatelor.connectivity.motionModel.directServo.IDirectServoRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

import java.util.Arrays;

/**
 * Maps a DirectServo on the stand-in controller and streams goals to it, playing the controller's
 * side in between.
 */
public class DirectServoExample {

	public static void main(String[] args) {
		SunriseController controller = new SunriseController();
		DirectServo motion = new DirectServo(new JointPosition(0, 0, 0)).setJointVelocityRel(0.5)
				.setMinimumTrajectoryExecutionTime(0.05);
		System.out.println(motion);
		new DirectServoMapper().map(new SunriseMappingToken(new Robot("lbr", 3, controller), new AbstractFrame(null), motion));
		// The controller was created empty here, so the first SPR in its list is the one the
		// mapper just started.
		DirectServoFilterModule module = (DirectServoFilterModule) controller.getSPRs().get(0).getModule("directServoFilter");
		IDirectServoRuntime runtime = motion.getRuntime();
		for (int i = 0; i < 3; i++) {
			// Remaining time goes 0.3, 0.1, then just below -0.1; the tests expect a negative
			// value to read as reached.
			module.getRemainingTime().setValue(0.3 - 0.2 * i);
			long stamp = runtime.setDestination(new JointPosition(0.1 * i, 0.2 * i, 0.3 * i));
			System.out.println("joint goal " + i + ": " + stamp + " ms, reached " + runtime.isDestinationReached());
		}
		module.getOutPort("otgState").setValue(1);
		long stamp = runtime.setDestination(new AbstractFrame(null, 0.4, 0.5, 0.6));
		System.out.println("frame goal: " + stamp + " ms, reached " + runtime.isDestinationReached());
		Message message = new Message("directServoFilter", "REALTIMEMESSAGE", "Target Outside", null, null,
				new double[] {0.4, 0.5, 0.6});
		System.out.println(module.checkModuleEvent(message) + ": " + module.getErrorHandler().getErrorMessage());
		module.setContinueParameters();
		// The cast holds only because a goal has been sent; before that the tests expect axisQCmd
		// to still hold the mapped JointPosition.
		System.out.println("axisQCmd after continue: "
				+ Arrays.toString((double[]) module.getParameterList().getParameter("axisQCmd")));
	}
}
