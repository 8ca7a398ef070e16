// Plain stand-in for the robot controller's API.
package com.quatelor.common.params;

import java.util.HashMap;
import java.util.Map;

public class ParameterSet {
	private final Map<Object, Object> _values = new HashMap<>();

	public void setParameter(Object key, Object value) {
		_values.put(key, value);
	}

	public boolean contains(Object key) {
		return _values.containsKey(key);
	}

	public Object optionalValue(Object key, Object defaultValue) {
		return _values.getOrDefault(key, defaultValue);
	}

	public Object requiredParameter(Object key) {
		if (!contains(key)) {
			throw new IllegalStateException("missing parameter " + key);
		}
		return _values.get(key);
	}
}
