/*
 * Finds expression tags in message text and replaces each one with an image span of the drawable
 * whose field name in ResourceIds.DrawableResources equals the tag. A tag is a case-insensitive f0
 * followed by two digits, or f100 to f107, so "f0123" matches "f012" and "f12" matches nothing.
 * buildExpressionText is the entry point and catches lookup errors. replaceExpressions handles one
 * tag per call and recurses for the rest.
 */
package com.obnovia.xunxin.cnt.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obnovia.xunxin.cnt.ResourceIds;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情助手
 */
public class ExpressionHelper {

    /**
     * 表情符正则表达式
     */
    private static final String EXPRESSION_REGEX = "f0[0-9]{2}|f10[0-7]";

    /**
     * 判断字符串中是否有表情
     *
     * @param str
     *            待检查的字符
     * @return true:含有否则不含有
     */
    public static boolean hasExpression(String str) {
        boolean isExpression = false;
        SpannableString spannableString = new SpannableString(str);

        Pattern patten = Pattern.compile(EXPRESSION_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = patten.matcher(spannableString);
        if (matcher.find()) {
            isExpression = true;
        }

        return isExpression;
    }

    /**
     * 替换字符中的表情
     *
     * @param context
     *            上下文对象
     * @param spannableString
     *            字符串
     * @param patten
     *            表情正则表达式
     * @param start
     *            开始位置
     * @param is_big
     *            是否获得大图标
     * @throws Exception
     */
    public static void replaceExpressions(Context context, SpannableString spannableString
            , Pattern patten, int start, boolean is_big) throws Exception {

        Matcher matcher = patten.matcher(spannableString);
        // Each call restarts matching from the beginning and skips tags before start. One call
        // therefore handles the first tag at or after start, and the recursion depth grows with
        // the number of tags.
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("Key", key);

            // 如果匹配的tag的位置在指定位置之前，
            // 则跳过继续处理
            if (matcher.start() < start) {
                continue;
            }
            // A tag with no matching field throws NoSuchFieldException out of this method; spans
            // already set stay on the string.
            Field field = ResourceIds.DrawableResources.class.getDeclaredField(key);
            int resId = Integer.parseInt(field.get(null).toString());

            // A field value of 0 leaves the tag as plain text and moves on to the next match.
            if (resId == 0) {
                continue;
            }

            // 通过上面匹配得到的资源id来生成图片
            Bitmap bitmap = (BitmapFactory.decodeResource(context.getResources(), resId));
            // 将图片进行按比例放大及缩小
            Matrix matrix = new Matrix();
            if (is_big) {
                // Big emoji are scaled by 1.8 and normal ones by 1.5, so a 40 px bitmap becomes 72
                // px or 60 px.
                matrix.postScale(1.8f, 1.8f);// 长和宽放大缩小的比例
            } else {
                matrix.postScale(1.5f, 1.5f);
            }

            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth()
                    , bitmap.getHeight(), matrix, true);
            ImageSpan imageSpan = new ImageSpan(resizeBmp);

            int end = matcher.start() + key.length();
            // 将该图片替换字符串中规定的位置中
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Recurses from the end of this tag only when text remains, then leaves this loop
            // because the recursive call has handled everything after it. In "a f001 f002", the
            // first call spans f001 from 2 to 6, and the recursive call starts at 6 and spans
            // f002.
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                replaceExpressions(context, spannableString, patten, end, is_big);
            }
            break;
        }
    }

    /**
     * 把一个字符串替换为表情字符串
     *
     * @param context
     *            上下文对象
     * @param expressionText
     *            消息文本
     * @param isBigEmoji
     *            大表情
     * @return 返回一个替换表情后字符串
     */
    public static SpannableString buildExpressionText(Context context, String expressionText, boolean isBigEmoji) {
        SpannableString spannableString = new SpannableString(expressionText);
        Pattern sinaPatten = Pattern.compile(EXPRESSION_REGEX, Pattern.CASE_INSENSITIVE);
        try {
            replaceExpressions(context, spannableString, sinaPatten, 0, isBigEmoji);
        } catch (Exception e) {
            // On any failure, the error is logged and the string is returned with the spans set
            // before the failure.
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

}
