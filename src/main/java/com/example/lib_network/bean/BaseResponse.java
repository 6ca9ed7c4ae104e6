/*
 * An empty Serializable base type that declares no fields of its own.
 */
package com.example.lib_network.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
