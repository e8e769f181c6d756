package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.SEvent;

/**
 * MessagingService is a JVM-level pub-sub communication service.
 */
public interface MessagingService {

	/**
	 * Sends (posts) the specified event.
	 */
	public void send(SEvent e);
	
	/**
	 * Adds a listener for the specified category to receive event notifications.
	 */
	public void addListener(String category, LocalEventListener listener);
	
	/**
	 * Removes a listener for the specified category.
	 */
	public void removeListener(String category, LocalEventListener listener);
}
