/*
 * Sends Direct Servo destinations from the application side to the realtime interpolator of the
 * running SPR. A Cartesian frame is first solved to joints by the pose helper and then passed to
 * the joint overload. The joint overload can wait for the pause state, then checks that the SPR is
 * ready. It stores the destination and sends it as a compound SetParameter request on "axisQCmd".
 * The time value in the reply is stored with setTimeStamp, and completion is judged from the
 * remaining time and the fine interpolation state.
 */
package com.quatelor.connectivity.controllerModel.directServo;

import com.quatelor.common.StatisticTimer;
import com.quatelor.common.TimeStamp;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.motionModel.directServo.IDirectServoRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSRFactory;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Datasource for Direct Servo motion on the controller. </br>
 * 
 */
public class DirectServoDataSource extends ServoDataSource implements IDirectServoRuntime {

	/** The logger for the class */
	private static final Logger LOG = LoggerFactory.getLogger(DirectServoDataSource.class);

	/**
	 * When true (the default), every joint setDestination blocks in waitForPauseState before
	 * sending; activatewaitForPauseDuringSetDestination switches it.
	 */
	private boolean _waitDuringSetDestination = true;

	/**
	 * Times the frame overload, from the inverse kinematics through the complete joint send.
	 */
	private StatisticTimer _timingInverseKinematics = new StatisticTimer();

	/**
	 * Reached once the remaining time has gone negative or the fine interpolation state equals 1;
	 * for example, a remaining time of -0.01 gives true whatever the state is.
	 */
	public boolean isDestinationReached() {
		if (getRemainingTime() < 0 || getFineIpoState() == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null destination throws before any waiting, and an SPR that isn't ready yields -1 without
	 * storing or sending anything.
	 */
	@Override
	public long setDestination(JointPosition currentDestination) {
		if (currentDestination == null) {
			throw new IllegalArgumentException("currentDestination is null");
		}
		
		if (_waitDuringSetDestination) {
			waitForPauseState();
		}

		if (!isSPRready()) {
			return -1;
		}
		setCurrentDestination(currentDestination);
		
		// The timer wraps the whole send-and-await round trip, so it includes the controller's
		// reply latency.
		StatisticTimer.OneTimeStep aStep = getTimingSetNewRealtimePosition().newTimeStep();
		updateGoalOnRealtimeTarget(currentDestination);
		aStep.end();
		
		return getTimeStampOfSetRealtimeDestination();
	}
	
	/**
	 * Once the SPR runtime is in Maintaining or a later state, this only logs and returns, so a
	 * destination stored by the caller never reaches the controller.
	 */
	private void updateGoalOnRealtimeTarget(JointPosition targetPose) {
		SPR spr = getTheSpr();
		if (spr.getRuntime().getState().isEqualOrAfter(SPRState.Maintaining)) {
		    LOG.info("no longer updated");
            return;
		}
		SunriseController srController = getTheControl();
		SSR anSSR = SSRFactory.createCompoundRequest(spr.getRuntime().getId(),
				getTheInterpolator().getInstanceName(), "SetParameter", "axisQCmd",
				targetPose.get());
		// The interpolator records the target before the send, so setContinueParameters can later
		// reuse it as the starting axisQCmd.
		getTheInterpolator().setLastDestinationJoints(targetPose.get());          
		// Only a positive minimum time is appended as an extra name/value pair; zero or a negative
		// value sends the joint values alone.
		if (getMinimumTrajectoryExecutionTime() > 0) {
		    anSSR.addParam("MinimumSynchronizationTime");
		    anSSR.addParam(getMinimumTrajectoryExecutionTime());
		}
		
		StatisticTimer.OneTimeStep aStep = getTimingSetNewRealtimePositionSend().newTimeStep();
		srController.sendAsynchronousSSR(anSSR);
		aStep.end();
		StatisticTimer.OneTimeStep bStep = getTimingSetNewRealtimePositionWaitForRecv().newTimeStep();
		StatisticTimer.OneTimeStep cStep = getTimingUpdateRealtimeSystem().newTimeStep();
		// After the runtime update, await blocks this thread until the controller answers the
		// request.
		getTheSpr().getRuntime().update();
		//wait for SSR to be executed successfully
		anSSR.await();
		try {
            // Integer array 0 of the reply is converted to milliseconds; any failure here is only
            // logged, and the previously stored timestamp stays.
            setTimeStamp(TimeStamp.toMillis(anSSR.getResponseMessage().getParamIntArray(0)));
        } catch (Exception e) {
            LOG.error("Unexpected Message in Return %s  " + anSSR.getResponseMessage(), e);
        }
		bStep.end();
		cStep.end();
	}

	public void activatewaitForPauseDuringSetDestination(boolean active) {
		if (active) {
			_waitDuringSetDestination = true;
		} else {
			_waitDuringSetDestination = false;
		}
	}

    /**
     * The default motion frame is the moving point and the goal's parent is the reference; a null
     * frame fails on getParent before the joint overload's null check.
     */
    public long setDestination(final AbstractFrame currentDestination) {
        return setDestination(currentDestination, getTheInfo().getDefaultMotionFrame(),
                currentDestination.getParent());
    }

    private long setDestination(final AbstractFrame newGoal, final AbstractFrame motionCenter,
                            final AbstractFrame reference) {
        
        // The step also covers the joint setDestination, including any pause wait and the
        // controller round trip.
        StatisticTimer.OneTimeStep aStep = _timingInverseKinematics.newTimeStep();
        
        JointPosition solution = new JointPosition(getPoseHelper().getJointsForDestination(reference,
                motionCenter, newGoal));
        long retVal = setDestination(solution);
                
        aStep.end();
        return retVal;
    }
	
}
