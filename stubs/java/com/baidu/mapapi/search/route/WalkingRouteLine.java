// Stand-in for the Baidu search SDK (not served): a walking route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep {
        private final String instructions;

        WalkingStep(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    WalkingRouteLine(String title, int distance, int duration, LatLng starting, LatLng terminal,
            List<WalkingStep> steps) {
        super(title, distance, duration, starting, terminal, steps);
    }
}
