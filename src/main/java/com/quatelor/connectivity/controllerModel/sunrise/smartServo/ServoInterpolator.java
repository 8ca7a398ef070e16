/*
 * Registers its three out ports in the constructor and then keeps the last joints sent and the
 * latest error text between calls.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

/**
 * Realtime module that interpolates servo goals: its command, otgState and remainingTime out
 * ports, the last sent joints and its error handler.
 */
public class ServoInterpolator extends Module {

	private final OutPort _axCmdOut;

	private final OutPort _remainingTime;

	private final ErrorHandler _errorHandler = new ErrorHandler();

	/**
	 * Null until first set; stored by reference, not copied.
	 */
	private double[] _lastDestinationJoints;

	/**
	 * axCmdOutName names the command port; the other two port names are fixed.
	 */
	public ServoInterpolator(String instanceName, String axCmdOutName) {
		super(instanceName);
		_axCmdOut = addOutPort(axCmdOutName);
		// Not kept in a field; callers reach it as getOutPort("otgState").
		addOutPort("otgState");
		_remainingTime = addOutPort("remainingTime");
	}

	public OutPort getAxCmdOut() {
		return _axCmdOut;
	}

	public OutPort getRemainingTime() {
		return _remainingTime;
	}

	public double[] getLastDestinationJoints() {
		return _lastDestinationJoints;
	}

	public void setLastDestinationJoints(double[] joints) {
		_lastDestinationJoints = joints;
	}

	public ErrorHandler getErrorHandler() {
		return _errorHandler;
	}

	/** Keeps the last error message of the module. */
	public static class ErrorHandler {
		/**
		 * Null until set; each set replaces the previous message.
		 */
		private String _errorMessage;

		public String getErrorMessage() {
			return _errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			_errorMessage = errorMessage;
		}
	}
}
