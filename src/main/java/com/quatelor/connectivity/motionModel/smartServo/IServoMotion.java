/*
 * The mapper reads the parameters and sets the runtime; the data source reads the minimum
 * execution time per call.
 */
package com.quatelor.connectivity.motionModel.smartServo;

import com.quatelor.common.params.ParameterSet;

/**
 * What a servo mapper needs of a servo motion.
 */
public interface IServoMotion {
	public ParameterSet getParams();

	public double getMinimumTrajectoryExecutionTime();

	public void setRuntime(IServoRuntime runtime);
}
