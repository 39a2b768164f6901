/*
 * Holds a single public MaterialLeanBack.ItemConfig reference and has no behaviour of its own.
 */
package app.leanback.adapter;

import com.welronor.bravevel.materialleanback.MaterialLeanBack;

public class ItemHolderWrapper {
    public MaterialLeanBack.ItemConfig itemConfig;
}
