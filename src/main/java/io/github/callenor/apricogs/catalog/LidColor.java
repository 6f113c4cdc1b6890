package io.github.callenor.apricogs.catalog;

/** A lid a shell can carry: the apricogs:lid_color value and the lid item it is made from. */
public record LidColor(String id, String lidItem) {}
