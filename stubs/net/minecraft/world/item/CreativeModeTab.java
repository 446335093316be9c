// Stand-in for Minecraft's CreativeModeTab: title, icon, placement and the items it lists.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTab {
    public Component title;
    public List<ResourceKey<CreativeModeTab>> tabsBefore = List.of();
    public Supplier<ItemStack> icon;
    private DisplayItemsGenerator generator;

    public static CreativeModeTab builder() { return new CreativeModeTab(); }
    public CreativeModeTab title(Component title) { this.title = title; return this; }
    @SafeVarargs public final CreativeModeTab withTabsBefore(ResourceKey<CreativeModeTab>... tabs) { tabsBefore = List.of(tabs); return this; }
    public CreativeModeTab icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
    public CreativeModeTab displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
    public CreativeModeTab build() { return this; }

    /**
     * Reruns the generator on each call and collects Items here; Minecraft returns the ItemStacks
     * cached by buildContents.
     */
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public record ItemDisplayParameters() {}
    public interface Output { void accept(Item item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
}
