package io.github.callenor.apricogs.catalog;

/** One catalogue item: its registry path, English name and one-line tooltip. */
public record ItemSpec(String id, String name, String tooltip) {}
