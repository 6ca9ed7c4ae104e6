/*
 * The constructor computes the letter once from the first character of chinese() and stores it.
 * firstLetter upper-cases Latin letters and looks up every other character by its two-byte GB2312
 * code in the block table.
 */
package com.example.lib_network.cn;

import java.nio.charset.Charset;

/**
 * Wraps one item with the first letter of the pinyin of its chinese() text, for the letter
 * sections and the side bar of the pick lists.
 */
public class CNPinyin<T extends CN> {

    /**
     * Start of each first letter's block among the GB2312 level-1 characters, which that charset
     * orders by pinyin. Code = (row - 160) * 100 + (cell - 160); the last value ends the block.
     */
    private static final int[] BLOCK_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds one entry fewer than BLOCK_STARTS, so i + 1 stays in range; it has no 'I', 'U' or 'V',
     * so those letters are never returned.
     */
    private static final char[] BLOCK_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    private static final Charset GB2312 = Charset.forName("GB2312");

    public final T data;
    private final char firstChar;

    public CNPinyin(T data) {
        this.data = data;
        String text = data.chinese();
        // Null or empty text is sent through as '#', which encodes to one byte and so comes back
        // as '#'.
        this.firstChar = firstLetter(text == null || text.isEmpty() ? '#' : text.charAt(0));
    }

    /**
     * 'A' to 'Z' for a Latin letter or a common Chinese character, '#' for anything else.
     */
    public char getFirstChar() {
        return firstChar;
    }

    static char firstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            // Example: bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601, the first bound, so the result is
            // 'A'. Codes under 1601 or from 5590 on match no block and give '#'.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < BLOCK_LETTERS.length; i++) {
                if (code >= BLOCK_STARTS[i] && code < BLOCK_STARTS[i + 1]) {
                    return BLOCK_LETTERS[i];
                }
            }
        }
        return '#';
    }
}
