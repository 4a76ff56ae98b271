package com.cyvabex.yplay.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void deliversWhatAndObjectAndDropsNullCallback() {
        List<Message> got = new ArrayList<>();
        MessageDispatcher.sendMessage(got::add, 3, "x");
        MessageDispatcher.sendMessage(got::add, 4);
        MessageDispatcher.sendMessage(null, 5);
        assertEquals(2, got.size());
        assertEquals(3, got.get(0).what);
        assertEquals("x", got.get(0).obj);
        assertNull(got.get(1).obj);
    }
}
