/*
 * Holds only the event type that module message checks return.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

/**
 * Events that a servo module reports from the realtime system.
 */
public class SmartServoOTGModule {
	public enum Event {
		NO_EVENT, MOTION_ERROR
	}
}
