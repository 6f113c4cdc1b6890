// Stand-in for Cobblemon's MultiblockStructure: the structure a fossil machine block is part of.
package com.cobblemon.mod.common.api.multiblock;

public interface MultiblockStructure {}
