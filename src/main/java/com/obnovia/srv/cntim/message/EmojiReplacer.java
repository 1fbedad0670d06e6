/*
 * Rewrites face codes in chat text into bracketed labels for display, as in notification text. A
 * code is f followed by three digits from 000 to 107, matched case-insensitively, and its number
 * indexes faceTexts.
 */
package com.obnovia.srv.cntim.message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiReplacer {

	public static String faceLabels = "f0[0-9]{2}|f10[0-7]";

	public static String[] faceTexts = new String[] { "[微笑]", "[伤心]", "[美女]",
			"[发呆]", "[墨镜]", "[哭]", "[害羞]", "[闭嘴]", "[睡]", "[快哭了]", "[囧]",
			"[怒]", "[调皮]", "[龇牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]",
			"[吐]", "[偷笑]", "[快乐]", "[好奇]", "[傲蛮]", "[饿]", "[累]", "[恐]",
			"[汗]", "[高兴]", "[闲]", "[努力]", "[骂]", "[疑问]", "[秘密]", "[晕]",
			"[发疯]", "[哀]", "[鬼]", "[打击]", "[bye]", "[擦汗]", "[抠]", "[鼓掌]",
			"[出糗]", "[恶搞]", "[左哼哼]", "[右哼哼]", "[打哈欠]", "[鄙视]", "[委屈]",
			"[难过]", "[坏]", "[亲亲]", "[吓]", "[可怜]", "[菜刀]", "[水果]", "[酒]",
			"[篮球]", "[乒乓]", "[咖啡]", "[吃饭]", "[猪头]", "[鲜花]", "[枯萎]",
			"[唇]", "[爱心]", "[心碎]", "[生日]", "[电]", "[炸弹]", "[小刀]",
			"[足球]", "[瓢虫]", "[便便]", "[月亮]", "[太阳]", "[礼物]", "[抱抱]",
			"[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]", "[勾引]", "[拳头]",
			"[差劲]", "[爱您]", "[NO]", "[OK]", "[爱情]", "[飞吻]", "[发抖]",
			"[怄火]", "[转圈]", "[磕头]", "[回头]", "[跳绳]", "[挥手]", "[激动]" };

	public static String replaceFaces(String input) throws Exception {
		Pattern face = Pattern.compile(faceLabels, Pattern.CASE_INSENSITIVE);
		Matcher matcher = face.matcher(input);
		StringBuffer sb = new StringBuffer();
		// Each match is replaced in place and the text between matches is copied unchanged;
		// appendTail then adds whatever follows the last match.
		for (boolean result = matcher.find(); result; result = matcher.find()) {
			StringBuffer buf = new StringBuffer(matcher.group());
			// Drops the leading letter, so f012 parses as 12 and picks faceTexts[12]; in f0123
			// only f012 matches and the trailing 3 stays.
			int faceIndex = Integer.parseInt(buf.substring(1));

			// A number past the end of faceTexts leaves the code as written.
			String text = faceIndex < faceTexts.length ? faceTexts[faceIndex] : matcher.group();
			matcher.appendReplacement(sb, text);
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
