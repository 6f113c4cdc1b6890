package io.github.callenor.apricogs.catalog;

import java.util.List;

/** Cobblemon's IV candies and the berry each is mixed from. */
public final class IvCandies {

    /** {@code lowers}: a candy that lowers an IV, which takes an enigma berry as well. */
    public record IvCandy(String candy, String berry, boolean lowers) {}

    public static final List<IvCandy> ALL = List.of(
            new IvCandy("cobblemon:health_candy", "cobblemon:sitrus_berry", false),
            new IvCandy("cobblemon:mighty_candy", "cobblemon:liechi_berry", false),
            new IvCandy("cobblemon:tough_candy", "cobblemon:ganlon_berry", false),
            new IvCandy("cobblemon:smart_candy", "cobblemon:petaya_berry", false),
            new IvCandy("cobblemon:courage_candy", "cobblemon:apicot_berry", false),
            new IvCandy("cobblemon:quick_candy", "cobblemon:salac_berry", false));

    private IvCandies() {
    }
}
