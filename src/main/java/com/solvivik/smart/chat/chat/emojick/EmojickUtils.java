/*
 * Supplies the emoji picker's data as a list of Unicode code points and turns a single code point
 * into a displayable String. Callers fetch the list once with getEmojiCodePoints and convert each
 * entry on demand with codePointToEmoji, as the adapter does for every row it binds.
 */
package com.solvivik.smart.chat.chat.emojick;

import java.util.ArrayList;
import java.util.List;

public class EmojickUtils {

    /**
     * Character.toChars yields two UTF-16 chars for code points above 0xFFFF; for example, 0x1F600
     * minus 0x10000 is 0xF600, which splits into the surrogate pair 0xD83D and 0xDE00, giving a
     * String of length 2. A negative value or one above 0x10FFFF makes toChars throw
     * IllegalArgumentException.
     */
    public static String codePointToEmoji(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Builds a new ArrayList on every call, so a caller may reorder or edit its copy without
     * affecting later calls. The insertion order below is the order the picker shows.
     */
    public static List<Integer> getEmojiCodePoints(){
        List<Integer> list = new ArrayList<>();
        // Every value here is above 0xFFFF, so each converted String is a surrogate pair rather
        // than a single char.
        list.add(0x1F600);//😀
        list.add(0x1F603);//😃
        list.add(0x1F604);//😄
        list.add(0x1F601);//😁
        list.add(0x1F606);//😆
        list.add(0x1F605);//😅
        list.add(0x1F923);//🤣
        list.add(0x1F602);//😂
        list.add(0x1F642);//🙂
        list.add(0x1F643);//🙃
        list.add(0x1F609);//😉
        // 0x1F601 was already added above; ArrayList keeps repeats, so this emoji shows up twice
        // in the grid.
        list.add(0x1F601);//😁
        list.add(0x1F60A);//😊
        list.add(0x1F607);//😇
        list.add(0x1F970);//🥰
        list.add(0x1F60D);//😍
        list.add(0x1F929);//🤩
        list.add(0x1F618);//😘
        list.add(0x1F617);//😗
        list.add(0x1F61A);//😚
        list.add(0x1F619);//😙
        list.add(0x1F972);//🥲
        list.add(0x1F60B);//😋
        list.add(0x1F61B);//😛
        list.add(0x1F61C);//😜
        list.add(0x1F92A);//🤪
        list.add(0x1F61D);//😝
        list.add(0x1F911);//🤑
        list.add(0x1F917);//🤗
        list.add(0x1F92D);//🤭
        list.add(0x1F92B);//🤫
        list.add(0x1F914);//🤔
        list.add(0x1F910);//🤐
        list.add(0x1F928);//🤨
        list.add(0x1F610);//😐
        list.add(0x1F611);//😑
        list.add(0x1F636);//😶
        list.add(0x1F60F);//😏
        list.add(0x1F612);//😒
        list.add(0x1F644);//🙄
        list.add(0x1F62C);//😬
        list.add(0x1F62E);//😮
        list.add(0x1F925);//🤥
        list.add(0x1F60C);//😌
        list.add(0x1F614);//😔
        list.add(0x1F62A);//😪
        list.add(0x1F924);//🤤
        list.add(0x1F634);//😴
        list.add(0x1F637);//😷
        list.add(0x1F912);//🤒
        list.add(0x1F915);//🤕
        list.add(0x1F922);//🤢
        list.add(0x1F92E);//🤮
        list.add(0x1F927);//🤧
        list.add(0x1F975);//🥵
        list.add(0x1F976);//🥶
        list.add(0x1F974);//🥴
        list.add(0x1F635);//😵
        list.add(0x1F4AB);//💫
        list.add(0x1F92F);//🤯
        list.add(0x1F920);//🤠
        list.add(0x1F973);//🥳
        list.add(0x1F978);//🥸
        list.add(0x1F60E);//😎
        list.add(0x1F913);//🤓
        list.add(0x1F9D0);//🧐
        list.add(0x1F615);//😕
        list.add(0x1F61F);//😟
        list.add(0x1F641);//🙁
        // 0x1F62E also appears earlier in the list, so it is listed twice as well.
        list.add(0x1F62E);//😮
        list.add(0x1F62F);//😯
        list.add(0x1F632);//😲
        list.add(0x1F633);//😳
        list.add(0x1F97A);//🥺
        list.add(0x1F626);//😦
        list.add(0x1F627);//😧
        list.add(0x1F628);//😨
        list.add(0x1F630);//😰
        list.add(0x1F625);//😥
        list.add(0x1F622);//😢
        list.add(0x1F62D);//😭
        list.add(0x1F631);//😱
        list.add(0x1F616);//😖
        list.add(0x1F623);//😣
        list.add(0x1F61E);//😞
        list.add(0x1F613);//😓
        list.add(0x1F629);//😩
        list.add(0x1F62B);//😫
        list.add(0x1F971);//🥱
        list.add(0x1F624);//😤
        list.add(0x1F621);//😡
        list.add(0x1F620);//😠
        list.add(0x1F92C);//🤬
        list.add(0x1F608);//😈
        list.add(0x1F47F);//👿
        list.add(0x1F480);//💀
        list.add(0x1F4A9);//💩
        list.add(0x1F921);//🤡
        list.add(0x1F479);//👹
        list.add(0x1F47A);//👺
        list.add(0x1F47B);//👻
        list.add(0x1F47D);//👽
        list.add(0x1F47E);//👾
        list.add(0x1F916);//🤖
        list.add(0x1F63A);//😺
        list.add(0x1F638);//😸
        list.add(0x1F639);//😹
        list.add(0x1F63B);//😻
        list.add(0x1F63C);//😼
        list.add(0x1F63D);//😽
        list.add(0x1F640);//🙀
        list.add(0x1F63F);//😿
        list.add(0x1F63E);//😾
        list.add(0x1F648);//🙈
        list.add(0x1F649);//🙉
        list.add(0x1F64A);//🙊
        list.add(0x1F48B);//💋
        list.add(0x1F48C);//💌
        list.add(0x1F498);//💘
        list.add(0x1F49D);//💝
        list.add(0x1F496);//💖
        list.add(0x1F497);//💗
        list.add(0x1F493);//💓
        list.add(0x1F49E);//💞
        list.add(0x1F495);//💕
        list.add(0x1F49F);//💟
        list.add(0x1F494);//💔
        list.add(0x1F9E1);//🧡
        list.add(0x1F49B);//💛
        list.add(0x1F49A);//💚
        list.add(0x1F499);//💙
        list.add(0x1F49C);//💜
        list.add(0x1F90E);//🤎
        list.add(0x1F5A4);//🖤
        list.add(0x1F90D);//🤍
        list.add(0x1F4AF);//💯
        list.add(0x1F4A2);//💢
        list.add(0x1F4A5);//💥
        // 0x1F4AB was added earlier in the face group, so this is its second entry.
        list.add(0x1F4AB);//💫
        list.add(0x1F4A6);//💦
        list.add(0x1F4A8);//💨
        // Only the base code point is added, while the trailing comment shows it with a variation
        // selector; the converted String carries no selector, so the font decides between text and
        // emoji style. The same holds for the other entries whose comments end in a selector.
        list.add(0x1F573);//🕳️
        list.add(0x1F4A3);//💣
        list.add(0x1F4AC);//💬
        list.add(0x1F441);//👁️
        list.add(0x1F5E8);//🗨️
        list.add(0x1F5EF);//🗯️
        list.add(0x1F4AD);//💭
        list.add(0x1F4A4);//💤
        list.add(0x1F44B);//👋
        // These five values are skin-tone modifiers added as standalone entries, so each one is
        // converted and shown as its own swatch rather than being applied to a hand.
        list.add(0x1F3FB);//🏻
        list.add(0x1F3FC);//🏼
        list.add(0x1F3FD);//🏽
        list.add(0x1F3FE);//🏾
        list.add(0x1F3FF);//🏿
        list.add(0x1F590);//🖐️
        list.add(0x1F596);//🖖
        list.add(0x1F44C);//👌
        list.add(0x1F90C);//🤌
        list.add(0x1F90F);//🤏
        list.add(0x1F91E);//🤞
        list.add(0x1F91F);//🤟
        list.add(0x1F918);//🤘
        list.add(0x1F448);//👈
        list.add(0x1F449);//👉
        list.add(0x1F446);//👆
        list.add(0x1F595);//🖕
        list.add(0x1F447);//👇
        list.add(0x1F44D);//👍
        list.add(0x1F44E);//👎
        list.add(0x1F44A);//👊
        list.add(0x1F91B);//🤛
        list.add(0x1F91C);//🤜
        list.add(0x1F44F);//👏
        list.add(0x1F64C);//🙌
        list.add(0x1F450);//👐
        list.add(0x1F932);//🤲
        list.add(0x1F64F);//🙏
        list.add(0x1F91D);//🤝
        list.add(0x1F485);//💅
        list.add(0x1F933);//🤳
        list.add(0x1F4AA);//💪
        list.add(0x1F9B5);//🦵
        list.add(0x1F9BE);//🦾
        list.add(0x1F9BF);//🦿
        list.add(0x1F9B6);//🦶
        list.add(0x1F442);//👂
        list.add(0x1F9BB);//🦻
        list.add(0x1F443);//👃
        list.add(0x1FAC0);//🫀
        list.add(0x1F9E0);//🧠
        list.add(0x1FAC1);//🫁
        list.add(0x1F9B7);//🦷
        list.add(0x1F9B4);//🦴
        list.add(0x1F440);//👀
        // 0x1F441 was added earlier in the symbol group, so it appears twice.
        list.add(0x1F441);//👁️
        list.add(0x1F445);//👅
        list.add(0x1F444);//👄
        list.add(0x1F476);//👶
        list.add(0x1F9D2);//🧒
        list.add(0x1F466);//👦
        list.add(0x1F467);//👧
        list.add(0x1F9D1);//🧑
        list.add(0x1F471);//👱
        list.add(0x1F468);//👨
        list.add(0x1F9D4);//🧔
        // 0x1F468 repeats the entry two lines above, and 0x1F9D1 at the end repeats an earlier
        // entry too.
        list.add(0x1F468);//👨
        list.add(0x1F469);//👩
        list.add(0x1F9D1);//🧑

        return list;
    }
}
