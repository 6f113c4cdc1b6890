/*
 * Defines the advancement criterion trigger whose criteria each store a string key and an optional
 * player condition. Firing with a key grants every criterion for that player whose stored key
 * equals it.
 */
package io.github.callenor.apricogs.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** Fired when an Apricogs event happens; the trigger key is stored in / matched against each criterion. */
public class ApricogsTrigger extends SimpleCriterionTrigger<ApricogsTrigger.Instance> {

    public void trigger(ServerPlayer player, String key) {
        // Matching is exact string equality, so "made_any:ball" never matches a "made:" key; the
        // base class applies each criterion's player condition.
        this.trigger(player, inst -> inst.key().equals(key));
    }

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public record Instance(Optional<ContextAwarePredicate> player, String key) implements SimpleInstance {
        /**
         * "player" is optional and "key" is required, so a criterion without a key fails to
         * decode.
         */
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(b -> b.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.STRING.fieldOf("key").forGetter(Instance::key)
        ).apply(b, Instance::new));
    }
}
