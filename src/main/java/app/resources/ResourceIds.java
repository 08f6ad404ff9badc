/*
 * Holds three single-element int arrays, the first two with the same value.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] idsFirst = {16842755};
    public static final int[] idsSecond = {16842755};
    public static final int[] idsThird = {2130969026};
}
