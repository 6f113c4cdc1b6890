// Stand-in for FML's Dist: the physical side a class or subscriber is meant for.
package net.neoforged.fml.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
