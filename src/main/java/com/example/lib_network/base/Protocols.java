/*
 * A process-wide mutable slot that other classes read and write directly.
 */
package com.example.lib_network.base;

public class Protocols {
    /** The family info handed over by the web pages; cleared when the My page opens. */
    public static String FAMILY_INFO;
}
