// Stand-in for Minecraft and NeoForge's ItemTags, not part of the mod.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final Map<TagKey<Item>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    public static TagKey<Item> create(ResourceLocation name) {
        return TagKey.create(Registries.ITEM, name);
    }

    /** Whether the item is in the tag, read from every data/<ns>/tags/item/<path>.json on the class path. */
    public static synchronized boolean contains(TagKey<Item> tag, Item item) {
        return MEMBERS.computeIfAbsent(tag, ItemTags::load).contains(BuiltInRegistries.ITEM.getKey(item));
    }

    private static Set<ResourceLocation> load(TagKey<Item> tag) {
        String file = "data/" + tag.location().getNamespace() + "/tags/item/" + tag.location().getPath() + ".json";
        Set<ResourceLocation> members = new HashSet<>();
        try {
            for (URL url : Collections.list(ItemTags.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) members.clear();
                    // Entries naming another tag with # or written as objects with id and required
                    // are not resolved here, though the game's tag loader handles both.
                    for (JsonElement value : json.getAsJsonArray("values")) members.add(ResourceLocation.parse(value.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return members;
    }
}
