// Stand-in for DataFixerUpper's Type, not part of the mod.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
