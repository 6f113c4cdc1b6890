// Stand-in for NeoForge's GatherDataEvent: hands a mod the data generator (writing under the output folder) to add providers to.
package net.neoforged.neoforge.data.event;

import java.nio.file.Path;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;

    public GatherDataEvent(ModContainer container, Path outputFolder) { this.generator = new DataGenerator(outputFolder); }

    public DataGenerator getGenerator() { return generator; }

    public boolean includeServer() { return true; }

    public boolean includeClient() { return true; }
}
