// Stand-in for Minecraft's TagKey: a tag id; membership is read from every data/NS/tags/DIR/PATH.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathResources;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Membership is read from class-path JSON and cached for good on first use, unlike Minecraft,
 * where tags are bound to registry holders on each data reload.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean isFor(ResourceKey<? extends Registry<?>> other) {
        return registry == other;
    }

    public boolean contains(ResourceLocation id) {
        return values().contains(id);
    }

    public Set<ResourceLocation> values() {
        Set<ResourceLocation> known = MEMBERS.get(this);
        if (known == null) {
            known = Collections.unmodifiableSet(resolve(new LinkedHashSet<>()));
            MEMBERS.put(this, known);
        }
        return known;
    }

    private Set<ResourceLocation> resolve(Set<TagKey<?>> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(this)) return out;
        String file = "data/" + location.getNamespace() + "/" + Registries.tagsDirPath(registry) + "/" + location.getPath() + ".json";
        for (URL url : ClassPathResources.all(file)) {
            JsonObject json = ClassPathResources.readJson(url).getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
            if (!json.has("values")) continue;
            for (JsonElement value : json.getAsJsonArray("values")) {
                // The object form's required flag is ignored, so a missing entry never fails the
                // tag as it does in Minecraft.
                String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (id.startsWith("#")) out.addAll(new TagKey<>(registry, ResourceLocation.parse(id.substring(1))).resolve(visiting));
                else out.add(ResourceLocation.parse(id));
            }
        }
        visiting.remove(this);
        return out;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
