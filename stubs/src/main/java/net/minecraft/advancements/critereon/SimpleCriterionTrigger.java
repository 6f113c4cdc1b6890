// Stand-in for Minecraft's SimpleCriterionTrigger: keeps each player's listeners; trigger() grants the matching criteria.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public synchronized void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        players.computeIfAbsent(advancements, a -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public synchronized void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        Set<Listener<T>> listeners = players.get(advancements);
        if (listeners != null && listeners.remove(listener) && listeners.isEmpty()) players.remove(advancements);
    }

    @Override
    public synchronized void removePlayerListeners(PlayerAdvancements advancements) {
        players.remove(advancements);
    }

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        List<Listener<T>> listeners;
        synchronized (this) {
            Set<Listener<T>> set = players.get(advancements);
            if (set == null) return;
            listeners = List.copyOf(set);
        }
        for (Listener<T> listener : listeners) {
            T instance = listener.trigger();
            // The player condition is tested through the stub ContextAwarePredicate, which only
            // compares an entity type id with minecraft:player. Minecraft instead checks it
            // against a loot context built from the player.
            if (instance.player().map(p -> p.matches(player)).orElse(true) && test.test(instance)) listener.run(advancements);
        }
    }

    public interface SimpleInstance extends CriterionTrigger.TriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
