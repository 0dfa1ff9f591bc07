/*
 * Adapts a one-argument function callback to the fragment: each value it receives is cast to
 * ItemStatus and passed to itemStatusChanged, and it always returns null.
 */
package com.caldanor.contentstrack.stations.item.details;

import com.caldanor.contentstrack.model.ItemStatus;

import kotlin.jvm.functions.Function1;

public final class ItemStatusForwarder implements Function1 {
    public final StationItemDetailsFragment fragment;

    public ItemStatusForwarder(StationItemDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object status) {
        this.fragment.itemStatusChanged((ItemStatus) status);
        return null;
    }
}
