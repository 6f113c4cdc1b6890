package io.github.callenor.apricogs.registry;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

/**
 * Gives the candy blocks a sticky feel: whenever one of the candy step/place/break/hit sounds is
 * played on the client, a quiet, high-pitched honey-block step is played at the same spot as well.
 *
 * <p>Client-only; on the server nothing happens.</p>
 */
public final class CandyStickiness {

    // Quiet, so the honey layer stays under the candy sound.
    private static final float VOLUME = 0.14f;
    // Raised pitch for the honey layer.
    private static final float PITCH = 1.35f;

    private CandyStickiness() {
    }

    public static void onSound(PlayLevelSoundEvent event) {
        Level level = event.getLevel();
        // Server-side events are ignored, so the honey layer is only heard on the local client.
        if (!level.isClientSide) return;
        SoundEvent sound = event.getSound().value();
        // The sound is compared by identity against the registered candy sounds.
        if (!isCandy(sound)) return;

        double x;
        double y;
        double z;
        // Entity-bound sounds use the entity's current position. Any other event kind is ignored.
        if (event instanceof PlayLevelSoundEvent.AtEntity atEntity) {
            x = atEntity.getEntity().getX();
            y = atEntity.getEntity().getY();
            z = atEntity.getEntity().getZ();
        } else if (event instanceof PlayLevelSoundEvent.AtPosition atPosition) {
            x = atPosition.getPosition().x;
            y = atPosition.getPosition().y;
            z = atPosition.getPosition().z;
        } else {
            // The honey step reuses the event's sound source, so the same volume category applies.
            // It is played without a distance delay.
            return;
        }
        // Layer a quiet honey step over the candy sound; the original sound still plays.
        level.playLocalSound(x, y, z, SoundEvents.HONEY_BLOCK_STEP, event.getSource(), VOLUME, PITCH, false);
    }

    /** Whether the sound is one of the candy block sounds from {@code ModSounds}. */
    private static boolean isCandy(SoundEvent sound) {
        // The registry holders are resolved on every call, so the sounds must already be
        // registered.
        return sound == ModSounds.CANDY_STEP.get() || sound == ModSounds.CANDY_PLACE.get()
                || sound == ModSounds.CANDY_BREAK.get() || sound == ModSounds.CANDY_HIT.get();
    }
}
