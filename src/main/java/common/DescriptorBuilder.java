package common;

import descriptor.FieldDescriptor;

import java.util.Collections;

/**
 * Builds a FieldDescriptor for a name (FieldDescriptor.create); kind is the builder variant the
 * caller asks for (23: field descriptors).
 */
public final class DescriptorBuilder {
    public final String name;
    public final int kind;

    public DescriptorBuilder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public FieldDescriptor build() {
        return new FieldDescriptor(name, Collections.emptyMap());
    }
}
