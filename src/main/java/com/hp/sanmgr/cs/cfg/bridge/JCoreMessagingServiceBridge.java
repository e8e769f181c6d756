package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;

/**
 * JCoreMessagingServiceBridge is a bridge used to send messages to the event server
 * and manage listeners.
 */
public class JCoreMessagingServiceBridge implements MessagingService {
	/**
	 * The bridge keeps no listener list of its own. Add and remove pass straight through, so all
	 * listener matching is done by the event server.
	 */
	private LocalEventServer eventServer;
	
	/**
	 * Creates a new instance that wraps the specified local event server
	 */
	public JCoreMessagingServiceBridge(LocalEventServer eventServer) {
		this.eventServer = eventServer;
	}
	
	/**
	 * Sends (posts) the specified event.
	 */
	public void send(SEvent e) {
		// Whether delivery is immediate is decided by the event server.
		eventServer.postEvent(e);
	}
	
	/**
	 * Adds a listener for the specified category to receive event notifications.
	 */
	public void addListener(String category, LocalEventListener listener) {
		eventServer.addListener(category, listener);
	}
	
	/**
	 * Removes a listener for the specified category.
	 */
	public void removeListener(String category, LocalEventListener listener) {
		eventServer.removeListener(category, listener);
	}
}
