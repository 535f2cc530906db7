/*
 * Serializable holder with getters and setters for a method name, a parameter Vector, a result
 * object, an int hash code of a locked resource and a backend controller name; it has no logic of
 * its own.
 */
package com.evnovo.g.common;

import java.io.Serializable;
import java.util.Vector;

public class TransObjectOLD implements Serializable{

		
	private static final long serialVersionUID = 1788346062757239706L;
	/**
	 * Starts empty; setParams replaces it with the caller's own vector, so addParam then appends
	 * into that vector.
	 */
	private Vector params=new Vector();
	private String methodName;
	/**
	 * Serializing this object also serializes the result, so a result value that is not
	 * Serializable makes writeObject fail.
	 */
	private Object resultObject;
	private int lockedResourceHashCode;
	private String backend_controller;
	
	
	public void setBackendController(String backend_controller) {
		this.backend_controller = backend_controller;
	}
	
	
	public String getBackendController() {
		return backend_controller;
	}
	
	
	public int getLockedResourceHashCode() {
		return lockedResourceHashCode;
	}
	public void setLockedResourceHashCode(int lockedResourceHashCode) {
		this.lockedResourceHashCode = lockedResourceHashCode;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public void setParams(Vector params) {
		this.params = params;
	}
	public void addParam(Object ob)
	{
		params.add(ob);
	}

	public Vector getParams() {
		return params;
	}
	
	public String getMethodName()
	{
		return methodName;
	}
	
	
	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
	
	public Object getResultObject() {
		return resultObject;
	}

}
