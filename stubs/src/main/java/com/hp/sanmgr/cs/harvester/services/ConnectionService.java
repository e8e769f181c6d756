package com.hp.sanmgr.cs.harvester.services;

/**
 * Stand-in for the harvester's connection service, which commands receive; this component calls
 * none of its members.
 */
public interface ConnectionService {
}
