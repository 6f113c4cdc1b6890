package io.github.callenor.apricogs.catalog;

import java.util.List;
import java.util.Map;

/**
 * One Cobblemon ball the assembly line finishes.
 *
 * <p>{@code key} names the stencil and the unpainted ball it shares with its recolours;
 * {@code family} and {@code singleColor} are set only for those recolours; {@code stone} is the
 * tumblestone of an ancient ball, else null; {@code paints} maps colour to millibuckets in
 * painting order (empty where BallRecipes has fixed steps).</p>
 */
public record BallType(String id, String key, String tier, String family, String singleColor,
                       String stone, Map<String, Integer> paints) {

    public String ballItem() {
        return "cobblemon:" + id + "_ball";
    }

    public String stencilId() {
        return key + "_ball_stencil";
    }

    public boolean ancient() {
        return stone != null;
    }

    /** The paint colours, in painting order. */
    public List<String> slotColors() {
        return List.copyOf(paints.keySet());
    }
}
