package com.hp.sanmgr.cs.cfg.bridge;

/**
 * The NamedTracer interface is used to write tracer messages to the system
 * log files.
 * 
 */
public interface NamedTracer {
	/**
	 * Defines a critical severity level.  This can be used to ensure critical messages
	 * are logged to a system log file.
	 */
	public final int CRITICAL = 0;
	
	/**
	 * Defines a major severity level.  This can be used to ensure major messages
	 * are logged to a system log file.
	 */
	public final int MAJOR = 1;

	/**
	 * Defines a minor severity level.  This can be used to ensure minor messages
	 * are logged to a system log file.
	 */
	public final int MINOR = 2;

	/**
	 * Defines a warning severity level.  This can be used to ensure warning messages
	 * are logged to a system log file.
	 */
	public final int WARNING = 3;

	/**
	 * Defines a general message severity level.  This can be used to ensure general messages
	 * are logged to a system log file.
	 */
	public final int NORMAL = 4;
	
	/**
	 * Defines a detailed message severity level.  This can be used to ensure detailed messages
	 * are logged to a system log file.
	 */
	public final int DETAILED = 5;

	/**
	 * Defines a debug severity level.  This can be used to ensure debug messages
	 * are logged to a system log file.
	 */
	public final int DEBUG = 6;
	

	/**
	 * Returns the name the tracer was created with. The severity constants run from 0 for CRITICAL
	 * to 6 for DEBUG, so a smaller value means a more severe message. A level passed to trace
	 * should be one of these constants.
	 */
	public String getName();
	
	/**
	 * Traces a simple message to the system log file. The severity level indicates whether
	 * the trace message will be written to the log file or not. Messages are written up until
	 * the currently configured log level is reached. 
	 * 
	 * @param level the severity level for the message.
	 * @param msg the message string.
	 */
	public void trace(int level, String msg);
	
	/**
	 * Write the stack trace for a specific error to the system log file. The
	 * severity level indicates whether the trace message will be written to the
	 * log file or not. Messages are written up until the currently configured
	 * log level is reached.
	 * 
	 * @param level the severity level for the message.
	 * @param description the message description.
	 * @param error exception or error that describes the reason for the stack
	 * trace.
	 */
	public void trace(int level, String description, Throwable error);

	/**
	 * Creates an additional "child" tracer.
	 * 
	 * @param name the name to associate with the new tracer.
	 */
	public NamedTracer createTracer(String name);
	
}
