package com.hp.sanmgr.cs.cfg.util;

import java.util.Iterator;

/**
 * Allows polymorphic iteration through various iterators.
 */
public interface IteratorFactory
{
    /**
     * Returning a new iterator on each call lets the same AutoIterator make repeated passes.
     */
    Iterator createIterator();
}
