package util.enums;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import lists.AbstractEntries;
import transformer.ModeHandler;

/**
 * List view over enum constants, where entries[i] is expected to be the constant whose ordinal is
 * i.
 */
public final class EnumEntriesList extends AbstractEntries implements Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final Object get(int index) {
        Enum[] entries = this.entries;
        // The index is checked against the size before the array is read.
        ModeHandler.checkIndex(index, entries.length);
        return entries[index];
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        // Looks up the ordinal's slot and compares by identity. A constant from another enum with
        // an in-range ordinal is rejected without scanning.
        return (ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null) == element;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        Intrinsics.checkNotNullParameter(entries, "<this>");
        // Returns -1 when the ordinal is out of range or its slot holds a different constant.
        return (ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null) == element ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        Intrinsics.checkNotNullParameter(element, "element");
        // Only the ordinal's slot is ever checked, so the last index always equals indexOf.
        return indexOf(element);
    }
}
