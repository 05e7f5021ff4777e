// Stand-in for Cloth Config's ConfigEntryBuilder: the field builders the mod starts
// (stubs/: the host, not the real Cloth Config).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder.StringListBuilder startStrList(Component name, List<String> value) {
        return new FieldBuilder.StringListBuilder(name, new ArrayList<>(value));
    }

    public FieldBuilder.DoubleFieldBuilder startDoubleField(Component name, double value) {
        return new FieldBuilder.DoubleFieldBuilder(name, value);
    }

    public FieldBuilder.BooleanToggleBuilder startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder.BooleanToggleBuilder(name, value);
    }
}
