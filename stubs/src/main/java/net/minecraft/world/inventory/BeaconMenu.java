// Stand-in for Minecraft's BeaconMenu: the beacon screen's menu; slot 0 is the payment slot.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.world.effect.MobEffect;

public class BeaconMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final ContainerLevelAccess access;
    private final Slot paymentSlot = new Slot();

    public BeaconMenu(int containerId, ContainerLevelAccess access) {
        this.access = access;
        slots.add(paymentSlot);
    }

    /**
     * Only takes one payment item; the chosen effects are not stored at any beacon.
     */
    public void updateEffects(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary) {
        if (paymentSlot.hasItem()) {
            paymentSlot.remove(1);
        }
    }
}
