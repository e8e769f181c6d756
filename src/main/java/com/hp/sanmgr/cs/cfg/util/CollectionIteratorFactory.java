/*
 * IteratorFactory over a replaceable collection: each createIterator call iterates whatever
 * collection is set at that moment, so a null collection throws there, not at construction.
 */
package com.hp.sanmgr.cs.cfg.util;

import java.util.Collection;
import java.util.Iterator;

public class CollectionIteratorFactory implements IteratorFactory
{
    private Collection container;

    public CollectionIteratorFactory(Collection container)
    {
        this.container = container;
    }

    public void setCollection(Collection container)
    {
        this.container = container;
    }

    public Collection getCollection()
    {
        return container;
    }

    public Iterator createIterator()
    {
        return container.iterator();
    }
}
