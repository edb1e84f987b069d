// Stand-in for the Baidu search SDK (not served): a transit route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep {
        private final String instructions;

        TransitStep(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    TransitRouteLine(String title, int distance, int duration, LatLng starting, LatLng terminal,
            List<TransitStep> steps) {
        super(title, distance, duration, starting, terminal, steps);
    }
}
