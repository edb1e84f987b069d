/*
 * Carries one route step's instruction text for the step list, plus its owning activity.
 */
package com.syleren.android.client.view.activity.map;

public class RouteStep {

    public String instructions;

    final RouteLineActivity routeLine;

    public RouteStep(RouteLineActivity routeLine) {
        this.routeLine = routeLine;
    }

}
