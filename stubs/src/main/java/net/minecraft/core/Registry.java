// Stand-in for Minecraft's Registry: entries by id, each with a Holder.Reference (MappedRegistry is the implementation).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Stream<Holder.Reference<T>> holders();

    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    default boolean containsKey(ResourceLocation id) {
        return keySet().contains(id);
    }

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return getHolderOrThrow(key);
    }

    default Holder<T> wrapAsHolder(T value) {
        Optional<ResourceKey<T>> key = getResourceKey(value);
        return key.isPresent() ? getHolderOrThrow(key.get()) : Holder.direct(value);
    }

    default Stream<T> stream() {
        return holders().map(Holder.Reference::value);
    }

    default java.util.Iterator<T> iterator() {
        return stream().iterator();
    }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> getOptional(id).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                v -> getResourceKey(v).map(k -> DataResult.success(k.location()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key() + ": " + v)));
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }
}
