// Stand-in for Minecraft's NonNullList, not part of the mod.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the game's list, this accepts nulls, and withSize gives a growable list.
 */
public class NonNullList<E> extends ArrayList<E> {
    private NonNullList(List<E> elements) {
        super(elements);
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(List.of());
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        return new NonNullList<>(Collections.nCopies(size, defaultValue));
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... elements) {
        return new NonNullList<>(List.of(elements));
    }
}
