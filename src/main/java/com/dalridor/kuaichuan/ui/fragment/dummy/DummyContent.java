/*
 * Holds only an empty nested item type, with no fields or behaviour.
 */
package com.dalridor.kuaichuan.ui.fragment.dummy;

/**
 * 列表项的内容
 */
public class DummyContent {

    public static class DummyItem {
    }
}
