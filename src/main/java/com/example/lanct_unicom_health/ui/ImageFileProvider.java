/*
 * Empty FileProvider subclass; it inherits all behaviour unchanged.
 */
package com.example.lanct_unicom_health.ui;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider{
}
