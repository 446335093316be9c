package de.fenvanix.excaliburstones;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * A holy stone block is tagged with the material whose natural sword-pool
 * it inherits. One block per material:
 *
 * <ul>
 *   <li>{@link #CLEANSTONE} &mdash; Wooden, Stone, and Golden swords.</li>
 *   <li>{@link #DEEPSLATE}  &mdash; Iron swords.</li>
 *   <li>{@link #NETHERRACK} &mdash; Diamond swords.</li>
 *   <li>{@link #ENDSTONE}   &mdash; Netherite swords.</li>
 * </ul>
 *
 * Other swords are sorted by the {@link #minDamage}/{@link #maxDamage}
 * attack-damage band they fall into.
 */
public enum HolyStoneVariant implements StringRepresentable {

    /**
     * Damage bands are half-open [min, max) and adjacent bands share an edge: 5.99 is CLEANSTONE,
     * 6.0 is DEEPSLATE. Tier bounds how many enchantments and levels a natural roll can get.
     */
    CLEANSTONE("cleanstone", 0, 0.0f, 6.0f,  40),
    DEEPSLATE ("deepslate" , 1, 6.0f, 7.0f,  25),
    NETHERRACK("netherrack", 2, 7.0f, 9.0f,  15),
    ENDSTONE  ("endstone"  , 3, 9.0f, Float.MAX_VALUE, 8);

    /**
     * Encodes and decodes by serialized name, not by ordinal.
     */
    public static final Codec<HolyStoneVariant> CODEC = StringRepresentable.fromEnum(HolyStoneVariant::values);

    private final String serializedName;
    /** 0 = weakest variant (Cleanstone). 3 = strongest (Endstone). */
    public final int tier;
    public final float minDamage;
    public final float maxDamage;
    public final int naturalWeight;

    HolyStoneVariant(String serializedName, int tier,
                     float minDamage, float maxDamage, int naturalWeight) {
        this.serializedName = serializedName;
        this.tier = tier;
        this.minDamage = minDamage;
        this.maxDamage = maxDamage;
        this.naturalWeight = naturalWeight;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }

    public String blockName() {
        return "holy_stone_" + serializedName;
    }

    public static HolyStoneVariant byName(String name) {
        for (HolyStoneVariant v : values()) {
            if (v.serializedName.equals(name)) return v;
        }
        // Unknown or null-matching names fall back to CLEANSTONE instead of failing.
        return CLEANSTONE;
    }

    /**
     * Map an attack-damage value to its holy-stone variant by band.
     */
    public static HolyStoneVariant byAttackDamage(float dmg) {
        for (HolyStoneVariant v : values()) {
            if (dmg >= v.minDamage && dmg < v.maxDamage) return v;
        }
        // Damage that fits no band lands here as ENDSTONE. That is negative damage, NaN, or
        // anything at or above Float.MAX_VALUE.
        return ENDSTONE;
    }
}
