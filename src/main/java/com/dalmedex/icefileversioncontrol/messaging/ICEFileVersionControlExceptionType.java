/*
 * Lists the version control exception types; each constant returns its display text from toString.
 */
package com.dalmedex.icefileversioncontrol.messaging;

public enum ICEFileVersionControlExceptionType
{
	IGNORE				("Ignore")
	;

	private String desc = "";
	
	ICEFileVersionControlExceptionType( String desc )
	{
		this.desc = desc;
	}
	
	public String toString()
	{
		return desc;
	}
	
}
