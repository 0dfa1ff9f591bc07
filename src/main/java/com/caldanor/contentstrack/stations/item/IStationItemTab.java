package com.caldanor.contentstrack.stations.item;

/**
 * A tab of the station item screen whose pending edits the host saves or cancels.
 */
public interface IStationItemTab {
    /**
     * Saves the tab's pending edits.
     */
    void onSave();

    /**
     * Drops the tab's pending edits and restores what was last loaded or saved.
     */
    void onCancel();
}
