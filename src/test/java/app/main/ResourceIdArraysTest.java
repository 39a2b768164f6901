/*
 * Checks under Robolectric that every int in the public array fields of ResourceIdArrays resolves
 * to an attr of the app's own package, and that there are 104 ids in all.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdArraysTest {

    @Test
    public void everyHardCodedIdIsAnAttrOfTheApp() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Field field : ResourceIdArrays.class.getFields()) {
            // field.get(null) only works on static fields, so each public field here must be a
            // static int array.
            for (int id : (int[]) field.get(null)) {
                assertEquals(field.getName(), "com.ob.audip:attr", resources.getResourcePackageName(id) + ":" + resources.getResourceTypeName(id));
                count++;
            }
        }
        // The total across all fields, so adding or dropping any id changes it.
        assertEquals(104, count);
    }
}
