// Stand-in for the Baidu search SDK (not served): one route found by RoutePlanSearch, with its ends,
// length in metres, time in seconds and steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class RouteLine<T> {
    private final String title;
    private final int distance;
    private final int duration;
    private final LatLng starting;
    private final LatLng terminal;
    private final List<T> steps;

    RouteLine(String title, int distance, int duration, LatLng starting, LatLng terminal, List<T> steps) {
        this.title = title;
        this.distance = distance;
        this.duration = duration;
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }
}
