// Stand-in for the Baidu search SDK (not served): a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep {
        private final String instructions;

        DrivingStep(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    DrivingRouteLine(String title, int distance, int duration, LatLng starting, LatLng terminal,
            List<DrivingStep> steps) {
        super(title, distance, duration, starting, terminal, steps);
    }
}
