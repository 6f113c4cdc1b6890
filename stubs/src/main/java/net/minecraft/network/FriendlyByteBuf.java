// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf view that reads and writes straight through to the wrapped buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    // Two byte-order swaps cancel out: every call lands on `source` unchanged, indexes included.
    public FriendlyByteBuf(ByteBuf source) {
        super(new SwappedByteBuf(source));
    }
}
