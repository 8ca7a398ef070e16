/*
 * Maps a DirectServo motion onto the controller. map creates a DirectServoDataSource seeded with
 * the motion's destination and passes it with the motion to generateServoMotion.
 * configureInterpolator adds a DirectServoFilterModule to the SPR and configures it from the
 * parameter set. It inserts a Cartesian velocity limiter and wires the module between the device
 * command input and the observer. It also registers the module's outputs so the data source can
 * read them while the motion runs.
 */
package com.quatelor.connectivity.controllerModel.directServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoMapper;
import com.quatelor.connectivity.motionModel.directServo.DirectServo;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SplineMotionMappingHelper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Mapper for DirectServo motion</br>
 * Generates a DirectServoFilterModule to be used in SPR
 * 
 */
public class DirectServoMapper extends ServoMapper {


    /**
     * The motion must be a DirectServo, because configure receives it cast; another IServoMotion
     * raises ClassCastException.
     */
    protected Module configureInterpolator(final Robot robot, final IServoMotion motion,
            final ServoDataSource theDataSource, final ParameterSet currentParams,
            final SunriseMappingToken info, final SPR spr,
            final DeviceMappingResult deviceResult) {
        DirectServoFilterModule theInterpolator = new DirectServoFilterModule();
        spr.addModule(theInterpolator);
        theInterpolator.configure(spr, robot, currentParams, (DirectServo) motion);
        
        ApplicationStateModule appStateModule = SplineMotionMappingHelper
				.getApplicationStateModule(robot.getController());
		SplineMotionMappingHelper.addCartVelLimiter(robot, spr, theInterpolator,
				appStateModule);
        
        // The filter's command output drives the device, and the observer's commanded joints feed
        // back into axisQCur, closing the loop.
        spr.addAssignment(deviceResult.getCommandInPort(), theInterpolator.getAxCmdOut());
        spr.addAssignment(theInterpolator.getCurrentJointPositionInPort(), deviceResult.getObserver().getCommandedJointOutport());
        
        // Register the return values from the interpolator for servoDataSource access
        spr.registerForReturnValues(theInterpolator.getAxCmdOut(),
                theDataSource.getAxisQCmdOnControllerIntern());

        // With the command output above, these registrations let the data source read the OTG
        // state and the remaining time during the motion.
        spr.registerForReturnValues(theInterpolator.getOutPort("otgState"),
                theDataSource.requestOtgStateForMapping());

        spr.registerForReturnValues(theInterpolator.getOutPort("remainingTime"),
                theDataSource.requestRemainingTimeForMapping());
        
        spr.addAssignment(theInterpolator.getOperationMode(),spr.getGlobalDataServiceModule().getOperationMode());

        // Connects the filter to the observer as a whole, in addition to the single-port joint
        // feedback above.
        spr.addAssignment(theInterpolator, deviceResult.getObserver());
        
        return theInterpolator;
    }

	@Override
	protected void map(final SunriseMappingToken info) {
		// The cast relies on getMappingTypes listing only DirectServo.
		final DirectServo motion = (DirectServo) info.getObjectToMap();

        ServoDataSource theDataSource = new DirectServoDataSource();
        // The data source starts from the same destination that configure writes as the filter's
        // initial axisQCmd.
        theDataSource.initialize(motion.getDestination());

        generateServoMotion(info, motion, theDataSource);
    }


    /**
     * Returns a new single-entry list on each call, so callers may change it without affecting
     * this mapper.
     */
    public Collection<Class<?>> getMappingTypes() {
        final List<Class<?>> types = new ArrayList<Class<?>>();
        types.add(DirectServo.class);
        return types;
    }

}
