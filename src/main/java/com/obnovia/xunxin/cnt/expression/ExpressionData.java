package com.obnovia.xunxin.cnt.expression;

import com.obnovia.xunxin.cnt.ResourceIds;

/**
 * The emoticon panel: five pages of twenty, drawables f000 to f099 with their codes "[f000]" to
 * "[f099]". The ids are read from ResourceIds, which R agrees with.
 */
public class ExpressionData {

    public static final int[][] ids = new int[5][20];
    public static final String[][] names = new String[5][20];

    static {
        for (int page = 0; page < 5; page++) {
            for (int i = 0; i < 20; i++) {
                String code = String.format("f%03d", page * 20 + i);
                names[page][i] = "[" + code + "]";
                try {
                    ids[page][i] = ResourceIds.DrawableResources.class.getDeclaredField(code).getInt(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
