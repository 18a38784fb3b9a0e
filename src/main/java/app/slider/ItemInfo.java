/*
 * Mutable record for one pager page: its item, position, scrolling flag, offset and weight.
 */
package app.slider;

public final class ItemInfo {
   public Object item;

   public int position;

   public boolean scrolling;

   public float offset;

   public float weight;
}
