package com.raldevan.base.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldevan.base.app.app.ProjectInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void valuesSurviveNewInstance() throws Exception {
        ProjectInit.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().setValue("token", "abc123");
        SpUtils.getInstance().setValue("is_login", true);

        // Drop the singleton so the next getInstance() builds a new SpUtils.
        Field instance = SpUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        assertEquals("abc123", SpUtils.getInstance().getStringValue("token", ""));
        assertTrue(SpUtils.getInstance().getBooleanValue("is_login", false));
    }
}
