/*
 * Declares an empty class with no fields or methods.
 */
package com.example.lib_network.bean;

public class KuCunInnerBean {}
