/*
 * Describes a servo motion toward one fixed joint position, built on the ServoMotionJP base. The
 * destination is checked for null and set once in the constructor. The base runtime is exposed
 * through the direct-servo runtime interface, and toString combines the destination, any velocity
 * settings and the timing settings inherited from the base.
 */
package com.quatelor.connectivity.motionModel.directServo;

import com.quatelor.connectivity.motionModel.smartServo.ServoMotionJP;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.IJointMotionWithDestination;
import com.quatelor.roboticsAPI.params.JointVelocityParams;
import com.quatelor.roboticsAPI.params.RobotParameterSet;

import java.util.Locale;

public class DirectServo extends ServoMotionJP<DirectServo> implements IJointMotionWithDestination {
    private final JointPosition _destination;

    /**
     * Create a DirectServo instance with a joint position as destination.
     *
     * @param destination
     *            target position
     */
    public DirectServo(final JointPosition destination) {
        super();
        // Rejecting null here means getDestination and toString never see a null destination.
        if (destination == null) {
            throw new IllegalArgumentException("destination is null");
        }
        _destination = destination;
    }

    @Override
    public IDirectServoRuntime getRuntime() {
        // This cast throws ClassCastException if the base runtime does not implement
        // IDirectServoRuntime.
        return (IDirectServoRuntime) super.getRuntime();
    }

    public JointPosition getDestination() {
        return _destination;
    }

    @Override
    public String toString() {
        String description = String.format(Locale.ENGLISH, "DirectServo to '%s' ", getDestination());
        // Velocity text is added only when a joint velocity parameter has been set.
        if (getParams().contains(RobotParameterSet.VELOCITY_JOINT_PARAM)) {
            if (!hasJointVelocityRel()) {
                // With no relative velocity, one value per destination axis is read from the
                // parameter; for example, a 7-axis position adds seven " vel=" entries.
                for (int i=0;i<_destination.getAxisCount();i++)
                {
                    final double speedPercent = ((JointVelocityParams) getParams().requiredParameter(
                            RobotParameterSet.VELOCITY_JOINT_PARAM)).getAxisValue(
                            i);
                    description += String.format(Locale.ENGLISH, " vel=%.2f ", speedPercent);
                }

            } else {
                final double speedPercent = getJointVelocityRel();
                description += String.format(Locale.ENGLISH, " vel=%.2f ", speedPercent);
            }
        }
        // The timing fields are always appended, formatted with two decimals and an English locale
        // so the decimal separator is a point.
        description += String
                .format(Locale.ENGLISH, " minimumSynchronizationTime=%.2f", getMinimumTrajectoryExecutionTime());
        description += String.format(Locale.ENGLISH, " timeoutAfterGoalReach=%.2f", getTimeoutAfterGoalReach());
        description += String
                .format(Locale.ENGLISH, " speedTimeoutAfterGoalReach=%.2f", getSpeedTimeoutAfterGoalReach());
        return description;
    }

}
