/*
 * Tests the direct servo pieces against a controller object: toString, mapping results, the
 * requests that setDestination sends, goal-reached checks, waiting while paused, error messages
 * and continue parameters. Each test maps one motion with the map helper and then reads the SPR,
 * the filter module and the controller's last request; the filter's ports are written by hand to
 * play the realtime side.
 */
package com.quatelor.connectivity.controllerModel.directServo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.connectivity.controllerModel.sunrise.smartServo.SmartServoOTGModule.Event;
import com.quatelor.connectivity.motionModel.directServo.DirectServo;
import com.quatelor.connectivity.motionModel.directServo.IDirectServoRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableDoubleArray;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IImpedanceMotionControlMode;

import java.util.List;

import org.junit.Test;

public class DirectServoTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty SPR list and
	 * spr() can use index 0.
	 */
	private final SunriseController _controller = new SunriseController();

	private final JointPosition _home = new JointPosition(0, 0, 0);

	/**
	 * Three-axis robot with mapping frame (null, 0.5); returns the same motion for chaining.
	 */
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
		// Note the two spaces after the quote and two decimals per value.
		assertEquals("DirectServo to '[1.0, 2.0, 3.0]'  vel=0.50  minimumSynchronizationTime=0.02"
				+ " timeoutAfterGoalReach=5.00 speedTimeoutAfterGoalReach=1.00",
				new DirectServo(new JointPosition(1, 2, 3)).setJointVelocityRel(0.5).setMinimumTrajectoryExecutionTime(0.02)
						.setTimeoutAfterGoalReach(5).setSpeedTimeoutAfterGoalReach(1).toString());
		assertTrue(new DirectServo(_home).setJointVelocityRel(new double[] {0.1, 0.2, 0.3}).toString()
				.contains("'  vel=0.10  vel=0.20  vel=0.30  minimum"));
		// A null home is rejected when the motion is built.
		assertThrows(IllegalArgumentException.class, () -> new DirectServo(null));
	}

	@Test
	public void mapsOntoTheController() {
		IImpedanceMotionControlMode impedance = () -> null;
		DirectServo motion = map(new DirectServo(_home).setTimeoutAfterGoalReach(5).setMode(impedance));
		Module.ParameterList params = filter().getParameterList();
		// Unset values: minimum time 0.01, velocity factor 1.0, and axisQCmd still the home
		// JointPosition itself, not an array.
		assertEquals(0.01, params.getParameter("MinimumSynchronizationTime"));
		assertEquals(1.0, params.getParameter("MaxVelFactor"));
		assertEquals(_home, params.getParameter("axisQCmd"));
		assertArrayEquals(new double[] {Math.PI, Math.PI, Math.PI},
				((SerializableDoubleArray) params.getParameter("axisQDeltaMax")).get(), 0);
		// The timeout of 5 shows up as a stop once remainingTime falls below -5.0.
		assertEquals(List.of("directServoFilter.remainingTime < -5.0"), spr().getStopConditions());
		assertTrue(motion.getRuntime() instanceof DirectServoDataSource);
		assertEquals(List.of(DirectServo.class), new DirectServoMapper().getMappingTypes());

		IImpedanceMotionControlMode twoDeltas = () -> new double[2];
		// Two deltas for a three-axis robot are rejected while mapping.
		assertThrows(IllegalArgumentException.class, () -> map(new DirectServo(_home).setMode(twoDeltas)));
	}

	@Test
	public void sendsAJointGoal() {
		DirectServo motion = map(new DirectServo(_home).setMinimumTrajectoryExecutionTime(0.2));
		IDirectServoRuntime runtime = motion.getRuntime();
		long stamp = runtime.setDestination(new JointPosition(1, 2, 3));
		// Allows up to 1000 ms between the stamp and now.
		assertEquals(System.currentTimeMillis(), stamp, 1000);
		List<Object> sent = _controller.getLastRequest().getParams();
		// Expected layout: SPR id, module, command, parameter name, joint array, then the
		// minimum-time pair, seven items in all.
		assertEquals(List.of(spr().getId(), "directServoFilter", "SetParameter", "axisQCmd"), sent.subList(0, 4));
		assertArrayEquals(new double[] {1, 2, 3}, (double[]) sent.get(4), 0);
		assertEquals(List.of("MinimumSynchronizationTime", 0.2), sent.subList(5, 7));

		// A minimum time of 0 set after mapping drops the pair, leaving five items.
		motion.setMinimumTrajectoryExecutionTime(0);
		runtime.setDestination(_home);
		assertEquals(5, _controller.getLastRequest().getParams().size());

		SSR last = _controller.getLastRequest();
		// In Maintaining no request goes out, so the last request stays the same object.
		spr().setState(SPRState.Maintaining);
		runtime.setDestination(_home);
		assertSame(last, _controller.getLastRequest());
		spr().setState(SPRState.Created);
		// In Created the send returns -1.
		assertEquals(-1, runtime.setDestination(_home));
		assertThrows(IllegalArgumentException.class, () -> runtime.setDestination((JointPosition) null));
	}

	@Test
	public void sendsAFrameGoal() {
		// Expects the first value 0.5 below the goal's 1.5 and the missing third value as 0.
		map(new DirectServo(_home)).getRuntime().setDestination(new AbstractFrame(null, 1.5, 2.5));
		assertArrayEquals(new double[] {1, 2.5, 0}, (double[]) _controller.getLastRequest().getParams().get(4), 0);
	}

	@Test
	public void tellsWhetherTheGoalIsReached() {
		IDirectServoRuntime runtime = map(new DirectServo(_home)).getRuntime();
		// Port values are set before each send and checked after it: otgState 0 with 0.3 s left
		// reads as not reached, otgState 1 or a negative remaining time as reached.
		filter().getRemainingTime().setValue(0.3);
		filter().getOutPort("otgState").setValue(0);
		runtime.setDestination(_home);
		assertFalse(runtime.isDestinationReached());
		filter().getOutPort("otgState").setValue(1);
		runtime.setDestination(_home);
		assertTrue(runtime.isDestinationReached());
		filter().getOutPort("otgState").setValue(0);
		filter().getRemainingTime().setValue(-0.1);
		runtime.setDestination(_home);
		assertTrue(runtime.isDestinationReached());
	}

	/**
	 * The timeout stops the run if the blocked sender never returns.
	 */
	@Test(timeout = 5000)
	public void waitsWhilePaused() throws InterruptedException {
		IDirectServoRuntime runtime = map(new DirectServo(_home)).getRuntime();
		spr().setState(SPRState.Paused);
		// With waiting off, a send while Paused goes out at once.
		runtime.activatewaitForPauseDuringSetDestination(false);
		assertTrue(runtime.setDestination(_home) > 0);
		runtime.activatewaitForPauseDuringSetDestination(true);
		Thread sender = new Thread(() -> runtime.setDestination(new JointPosition(1, 1, 1)));
		sender.start();
		// After 200 ms the sender must still be blocked by the pause.
		sender.join(200);
		assertTrue(sender.isAlive());
		// Leaving Paused releases it; the join without a limit relies on the 5 s test timeout.
		spr().setState(SPRState.Running);
		sender.join();
		assertArrayEquals(new double[] {1, 1, 1}, (double[]) _controller.getLastRequest().getParams().get(4), 0);
	}

	@Test
	public void reportsRealtimeErrors() {
		map(new DirectServo(_home));
		DirectServoFilterModule module = filter();
		// Message layout: module, kind, text, two nulls, then the values at index 5, which end up
		// in the error text.
		assertEquals(Event.MOTION_ERROR, module.checkModuleEvent(new Message("directServoFilter", "REALTIMEMESSAGE",
				"Target Outside", null, null, new double[] {1, 2})));
		assertEquals("directServo: Target Outside [1.0, 2.0]", module.getErrorHandler().getErrorMessage());
		// A different module, message kind or text gives NO_EVENT.
		assertEquals(Event.NO_EVENT, module.checkModuleEvent(new Message("other", "REALTIMEMESSAGE", "Target Outside")));
		assertEquals(Event.NO_EVENT, module.checkModuleEvent(new Message("directServoFilter", "STATE", "Target Outside")));
		assertEquals(Event.NO_EVENT, module.checkModuleEvent(new Message("directServoFilter", "REALTIMEMESSAGE", "ok")));
		// The text "accepted Delta" is expected to throw IllegalAccessError, an Error rather than
		// an exception.
		assertThrows(IllegalAccessError.class, () -> module.checkModuleEvent(
				new Message("directServoFilter", "REALTIMEMESSAGE", "accepted Delta")));
	}

	@Test
	public void continuesFromTheLastSentGoal() {
		IDirectServoRuntime runtime = map(new DirectServo(_home)).getRuntime();
		// Before any goal, continue leaves the mapped home in axisQCmd; after a send it holds that
		// goal's joint array.
		filter().setContinueParameters();
		assertEquals(_home, filter().getParameterList().getParameter("axisQCmd"));
		runtime.setDestination(new JointPosition(1, 2, 3));
		filter().setContinueParameters();
		assertArrayEquals(new double[] {1, 2, 3}, (double[]) filter().getParameterList().getParameter("axisQCmd"), 0);
	}
}
