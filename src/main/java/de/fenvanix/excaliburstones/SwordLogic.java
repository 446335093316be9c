package de.fenvanix.excaliburstones;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Sword eligibility, natural-pool resolution, requirement computation,
 * and random enchantment can all be found here.
 *
 * <ul>
 *   <li><b>Swords</b> are detected via the vanilla {@code #minecraft:swords}
 *       tag, a small hardcoded set of the vanilla swords, any item whose
 *       registry path is {@code sword} or ends in {@code _sword}, or any
 *       item with a weapon component that is not an axe, pickaxe, shovel,
 *       hoe or mace.</li>
 *   <li><b>Required level</b> is the owner's base level plus
 *       per-enchantment-level and per-attack-damage contributions.</li>
 *   <li><b>Variant pools</b> come from the dynamic pool rebuilt from the item
 *       registry, falling back to the hardcoded vanilla swords when it is
 *       empty or not yet built.</li>
 * </ul>
 */
public final class SwordLogic {

    /** Bonus required-level per total enchant level on a sword. */
    public static final int XP_PER_ENCHANT_LEVEL = 5;
    /** Bonus required-level per whole point of attack damage. */
    public static final int XP_PER_ATTACK_DAMAGE = 2;

    private SwordLogic() {}

    /** Vanilla base swords, hardcoded for stable, tag-independent routing. */
    private static final Map<Identifier, HolyStoneVariant> HARDCODED_VARIANT = new LinkedHashMap<>();
    /** Seed natural pools, used while the dynamic pool is unbuilt or empty. */
    private static final Map<HolyStoneVariant, List<Identifier>> NATURAL_POOL = new LinkedHashMap<>();
    /** Advancement required per item. */
    private static final Map<Identifier, Identifier> ADVANCEMENT_REQUIREMENTS = new LinkedHashMap<>();
    /** Dynamic pools rebuilt from the live item registry. */
    private static final Map<HolyStoneVariant, List<Identifier>> DYNAMIC_NATURAL_POOL = new EnumMap<>(HolyStoneVariant.class);

    static {
        // These six entries also seed the fallback pools, in this order. CLEANSTONE's seed holds
        // three swords.
        hardcode("wooden_sword",  HolyStoneVariant.CLEANSTONE, true);
        hardcode("stone_sword",   HolyStoneVariant.CLEANSTONE, true);
        hardcode("golden_sword",  HolyStoneVariant.CLEANSTONE, true);
        hardcode("iron_sword",    HolyStoneVariant.DEEPSLATE,  true);
        hardcode("diamond_sword", HolyStoneVariant.NETHERRACK, true);
        hardcode("netherite_sword", HolyStoneVariant.ENDSTONE, true);

        // Only this item has an advancement requirement. requiredAdvancement returns null for
        // every other item.
        ADVANCEMENT_REQUIREMENTS.put(
                Identifier.withDefaultNamespace("netherite_sword"),
                Identifier.withDefaultNamespace("nether/root"));
    }

    private static void hardcode(String vanillaSwordPath, HolyStoneVariant variant, boolean addToNaturalPool) {
        Identifier id = Identifier.withDefaultNamespace(vanillaSwordPath);
        HARDCODED_VARIANT.put(id, variant);
        if (addToNaturalPool) {
            // LinkedHashMap plus insertion-ordered lists keep pool order fixed, so the same random
            // index picks the same sword.
            NATURAL_POOL.computeIfAbsent(variant, v -> new ArrayList<>()).add(id);
        }
    }

    // ─── Eligibility ─────────────────────────────────────────────────────

    /** A stack is a sword if it matches the vanilla tag, the hardcoded fallback,
     *  or a path-based heuristic that accepts mod swords that forgot to tag. */
    public static boolean isSword(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // The tag is checked first. The hardcoded and name checks also catch untagged items.
        if (stack.typeHolder().is(ItemTags.SWORDS)) return true;
        if (HARDCODED_VARIANT.containsKey(idOf(stack))) return true;
        Identifier id = idOf(stack);
        String path = id == null ? "" : id.getPath();
        // Only the path is tested, in any namespace, so "anymod:ruby_sword" counts.
        if (path.equals("sword") || path.endsWith("_sword")) return true;
        // Catch mod swords that don't follow the "_sword" naming convention:
        // they carry a WEAPON component but are not axes / pickaxes / etc.
        return stack.has(DataComponents.WEAPON)
                && !path.endsWith("_axe")
                && !path.endsWith("_pickaxe")
                && !path.endsWith("_shovel")
                && !path.endsWith("_hoe")
                && !path.endsWith("mace");
    }

    // ─── Item metrics ────────────────────────────────────────────────────

    /** Registry id of the stack's item. */
    public static Identifier idOf(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    /**
     * Returns the main-hand attack damage of {@code stack} as a float,
     * computed from its attribute modifiers on a base of 1.
     */
    public static float attackDamage(ItemStack stack) {
        ItemAttributeModifiers mods = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        // Uses a base of 1.0 plus main-hand modifiers. A +6 modifier gives 7.0, which falls in the
        // NETHERRACK band.
        return (float) mods.compute(Attributes.ATTACK_DAMAGE, 1.0, EquipmentSlot.MAINHAND);
    }

    /** Sums the levels of all enchantments on the stack. */
    public static int totalEnchantLevels(ItemStack stack) {
        ItemEnchantments enchants = stack.getEnchantments();
        int total = 0;
        for (var entry : enchants.entrySet()) {
            // Levels are summed across enchantments, so Sharpness III plus Unbreaking II gives 5.
            total += entry.getIntValue();
        }
        return total;
    }

    // ─── Requirement ─────────────────────────────────────────────────────

    public static int requiredLevel(int ownerBaseLevel, ItemStack stack) {
        int enchantBonus = totalEnchantLevels(stack) * XP_PER_ENCHANT_LEVEL;
        // Damage is rounded half-up before scaling. With base 10, 5 enchant levels and 6.5 damage:
        // 10 + 25 + 7×2 = 49.
        int damageBonus = Math.round(attackDamage(stack)) * XP_PER_ATTACK_DAMAGE;
        return ownerBaseLevel + enchantBonus + damageBonus;
    }

    // ─── Variant classification ──────────────────────────────────────────

    public static HolyStoneVariant classify(ItemStack stack) {
        // The hardcoded entry wins over the damage band, so vanilla swords keep their variant
        // whatever their modifiers.
        HolyStoneVariant h = HARDCODED_VARIANT.get(idOf(stack));
        if (h != null) return h;
        return HolyStoneVariant.byAttackDamage(attackDamage(stack));
    }

    /** True iff this stack's natural variant pool maps to {@code variant}. */
    public static boolean canVariantHold(HolyStoneVariant variant, ItemStack stack) {
        return classify(stack) == variant;
    }

    public static Identifier requiredAdvancement(ItemStack stack) {
        return ADVANCEMENT_REQUIREMENTS.get(idOf(stack));
    }

    // ─── Natural-pool roll ───────────────────────────────────────────────

    /**
     * Scan the live item registry and split every recognized sword into one
     * of four natural-pool buckets. Modded swords land here automatically;
     * vanilla swords keep their hardcoded variants.
     */
    public static void rebuildNaturalPools() {
        // All four buckets are pre-filled, so rebuilt.get(v) below and in the log line is never
        // null.
        Map<HolyStoneVariant, List<Identifier>> rebuilt = new EnumMap<>(HolyStoneVariant.class);
        for (HolyStoneVariant v : HolyStoneVariant.values()) {
            rebuilt.put(v, new ArrayList<>());
        }

        // The scan runs outside the lock. Readers keep seeing the previous pools until the swap.
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            if (!isSword(stack)) continue;
            Identifier id = idOf(stack);
            if (id == null) continue;
            HolyStoneVariant v = classify(stack);
            rebuilt.get(v).add(id);
        }

        // Clearing, filling and setting the flag happen together under the lock, so poolFor never
        // sees a half-filled map.
        synchronized (DYNAMIC_NATURAL_POOL) {
            DYNAMIC_NATURAL_POOL.clear();
            DYNAMIC_NATURAL_POOL.putAll(rebuilt);
            poolsBuilt = true;
        }

        Excaliburstones.LOGGER.info(
                "[Excaliburstones] Sorted {} swords into natural pools – cleanstone={}, deepslate={}, netherrack={}, endstone={}",
                rebuilt.values().stream().mapToInt(List::size).sum(),
                rebuilt.get(HolyStoneVariant.CLEANSTONE).size(),
                rebuilt.get(HolyStoneVariant.DEEPSLATE).size(),
                rebuilt.get(HolyStoneVariant.NETHERRACK).size(),
                rebuilt.get(HolyStoneVariant.ENDSTONE).size());
    }

    /**
     * The flag is only set inside the lock, together with the pools it describes.
     */
    private static volatile boolean poolsBuilt = false;

    private static List<Identifier> poolFor(HolyStoneVariant variant) {
        synchronized (DYNAMIC_NATURAL_POOL) {
            // Before the first rebuild, or when a variant's bucket is empty, the seed list is used
            // instead.
            List<Identifier> dynamic = poolsBuilt ? DYNAMIC_NATURAL_POOL.get(variant) : null;
            // The dynamic bucket is copied so the caller never holds the shared list.
            if (dynamic != null && !dynamic.isEmpty()) return new ArrayList<>(dynamic);
        }
        List<Identifier> seed = NATURAL_POOL.get(variant);
        // The seed list is returned itself and shared, so callers must not modify it.
        return seed == null ? List.of() : seed;
    }

    public static ItemStack rollNaturalSword(HolyStoneVariant variant,
                                             RegistryAccess registries,
                                             RandomSource random) {
        List<Identifier> pool = poolFor(variant);
        if (pool.isEmpty()) return ItemStack.EMPTY;
        // The pick is uniform over the pool.
        Identifier chosen = pool.get(random.nextInt(pool.size()));
        Item item = BuiltInRegistries.ITEM.getValue(chosen);
        ItemStack stack = new ItemStack(item);
        applyRandomEnchantments(stack, variant, registries, random);
        return stack;
    }

    public static void applyRandomEnchantments(ItemStack stack,
                                               HolyStoneVariant variant,
                                               RegistryAccess registries,
                                               RandomSource random) {
        var lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
        // Curses and enchantments whose primary item is not this stack are excluded.
        List<Holder.Reference<Enchantment>> applicable = lookup.listElements()
                .filter(h -> !h.is(EnchantmentTags.CURSE))
                .filter(h -> stack.isPrimaryItemFor(h))
                .collect(Collectors.toCollection(ArrayList::new));
        if (applicable.isEmpty()) return;

        // The count is 0..tier+1: CLEANSTONE gets 0–1 enchantments, ENDSTONE gets 0–4.
        int count = random.nextInt(variant.tier + 2);
        for (int i = 0; i < count && !applicable.isEmpty(); i++) {
            // Removing the chosen enchantment prevents duplicates. The loop stops early once none
            // are left.
            Holder<Enchantment> chosen = applicable.remove(random.nextInt(applicable.size()));
            // The max of 1 keeps the nextInt bound below positive even if an enchantment reports a
            // max level of 0.
            int maxLevel = Math.max(1, chosen.value().getMaxLevel());
            // The level is 1..min(maxLevel, tier+1). CLEANSTONE always gets 1; ENDSTONE with a max
            // of 5 gets 1–4.
            int level = 1 + random.nextInt(Math.max(1, Math.min(maxLevel, variant.tier + 1)));
            stack.enchant(chosen, level);
        }
    }
}
