// Plain stand-in for the robot controller's API.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SSR {
	private final List<Object> _params = new ArrayList<>();
	private final CountDownLatch _answered = new CountDownLatch(1);
	private Message _response;

	public void addParam(Object param) {
		_params.add(param);
	}

	public List<Object> getParams() {
		return _params;
	}

	public void answer(Message response) {
		_response = response;
		_answered.countDown();
	}

	public void await() {
		try {
			_answered.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public Message getResponseMessage() {
		return _response;
	}
}
