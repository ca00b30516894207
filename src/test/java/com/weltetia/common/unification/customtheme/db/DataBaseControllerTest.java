/*
 * Runs DataBaseController's static calls against the Robolectric application: insert a list, query
 * all, set a local path by URL, look up by image key, replace the list and delete everything. The
 * expected results show that an insert replaces the stored rows, and that a list holding null is
 * refused without touching what was stored.
 */
package com.weltetia.common.unification.customtheme.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;
import com.weltetia.jdsdk.JdSdk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseControllerTest {
    private static ImageInfoEntity image(String id, String url, String color) {
        ImageInfoEntity entity = new ImageInfoEntity();
        entity.imageId = id;
        entity.url = url;
        entity.colorType = color;
        return entity;
    }

    @Test
    public void storesListsFindsByKeyAndDeletes() {
        // The controller is expected to reach its database through JdSdk's application, so that is
        // set first.
        JdSdk.getInstance().setApplication(RuntimeEnvironment.getApplication());

        assertTrue(DataBaseController.insertDatas(Arrays.asList(
                image("home_bg", "http://img.test/home.png", "dark"),
                image("tab_bg", "http://img.test/tab.png", "light"))));
        assertEquals(2, DataBaseController.queryDatas().size());

        // Only the row with the matching url gets the local path; its url and colorType stay as
        // stored.
        assertTrue(DataBaseController.updateDataByUrl("http://img.test/tab.png", "/data/tab.png"));
        ImageInfoEntity tab = DataBaseController.queryDataByImagekey("tab_bg");
        assertEquals("http://img.test/tab.png", tab.url);
        assertEquals("/data/tab.png", tab.localPath);
        assertEquals("light", tab.colorType);
        // An unknown key gives an entity with a null imageId rather than null itself.
        assertNull(DataBaseController.queryDataByImagekey("none").imageId);

        // Inserting one home_bg row leaves a single row, so tab_bg is gone and the table holds
        // only the new list.
        assertTrue(DataBaseController.insertDatas(Arrays.asList(image("home_bg", "http://img.test/home2.png", "dark"))));
        List<ImageInfoEntity> replaced = DataBaseController.queryDatas();
        assertEquals(1, replaced.size());
        assertEquals("http://img.test/home2.png", replaced.get(0).url);
        // A null entry makes the insert return false, and the earlier home2 row is still there
        // afterwards.
        assertFalse(DataBaseController.insertDatas(Arrays.asList(image("a", "u", "c"), null)));
        assertEquals("http://img.test/home2.png", DataBaseController.queryDatas().get(0).url);

        DataBaseController.deleteDatas();
        assertTrue(DataBaseController.queryDatas().isEmpty());
    }
}
