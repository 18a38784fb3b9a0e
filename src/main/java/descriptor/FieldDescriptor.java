/*
 * A value type that pairs a field name with a property map and compares by both. Two static
 * factories give either a builder for the name or a descriptor with an empty, immutable map.
 */
package descriptor;

import common.DescriptorBuilder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
	public final String name;
	public final Map properties;
	public FieldDescriptor(String name, Map propertyMap) {
		this.name = name;
		this.properties = propertyMap;
	}

	public static DescriptorBuilder create(String name) {
		return new DescriptorBuilder(name, 23);
	}

	public static FieldDescriptor ofName(String name) {
		return new FieldDescriptor(name, Collections.emptyMap());
	}

	@Override
	public final boolean equals(Object obj) {
		boolean z;
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FieldDescriptor)) {
			return false;
		}
		FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
		if (name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties)) {
			z = true;
		} else {
			z = false;
		}
		return z;
	}
	@Override
	public final int hashCode() {
		// The name's hash is multiplied by 31 and the map's hash is added. For example, name "a"
		// with no properties gives 97 * 31 + 0 = 3007. Equal name and map always give equal
		// hashes, which matches equals.
		return properties.hashCode() + (name.hashCode() * 31);
	}
	@Override
	public final String toString() {
		// Only the map's values are printed, so two descriptors whose keys differ can print alike.
		return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
	}
}
