/*
 * Writes the declared method names with their return types, then the declared field names with
 * their types, of the smithing transform recipe class to a text file.
 */
package com.example.uncraftingtable.test;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.item.crafting.SmithingTransformRecipe;

public class TestSmithing {
    public static void printMethods() {
        // The relative path resolves against the working directory, and a FileWriter without
        // append replaces any earlier file.
        try (PrintWriter out = new PrintWriter(new FileWriter("smithing_methods.txt"))) {
            out.println("METHODS:");
            // Declared members include private ones but not inherited ones.
            for (Method m : SmithingTransformRecipe.class.getDeclaredMethods()) {
                out.println(m.getName() + " " + m.getReturnType().getName());
            }
            out.println("FIELDS:");
            for (Field f : SmithingTransformRecipe.class.getDeclaredFields()) {
                out.println(f.getName() + " " + f.getType().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
