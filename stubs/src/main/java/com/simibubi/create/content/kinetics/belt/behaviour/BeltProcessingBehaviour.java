// Stand-in for Create's BeltProcessingBehaviour: what a machine answers for a belt stack held under it.
package com.simibubi.create.content.kinetics.belt.behaviour;

public class BeltProcessingBehaviour {
    public enum ProcessingResult {
        PASS, HOLD
    }
}
