/*
 * Applies an action to every element an iterator yields. The stored factory and default action
 * fill in whichever argument an instance overload leaves out, and every route ends in the static
 * iterate(Iterator, Action).
 */
package com.hp.sanmgr.cs.cfg.util;

import java.util.Iterator;

/**
 * Generic iterator that performs an action on
 * each item of the iterator.
 */
public class AutoIterator
{
    private IteratorFactory factory;
    private Action defaultAction;

    public AutoIterator(IteratorFactory factory)
    {
        init(factory, null);
    }

    public AutoIterator(IteratorFactory factory, Action defaultAction)
    {
        init(factory, defaultAction);
    }

    private void init(IteratorFactory factory, Action defaultAction)
    {
        this.factory = factory;
        this.defaultAction = defaultAction;
    }

    public IteratorFactory getFactory()
    {
        return factory;
    }

    public void setFactory(IteratorFactory factory)
    {
        this.factory = factory;
    }

    public Action getDefaultAction()
    {
        return defaultAction;
    }

    public void setDefaultAction(Action action)
    {
        this.defaultAction = action;
    }

    public void iterate()
    {
        iterate(factory, defaultAction);
    }

    public void iterate(Action action)
    {
        iterate(factory, action);
    }

    public void iterate(IteratorFactory factory)
    {
        iterate(factory, defaultAction);
    }

    public void iterate(Iterator iter)
    {
        iterate(iter, defaultAction);
    }

    public static void iterate(IteratorFactory factory, Action action)
    {
        // The factory must be non-null, but a null iterator returned by it is tolerated below.
        iterate(factory.createIterator(), action);
    }

    public static void iterate(Iterator iter, Action action)
    {
        // A null iterator or action makes the call do nothing, so an instance built without a
        // default action ignores the overloads that take no action.
        if (iter != null && action != null)
        {
            while (iter.hasNext())
                action.perform(iter.next());
        }
    }
}
