/*
 * Shared Customizer instance that declares no members of its own.
 */
package app.gallery.ui;

import com.welronor.bravevel.materialleanback.MaterialLeanBack;

public final class EmptyMaterialListener implements MaterialLeanBack.Customizer {
    public static final EmptyMaterialListener INSTANCE = new EmptyMaterialListener();
}
