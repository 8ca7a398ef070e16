// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.deviceModel;

public enum JointEnum {
	J1
}
