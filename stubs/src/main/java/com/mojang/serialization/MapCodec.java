// Stand-in for DataFixerUpper's MapCodec, not part of the mod.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
