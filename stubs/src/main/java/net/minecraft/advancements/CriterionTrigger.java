// Stand-in for Minecraft's CriterionTrigger: a trigger type whose listeners are the criteria players are working on.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTrigger.TriggerInstance> {
    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListeners(PlayerAdvancements advancements);

    Codec<T> codec();

    interface TriggerInstance {
    }

    /**
     * Holds the advancement by id, where Minecraft's Listener holds an AdvancementHolder.
     */
    record Listener<T extends TriggerInstance>(T trigger, ResourceLocation advancement, String criterion) {
        public void run(PlayerAdvancements advancements) {
            advancements.award(advancement, criterion);
        }
    }
}
