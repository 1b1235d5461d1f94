/*
 * Pairs a state object and a data object parsed from a server reply.
 */
package com.lorlalia.sdk.inner.http;

import org.json.JSONObject;

public class StateData {
	public JSONObject state;
	public JSONObject data;

	/**
	 * Prints both only when both are set. If either is null, both print as null, so state alone
	 * still gives {"state":null,"data":null}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if(state!=null && data !=null){
			sb.append("{\"state\":")
			.append(state.toString())
			.append(",\"data\":")
			.append(data.toString())
			.append("}");
		}
		else {
			sb.append("{\"state\":null,\"data\":null}");
		}
		return sb.toString();
	}
}
