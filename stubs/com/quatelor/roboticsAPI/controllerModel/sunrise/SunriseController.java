// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

import java.util.ArrayList;
import java.util.List;

public class SunriseController {
	private final List<SPR> _sprs = new ArrayList<>();
	private SSR _lastRequest;

	public void sendAsynchronousSSR(SSR request) {
		_lastRequest = request;
		long now = System.currentTimeMillis();
		request.answer(new Message(new int[] {(int) (now / 1000), (int) (now % 1000) * 1000000}));
	}

	public SSR getLastRequest() {
		return _lastRequest;
	}

	public void startSPR(SPR spr) {
		_sprs.add(spr);
		spr.getRuntime().setState(SPRState.Running);
	}

	public List<SPR> getSPRs() {
		return _sprs;
	}
}
