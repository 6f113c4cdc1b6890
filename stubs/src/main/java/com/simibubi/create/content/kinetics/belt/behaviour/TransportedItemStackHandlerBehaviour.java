// Stand-in for Create's TransportedItemStackHandlerBehaviour: the belt stacks under a machine; processing replaces a stack by its outputs.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import java.util.ArrayList;
import java.util.List;

public class TransportedItemStackHandlerBehaviour {
    public final List<TransportedItemStack> items = new ArrayList<>();

    public void handleProcessingOnItem(TransportedItemStack transported, List<TransportedItemStack> outputs) {
        if (transported.stack.isEmpty()) items.remove(transported);
        items.addAll(outputs);
    }
}
