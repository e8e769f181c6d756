package com.hp.clay;

import java.util.ArrayList;

/**
 * Stand-in for the repository's query result: a list of stored objects.
 */
public class StorableList extends ArrayList<StorableObject> {
}
