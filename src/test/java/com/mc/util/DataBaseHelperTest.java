/*
 * Checks the collection store. Recording the same bean twice keeps a single row, and doCheckRecord
 * tells whether a bean is stored. deleteData removes only the given bean, so getAllData then lists
 * just the other one, whose id identifies it.
 */
package com.mc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.bean.CollectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void savesOnceRemovesAndListsAll() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        CollectionBean first = new CollectionBean("1501", "a", "2016-05-12", "<p>a</p>");
        CollectionBean second = new CollectionBean("1601", "b", "2016-06-01", "<p>b</p>");

        db.doRecord(first);
        db.doRecord(first);
        assertEquals(1, db.getAllData().size());
        assertTrue(db.doCheckRecord(first));

        db.doRecord(second);
        assertEquals(2, db.getAllData().size());

        db.deleteData(first);
        assertFalse(db.doCheckRecord(first));
        assertEquals(1, db.getAllData().size());
        assertEquals("1601", db.getAllData().get(0).getId());
    }
}
