package io.github.callenor.apricogs.compat;

/**
 * A water wheel that can run in molten rare candy: WaterWheelBlockEntityMixin implements it and
 * KineticBlockEntityMixin reads it for the stress capacity.
 */
public interface CandyWheel {

    /** Whether the last flow scan found molten rare candy at the wheel. */
    boolean apricogs$inCandy();
}
