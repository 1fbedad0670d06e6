package com.obnovia.xunxin.cnt.expression;

import com.obnovia.xunxin.cnt.ResourceIds;

/**
 * The emoticon panel: five pages of twenty, drawables f000 to f099 with their codes "[f000]" to
 * "[f099]". The ids follow f000 in ResourceIds (consecutive there), which R agrees with.
 */
public class ExpressionData {

    public static final int[][] ids = new int[5][20];
    public static final String[][] names = new String[5][20];

    static {
        for (int page = 0; page < 5; page++) {
            for (int i = 0; i < 20; i++) {
                names[page][i] = String.format("[f%03d]", page * 20 + i);
                ids[page][i] = ResourceIds.DrawableResources.f000 + page * 20 + i;
            }
        }
    }
}
