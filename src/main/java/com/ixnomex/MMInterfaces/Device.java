package com.ixnomex.MMInterfaces;

/**
 * Device-specific data and actions supplied by each platform launcher; getPlatform feeds the
 * numbers checked elsewhere, such as 2 and 4.
 */
public interface Device {
	
	// This interface is supposed to be used on platform specific applications
	// to get Device specific data
	public int getPlatform();
	
	public boolean isHeadsetConnected();
		
	public void sendMessage(int id);
	
	public int getAdStatus();
	
	public int getAdWidth();
	
	public int getAdHeight();
	
	public int getOrientation();
	
	public void setOrientation(int i);
	
	public void setAdSize(int w, int h);
	
	public void setAdStatus(int stat);
	
	public void sendEmail(String recipient, String subject, String msg);
}
