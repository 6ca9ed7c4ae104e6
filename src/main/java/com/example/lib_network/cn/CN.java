/*
 * Declares a Serializable interface requiring one method, chinese(), returning a String.
 */
package com.example.lib_network.cn;

import java.io.Serializable;

public interface CN extends Serializable {
    String chinese();
}
