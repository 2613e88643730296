/*
 * Describes one laid-out item by index, offset and size, and toString prints all three, for
 * example SnapperLayoutItemInfo(index=2, offset=-40, size=300).
 */
package snapper;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();

    public abstract int getOffset();

    public abstract int getSize();

    @Override
    public String toString() {
        return "SnapperLayoutItemInfo(index=" + getIndex() + ", offset=" + getOffset() + ", size=" + getSize() + ')';
    }
}
