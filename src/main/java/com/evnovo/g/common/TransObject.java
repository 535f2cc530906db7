/*
 * Serializable message that names an operation in method_name, usually one of the string constants
 * below, and carries a secret string plus an ordered Vector of parameters built up with addParam.
 */
package com.evnovo.g.common;

import java.io.Serializable;
import java.util.Vector;

public class TransObject implements Serializable{

		
	private static final long serialVersionUID = 1788346062757239706L;
	
	public static final String ADD_GAME_STATE="ADD_GAME_STATE";
	
	public static final String GET_GS_FROM_TABLE="GET_GS_FROM_TABLE";
	
	public static final String GET_CROSS_IMP_GS="GET_CROSS_IMP_GS";
	
	public static final String FIND_DEAL="FIND_DEAL";
	
	public static final String GET_GS="GET_GS";
	
	public static final String GET_PLAYER_STAT="GET_PLAYER_STAT";
	
	public static final String GET_SCORE_SUM="GET_SCORE_SUM";
	
	public static final String TEST_ADD_STAT="TEST_ADD_STAT";
	
	
	public static final String GET_PLAYER_INFO="GET_PLAYER_INFO";
	public static final String CHANGE_ROLE="CHANGE_ROLE";
	
	
	public static final String BAN="BAN";
	
	
	/**
	 * Starts empty, and addParam appends to it, so parameter positions follow the order of the
	 * calls.
	 */
	public Vector params=new Vector();
	
	public String secret;
	public String method_name;
	
	
	/**
	 * Stores the caller's vector itself, so later addParam calls change that same vector; after
	 * passing null here, addParam throws.
	 */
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

}
