package com.ellavik.android.engine.data.result;

import java.util.List;

/**
 * Represents the response from the DVR Planner services.
 * 
 * <p>Contains information about the channel name, program name, flags, urls, and response status of the DVR services.
 */
public class AptvEpgRecordResult {

	/**
	 * The channel name of the requested Planner service.
	 */
	public String channelName = null;
	
	/**
	 * The name of the program for which the Planner services were requested.
	 */
	public String programName = null;
	
	/**
	 * Additional data sent by the DVR Planner web service.
	 */
	public String responseData = null;
	
	/**
	 * The response status of the DVR Planner web service e.g. "success" or "failure".
	 */
	public String responseStatus = null;    

	/**
	 * Not used.
	 */
    public String image = null;
    
    /**
     * Special permissions associated with the content e.g. watermark, downloads.
     */
    public String flags = null;
    
    /**
     * Start time of the program for which the Planner service has been called for.
     */        
    public String startTime = null;    
    
    /**
     * The end time of the program for which the Planner service has been called for.
     */        
    public String endTime = null; 
    
    /**
     * List of URLs for the recorded programs.
     */      
    public List<RecordedUrl> urls = null;
    
    /**
     * The status of the recorded program returned by DVR Planner.
     */    
    public String status = null;    
        
	/**
	 * This class represents various media URLs related to the recorded program.
	 */
    public class RecordedUrl {
    	
    	/**
    	 * The lowest bit rate streaming link.
    	 */
    	public String lowLink = null;
    	
    	/**
    	 * The mid level bit rate streaming link.
    	 */
    	public String mediumLink = null;
    	
    	/**
    	 * The highest bit rate streaming link.
    	 */
    	public String highLink = null;
    }
}
