/*
 * Stand-in for Cling's org.teleal.cling.model.action.ActionInvocation (part of the UPnP stack
 * stand-in): one call of an action, with its input and output argument values and its failure.
 */
package org.teleal.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Action;

public class ActionInvocation {
	private final Action action;
	private final Map<String, Object> input = new LinkedHashMap<String, Object>();
	private final Map<String, Object> output = new LinkedHashMap<String, Object>();
	private volatile ActionException failure;

	public ActionInvocation(Action action) {
		if (action == null) {
			throw new IllegalArgumentException("action");
		}
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public void setInput(String name, Object value) {
		input.put(name, value);
	}

	public Object getInput(String name) {
		return input.get(name);
	}

	public void setOutput(String name, Object value) {
		output.put(name, value);
	}

	public Object getOutput(String name) {
		return output.get(name);
	}

	public Map<String, Object> getOutputMap() {
		return output;
	}

	public ActionException getFailure() {
		return failure;
	}

	public void setFailure(ActionException failure) {
		this.failure = failure;
	}
}
