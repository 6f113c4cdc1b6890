// Stand-in for FML's IConfigSpec: what ModContainer#registerConfig accepts, and the host loads from its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the config file into the spec's values, writing the file when it is missing or needs correcting. */
    void load(Path file);
}
