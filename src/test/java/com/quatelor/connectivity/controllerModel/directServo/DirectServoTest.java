package com.quatelor.connectivity.controllerModel.directServo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.connectivity.motionModel.directServo.DirectServo;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableDoubleArray;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IImpedanceMotionControlMode;

import java.util.List;

import org.junit.Test;

public class DirectServoTest {

	private final SunriseController _controller = new SunriseController();

	private final JointPosition _home = new JointPosition(0, 0, 0);

	private DirectServo map(DirectServo motion) {
		Robot robot = new Robot("lbr", 3, _controller);
		new DirectServoMapper().map(new SunriseMappingToken(robot, new AbstractFrame(null, 0.5), motion));
		return motion;
	}

	private SPR spr() {
		return _controller.getSPRs().get(0);
	}

	private DirectServoFilterModule filter() {
		return (DirectServoFilterModule) spr().getModule("directServoFilter");
	}

	@Test
	public void describesTheMotion() {
		assertEquals("DirectServo to '[1.0, 2.0, 3.0]'  vel=0.50  minimumSynchronizationTime=0.02"
				+ " timeoutAfterGoalReach=5.00 speedTimeoutAfterGoalReach=1.00",
				new DirectServo(new JointPosition(1, 2, 3)).setJointVelocityRel(0.5).setMinimumTrajectoryExecutionTime(0.02)
						.setTimeoutAfterGoalReach(5).setSpeedTimeoutAfterGoalReach(1).toString());
		assertTrue(new DirectServo(_home).setJointVelocityRel(new double[] {0.1, 0.2, 0.3}).toString()
				.contains("'  vel=0.10  vel=0.20  vel=0.30  minimum"));
		assertThrows(IllegalArgumentException.class, () -> new DirectServo(null));
	}

	@Test
	public void mapsOntoTheController() {
		IImpedanceMotionControlMode impedance = () -> null;
		DirectServo motion = map(new DirectServo(_home).setTimeoutAfterGoalReach(5).setMode(impedance));
		Module.ParameterList params = filter().getParameterList();
		assertEquals(0.01, params.getParameter("MinimumSynchronizationTime"));
		assertEquals(1.0, params.getParameter("MaxVelFactor"));
		assertEquals(_home, params.getParameter("axisQCmd"));
		assertArrayEquals(new double[] {Math.PI, Math.PI, Math.PI},
				((SerializableDoubleArray) params.getParameter("axisQDeltaMax")).get(), 0);
		assertEquals(List.of("directServoFilter.remainingTime < -5.0"), spr().getStopConditions());
		assertTrue(motion.getRuntime() instanceof DirectServoDataSource);
		assertEquals(List.of(DirectServo.class), new DirectServoMapper().getMappingTypes());

		IImpedanceMotionControlMode twoDeltas = () -> new double[2];
		assertThrows(IllegalArgumentException.class, () -> map(new DirectServo(_home).setMode(twoDeltas)));
	}
}
