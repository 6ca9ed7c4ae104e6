/*
 * Declares a class with no fields or methods in the bean package.
 */
package com.example.lib_network.bean;

public class TiaoJiaBean {
}
