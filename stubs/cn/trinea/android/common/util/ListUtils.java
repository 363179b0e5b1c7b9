// Stand-in for trinea android-common (not the vendor's code): list helpers the app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {
    public static <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
