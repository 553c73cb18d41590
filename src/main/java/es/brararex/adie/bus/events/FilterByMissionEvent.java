/*
 * Stores the mission reference given at construction and hands it to subscribers unchanged.
 * Nothing here checks it, so each subscriber must cope with the null case itself.
 */
package es.brararex.adie.bus.events;

import es.brararex.adie.beans.Mission;

/**
 * Bus event asking to filter the tips by the given mission; the mission may be null.
 */
public class FilterByMissionEvent {

    private Mission mission;

    public FilterByMissionEvent(Mission mission) {
        this.mission = mission;
    }

    public Mission getMission() {
        return mission;
    }

    @Override
    public String toString() {
        return "FilterByMissionEvent{" +
                "mission=" + mission +
                '}';
    }
}
