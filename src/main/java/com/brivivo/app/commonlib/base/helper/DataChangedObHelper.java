/*
 * Keeps a duplicate-free list of data-change observers and passes each event to them in insertion
 * order; add and remove lock on this helper, notify does not.
 */
package com.brivivo.app.commonlib.base.helper;

import com.brivivo.app.commonlib.base.IBase;

import java.util.ArrayList;
import java.util.List;

public class DataChangedObHelper implements IBase.DataChangedObservable {
    private List<IBase.DataChangedObserver> mDataChangedObservers = new ArrayList<>();

    @Override
    public synchronized void addDataChangedObserver(IBase.DataChangedObserver o) {
        if (o == null) {
            throw new NullPointerException();
        }

        if (!mDataChangedObservers.contains(o)) {
            mDataChangedObservers.add(o);
        }
    }

    @Override
    public synchronized void removeDataChangedObserver(IBase.DataChangedObserver o) {
        mDataChangedObservers.remove(o);
    }

    @Override
    public void notifyDataChangedObserver(Object data) {
        // The ArrayList iterator throws ConcurrentModificationException if the list changes
        // mid-loop, so observers must not add or remove observers from onDataChanged.
        for (IBase.DataChangedObserver dataChangedObserver : mDataChangedObservers) {
            dataChangedObserver.onDataChanged(data);
        }
    }
}
