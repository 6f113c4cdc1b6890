/*
 * Lets Create filters match cobbreeding eggs by species without compiling against that mod,
 * because the species is read from the egg's "name" data component, looked up by id in the
 * registry at call time. When a filter is being set up, getAllAttributes offers the egg's own
 * species. appliesTo later compares that stored species with the species of each passing item. The
 * attribute is saved through CODEC under "species" and sent over the network as a single UTF-8
 * string.
 */
package io.github.callenor.apricogs.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttribute;
import com.simibubi.create.content.logistics.item.filter.attribute.ItemAttributeType;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * A Create filter attribute "is an egg of this species" for cobbreeding eggs, matched case-insensitively against
 * the species stored on the egg. An empty species matches nothing.
 */
public record EggSpeciesAttribute(String species) implements ItemAttribute {
    public static final String MOD = "cobbreeding";

    /** cobbreeding's "name" component of an egg: the species. */
    private static final ResourceLocation NAME_COMPONENT = ResourceLocation.fromNamespaceAndPath(MOD, "name");

    public static final DeferredRegister<ItemAttributeType> TYPES =
            DeferredRegister.create(CreateRegistries.ITEM_ATTRIBUTE_TYPE, "apricogs");

    private static final MapCodec<EggSpeciesAttribute> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("species").forGetter(EggSpeciesAttribute::species)
    ).apply(instance, EggSpeciesAttribute::new));

    private static final StreamCodec<RegistryFriendlyByteBuf, EggSpeciesAttribute> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(EggSpeciesAttribute::new, EggSpeciesAttribute::species).cast();

    /**
     * One shared instance, registered in the static block below and returned by getType, so the
     * registered type and the one attributes report are the same object.
     */
    public static final Type TYPE = new Type();

    static {
        TYPES.register("egg_species", () -> TYPE);
    }

    /** The species stored on a cobbreeding egg, or an empty string if the stack is not one or has none. */
    private static String speciesOf(ItemStack stack) {
        if (!BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals(MOD)) return "";
        // Null when no component is registered under that id, and then no stack counts as an egg.
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(NAME_COMPONENT);
        if (type == null) return "";
        Object value = stack.get(type);
        // Any value that is not a string is treated as no species.
        return value instanceof String name ? name : "";
    }

    @Override
    public boolean appliesTo(ItemStack stack, Level level) {
        // For example, an attribute for "Eevee" matches an egg whose name component is "eevee".
        // The blank attribute from createAttribute never matches, because an empty species returns
        // false before any comparison.
        return !species.isEmpty() && species.equalsIgnoreCase(speciesOf(stack));
    }

    @Override
    public ItemAttributeType getType() {
        return TYPE;
    }

    @Override
    public String getTranslationKey() {
        return "egg_species";
    }

    @Override
    public Object[] getTranslationParameters() {
        return new Object[] { species };
    }

    public static final class Type implements ItemAttributeType {
        @Override
        public ItemAttribute createAttribute() {
            return new EggSpeciesAttribute("");
        }

        @Override
        public List<ItemAttribute> getAllAttributes(ItemStack stack, Level level) {
            String species = speciesOf(stack);
            // An item with no species offers no attribute, so the filter has nothing to pick for
            // it.
            return species.isEmpty() ? List.of() : List.of(new EggSpeciesAttribute(species));
        }

        @Override
        public MapCodec<? extends ItemAttribute> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, ? extends ItemAttribute> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
