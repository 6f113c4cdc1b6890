// Stand-in for Minecraft's ItemEnchantments: the enchantments component of a stack (enchantment -> level).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    private static boolean same(Holder<Enchantment> a, Holder<Enchantment> b) {
        return a.unwrapKey().isPresent() ? a.unwrapKey().equals(b.unwrapKey()) : a.equals(b);
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.entrySet().stream().filter(e -> same(e.getKey(), enchantment)).mapToInt(Map.Entry::getValue).findFirst().orElse(0);
    }

    /**
     * The game's Mutable.upgrade skips levels below 1 and caps at 255; this one does neither and
     * returns a new copy.
     */
    public ItemEnchantments upgrade(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> next = new LinkedHashMap<>(levels);
        next.keySet().removeIf(h -> same(h, enchantment));
        next.put(enchantment, Math.max(level, getLevel(enchantment)));
        return new ItemEnchantments(next);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}
