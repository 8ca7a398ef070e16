/*
 * Keeps the runtime state of one mapped servo motion for a subclass that sends goals: the wiring
 * set by join, the last destination and time stamp, per-step timers and two one-slot holders for
 * values read back from the SPR. A mapper calls join and initialize before use; until join the
 * wiring getters return null, and isSPRready, waitForPauseState and
 * getMinimumTrajectoryExecutionTime throw NullPointerException.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

import com.quatelor.common.StatisticTimer;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.connectivity.motionModel.smartServo.IServoRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;

/**
 * Runtime data of a servo motion on the controller: its SPR, the values that the SPR returns, the
 * current destination and the timings of each send.
 */
public abstract class ServoDataSource implements IServoRuntime {

	private final StatisticTimer _timingSetNewRealtimePosition = new StatisticTimer();

	private final StatisticTimer _timingSetNewRealtimePositionSend = new StatisticTimer();

	private final StatisticTimer _timingSetNewRealtimePositionWaitForRecv = new StatisticTimer();

	private final StatisticTimer _timingUpdateRealtimeSystem = new StatisticTimer();

	/**
	 * Handed out by reference through requestOtgStateForMapping, so it is final and read only at
	 * slot 0; replacing it would cut the link to whoever fills it.
	 */
	private final double[] _otgState = new double[1];

	/**
	 * Same one-slot holder scheme as _otgState, read by getRemainingTime.
	 */
	private final double[] _remainingTime = new double[1];

	/**
	 * Null until initialize, then one zero per axis, e.g. {0, 0, 0} for three axes; the getter
	 * hands out this live array.
	 */
	private double[] _axisQCmdOnController;

	private JointPosition _currentDestination;

	private long _timeStamp;

	private SPR _theSpr;

	private SunriseController _theControl;

	private ServoInterpolator _theInterpolator;

	private SunriseMappingToken _theInfo;

	private Robot _poseHelper;

	private IServoMotion _motion;

	public void initialize(JointPosition destination) {
		_axisQCmdOnController = new double[destination.getAxisCount()];
		setCurrentDestination(destination);
	}

	public void join(SPR spr, SunriseController control, ServoInterpolator interpolator,
			SunriseMappingToken info, Robot poseHelper, IServoMotion motion) {
		_theSpr = spr;
		_theControl = control;
		_theInterpolator = interpolator;
		_theInfo = info;
		_poseHelper = poseHelper;
		_motion = motion;
	}

	public double[] getAxisQCmdOnControllerIntern() {
		return _axisQCmdOnController;
	}

	public double[] requestOtgStateForMapping() {
		return _otgState;
	}

	public double[] requestRemainingTimeForMapping() {
		return _remainingTime;
	}

	public double getFineIpoState() {
		return _otgState[0];
	}

	public double getRemainingTime() {
		return _remainingTime[0];
	}

	public boolean isSPRready() {
		return _theSpr.getRuntime().getState().isEqualOrAfter(SPRState.Running);
	}

	/**
	 * Polls every millisecond and returns at the first state other than Paused; it never times
	 * out.
	 */
	public void waitForPauseState() {
		while (_theSpr.getRuntime().getState() == SPRState.Paused) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early with the flag set again, so the caller may go
				// on while the SPR is still paused.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public void setCurrentDestination(JointPosition destination) {
		_currentDestination = destination;
	}

	public StatisticTimer getTimingSetNewRealtimePosition() {
		return _timingSetNewRealtimePosition;
	}

	public StatisticTimer getTimingSetNewRealtimePositionSend() {
		return _timingSetNewRealtimePositionSend;
	}

	public StatisticTimer getTimingSetNewRealtimePositionWaitForRecv() {
		return _timingSetNewRealtimePositionWaitForRecv;
	}

	public StatisticTimer getTimingUpdateRealtimeSystem() {
		return _timingUpdateRealtimeSystem;
	}

	public void setTimeStamp(long timeStamp) {
		_timeStamp = timeStamp;
	}

	public long getTimeStampOfSetRealtimeDestination() {
		return _timeStamp;
	}

	public SPR getTheSpr() {
		return _theSpr;
	}

	public SunriseController getTheControl() {
		return _theControl;
	}

	public ServoInterpolator getTheInterpolator() {
		return _theInterpolator;
	}

	public SunriseMappingToken getTheInfo() {
		return _theInfo;
	}

	public Robot getPoseHelper() {
		return _poseHelper;
	}

	/**
	 * Read from the motion on every call, so a change on the motion after mapping is seen here.
	 */
	public double getMinimumTrajectoryExecutionTime() {
		return _motion.getMinimumTrajectoryExecutionTime();
	}
}
