/*
 * Base class for the tag providers above. The constructor fixes the pack target and subfolder. run
 * calls the subclass's collect once, and each sink call starts an asynchronous stable save of that
 * JSON to the path for its id. The returned future completes when every save has finished, or at
 * once if collect emits nothing.
 */
package io.github.callenor.apricogs.datagen;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * A {@link DataProvider} writing a flat batch of JSON files under one
 * resource subtree; subclasses hand each file to a sink.
 */
abstract class JsonFilesProvider implements DataProvider {

    private final PackOutput.PathProvider paths;
    private final String name;

    JsonFilesProvider(PackOutput output, PackOutput.Target target, String kind, String name) {
        // For a data pack, an id ns:path maps to data/ns/<kind>/path.json.
        this.paths = output.createPathProvider(target, kind);
        this.name = name;
    }

    protected abstract void collect(BiConsumer<ResourceLocation, JsonElement> sink);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        // The sink runs synchronously inside collect, so the writes list is complete before the
        // futures are combined.
        collect((id, json) -> writes.add(DataProvider.saveStable(cache, json, paths.json(id))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return name;
    }
}
