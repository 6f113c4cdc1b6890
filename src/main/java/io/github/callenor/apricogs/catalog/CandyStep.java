package io.github.callenor.apricogs.catalog;

/** One spout step of the candy chain: {@code from} filled with molten rare candy becomes {@code to}. */
public record CandyStep(String recipeName, String from, String to, int millibuckets) {}
