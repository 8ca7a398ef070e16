/*
 * Builds and configures the controller-side filter module that interpolates Direct Servo commands,
 * with input ports for the operation mode and the current joint position. configure turns optional
 * motion parameters into module parameters and adds an SPR stop condition on the module's
 * remaining time. These parameters are the zero-speed timeout, the minimum synchronization time,
 * the joint velocity factor and, for impedance modes, the joint delta limits. While the motion
 * runs, checkModuleEvent keeps only realtime messages addressed to this instance and turns OTG
 * delta or target errors into a motion error. setContinueParameters swaps the initial axisQCmd for
 * the last destination the data source sent.
 */
package com.quatelor.connectivity.controllerModel.directServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoInterpolator;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.SmartServoOTGModule;
import com.quatelor.connectivity.motionModel.directServo.DirectServo;
import com.quatelor.connectivity.params.smartServo.ServoMotionParameterSet;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableDoubleArray;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IImpedanceMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.roboticsAPI.params.AbstractMotionAxisParams;
import com.quatelor.roboticsAPI.params.RobotParameterSet;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module to interpolate the commands coming from Direct Servo </br>
 * 
 */
public class DirectServoFilterModule extends ServoInterpolator {

	/** The logger for the class */
	private static final Logger LOG = LoggerFactory.getLogger(DirectServoFilterModule.class);
	

	private final InPort _operationMode;
	
	private final InPort _axisQCur;
	
	public DirectServoFilterModule() {
		super("directServoFilter", "axisQCmdBessel");
		
		// DirectServoMapper wires both ports: OperationMode from the global data service and
		// axisQCur from the observer's commanded joints.
		_operationMode = this.addInPort("OperationMode");
		_axisQCur = this.addInPort("axisQCur");
		_isSimulinkCompound = true;
	}

	public InPort  getCurrentJointPositionInPort() {
		return _axisQCur;
	}
	
	public void configure(SPR spr, Robot robot,
			ParameterSet currentParams, DirectServo motion) {
			// A missing parameter yields 0.0 here, while the synchronization time below defaults
			// to 0.01.
			Double timeoutZeroSpeed = (Double) currentParams.optionalValue(ServoMotionParameterSet.KeepSpeedTimeoutAfterGoalReachParameter.class, 0.0);
			addParameter("TimeOutZeroSpeed", timeoutZeroSpeed);
			
			Double minimumSynchronizationTime = (Double) currentParams.optionalValue(ServoMotionParameterSet.MinimumSynchronizationTimeParameter.class, 0.01);
			addParameter("MinimumSynchronizationTime", minimumSynchronizationTime);
			
			
			// Used only for the stop condition; the default 30.0 gives "<remainingTime full name>
			// < -30.0", so the SPR stops once the remaining time falls below minus thirty.
			double timeoutNegativeForStopCondition = (Double) currentParams.optionalValue(ServoMotionParameterSet.TimeoutParameter.class, 30.0);
			
			AbstractMotionAxisParams vel = (AbstractMotionAxisParams)currentParams.optionalValue(
					RobotParameterSet.VELOCITY_JOINT_PARAM,					
					new AbstractMotionAxisParams(1.0, true));
			
			// Only the J1 entry of the joint velocity parameters is forwarded, as one factor for
			// all axes; the default is 1.0.
			double val = vel.getAxisValue(JointEnum.J1);
			
			addParameter("MaxVelFactor", val);
						
			// The motion's destination is the initial command, replaced later by
			// setContinueParameters or by realtime SetParameter requests.
			addParameter("axisQCmd", motion.getDestination());
			addParameter("DEVICENAME", robot.getName());
			addParameter("TRACEMAXROWS", 10000);
			addParameter("TRACEDECIMATION", 1);
			spr.addStopCondition(this.getRemainingTime().getFullName() + " < -" + timeoutNegativeForStopCondition);

			// Delta limits are added only for impedance modes; other modes, or no mode at all,
			// leave axisQDeltaMax unset.
			IMotionControlMode mode = (IMotionControlMode) currentParams.optionalValue(RobotParameterSet.CONTROL_MODE_PARAM, null);
			if (mode != null) {
				if (mode instanceof IImpedanceMotionControlMode) {
					double[] deltas;
					// Without explicit limits every joint gets π, so a 7-joint robot gets seven
					// entries of π.
					if (((IImpedanceMotionControlMode) mode).getMaxJointDeltas() == null) {
						deltas = new double[robot.getJointCount()];
						for (int i=0; i < robot.getJointCount(); i++) {
							deltas[i] = Math.PI;
						}
					} else {
						deltas = ((IImpedanceMotionControlMode) mode).getMaxJointDeltas();
						// A length mismatch throws before the parameter is added, so configure
						// ends part-way with the earlier parameters already set.
						if (deltas.length != robot.getJointCount()) {
							String errMsg = String.format("Max joint delta has invalid joint count of %d, but expecting %d for robot %s",
															deltas.length, robot.getJointCount(), robot.getName());
							throw new IllegalArgumentException(errMsg);
						}
						
					}
					addParameter("axisQDeltaMax", new SerializableDoubleArray(deltas));
				}
			}
	}
	
	public InPort getOperationMode() {
		return _operationMode;
	}
	
	/**
	 * String parameter 0 names the target instance and parameter 1 the event kind; messages for
	 * other instances and other kinds give NO_EVENT.
	 */
	public SmartServoOTGModule.Event checkModuleEvent(final Message message) {
		String instanceName = message.getParamString(0);
		//check if it is me first
		if (this.getInstanceName().equals(instanceName)) {
			//Check if it is realtime message
			String event = message.getParamString(1);
			if ("REALTIMEMESSAGE".equals(event)) {
				return this.checkForErrorMessage(message);
			}
		}
		return SmartServoOTGModule.Event.NO_EVENT;
	}
	
    /**
     * The OTG text in parameter 2 is matched by substring, and the positions in parameter 5 go
     * into the error text; any other text is logged and ignored.
     */
    private SmartServoOTGModule.Event checkForErrorMessage(final Message message) {
        
        String eventType = message.getParamString(2);//this is the OTG Error-Message
        if (eventType.contains("accepted Delta") || eventType.contains("Target Outside")) {

            double[] axisQCur = message.getParamDoubleArray(5);//position-array
            if (axisQCur == null) {
                // A matching error without positions raises an Error rather than returning an
                // event.
                throw new IllegalAccessError(" axisQCur null ");
            }
            
            this.getErrorHandler().setErrorMessage("directServo: " + eventType + " " + Arrays.toString(axisQCur));

            
            return SmartServoOTGModule.Event.MOTION_ERROR;
        } else {
            LOG.info("Unkown Event " + eventType);
        }

        return SmartServoOTGModule.Event.NO_EVENT;
    }
	
	
	/**
	 * Checks if last destination used in DirectServoFilterModule 
	 * and puts it to axisQCmd DirectServoFilterModule
	 */
	public void setContinueParameters(){
		// With no recorded destination, the axisQCmd set in configure stays as it is.
		if(null != getLastDestinationJoints()){
			final String aParameter = "axisQCmd";
			// The old entry is removed first, so the list never holds two axisQCmd parameters.
			if( getParameterList().hasParameter(aParameter) ){
				getParameterList().removeParameter(aParameter);
			}
			addParameter(aParameter,getLastDestinationJoints());
		}
	}
}
