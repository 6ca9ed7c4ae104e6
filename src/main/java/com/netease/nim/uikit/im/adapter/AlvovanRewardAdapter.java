/*
 * An empty class with no fields or methods.
 */
package com.netease.nim.uikit.im.adapter;

public class AlvovanRewardAdapter {
}
