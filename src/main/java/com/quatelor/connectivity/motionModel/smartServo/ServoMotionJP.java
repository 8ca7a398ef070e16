/*
 * Stores every setting of a joint-space servo motion in one ParameterSet keyed by marker classes
 * or robot parameter constants; the getters fall back to defaults when a key was never set. The
 * self type T lets each setter return the subclass for chaining. The set is shared by reference
 * with the mapper through getParams, so changes after mapping stay visible.
 */
package com.quatelor.connectivity.motionModel.smartServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.params.smartServo.ServoMotionParameterSet;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.params.AbstractMotionAxisParams;
import com.quatelor.roboticsAPI.params.JointVelocityParams;
import com.quatelor.roboticsAPI.params.RobotParameterSet;

/**
 * Servo motion in joint space: its parameters, fluent setters and runtime.
 */
public abstract class ServoMotionJP<T extends ServoMotionJP<T>> implements IServoMotion {

	private final ParameterSet _params = new ParameterSet();

	private IServoRuntime _runtime;

	public ParameterSet getParams() {
		return _params;
	}

	public IServoRuntime getRuntime() {
		return _runtime;
	}

	public void setRuntime(IServoRuntime runtime) {
		_runtime = runtime;
	}

	public double getMinimumTrajectoryExecutionTime() {
		// Defaults to 0.01 s; the setters box a double, so the cast to Double holds.
		return (Double) _params.optionalValue(ServoMotionParameterSet.MinimumSynchronizationTimeParameter.class, 0.01);
	}

	public double getTimeoutAfterGoalReach() {
		return (Double) _params.optionalValue(ServoMotionParameterSet.TimeoutParameter.class, 30.0);
	}

	public double getSpeedTimeoutAfterGoalReach() {
		return (Double) _params.optionalValue(ServoMotionParameterSet.KeepSpeedTimeoutAfterGoalReachParameter.class, 0.0);
	}

	/**
	 * True for any value that is not a per-joint JointVelocityParams, e.g. after
	 * setJointVelocityRel(0.5); false if never set.
	 */
	public boolean hasJointVelocityRel() {
		Object vel = _params.optionalValue(RobotParameterSet.VELOCITY_JOINT_PARAM, null);
		return vel != null && !(vel instanceof JointVelocityParams);
	}

	/**
	 * Needs the parameter to be set and reads only the J1 value.
	 */
	public double getJointVelocityRel() {
		return ((AbstractMotionAxisParams) _params.requiredParameter(RobotParameterSet.VELOCITY_JOINT_PARAM))
				.getAxisValue(JointEnum.J1);
	}

	public T setJointVelocityRel(double relativeVelocity) {
		return set(RobotParameterSet.VELOCITY_JOINT_PARAM, new AbstractMotionAxisParams(relativeVelocity, true));
	}

	/**
	 * Shares the key with the single-factor overload, so whichever is called last wins.
	 */
	public T setJointVelocityRel(double[] relativeVelocities) {
		return set(RobotParameterSet.VELOCITY_JOINT_PARAM, new JointVelocityParams(relativeVelocities));
	}

	public T setMinimumTrajectoryExecutionTime(double seconds) {
		return set(ServoMotionParameterSet.MinimumSynchronizationTimeParameter.class, seconds);
	}

	public T setTimeoutAfterGoalReach(double seconds) {
		return set(ServoMotionParameterSet.TimeoutParameter.class, seconds);
	}

	public T setSpeedTimeoutAfterGoalReach(double seconds) {
		return set(ServoMotionParameterSet.KeepSpeedTimeoutAfterGoalReachParameter.class, seconds);
	}

	public T setMode(IMotionControlMode mode) {
		return set(RobotParameterSet.CONTROL_MODE_PARAM, mode);
	}

	/**
	 * The cast is unchecked and holds only if the subclass passes itself as T.
	 */
	@SuppressWarnings("unchecked")
	private T set(Object key, Object value) {
		_params.setParameter(key, value);
		return (T) this;
	}
}
