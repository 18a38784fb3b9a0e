/*
 * Holds four attribute resource ids as raw int constants.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] attributeIds = {2130903286, 2130903287, 2130903288, 2130903289};
}
