// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class SSRFactory {
	public static SSR createCompoundRequest(int sprId, String instanceName, String command, String parameterName,
			Object value) {
		SSR request = new SSR();
		request.addParam(sprId);
		request.addParam(instanceName);
		request.addParam(command);
		request.addParam(parameterName);
		request.addParam(value);
		return request;
	}
}
