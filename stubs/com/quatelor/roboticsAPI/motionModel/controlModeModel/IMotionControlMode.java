// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

public interface IMotionControlMode {
}
