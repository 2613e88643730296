/*
 * Holds an upload payload string together with the uids of the events it contains; size counts
 * those uids, and the constructor ignores its type argument.
 */
package com.bralatro.mcc.api.queue;

import java.util.ArrayList;

public class EventQueueString {
	public String s;
	public ArrayList<String> uids = new ArrayList<String>();
	
	public EventQueueString(String type){
		// not used
	}
	
	public void addUid(String uid){
		uids.add(uid);
	}
	
	@Override
	public String toString(){
		return s;
	}
	
	public String getString(){
		return s;
	}
	
	public ArrayList<String> getUids(){
		return uids;
	}
	
	public void setString(String string){
		s = string;
	}
	
	public int size(){
		return uids.size();
	}
}
