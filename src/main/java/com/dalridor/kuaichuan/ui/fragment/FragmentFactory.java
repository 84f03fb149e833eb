/*
 * Returns one fragment per tab index, creating it on the first request and caching it in a static
 * map, so later calls get the same instance for the life of the process.
 */
package com.dalridor.kuaichuan.ui.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment工厂类，提供两个Fragment，并实现动态加载
 */

public class FragmentFactory {
    public static final int TAB_SEND = 0;// 发送fragment
    public static final int TAB_CHANGE = 1;// 换机fragment

    // 定义Map集合用于将多个Fragment缓存起来
    private static Map<Integer, BaseFragment> mFragmentMap = new HashMap<Integer, BaseFragment>();

    /**
     * 根据下标加载相应的Fragment
     */
    public static BaseFragment creatFragment(int index) {
        BaseFragment fragment = mFragmentMap.get(index);

        // 如果集合中没有对应的Fragment，那么就根据Index来创建这个Fragment
        if (fragment == null) {
            // Any index other than the two tab constants leaves fragment null. That null is stored
            // and returned, so the next call for that index repeats the lookup.
            switch (index) {
                case TAB_SEND:
                    fragment = new SendFragment();
                    break;
                case TAB_CHANGE:
                    fragment = UsesFragment.newInstance("","");
                    break;
            }
            // 把需要加载的fragment存放在map集合中
            mFragmentMap.put(index, fragment);
        }

        // 如果集合中存在这个Fragment，那么是不需要重复创建的
        return fragment;
    }
}
